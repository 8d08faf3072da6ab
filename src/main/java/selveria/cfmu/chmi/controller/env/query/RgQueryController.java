package selveria.cfmu.chmi.controller.env.query;

/** The restriction group query form, as seen by the query screen and by its tasks. */
public interface RgQueryController extends EnvQueryByTypeController {
}
