package selveria.cfmu.chmi.controller.env.query;

/** The aerodrome set query form, as seen by the query screen and by its tasks. */
public interface AzQueryController extends EnvQueryByTypeController {
}
