/*
 * Builds a tabbed detail view for routes out of eight sub-panels. Each sub-panel is created once
 * with this object, kept for its lifetime and registered through the inherited addTab in a fixed
 * order. Callers reach the sub-panels through getters, or convert between a numeric tab id and a
 * panel with getPanelFromTabId and getTabIdFromPanel. getTabNames returns the titles in the same
 * order the constructor adds the tabs. The numeric ids are separate from that order: the vertical
 * limits tab is fourth in the sequence but has id 8.
 */
package selveria.cfmu.chmi.view.env.rt;

import selveria.cfmu.chmi.view.env.common.DetailPanel;
import selveria.cfmu.chmi.view.env.ots.OtsCreateInfoPanel;

import javax.swing.JPanel;

public class RtDetailPanel extends DetailPanel {
	private static final long serialVersionUID = 8776976101432327235L;

    /**
     * Three title constants resolve to this same "Info" string: this one, the terminal procedure
     * one and the create one. A title alone therefore does not identify a panel; the id and panel
     * mappings below tell them apart.
     */
    public static final String TAB_INFO_ENROUTE = "Info";
    public static final String TAB_INFO_TERMINAL_PROC_ROUTE = TAB_INFO_ENROUTE;
	public static final String TAB_COMPLETE_ROUTE_TRACK = "Complete route track";
    public static final String TAB_ROUTE_TRACK_PORTIONS = "Route track portions";
	public static final String TAB_ROUTE_TRACK_PORTIONS_INFO = "Route track portions Info";
	public static final String TAB_SUMMARY = "Summary";
	public static final String TAB_CREATE_OTSROUTE = TAB_INFO_ENROUTE;
	public static final String TAB_VERTICAL_LIMITS = "Vertical Limits";

    /**
     * These ids are keys for getPanelFromTabId and getTabIdFromPanel, not tab positions; for
     * example, id 8 maps to the panel added fourth. Id 7 has no branch in either method, so
     * getPanelFromTabId(7) throws.
     */
    public static final int ID_INFO_ENROUTE_TAB = 0;
	public static final int ID_INFO_TERMINAL_PROC_ROUTE_TAB = 1;
    public static final int ID_COMPLETE_ROUTE_TRACK = 2;
	public static final int ID_ROUTE_TRACK_PORTIONS = 3;
	public static final int ID_ROUTE_TRACK_PORTIONS_INFO = 4;
	public static final int ID_SUMMARY = 5;
	public static final int ID_CREATE_OTSROUTE_TAB = 6;
	public static final int ID_INFO_OTSROUTE_TAB = 7;
	public static final int ID_VERTICAL_LIMITS_TAB = 8;

	private RtEnRouteInfoPanel enRouteInfoPanel = new RtEnRouteInfoPanel();
	private TerminalProcedureRouteInfoPanel terminalProcedureRouteInfoPanel =
			new TerminalProcedureRouteInfoPanel();
    private RtSummaryPanel rtSummaryPanel = new RtSummaryPanel();
	private RtTrackPortionsPanel rtTrackPortionsPanel= new RtTrackPortionsPanel();
	private RtTrackPortionsInfoPanel rtTrackPortionsInfoPanel = new RtTrackPortionsInfoPanel();
    private RtCompleteRouteTrackPanel rtCompleteRouteTrackPanel = new RtCompleteRouteTrackPanel();
	private OtsCreateInfoPanel  otsCreateInfoPanel = new OtsCreateInfoPanel();
	private RtVerticalLimitsPanel rtVerticalLimitsPanel = new RtVerticalLimitsPanel();
		
	/**
	 * The order of these calls fixes the visible tab sequence, and getTabNames lists the same
	 * titles in the same order, so a change in one needs the matching change in the other. The
	 * last tab reuses the "Info" title for the create panel.
	 */
	public RtDetailPanel() {
		addTab (TAB_INFO_ENROUTE, enRouteInfoPanel);
		addTab (TAB_INFO_TERMINAL_PROC_ROUTE, terminalProcedureRouteInfoPanel);
		addTab (TAB_COMPLETE_ROUTE_TRACK, rtCompleteRouteTrackPanel);
		addTab (TAB_VERTICAL_LIMITS, rtVerticalLimitsPanel);
		addTab (TAB_ROUTE_TRACK_PORTIONS, rtTrackPortionsPanel);
		addTab(TAB_ROUTE_TRACK_PORTIONS_INFO, rtTrackPortionsInfoPanel);
		addTab (TAB_SUMMARY, rtSummaryPanel);
		addTab (TAB_INFO_ENROUTE, otsCreateInfoPanel);
	}
	
