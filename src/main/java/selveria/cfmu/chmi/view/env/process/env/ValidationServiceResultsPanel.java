/*
 * Builds a vertical panel with a scrollable text pane above a row of Print and Close buttons. The
 * owner writes results into the pane through getDetailArea and attaches listeners to the buttons
 * through their getters.
 */
package selveria.cfmu.chmi.view.env.process.env;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

/**
 * This Class implements the graphical layout
 */
public class ValidationServiceResultsPanel extends JPanel
{

	private static final long serialVersionUID = -927881866068878696L;

	private JTextPane detailArea;

	private JButton printButton;

	private JButton closeButton;

	public ValidationServiceResultsPanel() {
		super();
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		add(createDetailAreaPanel());
		add(createActionsPanel());
	}

	private JPanel createDetailAreaPanel() {
		detailArea = new JTextPane();
		JPanel dmrLocksTablePanel = new JPanel(new BorderLayout());
		// The scroll pane is added to the BorderLayout centre, so it fills this 600 by 300 holder.
		dmrLocksTablePanel.setPreferredSize(new Dimension(600, 300));
		JScrollPane scrollPane = new JScrollPane(detailArea);
		dmrLocksTablePanel.add(scrollPane);
		return dmrLocksTablePanel;
	}

	private JPanel createActionsPanel() {
		JPanel actionsPanel = new JPanel(new GridBagLayout());
		actionsPanel.setPreferredSize(new Dimension(200, 30));
		// Capping the height at 30 lets the outer BoxLayout give extra vertical space to the text
		// area rather than the button row.
		actionsPanel.setMaximumSize(new Dimension(400, 30));

		printButton = new JButton("Print...");
		closeButton = new JButton("Close");

		// One constraints object is reused for both buttons, changing only gridx. This works
		// because GridBagLayout copies the constraints on each add.
		GridBagConstraints gc = new GridBagConstraints();
		gc.gridy = 0;
		gc.weighty = 0.5;
		gc.insets = new Insets(3, 3, 3, 3);
		gc.fill = GridBagConstraints.VERTICAL;

		gc.gridx = 0;
		actionsPanel.add(printButton, gc);
		gc.gridx = 1;
		actionsPanel.add(closeButton, gc);

		return actionsPanel;
	}

	public JButton getCloseButton() {
		return closeButton;
	}

	public JButton getPrintButton() {
		return printButton;
	}

	public JTextPane getDetailArea() {
		return detailArea;
	}
}
