package selveria.cfmu.chmi.controller.env.query;

/** The ENV query screen (one form per object type), as seen by its owner. */
public interface EnvQueryController {
}
