/*
 * Assembles the three tabs of the aerodrome-set detail view (info, aerodromes, capacities) and
 * maps between tab ids and their panels. Each ID constant equals the position at which its tab is
 * added, so an id is also that tab's index in this tabbed pane. getTabNames returns the titles in
 * the same order.
 */
package selveria.cfmu.chmi.view.env.az;

import selveria.cfmu.chmi.view.env.common.CapacityEquippedDetailPanel;
import selveria.cfmu.chmi.view.env.common.CapacityPanel;
import selveria.cfmu.chmi.view.env.common.DetailPanel;

import javax.swing.JPanel;

public class AzDetailPanel 
	extends DetailPanel 
	implements CapacityEquippedDetailPanel {

	private static final long serialVersionUID = 4095344181224988703L;

	public static final String TAB_INFO = "Info";
	public static final String TAB_AERODROMES = "Aerodromes";
	public static final String TAB_CAPACITIES = "Capacities";

	public static final int ID_INFO_TAB = 0;
	public static final int ID_AERODROMES_TAB = 1;
	public static final int ID_CAPACITIES_TAB = 2;

	
	private AzInfoPanel infoPanel = new AzInfoPanel();
	private AzAerodromesPanel azAerodromesPanel = new AzAerodromesPanel();
	private CapacityPanel capacityPanel = new CapacityPanel();

	public AzDetailPanel() {
		
		// The order of these addTab calls must stay in step with the ID_* constants and with
		// getTabNames.
		addTab(TAB_INFO,infoPanel);
		addTab(TAB_AERODROMES,azAerodromesPanel);
		addTab(TAB_CAPACITIES,capacityPanel);
		
	}
	
	
	@Override
	public String[] getTabNames() {
		return new String[] { TAB_INFO, TAB_AERODROMES, TAB_CAPACITIES };
	}
	
	@Override
	public JPanel getPanelFromTabId(int tabId) {
		if ( tabId == ID_INFO_TAB) {
			return infoPanel;
		} else if ( tabId == ID_AERODROMES_TAB ) {
			return azAerodromesPanel;
		} else if (tabId == ID_CAPACITIES_TAB) {
			return capacityPanel;
		}
		// Any id outside 0 to 2, such as 3 or -1, reaches this throw.
		throw new IllegalArgumentException("Invalid tab Id");
	}

	@Override
	public int getTabIdFromPanel(JPanel panel) {
		// Panels are matched by reference, so a different instance of the same panel class is
		// rejected with an IllegalArgumentException.
		if (panel == infoPanel) {
			return ID_INFO_TAB;
		} else if ( panel == azAerodromesPanel ){
			return ID_AERODROMES_TAB;
		} else if ( panel == capacityPanel){ 
			return ID_CAPACITIES_TAB;
		}
		throw new IllegalArgumentException("Invalid panel");	
	}


	public AzInfoPanel getInfoPanel() {
		return infoPanel;
	}
	public AzAerodromesPanel getAzAerodromesPanel() {
		return azAerodromesPanel;
	}
	@Override
	public CapacityPanel getCapacityPanel() {
		return capacityPanel;
	}

}
