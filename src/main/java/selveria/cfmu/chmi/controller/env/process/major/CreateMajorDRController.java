package selveria.cfmu.chmi.controller.env.process.major;

/**
 * The window creating a major data release.
 */
public interface CreateMajorDRController {
}