	/**
	 * A new array is built on each call, so a caller can change the returned array without
	 * affecting later calls.
	 */
	public String[] getTabNames () {
		String [] tabNames = {
			TAB_INFO_ENROUTE,
			TAB_INFO_TERMINAL_PROC_ROUTE,
            TAB_COMPLETE_ROUTE_TRACK,
			TAB_VERTICAL_LIMITS,
			TAB_ROUTE_TRACK_PORTIONS,
			TAB_ROUTE_TRACK_PORTIONS_INFO,
			TAB_SUMMARY,
			TAB_CREATE_OTSROUTE
		};
		return tabNames;
	}
	
	/**
	 * Tests the id against each constant in turn and returns the matching field. Any other value,
	 * such as 7 or -1, ends in IllegalArgumentException rather than null.
	 */
	public JPanel getPanelFromTabId (int tabId) {
		if (tabId == ID_INFO_ENROUTE_TAB)
			return enRouteInfoPanel;
		else if (tabId == ID_INFO_TERMINAL_PROC_ROUTE_TAB)
			return terminalProcedureRouteInfoPanel;
		else if (tabId == ID_COMPLETE_ROUTE_TRACK)
        	return rtCompleteRouteTrackPanel;
		else  if (tabId == ID_ROUTE_TRACK_PORTIONS)
			return rtTrackPortionsPanel;
		else  if (tabId == ID_ROUTE_TRACK_PORTIONS_INFO)
			return rtTrackPortionsInfoPanel;
		else  if (tabId == ID_SUMMARY)
			return rtSummaryPanel;
		else  if (tabId == ID_CREATE_OTSROUTE_TAB)
			return otsCreateInfoPanel;
		else if (tabId == ID_VERTICAL_LIMITS_TAB)
			return rtVerticalLimitsPanel;
		else
			throw new IllegalArgumentException("Invalid tab Id");
	}
	
	/**
	 * Compares by reference (==), so only the exact instances this object created will match. Any
	 * other panel, or null, falls through to IllegalArgumentException.
	 */
	public int getTabIdFromPanel (JPanel panel) {
		 if (panel == enRouteInfoPanel)
					return ID_INFO_ENROUTE_TAB;
		 else if (panel == terminalProcedureRouteInfoPanel)
					return ID_INFO_TERMINAL_PROC_ROUTE_TAB;
		 else if (panel == rtCompleteRouteTrackPanel)
		     		return ID_COMPLETE_ROUTE_TRACK;
		 else if (panel == rtTrackPortionsPanel)
					return ID_ROUTE_TRACK_PORTIONS;
		 else if (panel == rtTrackPortionsInfoPanel)
				 return ID_ROUTE_TRACK_PORTIONS_INFO;
		 else if (panel == rtSummaryPanel)
			 return ID_SUMMARY;
		 else if (panel == otsCreateInfoPanel)
			 return ID_CREATE_OTSROUTE_TAB;
		 else if (panel == rtVerticalLimitsPanel)
			 return ID_VERTICAL_LIMITS_TAB;
		 else
			throw new IllegalArgumentException("Invalid panel");
	}
	
	public RtEnRouteInfoPanel getEnRouteInfoPanel() {
		return enRouteInfoPanel;
	}
	
	public RtSummaryPanel getRtSummaryPanel() {
		return rtSummaryPanel;
	}

	public TerminalProcedureRouteInfoPanel getTerminalProcedureRouteInfoPanel() {
		return this.terminalProcedureRouteInfoPanel;
	}

	public RtTrackPortionsPanel getRtTrackPortionsPanel() {
		return this.rtTrackPortionsPanel;
	}

	public RtTrackPortionsInfoPanel getRtTrackPortionsInfoPanel() {
		return this.rtTrackPortionsInfoPanel;
	}

    public RtCompleteRouteTrackPanel getRtCompleteRouteTrackPanel() {
        return this.rtCompleteRouteTrackPanel;
    }


    public OtsCreateInfoPanel getOtsCreateInfoPanel() {
		return this.otsCreateInfoPanel;
	}

	public RtVerticalLimitsPanel getVerticalLimitsPanel() {
		return this.rtVerticalLimitsPanel;
	}
}
