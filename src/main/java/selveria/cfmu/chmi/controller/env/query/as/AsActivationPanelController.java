package selveria.cfmu.chmi.controller.env.query.as;

/** The activation panel of an airspace detail window, as seen by its tasks. */
public interface AsActivationPanelController {

    /** Shows the FUA restriction activations of the selected activation again. */
    void refreshFuaRsTable();
}
