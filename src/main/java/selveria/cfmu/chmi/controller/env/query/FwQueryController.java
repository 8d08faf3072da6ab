package selveria.cfmu.chmi.controller.env.query;

/** The flow query form, as seen by the query screen and by its tasks. */
public interface FwQueryController extends EnvQueryByTypeController {
}
