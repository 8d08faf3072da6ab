/*
 * Builds a vertical form with current-status and new-status text fields, a table below them, and
 * Upgrade and Close buttons at the bottom, in that order. The table is created without a model, so
 * the owner fills it, reads both fields and attaches button listeners through the getters. Unlike
 * the cycle and AIRAC fields elsewhere, no allowed-character set is applied to the status fields
 * here.
 */
package selveria.cfmu.chmi.view.env.process.major;

import selveria.cfmu.chmi.view.StdTextField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * This Class implements the graphical layout
 */
public class UpgradeMajorDRPanel extends JPanel
{

	private static final long serialVersionUID = 8720792831590204659L;

	private StdTextField currentStatusField;

	private StdTextField newStatusField;

	private JButton upgradeButton;

	private JButton closeButton;

	private JTable mdrTable;

	public UpgradeMajorDRPanel() {
		super();
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		add(createStatusPanel());
		add(createMdrListTablePanel());
		add(createActionsPanel());
	}

	private JPanel createStatusPanel() {
		JPanel statusPanel = new JPanel(new GridBagLayout());
		statusPanel.setPreferredSize(new Dimension(250, 100));

		// Both status fields are built with identical StdTextField arguments.
		currentStatusField = new StdTextField(20, 2, 20, false);

		newStatusField = new StdTextField(20, 2, 20, false);

		// Labels go in column 0, anchored LINE_END, and their fields go in column 1 on the same
		// row. Each cell uses fresh constraints.
		GridBagConstraints gc = getDefaultGridBagConstraints();
		gc.anchor = GridBagConstraints.LINE_END;
		gc.gridx = 0;
		gc.gridy = 0;
		statusPanel.add(new JLabel("Current Status:"), gc);

		gc = getDefaultGridBagConstraints();
		gc.anchor = GridBagConstraints.LINE_END;
		gc.gridx = 0;
		gc.gridy = 1;
		statusPanel.add(new JLabel("New Status:"), gc);

		gc = getDefaultGridBagConstraints();
		gc.gridx = 1;
		gc.gridy = 0;
		statusPanel.add(currentStatusField, gc);

		gc = getDefaultGridBagConstraints();
		gc.gridx = 1;
		gc.gridy = 1;
		statusPanel.add(newStatusField, gc);

		return statusPanel;
	}

	private JPanel createMdrListTablePanel() {
		mdrTable = new JTable();
		JPanel mdrListPanel = new JPanel(new BorderLayout());
		// The scroll pane fills this 450 by 200 BorderLayout centre.
		mdrListPanel.setPreferredSize(new Dimension(450, 200));
		JScrollPane scrollPane = new JScrollPane(mdrTable);
		mdrListPanel.add(scrollPane);
		return mdrListPanel;
	}

	private JPanel createActionsPanel() {
		JPanel actionsPanel = new JPanel();
		actionsPanel.setLayout(new BoxLayout(actionsPanel, BoxLayout.X_AXIS));
		actionsPanel.setPreferredSize(new Dimension(200, 35));

		upgradeButton = new JButton("Upgrade");
		closeButton = new JButton("Close");

		// A fixed 5-pixel gap between the Upgrade and Close buttons.
		Dimension separatorDim = new Dimension(5, 5);

		actionsPanel.add(upgradeButton);
		actionsPanel.add(Box.createRigidArea(separatorDim));
		actionsPanel.add(closeButton);

		return actionsPanel;
	}

	/**
	 * Gives each grid cell a 3-pixel inset on all sides.
	 */
	private static GridBagConstraints getDefaultGridBagConstraints() {
		GridBagConstraints gc = new GridBagConstraints();
		gc.insets = new Insets(3, 3, 3, 3);
		return gc;
	}

	public StdTextField getCurrentStatusField() {
		return currentStatusField;
	}

	public StdTextField getNewStatusField() {
		return newStatusField;
	}

	public JButton getUpgradeButton() {
		return upgradeButton;
	}

	public JButton getCloseButton() {
		return closeButton;
	}

	public JTable getMdrTable() {
		return mdrTable;
	}
}
