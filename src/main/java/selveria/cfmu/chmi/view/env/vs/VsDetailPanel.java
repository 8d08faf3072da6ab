package selveria.cfmu.chmi.view.env.vs;

import selveria.cfmu.chmi.view.env.common.DetailPanel;

import javax.swing.JPanel;

/**
 * Panel showing information about a currently selected Traffic Volume Set, including the collection of
 * Traffic Volumes
 */
public class VsDetailPanel extends DetailPanel {

	private static final long serialVersionUID = 8787711380948238292L;

	public static final String TAB_INFO = "Info";

	public static final int ID_INFO_TAB = 0;

	private VsInfoPanel infoPanel = new VsInfoPanel();

	/**
	 * Default constructor
	 */
	public VsDetailPanel() {
		this.addTab(TAB_INFO, this.infoPanel);
	}

	/**
	 * Tab names are listed in tab-id order, so index ID_INFO_TAB in this array names the info tab;
	 * keep both in step when adding a tab.
	 */
	public String[] getTabNames() {
		return new String[] { TAB_INFO };
	}

	/** {@inheritDoc} */
	public JPanel getPanelFromTabId(final int tabId) {
		// Only the info tab exists, so any other id is rejected rather than mapped to a default
		// panel.
		if (tabId == ID_INFO_TAB) {
			return this.infoPanel;
		} else {
			throw new IllegalArgumentException("Invalid tab Id");
		}
	}

	/**
	 * Provides access to the information panel of this
	 * 
	 * @return the information panel
	 */
	public VsInfoPanel getInfoPanel() {
		return this.infoPanel;
	}

    /** {@inheritDoc} */
	public int getTabIdFromPanel(final JPanel panel) {
		// Matched by identity, not equals, so only the panel instance owned by this detail panel
		// is recognised.
		if (panel == this.infoPanel) {
			return ID_INFO_TAB;
		} else {
			throw new IllegalArgumentException("Invalid panel");
		}
	}
}
