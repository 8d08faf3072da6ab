/*
 * Builds the tabbed detail view for an aircraft type from four sub-panels: general info,
 * manufacturer models, IATA identifiers and performances. It also maps each sub-panel to a fixed
 * integer tab id and back. The constructor creates the sub-panels and passes them to the inherited
 * addTab in id order. The two lookup overrides translate between ids and panels, and the getters
 * let other code fill or read each sub-panel's widgets.
 */
package selveria.cfmu.chmi.view.env.ac;

import selveria.cfmu.chmi.view.env.common.DetailPanel;

import javax.swing.JPanel;

public class AcDetailPanel extends DetailPanel {

    private static final long serialVersionUID = 6168131211318372173L;

    public static final String TAB_INFO = "Info";
    public static final String TAB_MANUFACTURER_MODELS = "Manufacturer Model(s)";
    public static final String TAB_IATA_IDENTIFIERS = "IATA Identifier(s)";
    public static final String TAB_PERFORMANCES = "Performances";
    
    /**
     * Ids 0 to 3 follow the order of the addTab calls and of the getTabNames array, so position n
     * in each refers to the same panel; changing one of these orders means changing all three.
     */
    public static final int ID_INFO_TAB = 0;
    public static final int ID_MANUFACTURER_MODELS_TAB = 1;
    public static final int ID_IATA_IDENTIFIERS_TAB = 2;
    public static final int ID_PERFORMANCES_TAB = 3;
    
    private AcInfoPanel infoPanel;
    private IataIdentifiersPanel iataIdentifiersPanel;
    private ManufacturerModelsPanel manufacturerModelsPanel;
    private PerformancesPanel performancesPanel;
    
    public AcDetailPanel() {
        super();
        infoPanel = new AcInfoPanel();
        manufacturerModelsPanel = new ManufacturerModelsPanel();
        iataIdentifiersPanel = new IataIdentifiersPanel();
        performancesPanel = new PerformancesPanel();
        
        addTab(TAB_INFO, infoPanel);
        addTab(TAB_MANUFACTURER_MODELS, manufacturerModelsPanel);
        addTab(TAB_IATA_IDENTIFIERS, iataIdentifiersPanel);
        addTab(TAB_PERFORMANCES, performancesPanel);
       
    }

    @Override
    public String[] getTabNames() {
        // A new array is built on each call, so a caller that modifies it does not change what
        // later callers receive.
        return new String[] { TAB_INFO, TAB_MANUFACTURER_MODELS, TAB_IATA_IDENTIFIERS, TAB_PERFORMANCES };
    }
    
    @Override
    public JPanel getPanelFromTabId(int tabId) {
        // Any id outside 0 to 3 falls through every check and ends in IllegalArgumentException.
        if (tabId == ID_INFO_TAB) {
            return infoPanel;
        }
        
        if (tabId == ID_MANUFACTURER_MODELS_TAB) {
            return manufacturerModelsPanel;
        }
        
        if (tabId == ID_IATA_IDENTIFIERS_TAB) {
            return iataIdentifiersPanel;
        }
        
        if (tabId == ID_PERFORMANCES_TAB) {
            return performancesPanel;
        }
        throw new IllegalArgumentException("Invalid tab Id");
    }
    
    @Override
    public int getTabIdFromPanel(JPanel panel) {
        // Panels are matched by identity, so only the four instances created in the constructor
        // resolve; any other panel, null included, ends in IllegalArgumentException.
        if (panel == infoPanel) {
            return ID_INFO_TAB;
        }
        if (panel == manufacturerModelsPanel) {
            return ID_MANUFACTURER_MODELS_TAB;
        }
        if (panel == iataIdentifiersPanel) {
            return ID_IATA_IDENTIFIERS_TAB;
        }
        if (panel == performancesPanel) {
            return ID_PERFORMANCES_TAB;
        }
        
        throw new IllegalArgumentException("Invalid panel");
    }
    
    public AcInfoPanel getInfoPanel() {
        return infoPanel;
    }

    public IataIdentifiersPanel getIataIdentifiersPanel() {
        return iataIdentifiersPanel;
    }

    public ManufacturerModelsPanel getManufacturerModelsPanel() {
        return manufacturerModelsPanel;
    }

    public PerformancesPanel getPerformancesPanel() {
        return performancesPanel;
    }
    
}
