package selveria.cfmu.chmi.controller.env.query;

/** The reference location query form, as seen by the query screen and by its tasks. */
public interface RlQueryController extends EnvQueryByTypeController {
}
