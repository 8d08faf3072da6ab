/*
 * Builds the detail view of a reference location with a single "Info" tab. Tab id 0 maps to that
 * panel and back, and either lookup throws IllegalArgumentException for anything else.
 */
package selveria.cfmu.chmi.view.env.rl;

import javax.swing.JPanel;

import selveria.cfmu.chmi.view.env.common.DetailPanel;

/**
 * Panel showing a reference location: its "Info" tab.
 */
public class RlDetailPanel extends DetailPanel {

    private static final long serialVersionUID = 1L;

    public static final String TAB_INFO = "Info";

    public static final int ID_INFO_TAB = 0;

    private final RlInfoPanel infoPanel = new RlInfoPanel();

    public RlDetailPanel() {
        this.addTab(TAB_INFO, this.infoPanel);
    }

    /**
     * Tab names in tab-id order.
     */
    public String[] getTabNames() {
        return new String[] { TAB_INFO };
    }

    /** {@inheritDoc} */
    public JPanel getPanelFromTabId(final int tabId) {
        // Only ID_INFO_TAB (0) is valid; for example, tab id 1 throws.
        if (tabId == ID_INFO_TAB) {
            return this.infoPanel;
        }
        throw new IllegalArgumentException("Invalid tab Id");
    }

    /** {@inheritDoc} */
    public int getTabIdFromPanel(final JPanel panel) {
        // Identity comparison: only the instance created by this panel maps to 0.
        if (panel == this.infoPanel) {
            return ID_INFO_TAB;
        }
        throw new IllegalArgumentException("Invalid panel");
    }

    /**
     * @return the "Info" tab
     */
    public RlInfoPanel getInfoPanel() {
        return this.infoPanel;
    }
}
