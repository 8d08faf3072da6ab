package selveria.cfmu.chmi.view.env.as;

import selveria.cfmu.chmi.view.env.common.CapacityEquippedDetailPanel;
import selveria.cfmu.chmi.view.env.common.CapacityPanel;
import selveria.cfmu.chmi.view.env.common.DetailPanel;

import javax.swing.JPanel;

/**
 * 
 * Class <code>AsDetailPanel</code> is the detail panel of the Airspace
 * object type of the Environment Data Editor.
 * 
 * All tab names are defined in this class as final String static fields.
 * The same goes for all the tab indexes.
 * 
 */
public class AsDetailPanel extends DetailPanel implements CapacityEquippedDetailPanel {

	/**
	 * Generated uid.
	 */
	private static final long serialVersionUID = -3527259891775857096L;
	
	/**
	 * Tab titles are not unique: TAB_COMPOSED_AS and TAB_COMPOSED_AS_REGION share "Composed
	 * Airspaces", the two availability titles share "Availability", and the two activation titles
	 * share "Activation". A lookup by title alone cannot tell these tabs apart.
	 */
	public final static String TAB_INFO = "Info"; //$NON-NLS-1$
	public final static String TAB_AIRBLOCKS = "Airblocks"; //$NON-NLS-1$
	public final static String TAB_CAPACITY = "Capacity"; //$NON-NLS-1$
	public final static String TAB_COMPOSED_AS = "Composed Airspaces"; //$NON-NLS-1$
	public final static String TAB_COMPOSED_AS_REGION = "Composed Airspaces"; //$NON-NLS-1$
	public final static String TAB_SECTOR_CONF = "Sector Configuration"; //$NON-NLS-1$
	public final static String TAB_SECTOR_CONF_ACTIVATIONS = "Sector Configuration Activations"; //$NON-NLS-1$
	public final static String TAB_ERAS_CRAS_ACTIVATION = "Activation"; //$NON-NLS-1$
	public final static String TAB_ERSA_AVAILABILITY = "Availability"; //$NON-NLS-1$
	public final static String TAB_CRSA_AVAILABILITY= "Availability"; //$NON-NLS-1$
	public final static String TAB_ACTIVATION = "Activation"; //$NON-NLS-1$
	public final static String TAB_CDR_INFO = "CDR Info"; //$NON-NLS-1$
	public final static String TAB_FUA_RS = "FUA RS/RSG (*)"; //$NON-NLS-1$
	
	/**
	 * Tab ids run from 0 to 12 and are keys for getPanelFromTabId and getTabIdFromPanel. They are
	 * not positions: the constructor adds tabs in another order, so Capacity has id 2 but is the
	 * second tab added.
	 */
	public final static int ID_TAB_INFO = 0;
	public final static int ID_TAB_AIRBLOCKS = 1;
	public final static int ID_TAB_CAPACITY = 2;
	public final static int ID_TAB_COMPOSED_AS = 3;
	public final static int ID_TAB_COMPOSED_AS_REGION = 4;
	public final static int ID_TAB_SECTOR_CONF = 5;
	public final static int ID_TAB_SECTOR_CONF_ACTIVATIONS = 6;
	public final static int ID_TAB_ERSA_AVAILABILITY = 7;
	public final static int ID_TAB_CRSA_AVAILABILITY = 8;
	public final static int ID_TAB_ACTIVATION = 9;
	public final static int ID_TAB_CDR_INFO = 10;
	public final static int ID_TAB_FUA_RS = 11;
	public final static int ID_TAB_ERAS_CRAS_ACTIVATION = 12;
	
	/**
	 * Info panel instance.
	 */
	private AsInfoPanel infoPanel = new AsInfoPanel();
	
	/**
	 * FUA RS/RSG panel instance. 
	 */
	private AsFuaRsPanel fuaRsPanel = new AsFuaRsPanel();

	/**
	 * Capacity panel instance.
	 */
	private CapacityPanel capacityPanel = new CapacityPanel();
	
