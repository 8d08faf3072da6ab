package selveria.cfmu.chmi.controller.env.logging;

/**
 * The logging event list window, as seen by its tasks (it runs none: it only shows the events it
 * was created with).
 */
public interface LoggingEventListController {
}
