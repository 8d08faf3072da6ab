/*
 * Assembles the restriction detail view as thirteen tabbed sub-panels and translates between
 * numeric tab ids and those panel instances. The constructor creates every sub-panel, passing the
 * two tree models and the two int arguments to the panels that need them. It then registers them
 * through the inherited addTab in a fixed order. getTabNames lists the titles in that same order
 * and the ID_ constants number the panels by it, while getPanelFromTabId and getTabIdFromPanel map
 * each way between an id and its panel. The getters hand out the same panel instances so callers
 * can fill or read their controls.
 */
package selveria.cfmu.chmi.view.env.rs;

import selveria.cfmu.chmi.view.env.common.DetailPanel;
import selveria.cfmu.chmi.view.tree.ChmiTreeModel;
import selveria.cfmu.chmi.view.tree.GenericChmiTreeModel;
import selveria.cfmu.cua.domain.env.rs.DACondition;
import selveria.cfmu.cua.domain.env.rs.DAConditionGroup;

import javax.swing.JPanel;

public class RsDetailPanel extends DetailPanel {

  private static final long serialVersionUID = 7543053114758518486L;

  /**
   * Tab titles. The four flow-condition titles all hold the same text, so a title alone cannot
   * tell those tabs apart; the ID_ constants are the way to address them.
   */
  public static final String TAB_INFO = "Info";
  public static final String TAB_FLOW_ROUTINGS = "Flow Routings";
  public static final String TAB_FLOW_ROUTINGS_SUMMARY = "Flow Routings Summary";
  public static final String TAB_DCT_SEGMENTS = "DCT Segments";
  public static final String TAB_SSR_CODE_DEFS = "SSR Code Definitions";
  public static final String TAB_FLOW_CONDITIONS = "Flow Conditions";
  public static final String TAB_FLOW_CONDITIONS_T = "Flow Conditions";
  public static final String TAB_FLOW_CONDITIONS_AF = "Flow Conditions";
  public static final String TAB_FLOW_CONDITIONS_DCT = "Flow Conditions";
  public static final String TAB_APPLICABILITY = "Applicability";
  public static final String TAB_FRA_POINTS = "FRA Points";
  public static final String TAB_CONDITION_TREE = "Conditions";
  public static final String TAB_REPLACE_ACTION = "Replace Action";


  /**
   * Ids are numbered from 0 in the exact order the constructor adds the panels and getTabNames
   * lists the titles. For example, FRA points is added fifth and so is 4, while SSR code
   * definitions is 5. Inserting or moving a tab means renumbering here and updating both maps
   * below.
   */
  public static final int ID_INFO_TAB = 0;
  public static final int ID_FLOW_ROUTINGS_TAB = 1;
  public static final int ID_FLOW_ROUTINGS_SUMMARY_TAB = 2;
  public static final int ID_DCT_SEGMENTS_TAB = 3;
  public static final int ID_FRA_POINTS_TAB = 4;
  public static final int ID_SSR_CODE_DEFS_TAB = 5;
  public static final int ID_FLOW_CONDITIONS_TAB = 6;
  public static final int ID_FLOW_CONDITIONS_T_TAB = 7;
  public static final int ID_FLOW_CONDITIONS_AF_TAB = 8;
  public static final int ID_FLOW_CONDITIONS_DCT_TAB = 9;
  public static final int ID_APPLICABILITY_TAB = 10;
  public static final int ID_CONDITION_TREE_TAB = 11;
  public static final int ID_REPLACE_ACTION_TAB = 12;


  /**
   * The info panel needs no arguments and is created here. The rest are created in the
   * constructor, where the tree models and int arguments are available.
   */
  private RsInfoPanel infoPanel = new RsInfoPanel();
  private FlowRoutingPanel flowRoutingsPanel;
  private FlowRoutingSummaryPanel flowRoutingsSummaryPanel;
  private DCTSegmentsPanel dctSegmentsPanel;
  private HSPTFlowConditionPanel hsptFlowConditionPanel;
  private FlightPropertyConditionPanel flightPropertyConditionPanel;
  private AFFlowConditionPanel afFlowConditionPanel;
  private DCTFlowConditionPanel dctFlowConditionPanel;
  private RsApplicabilityPanel applicabilityPanel;
  private SsrCodeDefinitionsPanel ssrCodeDefinitionsPanel;
  private FRAPointsPanel fraPointsPanel;
  private ConditionTreePanel conditionTreePanel;
  private ReplaceActionPanel replaceActionPanel;




