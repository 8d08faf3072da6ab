package selveria.cfmu.chmi.view.env.pt;

import selveria.cfmu.chmi.view.env.common.CapacityEquippedDetailPanel;
import selveria.cfmu.chmi.view.env.common.CapacityPanel;
import selveria.cfmu.chmi.view.env.common.DetailPanel;

import javax.swing.JPanel;

/**
 * PT details panel.<br>
 * 
 */
public class PtDetailPanel extends DetailPanel implements
		CapacityEquippedDetailPanel {

	/**
	 * serial version uid
	 */
	private static final long serialVersionUID = 3227324744915773037L;

	/**
	 * The Info tab name.
	 */
	public static final String TAB_INFO = "Info";

	/**
	 * The usage tab name.
	 */
	public static final String TAB_USAGE = "Point Usage";

	/**
	 * The assigned airspaces tab name.
	 */
	public static final String TAB_ASSIGNED_AIRSPACE = "PT - AS";

	/**
	 * The capacity tab name.
	 */
	public static final String TAB_CAPACITIES = "Capacities";

	/**
	 * The co-located Nav Aids tab name
	 */
	public static final String TAB_COLOCATED_NAV_AIDS = "Collocated NavAids";
	
	/**
	 * The tab identifier.
	 */
	public static final int ID_INFO_TAB = 0;

	/**
	 * The tab identifier.
	 */
	public static final int ID_USAGE_TAB = ID_INFO_TAB + 1;

	/**
	 * The tab identifier.
	 */
	public static final int ID_ASSIGNED_AIRSPACE_TAB = ID_USAGE_TAB + 1;

	/**
	 * The tab identifier.
	 */
	public static final int ID_CAPACITIES_TAB = ID_ASSIGNED_AIRSPACE_TAB + 1;
	
	/**
	 * The co-located NavAids tab identifier
	 */
	public static final int ID_COLOCATED_NAV_AIDS_TAB = ID_CAPACITIES_TAB + 1;

	private PtInfoPanel infoPanel;
	private PtUsagePanel usagePanel;
	private CapacityPanel capacityPanel;
	private PtAsPanel ptAsPanel;
	private ColocatedNavAidPanel colocatedNavAidPanel;

	/**
	 * Creates a new PtDetailPanel object.
	 */
	public PtDetailPanel() {
		super();
		infoPanel = new PtInfoPanel();
		usagePanel = new PtUsagePanel();
		capacityPanel = new CapacityPanel();
		ptAsPanel = new PtAsPanel();
		colocatedNavAidPanel = new ColocatedNavAidPanel();
		
		// The order of addTab calls must match the ID_*_TAB constants (0 to 4), since the tab
		// index is used as the tab id.
		addTab(TAB_INFO, infoPanel);
		addTab(TAB_USAGE, usagePanel);
		addTab(TAB_ASSIGNED_AIRSPACE, ptAsPanel);
		addTab(TAB_CAPACITIES, capacityPanel);
		addTab(TAB_COLOCATED_NAV_AIDS, colocatedNavAidPanel);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see selveria.cfmu.chmi.view.env.common.DetailPanel#getTabNames()
	 */
	public String[] getTabNames() {
		// This array must list the names in the same order as the tabs added in the constructor
		// and the ID constants.
		return new String[] { TAB_INFO, TAB_USAGE, TAB_ASSIGNED_AIRSPACE,
				TAB_CAPACITIES, TAB_COLOCATED_NAV_AIDS };
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see selveria.cfmu.chmi.view.env.common.DetailPanel#getPanelFromTabId
	 *      (int)
	 */
	public JPanel getPanelFromTabId(int tabId) {
		// The tab id is compared with the ID constants, so inserting a tab means shifting every id
		// that follows it.
		if (tabId == ID_INFO_TAB) {
			return infoPanel;
		}
		if (tabId == ID_USAGE_TAB) {
			return usagePanel;
		}
		if (tabId == ID_ASSIGNED_AIRSPACE_TAB) {
			return ptAsPanel;
		}
		if (tabId == ID_CAPACITIES_TAB) {
			return capacityPanel;
		}
		if (tabId == ID_COLOCATED_NAV_AIDS_TAB) {
			return colocatedNavAidPanel;
		}
		// Any id outside 0 to 4 is rejected here instead of returning null.
		throw new IllegalArgumentException("Invalid tab Id");
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see selveria.cfmu.chmi.view.env.common.DetailPanel#getTabIdFromPanel(javax.swing.JPanel)
	 */
	public int getTabIdFromPanel(JPanel panel) {
		// Panels are matched by identity, not by equals, so only the instances created in this
		// constructor give an id.
		if (panel == infoPanel) {
			return ID_INFO_TAB;
		}
		if (panel == usagePanel) {
			return ID_USAGE_TAB;
		}
		if (panel == ptAsPanel) {
			return ID_ASSIGNED_AIRSPACE_TAB;
		}
		if (panel == capacityPanel) {
			return ID_CAPACITIES_TAB;
		}
		if (panel == colocatedNavAidPanel) {
			return ID_COLOCATED_NAV_AIDS_TAB;
		}
		// Any other panel, including null, throws an exception.
		throw new IllegalArgumentException("Invalid panel");
	}

	/**
	 * Access the Info Panel.
	 * 
	 * @return the info panel.
	 */
	public PtInfoPanel getInfoPanel() {
		return infoPanel;
	}

	/**
	 * Access the Usage Panel.
	 * 
	 * @return the usage panel.
	 */
	public PtUsagePanel getUsagePanel() {
		return usagePanel;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see selveria.cfmu.chmi.view.env.common.CapacityEquippedDetailPanel#getCapacityPanel()
	 */
	public CapacityPanel getCapacityPanel() {
		return capacityPanel;
	}

	/**
	 * Get the PT - AS panel.
	 * 
	 * @return the PT - AS panel.
	 */
	public PtAsPanel getPtAsPanel() {
		return ptAsPanel;
	}
	
	/**
	 * Get the Co-Located Nav Aid panel.
	 * 
	 * @return the co-located Nav Aid panel.
	 */
	public ColocatedNavAidPanel getColocatedNavAidPanel() {
		return colocatedNavAidPanel;
	}
}
