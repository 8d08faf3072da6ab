/*
 * Airblock detail tabs with a single "Info" tab holding an AbInfoPanel; the overrides map tab id 0
 * to that panel and back.
 */
package selveria.cfmu.chmi.view.env.ab;

import selveria.cfmu.chmi.view.env.common.DetailPanel;

import javax.swing.JPanel;

/**
 *
 * Panel displaying the detail panel of all Airspace Block information
 *
 */
public class AbDetailPanel extends DetailPanel {
	private static final long serialVersionUID = 2372012124759332474L;
	public static final String TAB_INFO = "Info";
	/**
	 * Matches the index of TAB_INFO in getTabNames.
	 */
	public static final int ID_INFO_TAB = 0;

	private AbInfoPanel infoPanel;

	public AbDetailPanel() {
		super();

		// Setup info panels
		infoPanel = new AbInfoPanel();
		addTab(TAB_INFO, infoPanel);
	}

	/**
	 * @return airblock info panel
	 */
	public AbInfoPanel getInfoPanel() {
		return infoPanel;
	}

	@Override
	public String[] getTabNames() {
		return new String[] {TAB_INFO};
	}

	@Override
	public JPanel getPanelFromTabId(int tabId) {
		// Any other id, or below any panel other than infoPanel, throws IllegalArgumentException.
		if(tabId == ID_INFO_TAB)
			return infoPanel;
		throw new IllegalArgumentException("Invalid tab Id");
	}

	@Override
	public int getTabIdFromPanel(JPanel panel) {
		if(panel == infoPanel)
			return ID_INFO_TAB;
		throw new IllegalArgumentException("Invalid panel");
	}
}