  /**
   * The int arguments go unchanged to HSPTFlowConditionPanel, conditionTreeModel to the Conditions
   * tab and daTreeModel to the applicability tab. No argument is checked for null here.
   */
  public RsDetailPanel(int included, int second, GenericChmiTreeModel conditionTreeModel, ChmiTreeModel<DACondition, DAConditionGroup> daTreeModel) {
    this.applicabilityPanel = new RsApplicabilityPanel(daTreeModel);
    this.hsptFlowConditionPanel = new HSPTFlowConditionPanel(included, second);
    this.flightPropertyConditionPanel = new FlightPropertyConditionPanel();
    this.afFlowConditionPanel = new AFFlowConditionPanel();
    this.dctFlowConditionPanel = new DCTFlowConditionPanel();
    this.flowRoutingsPanel = new FlowRoutingPanel();
    this.flowRoutingsSummaryPanel = new FlowRoutingSummaryPanel();
    this.dctSegmentsPanel = new DCTSegmentsPanel();
    this.ssrCodeDefinitionsPanel = new SsrCodeDefinitionsPanel();
    this.fraPointsPanel = new FRAPointsPanel();
    this.conditionTreePanel = new ConditionTreePanel(conditionTreeModel);
    this.replaceActionPanel = new ReplaceActionPanel();

    // Registration order fixes each panel's position and must stay aligned with the ID_ constants
    // and getTabNames. The four flow-condition panels are added under one shared title.
    this.addTab(TAB_INFO, infoPanel);
    addTab(TAB_FLOW_ROUTINGS, flowRoutingsPanel);
    addTab(TAB_FLOW_ROUTINGS_SUMMARY, flowRoutingsSummaryPanel);
    this.addTab(TAB_DCT_SEGMENTS, dctSegmentsPanel);
    this.addTab(TAB_FRA_POINTS, fraPointsPanel);
    this.addTab(TAB_SSR_CODE_DEFS, ssrCodeDefinitionsPanel);
    this.addTab(TAB_FLOW_CONDITIONS, hsptFlowConditionPanel);
    this.addTab(TAB_FLOW_CONDITIONS, flightPropertyConditionPanel);
    this.addTab(TAB_FLOW_CONDITIONS, afFlowConditionPanel);
    this.addTab(TAB_FLOW_CONDITIONS, dctFlowConditionPanel);
    this.addTab(TAB_APPLICABILITY, applicabilityPanel);
    this.addTab(TAB_CONDITION_TREE, conditionTreePanel);
    this.addTab(TAB_REPLACE_ACTION, replaceActionPanel);
  }

  @Override
  public String[] getTabNames() {
    // Returns a fresh thirteen-entry array on every call, ordered like the addTab calls, so index
    // n is the title of the tab whose id is n.
    return new String[]{TAB_INFO, TAB_FLOW_ROUTINGS, TAB_FLOW_ROUTINGS_SUMMARY, TAB_DCT_SEGMENTS,TAB_FRA_POINTS,
      TAB_SSR_CODE_DEFS, TAB_FLOW_CONDITIONS, TAB_FLOW_CONDITIONS, TAB_FLOW_CONDITIONS, TAB_FLOW_CONDITIONS,
      TAB_APPLICABILITY, TAB_CONDITION_TREE, TAB_REPLACE_ACTION};
  }

