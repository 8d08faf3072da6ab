package selveria.cfmu.chmi.controller.env.query;

/** The aircraft type query form, as seen by the query screen and by its tasks. */
public interface AcQueryController extends EnvQueryByTypeController {
}
