package selveria.cfmu.chmi.view.env.as;

import selveria.cfmu.chmi.view.component.EnvTable;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

/**
 * 
 * Class <code>AsSectorConfigurationActivationPanel</code> is the Sector Configuration Activation
 * Panel of the Airspace object type detail panel.
 * It contains two tables:
 * 
 * 	- The configuration table, which is displayed at the left side of the panel.
 * 
 * 	- The activation table, which is displayed in the center of the panel.
 * 
 */
public class AsSectorConfigurationActivationPanel extends JPanel {

	/**
	 * Generated uid.
	 */
	private static final long serialVersionUID = -3880122252049200394L;
	
	/**
	 * <b>GUI COMPONENT</b>.
	 * Table displaying the configurations.
	 */
	private final EnvTable configurationsTable = new EnvTable();
	
	/**
	 * <b>GUI COMPONENT</b>.
	 * Table displaying the sector configuration activations.
	 */
	private final EnvTable activationTable;
	
	/**
	 * Default constructor.
	 */
	public AsSectorConfigurationActivationPanel() {
		
		super(new BorderLayout());
		
		// The names "configurationsActTable" and "activationActTable" differ from those used in
		// AsSectorConfigurationPanel, so lookups by name do not clash between the two tabs.
		configurationsTable.setName("configurationsActTable");
		
		// Configurations panel
		JScrollPane configScrollPane = new JScrollPane();
		configScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		configScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		// This fixes the preferred width at 150 pixels and keeps the height computed before the
		// table is set. In the WEST slot the configurations list stays 150 wide, and the
		// activation table in CENTER takes the rest of the space.
		configScrollPane.setPreferredSize(new Dimension(150, (int)configScrollPane.getPreferredSize().getHeight()));
		configScrollPane.setViewportView(configurationsTable);
		
		// The empty titled border gives an outline with no caption around the whole panel,
		// matching AsSectorConfigurationPanel.
		this.setBorder(BorderFactory.createTitledBorder(""));
		configScrollPane.setBorder(BorderFactory.createTitledBorder("Configurations"));	
		add(configScrollPane, BorderLayout.WEST);
				
		// Activations panel
		activationTable = new EnvTable();
		activationTable.setName("activationActTable");
		
		JScrollPane activationPane = new JScrollPane();
		activationPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		activationPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);		
		activationPane.setViewportView(activationTable);
		activationPane.setBorder(BorderFactory.createTitledBorder("Sector Configuration Activations"));	
		
		add(activationPane, BorderLayout.CENTER);
	}
	
	//	Getter methods.
	
	
	/**
	 * @return Returns the activationTable.
	 */
	public EnvTable getActivationTable() {
		return activationTable;
	}
	
	/**
	 * @return Returns the configurationsTable.
	 */
	public EnvTable getConfigurationsTable() {
		return configurationsTable;
	}
}
