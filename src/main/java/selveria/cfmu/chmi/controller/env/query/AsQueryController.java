package selveria.cfmu.chmi.controller.env.query;

/** The airspace query form, as seen by the query screen and by its tasks. */
public interface AsQueryController extends EnvQueryByTypeController {
}
