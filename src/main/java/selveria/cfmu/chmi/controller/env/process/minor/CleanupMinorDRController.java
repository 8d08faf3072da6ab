package selveria.cfmu.chmi.controller.env.process.minor;

/**
 * The clean-up of the minor data releases (no window).
 */
public interface CleanupMinorDRController {
}