	/**
	 * Composed airspaces panel instance.
	 */
	private AsComposedAsPanel composedAsPanel = new AsComposedAsPanel();
	
	private AsComposedAsRegionPanel composedAsRegionPanel = new AsComposedAsRegionPanel();
	
	/**
	 * Sector configuration panel instance.
	 */
	private AsSectorConfigurationPanel sectorConfPanel = new AsSectorConfigurationPanel();
	
	/**
	 * Sector configuration activation panel instance.
	 */
	private AsSectorConfigurationActivationPanel sectorConfActivationPanel = new AsSectorConfigurationActivationPanel();
	
	/**
	 * CRSA availability panel instance.
	 */
	private AsCrsaAvailabilityPanel crsaAvailabilityPanel = new AsCrsaAvailabilityPanel();
	
	/**
	 * ERSA availability panel instance.
	 */
	private AbstractErsaErasCrasAvailabilityPanel ersaAvailabilityPanel = new AsErsaAvailabilityPanel();

	/**
	 * ERAS/CRAS activation panel instance.
	 */
	private AbstractErsaErasCrasAvailabilityPanel erasCrasActivationPanel = new AsErasCrasAvailabilityPanel();
	
	/**
	 * Activation panel instance.
	 */
	private AsActivationPanel activationPanel = new AsActivationPanel();
	
	/**
	 * CDR info panel instance.
	 */
	private AsCdrInfoPanel cdrInfoPanel = new AsCdrInfoPanel();
	
	/**
	 * Airblock panel instance.
	 */
	private AsAirblockPanel airblocksPanel = new AsAirblockPanel();
	
	/**
	 * Default constructor.
	 */
	public AsDetailPanel() {
		
		// The order of these calls sets the order of the tabs. It differs both from the ID_TAB_*
		// values and from getTabNames, where FUA RS comes after Airblocks instead of after CDR
		// Info.
		addTab(TAB_INFO, infoPanel);
		addTab(TAB_CAPACITY, capacityPanel);
		addTab(TAB_CDR_INFO, cdrInfoPanel);
		addTab(TAB_FUA_RS, fuaRsPanel);
		addTab(TAB_ERSA_AVAILABILITY, ersaAvailabilityPanel);
		addTab(TAB_CRSA_AVAILABILITY, crsaAvailabilityPanel);
		addTab(TAB_ERAS_CRAS_ACTIVATION, erasCrasActivationPanel);
		addTab(TAB_ACTIVATION, activationPanel);
		addTab(TAB_AIRBLOCKS, airblocksPanel);
		addTab(TAB_COMPOSED_AS, composedAsPanel);
		addTab(TAB_COMPOSED_AS_REGION, composedAsRegionPanel);
		addTab(TAB_SECTOR_CONF, sectorConfPanel);
		addTab(TAB_SECTOR_CONF_ACTIVATIONS, sectorConfActivationPanel);
	}
	
	/* (non-Javadoc)
	 * @see selveria.cfmu.chmi.view.env.common.DetailPanel#getTabNames()
	 */
	@Override
	public String[] getTabNames() {
		// A new array is built on each call, so callers can change the result without touching
		// this panel.
		String[] retValues = {
			TAB_INFO,
			TAB_CAPACITY,
			TAB_CDR_INFO,
			TAB_ERSA_AVAILABILITY,
			TAB_CRSA_AVAILABILITY,
			TAB_ERAS_CRAS_ACTIVATION,
			TAB_ACTIVATION,
			TAB_AIRBLOCKS,
			TAB_FUA_RS,
			TAB_COMPOSED_AS,
			TAB_COMPOSED_AS_REGION,
			TAB_SECTOR_CONF,
			TAB_SECTOR_CONF_ACTIVATIONS
		};
		return retValues;
	}

