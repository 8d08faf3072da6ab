/*
 * Shows a table in a scroll pane above Delete and Close buttons. The table is created without a
 * model or data here, so the owner fills it through getMdrTable and attaches the button listeners
 * through the getters.
 */
package selveria.cfmu.chmi.view.env.process.major;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * This Class implements the graphical layout
 */
public class DeleteMajorDRPanel extends JPanel
{

	private static final long serialVersionUID = 666010876956431047L;

	private JButton deleteButton;

	private JButton closeButton;

	private JTable mdrTable;

	public DeleteMajorDRPanel() {
		super();
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		add(createMdrListTablePanel());
		add(createActionsPanel());
	}

	private JPanel createMdrListTablePanel() {
		mdrTable = new JTable();
		JPanel mdrListPanel = new JPanel(new BorderLayout());
		// The scroll pane sits in the BorderLayout centre, so it fills this 450 by 200 holder and
		// scrolls when rows overflow.
		mdrListPanel.setPreferredSize(new Dimension(450, 200));
		JScrollPane scrollPane = new JScrollPane(mdrTable);
		mdrListPanel.add(scrollPane);
		return mdrListPanel;
	}

	private JPanel createActionsPanel() {
		JPanel actionsPanel = new JPanel();
		actionsPanel.setLayout(new BoxLayout(actionsPanel, BoxLayout.X_AXIS));
		actionsPanel.setPreferredSize(new Dimension(200, 35));

		deleteButton = new JButton("Delete");
		closeButton = new JButton("Close");

		// A fixed 5-pixel gap between the buttons.
		Dimension separatorDim = new Dimension(5, 5);

		actionsPanel.add(deleteButton);
		actionsPanel.add(Box.createRigidArea(separatorDim));
		actionsPanel.add(closeButton);

		return actionsPanel;
	}

	public JButton getDeleteButton() {
		return deleteButton;
	}

	public JButton getCloseButton() {
		return closeButton;
	}

	public JTable getMdrTable() {
		return mdrTable;
	}
}
