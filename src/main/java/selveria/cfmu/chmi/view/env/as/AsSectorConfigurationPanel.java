package selveria.cfmu.chmi.view.env.as;

import selveria.cfmu.chmi.view.component.EnvStdTextArea;
import selveria.cfmu.chmi.view.component.EnvStdTextField;
import selveria.cfmu.chmi.view.component.EnvTable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

/**
 * 
 * Class <code>AsSectorConfigurationPanel</code> is the Sector Configuration
 * Panel of the Airspace object type detail panel.
 * It contains a table with the configurations, fields displaying the details
 * of a configuration and a table with its airspace composition.
 * 
 */
public class AsSectorConfigurationPanel extends JPanel {
	
	/**
	 * Generated uid.
	 */
	private static final long serialVersionUID = -8452059200883798706L;
	
	/**
	 * <b>GUI COMPONENT</b>.
	 * Table displaying the configurations.
	 */
	private final EnvTable configurationsTable = new EnvTable();
	
	/**
	 * <b>GUI COMPONENT</b>.
	 * Id of the configuration.
	 */
	private final EnvStdTextField configurationIdTextField;
	
	/**
	 * <b>GUI COMPONENT</b>.
	 * Name of the configuration.
	 */
	private final EnvStdTextField nameTextField;
	
	/**
	 * <b>GUI COMPONENT</b>.
	 * Note of the configuration.
	 */
	private final EnvStdTextArea noteTextArea;
	
	/**
	 * <b>GUI COMPONENT</b>.
	 * Table displaying the airspace composition of the configuration.
	 */
	private final EnvTable asCompositionTable;
	
	/**
	 * Default constructor.
	 */
	public AsSectorConfigurationPanel() {
		
		super(new BorderLayout());
		
		// This name differs from "configurationsActTable" in the activation panel, so each table
		// can be found on its own.
		configurationsTable.setName("configurationsTable");
		
		// Configurations panel
		JScrollPane configScrollPane = new JScrollPane();
		configScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		configScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		configScrollPane.setViewportView(configurationsTable);
		
		
		this.setBorder(BorderFactory.createTitledBorder(""));
		configScrollPane.setBorder(BorderFactory.createTitledBorder("Configurations"));	
		// The width is fixed at 150 pixels in the WEST slot. This is set after the titled border,
		// so the height comes from the pane with its border included.
		configScrollPane.setPreferredSize(new Dimension(150, (int)configScrollPane.getPreferredSize().getHeight()));

		add(configScrollPane, BorderLayout.WEST);
				
		// Details panel
		configurationIdTextField = new EnvStdTextField(51);
		configurationIdTextField.setName("configurationIdTextField");
		nameTextField = new EnvStdTextField(40, 2, 51, true);
		noteTextArea = new EnvStdTextArea(5, 51, 255, 2);
		noteTextArea.setName("noteTextArea");
		
		JPanel fieldPanel = new JPanel(new GridBagLayout());
		GridBagConstraints gc = new GridBagConstraints();
		
		// Column 0 holds the labels, right-aligned to the top with weightx 0, so they stay narrow.
		// Column 1 holds the fields, which take the extra width.
		gc.insets = new Insets(3, 5, 2, 5);
		gc.gridx = 0;
		gc.gridy = 0;
		gc.weightx = 0;
		gc.anchor = GridBagConstraints.NORTHEAST;
		gc.fill = GridBagConstraints.NONE;
		
		fieldPanel.add(new JLabel("Id:"), gc); //$NON-NLS-1$
		gc.gridy++;
		fieldPanel.add(new JLabel("Name:"), gc); //$NON-NLS-1$
		gc.gridy++;
		fieldPanel.add(new JLabel("Note:"), gc); //$NON-NLS-1$
		// Go back to row 0 so that each field sits in the same row as its label.
		gc.gridy = 0;
		gc.gridx++;
		gc.weightx = 1;
		gc.anchor = GridBagConstraints.NORTHWEST;
		gc.fill = GridBagConstraints.HORIZONTAL;

		fieldPanel.add(configurationIdTextField, gc);
		gc.gridy++;
		fieldPanel.add(nameTextField, gc);
		gc.gridy++;
		fieldPanel.add(noteTextArea, gc);
		// This adds an empty filler panel in column 2 of row 2, beside the note area, which also
		// has weightx 1. The spare width is shared between the fields and this filler.
		gc.gridx++;
		gc.fill = GridBagConstraints.HORIZONTAL;
		gc.weightx = 1;
		fieldPanel.add(new JPanel(), gc);
		
		// AS composition panel
		asCompositionTable = new EnvTable();
		asCompositionTable.setName("asCompositionTable");
		JScrollPane compositionPane = new JScrollPane();
		compositionPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		compositionPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		compositionPane.setViewportView(asCompositionTable);
		
		compositionPane.setBorder(BorderFactory.createTitledBorder("Sector Configuration Airspace Composition"));		
		
		JPanel detailPanel = new JPanel(new BorderLayout());
		detailPanel.setBorder(BorderFactory.createLineBorder(Color.BLACK));
		// In NORTH the fields keep their preferred height, and the composition table in CENTER
		// takes all remaining vertical space.
		detailPanel.add(fieldPanel, BorderLayout.NORTH);
		detailPanel.add(compositionPane, BorderLayout.CENTER);
		
		add(detailPanel, BorderLayout.CENTER);
	}
	
	//	Getter methods.
	
	/**
	 * @return Returns the asCompositionTable.
	 */
	public EnvTable getAsCompositionTable() {
		return asCompositionTable;
	}
	
	/**
	 * @return Returns the configurationIdTextField.
	 */
	public EnvStdTextField getConfigurationIdTextField() {
		return configurationIdTextField;
	}
	
	/**
	 * @return Returns the configurationsTable.
	 */
	public EnvTable getConfigurationsTable() {
		return configurationsTable;
	}
	
	/**
	 * @return Returns the nameTextField.
	 */
	public EnvStdTextField getNameTextField() {
		return nameTextField;
	}
	
	/**
	 * @return Returns the noteTextArea.
	 */
	public EnvStdTextArea getNoteTextArea() {
		return noteTextArea;
	}
}
