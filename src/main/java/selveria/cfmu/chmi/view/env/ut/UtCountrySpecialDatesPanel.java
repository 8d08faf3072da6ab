package selveria.cfmu.chmi.view.env.ut;

import selveria.cfmu.chmi.task.env.util.EnvDefinitionDomain;
import selveria.cfmu.chmi.view.component.EnvStdTextField;
import selveria.cfmu.chmi.view.component.EnvTable;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Used for entering the special dates for a Country.
 */
public class UtCountrySpecialDatesPanel extends JPanel {

	private static final long serialVersionUID = 380753674380809880L;

	private final EnvTable specialDatesTable;

	private final EnvStdTextField noteTextField;
		
	/**
	 * Instantiates a new ut country special dates panel.
	 */
	public UtCountrySpecialDatesPanel() {
		super(new BorderLayout());
		
		noteTextField = new EnvStdTextField(50,2);		
		// Only characters of the alphanumeric definition domain are accepted in the note.
		noteTextField.setAllowedCharacters(EnvDefinitionDomain.Instance.getDefinitionDomain(
				EnvDefinitionDomain.getEnvAlphaNumeric()));			
		noteTextField.setColumns(50);		
		
		JPanel usagePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		usagePanel.add(new JLabel("Note:"));
		usagePanel.add(noteTextField);
		
		specialDatesTable = new EnvTable();		
		JScrollPane scrollPane = new JScrollPane();		
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setViewportView(specialDatesTable);
		specialDatesTable.setName("specialDatesTable");						
		
		
		// The table takes all remaining space; the note row keeps its preferred height at the
		// bottom.
		this.add(scrollPane, BorderLayout.CENTER);
		this.add(usagePanel, BorderLayout.SOUTH);
	}	
	
	/**
	 * Gets the special dates table.
	 *
	 * @return the special dates table
	 */
	public EnvTable getSpecialDatesTable() {
		return specialDatesTable;
	}	
	
	/**
	 * Gets the note text field.
	 *
	 * @return the note text field
	 */
	public EnvStdTextField getNoteTextField() {
		return noteTextField;
	}
	
}
