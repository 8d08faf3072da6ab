package selveria.cfmu.chmi.controller.env.query;

/** The traffic volume query form, as seen by the query screen and by its tasks. */
public interface TvQueryController extends EnvQueryByTypeController {
}
