package selveria.cfmu.chmi.controller.env.process.common;

/**
 * The window showing the detail of one job, as seen by its tasks.
 */
public interface ShowJobDetailController {

    /**
     * The detail arrives as one string; reached through its stub, so on the Swing thread.
     */
    void displayDetails(String detail);
}