	/* (non-Javadoc)
	 * @see selveria.cfmu.chmi.view.env.common.DetailPanel#getPanelFromTabId(int)
	 */
	@Override
	public JPanel getPanelFromTabId(int tabId) {
		JPanel panel = null;
		// Every ID_TAB_* constant has a case here, so the result is never null. Any other id, such
		// as -1 or 13, throws IllegalArgumentException.
		switch(tabId) {
			case ID_TAB_INFO:
				panel = infoPanel;
				break;
			case ID_TAB_AIRBLOCKS:
				panel = airblocksPanel;
				break;
			case ID_TAB_CAPACITY:
				panel = capacityPanel;
				// The Capacity tab uses the shared CapacityPanel type. It is the same instance
				// that getCapacityPanel returns for CapacityEquippedDetailPanel.
				break;
			case  ID_TAB_COMPOSED_AS:
				panel = composedAsPanel;
				break;
			case ID_TAB_COMPOSED_AS_REGION:				
				panel = composedAsRegionPanel;
				break;
			case ID_TAB_ACTIVATION:
				panel = activationPanel;
				break;
			case ID_TAB_ERSA_AVAILABILITY:
				panel = ersaAvailabilityPanel;
				break;
			case ID_TAB_CRSA_AVAILABILITY:
				panel = crsaAvailabilityPanel;
				break;
			case ID_TAB_CDR_INFO:
				panel = cdrInfoPanel;
				break;
			case ID_TAB_SECTOR_CONF:
				panel = sectorConfPanel;
				break;
			case ID_TAB_SECTOR_CONF_ACTIVATIONS:
				panel = sectorConfActivationPanel;
				break;
			case ID_TAB_FUA_RS:
				panel = fuaRsPanel;
				break;
			case ID_TAB_ERAS_CRAS_ACTIVATION:
				panel = erasCrasActivationPanel;
				break;
			default:
				throw new IllegalArgumentException("Invalid tab Id");
		}
		return panel;
	}
	
	/* (non-Javadoc)
	 * @see selveria.cfmu.chmi.view.env.common.DetailPanel#getTabIdFromPanel(javax.swing.JPanel)
	 */
	@Override
	public int getTabIdFromPanel(JPanel panel) {
		int index = -1;
		// Panels are matched by identity with ==, so only the instances held by this object map to
		// an id. An equal copy, a null argument or any other panel throws
		// IllegalArgumentException, and the initial -1 is never returned.
		if(panel == infoPanel) {
			index = ID_TAB_INFO;
		} else if(panel == airblocksPanel) {
			index = ID_TAB_AIRBLOCKS;
		} else if(panel == capacityPanel) {
			index = ID_TAB_CAPACITY;
		} else if(panel == composedAsPanel) {
			index = ID_TAB_COMPOSED_AS;
		} else if(panel == composedAsRegionPanel) {
			index = ID_TAB_COMPOSED_AS_REGION;
		} else if(panel == sectorConfPanel) {
			index = ID_TAB_SECTOR_CONF;
		} else if(panel == sectorConfActivationPanel) {
			index = ID_TAB_SECTOR_CONF_ACTIVATIONS;
		} else if(panel == ersaAvailabilityPanel) {
			index = ID_TAB_ERSA_AVAILABILITY;
		} else if(panel == crsaAvailabilityPanel) {
			index = ID_TAB_CRSA_AVAILABILITY;
		} else if(panel == erasCrasActivationPanel) {
			index = ID_TAB_ERAS_CRAS_ACTIVATION;
		} else if(panel == activationPanel) {
			index = ID_TAB_ACTIVATION;
		} else if(panel == cdrInfoPanel) {
			index = ID_TAB_CDR_INFO;
		} else if(panel == fuaRsPanel) {
			index = ID_TAB_FUA_RS;
		} else {
			throw new IllegalArgumentException("Invalid panel");
		}
		return index;
	}
	
	// Getter methods.
	
	/**
	 * <b>INTERNAL METHOD</b>.
	 * Returns the activation panel object.
	 * 
	 * @return The <code>AsActivationPanel</code> object.
	 */
	public AsActivationPanel getActivationPanel() {
		return activationPanel;
	}
	
