/*
 * Shows one table, named "intermediatePointsTable", inside a scroll pane that fills the panel;
 * outside code fills it through the getter.
 */
package selveria.cfmu.chmi.view.env.rs;

import selveria.cfmu.chmi.view.component.EnvTable;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class ReplaceActionPanel extends JPanel {

	private static final long serialVersionUID = -5868926152194867712L;
	
	private final EnvTable replaceActionTable;
	private final JScrollPane replaceActionScrollPane;
	
	public ReplaceActionPanel() {
		super(new BorderLayout());
		
		this.replaceActionTable = new EnvTable();
		this.replaceActionTable.setName("intermediatePointsTable");
		
		// The table scrolls only vertically, so its columns must fit the panel width.
		this.replaceActionScrollPane = new JScrollPane(this.replaceActionTable,
								   JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
								   JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

		add(this.replaceActionScrollPane, BorderLayout.CENTER);
	}
	
	public EnvTable getReplaceActionTable() {
		return this.replaceActionTable;
	}
}
