package selveria.cfmu.chmi.controller.env.common;

/**
 * Told when a tab (detail panel) of an object window is selected.
 */
public interface DetailPanelSelectionListener {

    /**
     * @param panelId the id of the selected panel
     */
    void panelSelected(int panelId);
}
