/*
 * Holds one table, named "ValidationErrorTable", in a scroll pane that fills the panel; other code
 * fills and reads the table through getTable.
 */
package selveria.cfmu.chmi.view.env;

import selveria.cfmu.chmi.view.component.EnvTable;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 *
 * Panel displaying the validation errors
 *
 */
public class ValidationErrorPanel extends JPanel {

	private static final long serialVersionUID = 3332518486975285780L;

	private final EnvTable table;

	public ValidationErrorPanel() {
		super(new BorderLayout());
		JScrollPane scroll = new JScrollPane();
		// Only a vertical scroll bar appears, and only once the rows exceed the visible height.
		scroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);

		table = new EnvTable();
		table.setName("ValidationErrorTable");
		scroll.setViewportView(table);
		add(scroll, BorderLayout.CENTER);
	}

	public EnvTable getTable() {
		return table;
	}
}
