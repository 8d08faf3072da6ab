/*
 * Builds a detail panel with three tabs (info, capacities and OTMV) and maps in both directions
 * between numeric tab ids and the panels those tabs hold.
 */
package selveria.cfmu.chmi.view.env.tv;

import selveria.cfmu.chmi.view.env.common.CapacityEquippedDetailPanel;
import selveria.cfmu.chmi.view.env.common.CapacityPanel;
import selveria.cfmu.chmi.view.env.common.DetailPanel;

import javax.swing.JPanel;

public class TvDetailPanel extends DetailPanel 
    implements CapacityEquippedDetailPanel
{
    private static final long serialVersionUID = -24215673512324463L;

    public static final String TAB_INFO = "Info & Flows & Activation";
    public static final String TAB_CAPACITY = "Capacities";
    public static final String TAB_OTMV = "OTMV";

    /**
     * These ids must stay in step with the order of the addTab calls in the constructor and with
     * the order of the array from getTabNames.
     */
    public static final int ID_INFO_TAB = 0;
    public static final int ID_CAPACITY_TAB = 1;
    public static final int ID_OTMV_TAB = 2;

    private TvInfoPanel infoPanel = new TvInfoPanel();
    private CapacityPanel capacityPanel = new CapacityPanel();
    private OtmvPanel otmvPanel = new OtmvPanel();

    public TvDetailPanel() {
        addTab(TAB_INFO, infoPanel);
        addTab(TAB_CAPACITY, capacityPanel);
        addTab(TAB_OTMV, otmvPanel);
    }

    public String[] getTabNames() {
        return new String[] {TAB_INFO , TAB_CAPACITY, TAB_OTMV};
    }

    public JPanel getPanelFromTabId(int tabId)
    {
        // Any id other than 0, 1 or 2 throws IllegalArgumentException rather than returning null.
        if(tabId == ID_INFO_TAB) {
            return infoPanel;
        } else if(tabId == ID_CAPACITY_TAB) {
            return capacityPanel;
        } else if(tabId == ID_OTMV_TAB) {
            return otmvPanel;
        }
        throw new IllegalArgumentException("Invalid tab Id");
    }

    public int getTabIdFromPanel(JPanel panel)
    {
        // Panels are matched by identity against the three fields. Any other panel, even a new
        // TvInfoPanel, throws IllegalArgumentException.
        if(panel == infoPanel) {
            return ID_INFO_TAB;
        } else if(panel == capacityPanel) {
            return ID_CAPACITY_TAB;
        } else if(panel == otmvPanel) {
            return ID_OTMV_TAB;
        }
        throw new IllegalArgumentException("Invalid panel");
    }

    public TvInfoPanel getInfoPanel() {
        return infoPanel;
    }

    @Override
    public CapacityPanel getCapacityPanel() {
        return capacityPanel;
    }

    public OtmvPanel getOtmvPanel() {
        return otmvPanel;
    }
    
    
}
