package selveria.cfmu.chmi.controller.env.process.preval;

/**
 * The window creating a prevalidation release from the preparation release.
 */
public interface CreatePrevalFromPreparationController {
}
