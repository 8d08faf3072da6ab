package selveria.cfmu.chmi.controller.env.query;

/** The airblock query form, as seen by the query screen and by its tasks. */
public interface AbQueryController extends EnvQueryByTypeController {
}
