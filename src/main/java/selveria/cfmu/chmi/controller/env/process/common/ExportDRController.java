package selveria.cfmu.chmi.controller.env.process.common;

/**
 * The window exporting a data release (ERS export job).
 */
public interface ExportDRController {
}
