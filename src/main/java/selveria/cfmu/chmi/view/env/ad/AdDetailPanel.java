/*
 * Groups five aerodrome sub-panels (general info, FPL message, runway info, capacities and flight
 * rules) into one detail panel. Each sub-panel is created once as a field and registered under its
 * tab title in the constructor. The ID_* constants, the addTab order and the getTabNames array all
 * follow the same order, 0 to 4. getPanelFromTabId and getTabIdFromPanel translate between those
 * ids and the panel instances in both directions.
 */
package selveria.cfmu.chmi.view.env.ad;

import selveria.cfmu.chmi.view.env.common.CapacityEquippedDetailPanel;
import selveria.cfmu.chmi.view.env.common.CapacityPanel;
import selveria.cfmu.chmi.view.env.common.DetailPanel;

import javax.swing.JPanel;

public class AdDetailPanel extends DetailPanel implements CapacityEquippedDetailPanel {

	private static final long serialVersionUID = 7610785206052776322L;

	public static final String TAB_INFO = "Info";
	public static final String TAB_FPL_MESSAGE = "FPL Message Req.";  
	public static final String TAB_RUNWAY_INFO = "Runway Info";
	public static final String TAB_CAPACITIES = "Capacities";
	public static final String TAB_FLIGHT_RULES = "Flight Rules";

	/**
	 * Ids are positions 0 to 4 and must stay in step with the addTab order and the getTabNames
	 * array. Inserting a tab means renumbering all three places.
	 */
	public static final int ID_INFO_TAB = 0;
	public static final int ID_FPL_MESSAGE_TAB = 1;
	public static final int ID_RUNWAY_INFO_TAB = 2;
	public static final int ID_CAPACITIES_TAB = 3;
	public static final int ID_FLIGHT_RULES_TAB = 4;
	
	/**
	 * Each sub-panel instance lives as long as this panel; the getters and the id lookups return
	 * these same objects.
	 */
	private AdInfoPanel     infoPanel = new AdInfoPanel(); 
	private FplMessagePanel fplMessagePanel = new FplMessagePanel(); 
	private RunwayInfoPanel runwayInfoPanel = new RunwayInfoPanel();
	private CapacityPanel   capacityPanel = new CapacityPanel();   
	private FlightRulesPanel flightRulesPanel = new FlightRulesPanel(); 
	
    public AdDetailPanel() {

        addTab(TAB_INFO, infoPanel);
        addTab(TAB_FPL_MESSAGE, fplMessagePanel);
        addTab(TAB_RUNWAY_INFO, runwayInfoPanel);
        addTab(TAB_CAPACITIES, capacityPanel);
        addTab(TAB_FLIGHT_RULES, flightRulesPanel);
}

	/* (non-Javadoc)
	 * @see selveria.cfmu.chmi.view.env.common.DetailPanel#getTabNames()
	 */
	@Override
	public String[] getTabNames() {
		// A new array is built on each call, so a caller that changes it does not affect the
		// constants or later calls.
		return new String[] { TAB_INFO, 
				TAB_FPL_MESSAGE,
				TAB_RUNWAY_INFO, 
				TAB_CAPACITIES,
				TAB_FLIGHT_RULES };
	}

	/* (non-Javadoc)
	 * @see selveria.cfmu.chmi.view.env.common.DetailPanel#getPanelFromTabId(int)
	 */
	@Override
	public JPanel getPanelFromTabId(int tabId) {

		// Any id outside 0 to 4, for example 5 or -1, falls through to the
		// IllegalArgumentException.
		if ( tabId == ID_INFO_TAB ) { 
			return infoPanel;
		} else if ( tabId == ID_FPL_MESSAGE_TAB ) { 
			return fplMessagePanel;
		} else if ( tabId == ID_RUNWAY_INFO_TAB ) { 
			return runwayInfoPanel;
		} else if ( tabId == ID_CAPACITIES_TAB ) { 
			return capacityPanel;
		} else if ( tabId == ID_FLIGHT_RULES_TAB ) { 
			return flightRulesPanel;
		} else {
			throw new IllegalArgumentException("Invalid tab Id");
		}
	}

	/* (non-Javadoc)
	 * @see selveria.cfmu.chmi.view.env.common.DetailPanel#getTabIdFromPanel(javax.swing.JPanel)
	 */
	@Override
	public int getTabIdFromPanel(JPanel panel) {
		
		// Comparison is by reference, so only the exact instances held here match; any other
		// panel, or null, throws IllegalArgumentException.
		if ( panel == infoPanel) {
			return ID_INFO_TAB;
		} else if ( panel == fplMessagePanel ) {
			return ID_FPL_MESSAGE_TAB;
		} else if ( panel == runwayInfoPanel ) { 
			return ID_RUNWAY_INFO_TAB;
		} else if ( panel == capacityPanel ) { 
			return ID_CAPACITIES_TAB;
		} else if ( panel == flightRulesPanel ) { 
			return ID_FLIGHT_RULES_TAB;
		} else {
			throw new IllegalArgumentException("Invalid panel");
		}
	}

	public AdInfoPanel getInfoPanel() { 
		return infoPanel;
	}
	
	public FplMessagePanel getFplMessagePanel() { 
		return fplMessagePanel; 
	}
	
	public RunwayInfoPanel getRunwayInfoPanel() { 
		return runwayInfoPanel;
	}
	
	@Override
	public CapacityPanel getCapacityPanel() {
		return capacityPanel;
	}
	
	public FlightRulesPanel getFlightRulesPanel() { 
		return flightRulesPanel;
	}
}
