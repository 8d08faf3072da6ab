package selveria.cfmu.chmi.controller.env.query;

/** The restriction query form, as seen by the query screen and by its tasks. */
public interface RsQueryController extends EnvQueryByTypeController {
}
