/*
 * Builds a form with CFMU cycle, AIRAC number and yyyy/MM/dd release date fields, then a table,
 * then Update and Close buttons, stacked vertically in that order by the constructor. The field
 * layout matches the create form: labels in column 0, the cycle and date fields in column 1, and
 * the AIRAC label and field in columns 2 and 3 of the first row. The table gets no model here; the
 * owner supplies its rows and wires the buttons through the getters.
 */
package selveria.cfmu.chmi.view.env.process.major;

import selveria.cfmu.chmi.log.LoggerAccess;
import selveria.cfmu.chmi.task.env.util.EnvDefinitionDomain;
import selveria.cfmu.chmi.view.ChmiFormattedTextField;
import selveria.cfmu.chmi.view.StdTextField;
import selveria.cfmu.chmi.view.format.EnvDateTimeFormat;
import selveria.cfmu.chmi.view.format.EnvDateTimeFormatter;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.ParseException;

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
public class UpdateMajorDRPanel extends JPanel
{

	private static final long serialVersionUID = 394258490193397105L;

	private StdTextField cfmuCycleField;

	private StdTextField airacNumberField;

	private ChmiFormattedTextField releaseDateField;

	private JButton updateButton;

	private JButton closeButton;

	private JTable mdrTable;

	public UpdateMajorDRPanel() {
		super();
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		add(createDmrDetailsPanel());
		add(createMdrListTablePanel());
		add(createActionsPanel());
	}

	private JPanel createDmrDetailsPanel() {
		JPanel drDetailsPanel = new JPanel(new GridBagLayout());
		// The preferred width is 250, narrower than the create form's 380, for the same
		// four-column grid.
		drDetailsPanel.setPreferredSize(new Dimension(250, 100));

		// Both numeric fields take the allowed-character set named "DIGIT" from
		// EnvDefinitionDomain.
		cfmuCycleField = new StdTextField(5, 0, 8, false);
		cfmuCycleField.setAllowedCharacters(EnvDefinitionDomain.Instance
				.getDefinitionDomain("DIGIT"));

		airacNumberField = new StdTextField(4, 0, 4, false);
		airacNumberField.setAllowedCharacters(EnvDefinitionDomain.Instance
				.getDefinitionDomain("DIGIT"));

		// ParseException from building the formatter is logged and rethrown unchecked, so the
		// panel is never left with a null date field.
		try {
			releaseDateField = new ChmiFormattedTextField(
					new EnvDateTimeFormatter(new EnvDateTimeFormat("yyyy/MM/dd")));
			// Eight columns wide here, versus ten in the create form.
			releaseDateField.setColumns(8);
		} catch (ParseException e) {
			LoggerAccess.getLogger().log("Unexpected Exception", e);
			throw new RuntimeException(e);
		}

		// Fresh constraints per cell, with labels anchored LINE_END so they align right next to
		// their fields.
		GridBagConstraints gc = getDefaultGridBagConstraints();
		gc.anchor = GridBagConstraints.LINE_END;
		gc.gridx = 0;
		gc.gridy = 0;
		drDetailsPanel.add(new JLabel("CFMU Cycle:"), gc);

		gc = getDefaultGridBagConstraints();
		gc.anchor = GridBagConstraints.LINE_END;
		gc.gridx = 0;
		gc.gridy = 1;
		drDetailsPanel.add(new JLabel("Release Date:"), gc);

		gc = getDefaultGridBagConstraints();
		gc.gridx = 1;
		gc.gridy = 0;
		drDetailsPanel.add(cfmuCycleField, gc);

		gc = getDefaultGridBagConstraints();
		gc.gridx = 1;
		gc.gridy = 1;
		drDetailsPanel.add(releaseDateField, gc);

		gc = getDefaultGridBagConstraints();
		gc.gridx = 2;
		gc.gridy = 0;
		drDetailsPanel.add(new JLabel("AIRAC Number:"), gc);

		gc = getDefaultGridBagConstraints();
		gc.gridx = 3;
		gc.gridy = 0;
		drDetailsPanel.add(airacNumberField, gc);

		return drDetailsPanel;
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

		updateButton = new JButton("Update");
		closeButton = new JButton("Close");

		// A fixed 5-pixel gap between the Update and Close buttons.
		Dimension separatorDim = new Dimension(5, 5);

		actionsPanel.add(updateButton);
		actionsPanel.add(Box.createRigidArea(separatorDim));
		actionsPanel.add(closeButton);

		return actionsPanel;
	}

	/**
	 * Every grid cell gets a 3-pixel inset on each side.
	 */
	private static GridBagConstraints getDefaultGridBagConstraints() {
		GridBagConstraints gc = new GridBagConstraints();
		gc.insets = new Insets(3, 3, 3, 3);
		return gc;
	}

	public StdTextField getAiracNumberField() {
		return airacNumberField;
	}

	public StdTextField getCfmuCycleField() {
		return cfmuCycleField;
	}

	public ChmiFormattedTextField getReleaseDateField() {
		return releaseDateField;
	}

	public JButton getUpdateButton() {
		return updateButton;
	}

	public JButton getCloseButton() {
		return closeButton;
	}

	public JTable getMdrTable() {
		return mdrTable;
	}
}
