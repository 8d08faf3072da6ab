/*
 * Lays out a scrollable EnvTable in the centre and a labelled usage text field along the bottom,
 * and gives out both through getters so other code can fill and read them. The constructor builds
 * and places everything, and afterwards the panel holds no further state. The field's allowed
 * characters come from the alphanumeric set of EnvDefinitionDomain.
 */
package selveria.cfmu.chmi.view.env.pt;

import selveria.cfmu.chmi.task.env.util.EnvDefinitionDomain;
import selveria.cfmu.chmi.view.component.EnvStdTextField;
import selveria.cfmu.chmi.view.component.EnvTable;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

/**
 * Airspace Point Assignment panel.<br>
 * 
 */
public class PtAsPanel extends JPanel {

	/**
	 * SVUID
	 */
	private static final long serialVersionUID = 1000082478804808797L;

	private final EnvTable ptAsTable;
	private final EnvStdTextField usageTextField;

	public PtAsPanel() {
		super(new BorderLayout());
		// The constructor arguments 50 and 2 are passed on as given, and the column count is set
		// to 50 again just below.
		usageTextField = new EnvStdTextField(50, 2);
		usageTextField.setAllowedCharacters(EnvDefinitionDomain.Instance
				.getDefinitionDomain(EnvDefinitionDomain.getEnvAlphaNumeric()));
		// A left-aligned FlowLayout sizes the field to its preferred width, so fifty columns sets
		// the field's width rather than the panel's width.
		usageTextField.setColumns(50);
		JPanel usagePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		usagePanel.add(new JLabel("Usage:"));
		usagePanel.add(usageTextField);
		ptAsTable = new EnvTable();
		// The fixed component name lets other code identify this table by name.
		ptAsTable.setName("ptAsTable");
		JScrollPane scrollPane = new JScrollPane();
		scrollPane
				.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane
				.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setViewportView(ptAsTable);
		// The centre area takes any spare space, so the table grows with the panel while the usage
		// row keeps its preferred height at the bottom.
		add(scrollPane, BorderLayout.CENTER);
		add(usagePanel, BorderLayout.SOUTH);
	}
	
	/**
	 * Access PT - AS Table.
	 * 
	 * @return PT - AS table.
	 */
	public EnvTable getPtAsTable() {
		return ptAsTable;
	}
	
	/**
	 * Access the usage text field.
	 * 
	 * @return the usage text field.
	 */
	public EnvStdTextField getUsageTextField() {
		return usageTextField;
	}
}
