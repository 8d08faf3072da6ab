/*
 * Puts the flow info panel and the flow elements panel into the inherited tab container and maps
 * between tab ids, tab names and the two panel instances. Ids 0 and 1 follow the order of the
 * addTab calls and of getTabNames, so reordering one of them means changing the others too.
 */
package selveria.cfmu.chmi.view.env.fw;

import selveria.cfmu.chmi.view.env.common.DetailPanel;

import javax.swing.JPanel;

/**
 * Flow detail panel. <br>
 * Displays flow information in two tabs.
 * 
 */
public class FwDetailPanel extends DetailPanel {

  private static final long serialVersionUID = 3886117919588768087L;

  // tab Names
  public static final String TAB_INFO = "Info";

  public static final String TAB_FLOW_ELEMENTS = "Flow elements";

  // tab Ids
  public static final int ID_INFO_TAB = 0;

  public static final int ID_FLOW_ELEMENTS_TAB = 1;

  private FwInfoPanel infoPanel = new FwInfoPanel();

  private FlowElementsPanel flowElementsPanel = new FlowElementsPanel();

  /**
   * Constructor defining the tab panel for a flow, containing:<br>
   * Info Panel<br>
   * Flow Elements Panel<br>
   *
   */
  public FwDetailPanel() {
    super();
    
    addTab( TAB_INFO, infoPanel);
    addTab( TAB_FLOW_ELEMENTS, flowElementsPanel);
    
  }
  
  @Override
  public String[] getTabNames() {
    return new String[] { TAB_INFO, TAB_FLOW_ELEMENTS };
  }
  
  @Override
  public JPanel getPanelFromTabId( int tabId) {
    // An unknown id, for example 2 or -1, matches no case and falls through to the
    // IllegalArgumentException.
    switch( tabId) {
      case ID_INFO_TAB:
        return infoPanel;
      case ID_FLOW_ELEMENTS_TAB:
        return flowElementsPanel;
    }
    throw new IllegalArgumentException( "Invalid tab Id");
  }
  
  public FwInfoPanel getInfoPanel() {
    return infoPanel;
  }

  public FlowElementsPanel getFlowElementsPanel() {
    return flowElementsPanel;
  }

  @Override
  public int getTabIdFromPanel( JPanel tab) {
    // Compares by identity, so only these exact instances map back to an id;
    // getTabIdFromPanel(flowElementsPanel) gives 1, and getPanelFromTabId(1) gives that same panel
    // back.
    if ( tab == infoPanel) {
      return ID_INFO_TAB;
    } else if ( tab == flowElementsPanel) {
      return ID_FLOW_ELEMENTS_TAB;
    }
    throw new IllegalArgumentException( "Invalid panel");
  }
}