	/**
	 * <b>INTERNAL METHOD</b>.
	 * Returns the airblocks panel object.
	 * 
	 * @return The <code>AsAirblockPanel</code> object.
	 */
	public AsAirblockPanel getAirblocksPanel() {
		return airblocksPanel;
	}
	
	/**
	 * <b>INTERNAL METHOD</b>.
	 * Returns the CRSA availability panel.
	 * 
	 * @return The <code>AsCrsaAvailabilityPanel</code> object.
	 */
	public AsCrsaAvailabilityPanel getCrsaAvailabilityPanel() {
		return crsaAvailabilityPanel;
	}
	
	/**
	 * <b>INTERNAL METHOD</b>.
	 * Returns the ERSA availability panel.
	 * 
	 * @return The <code>AsErsaAvailabilityPanel</code> object.
	 */
	public AbstractErsaErasCrasAvailabilityPanel getErsaAvailabilityPanel() {
		// The declared return type is the abstract base, so callers need a cast to reach
		// AsErsaAvailabilityPanel members.
		return ersaAvailabilityPanel;
	}
	
	/**
	 * <b>INTERNAL METHOD</b>.
	 * Returns the ERAS/CRAS activation panel.
	 * 
	 * @return The <code>AsErasCrasAvailabilityPanel</code> object.
	 */
	public AbstractErsaErasCrasAvailabilityPanel getErasCrasActivationPanel() {
		// The declared return type is the abstract base, even though the instance is always an
		// AsErasCrasAvailabilityPanel.
		return erasCrasActivationPanel;
	}

	/* (non-Javadoc)
	 * @see selveria.cfmu.chmi.view.env.common.CapacityEquippedDetailPanel#getCapacityPanel()
	 */
	@Override
	public CapacityPanel getCapacityPanel() {
		return capacityPanel;
	}
	
	/**
	 * <b>INTERNAL METHOD</b>.
	 * Returns the CDR info panel object.
	 * 
	 * @return The <code>AsCdrInfoPanel</code> object.
	 */
	public AsCdrInfoPanel getCdrInfoPanel() {
		return cdrInfoPanel;
	}
	
	/**
	 * <b>INTERNAL METHOD</b>.
	 * Returns the composed airspaces panel object.
	 * 
	 * @return The <code>AsComposedAsPanel</code> object.
	 */
	public AsComposedAsPanel getComposedAsPanel() {
		return composedAsPanel;
	}
	
	
	/**
	 * <b>INTERNAL METHOD</b>.
	 * Returns the composed airspaces region panel object.
	 * 
	 * @return The <code>AsComposedAsRegionPanel</code> object.
	 */
	public AsComposedAsRegionPanel getComposedAsRegionPanel() {
		return composedAsRegionPanel;
	}
	
	
	/**
	 * <b>INTERNAL METHOD</b>.
	 * Returns the info panel object.
	 * 
	 * @return The <code>AsInfoPanel</code> object.
	 */
	public AsInfoPanel getInfoPanel() {
		return infoPanel;
	}
	
	/**
	 * <b>INTERNAL METHOD</b>.
	 * Returns the sector configuration activation panel.
	 * 
	 * @return The <code>AsSectorConfigurationActivationPanel</code> object.
	 */
	public AsSectorConfigurationActivationPanel getSectorConfActivationPanel() {
		return sectorConfActivationPanel;
	}
	
	/**
	 * <b>INTERNAL METHOD</b>.
	 * Returns the sector configuration panel.
	 * 
	 * @return The <code>AsSectorConfigurationPanel</code> object.
	 */
	public AsSectorConfigurationPanel getSectorConfPanel() {
		return sectorConfPanel;
	}
	
	/**
	 * <b>INTERNAL METHOD</b>.
	 * Returns the FUA RS/RSG panel.
	 * 
	 * @return The <code>AsFuaRsPanel</code> object.
	 */
	public AsFuaRsPanel getFuaRsPanel() {
		return fuaRsPanel;
	}
}