  @Override
  public JPanel getPanelFromTabId(int tabId) {
    // Compares the id against each ID_ constant in turn. Ids outside 0..12, such as -1 or 13, fall
    // through to the exception.
    if (tabId == ID_INFO_TAB) {
      return this.infoPanel;
    } else if (tabId == ID_FLOW_ROUTINGS_TAB) {
      return this.flowRoutingsPanel;
    } else if (tabId == ID_FLOW_ROUTINGS_SUMMARY_TAB) {
    	return this.flowRoutingsSummaryPanel;
    } else if (tabId == ID_DCT_SEGMENTS_TAB) {
      return this.dctSegmentsPanel;
    } else if (tabId == ID_FLOW_CONDITIONS_TAB) {
      return this.hsptFlowConditionPanel;
    } else if (tabId == ID_FLOW_CONDITIONS_T_TAB) {
      return this.flightPropertyConditionPanel;
    } else if (tabId == ID_FLOW_CONDITIONS_AF_TAB) {
      return this.afFlowConditionPanel;
    } else if (tabId == ID_FLOW_CONDITIONS_DCT_TAB) {
      return this.dctFlowConditionPanel;
    } else if (tabId == ID_APPLICABILITY_TAB) {
      return this.applicabilityPanel;
    } else if (tabId == ID_SSR_CODE_DEFS_TAB) {
      return this.ssrCodeDefinitionsPanel;
    } else if (tabId == ID_FRA_POINTS_TAB) {
      return this.fraPointsPanel;
    } else if (tabId == ID_CONDITION_TREE_TAB) {
      return this.conditionTreePanel;
    } else if (tabId == ID_REPLACE_ACTION_TAB) {
      return this.replaceActionPanel;
    }
    // An unknown id is reported as an exception rather than answered with null, so callers never
    // receive a missing panel.
    throw new IllegalArgumentException("Invalid tab Id");
  }

  public RsInfoPanel getInfoPanel() {
    return infoPanel;
  }

  public RsApplicabilityPanel getApplicabilityPanel() {
    return applicabilityPanel;
  }
  
  public FlowRoutingPanel getFlowRoutingsPanel() {
	    return flowRoutingsPanel;
	}

  public FlowRoutingSummaryPanel getFlowRoutingsSummaryPanel() {
	    return flowRoutingsSummaryPanel;
	}

  public DCTSegmentsPanel getDCTSegmentsPanel() {
    return dctSegmentsPanel;
  }
  
  public FRAPointsPanel getFRAPointsPanel() {
	  return fraPointsPanel;
  }

  public SsrCodeDefinitionsPanel getSsrCodeDefinitionsPanel() {
    return ssrCodeDefinitionsPanel;
  }

  public HSPTFlowConditionPanel getHSPTFlowConditionsPanel() {
    return hsptFlowConditionPanel;
  }

  public AFFlowConditionPanel getAfFlowConditionPanel() {
    return afFlowConditionPanel;
  }

  public DCTFlowConditionPanel getDctFlowConditionPanel() {
    return dctFlowConditionPanel;
  }

  public FlightPropertyConditionPanel getFlightPropertyConditionPanel() {
    return flightPropertyConditionPanel;
  }

  public ConditionTreePanel getConditionTreePanel() {
    return conditionTreePanel;
  }

  public ReplaceActionPanel getReplaceActionPanel() {
    return replaceActionPanel;
  }

  @Override
  public int getTabIdFromPanel(JPanel panel) {
    // Matches by reference, not equals, so only the exact instances created by this object are
    // recognised. A panel from another RsDetailPanel, or null, ends in the exception.
    if (panel == this.infoPanel) {
      return ID_INFO_TAB;
    } else if (panel == this.flowRoutingsPanel) {
      return ID_FLOW_ROUTINGS_TAB;
    } else if (panel == this.flowRoutingsSummaryPanel) {
    	return ID_FLOW_ROUTINGS_SUMMARY_TAB;
    } else if (panel == this.dctSegmentsPanel) {
      return ID_DCT_SEGMENTS_TAB;
    } else if (panel == this.hsptFlowConditionPanel) {
      return ID_FLOW_CONDITIONS_TAB;
    } else if (panel == this.flightPropertyConditionPanel) {
      return ID_FLOW_CONDITIONS_T_TAB;
    } else if (panel == this.afFlowConditionPanel) {
      return ID_FLOW_CONDITIONS_AF_TAB;
    } else if (panel == this.dctFlowConditionPanel) {
      return ID_FLOW_CONDITIONS_DCT_TAB;
    } else if (panel == this.applicabilityPanel) {
      return ID_APPLICABILITY_TAB;
    } else if (panel == this.ssrCodeDefinitionsPanel) {
      return ID_SSR_CODE_DEFS_TAB;
    } else if (panel == this.fraPointsPanel) {
      return ID_FRA_POINTS_TAB;
    } else if (panel == this.conditionTreePanel) {
      return ID_CONDITION_TREE_TAB;
    } else if (panel == this.replaceActionPanel) {
      return ID_REPLACE_ACTION_TAB;
    }
    throw new IllegalArgumentException("Invalid panel");  
  }
}
