/*
 * Shows DMR locks in a scrollable table above a Delete/Close button row, stacked vertically by the
 * constructor. The table starts with JTable's default empty model and the panel registers no
 * listeners. Rows, columns and button actions all have to be supplied through the getters.
 */
package selveria.cfmu.chmi.view.env.process.dmr;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class DmrLocksPanel extends JPanel {
	private static final long serialVersionUID = 7631894204411933261L;
	private JTable dmrLocksTable;
	private JButton deleteButton;
	private JButton closeButton;

	public DmrLocksPanel() {
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		add(createDmrLocksTablePanel());
		add(createActionsPanel());
	}

	private JPanel createDmrLocksTablePanel() {
		dmrLocksTable = new JTable();

		// The scroll pane goes into the BorderLayout centre, so it fills the 600x250 preferred
		// area and the table scrolls inside it.
		JPanel dmrLocksTablePanel = new JPanel(new BorderLayout());
		dmrLocksTablePanel.setPreferredSize(new Dimension(600, 250));

		JScrollPane scrollPane = new JScrollPane(dmrLocksTable);
		dmrLocksTablePanel.add(scrollPane);

		return dmrLocksTablePanel;
	}

	private JPanel createActionsPanel() {
		JPanel actionsPanel = new JPanel();
		actionsPanel.setLayout(new BoxLayout(actionsPanel, BoxLayout.X_AXIS));
		actionsPanel.setPreferredSize(new Dimension(200, 35));

		deleteButton = new JButton("Delete");

		closeButton = new JButton("Close");

		// A 5x5 rigid area puts a fixed gap between the two buttons.
		Dimension separatorDim = new Dimension(5, 5);

		actionsPanel.add(deleteButton);
		actionsPanel.add(Box.createRigidArea(separatorDim));
		actionsPanel.add(closeButton);

		return actionsPanel;
	}

	public JButton getCloseButton() {
		return closeButton;
	}

	public JButton getDeleteButton() {
		return deleteButton;
	}

	public JTable getDmrLocksTable() {
		return dmrLocksTable;
	}
}
