package selveria.cfmu.chmi.controller.env.query;

/** The unit query form, as seen by the query screen and by its tasks. */
public interface UtQueryController extends EnvQueryByTypeController {
}
