/*
 * Builds the detail view of a restriction group from two tabs and maps between tab ids and their
 * panels in both directions. The constructor adds the info panel, then the restrictions panel, so
 * the adding order matches ID_INFO_TAB (0) and ID_RESTRICTIONS_TAB (1), and getTabNames lists the
 * names in that same order. Both lookups throw IllegalArgumentException for any id or panel
 * outside this pair.
 */
package selveria.cfmu.chmi.view.env.rg;

import javax.swing.JPanel;

import selveria.cfmu.chmi.view.env.common.DetailPanel;

/**
 * Panel showing a restriction group: the "Info" tab and the "Restrictions" tab.
 */
public class RgDetailPanel extends DetailPanel {

    private static final long serialVersionUID = 1L;

    public static final String TAB_INFO = "Info";

    public static final String TAB_RESTRICTIONS = "Restrictions";

    /**
     * Tab ids follow the order in which the constructor adds the tabs; changing one means changing
     * the other and getTabNames.
     */
    public static final int ID_INFO_TAB = 0;

    public static final int ID_RESTRICTIONS_TAB = 1;

    private final RgInfoPanel infoPanel = new RgInfoPanel();

    private final RgRestrictionsPanel restrictionsPanel = new RgRestrictionsPanel();

    public RgDetailPanel() {
        this.addTab(TAB_INFO, this.infoPanel);
        this.addTab(TAB_RESTRICTIONS, this.restrictionsPanel);
    }

    /**
     * Tab names in tab-id order.
     */
    public String[] getTabNames() {
        return new String[] { TAB_INFO, TAB_RESTRICTIONS };
    }

    /** {@inheritDoc} */
    public JPanel getPanelFromTabId(final int tabId) {
        // Example: tabId 1 gives the restrictions panel; any id other than 0 or 1 throws.
        switch (tabId) {
        case ID_INFO_TAB:
            return this.infoPanel;
        case ID_RESTRICTIONS_TAB:
            return this.restrictionsPanel;
        default:
            throw new IllegalArgumentException("Invalid tab Id");
        }
    }

    /** {@inheritDoc} */
    public int getTabIdFromPanel(final JPanel panel) {
        // Compares by identity, so only the two panel instances this object owns have an id; any
        // other panel throws, even one of the same class.
        if (panel == this.infoPanel) {
            return ID_INFO_TAB;
        }
        if (panel == this.restrictionsPanel) {
            return ID_RESTRICTIONS_TAB;
        }
        throw new IllegalArgumentException("Invalid panel");
    }

    /**
     * @return the "Info" tab
     */
    public RgInfoPanel getInfoPanel() {
        return this.infoPanel;
    }

    /**
     * @return the "Restrictions" tab
     */
    public RgRestrictionsPanel getRestrictionsPanel() {
        return this.restrictionsPanel;
    }
}
