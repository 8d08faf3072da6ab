package selveria.cfmu.chmi.controller.env.query;

/** The point query form, as seen by the query screen and by its tasks. */
public interface PtQueryController extends EnvQueryByTypeController {
}
