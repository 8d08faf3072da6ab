package selveria.cfmu.chmi.controller.env.query;

/** The aerodrome query form, as seen by the query screen and by its tasks. */
public interface AdQueryController extends EnvQueryByTypeController {
}
