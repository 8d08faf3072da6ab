package selveria.cfmu.chmi.controller.env.process.env;

/**
 * The window showing the results of an ENV validation.
 */
public interface ValidationResultsController {
}
