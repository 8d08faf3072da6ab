/*
 * Builds a form for a CFMU cycle, an AIRAC number and a yyyy/MM/dd release date, with Create and
 * Close buttons below. The constructor adds the details grid first, then the button row. The grid
 * places labels in column 0, the cycle and date fields in column 1, and the AIRAC label and field
 * in columns 2 and 3 of the first row. The owner reads the fields and wires the buttons through
 * the getters.
 */
package selveria.cfmu.chmi.view.env.process.major;

import selveria.cfmu.chmi.log.LoggerAccess;
import selveria.cfmu.chmi.task.env.util.EnvDefinitionDomain;
import selveria.cfmu.chmi.view.ChmiFormattedTextField;
import selveria.cfmu.chmi.view.StdTextField;
import selveria.cfmu.chmi.view.format.EnvDateTimeFormat;
import selveria.cfmu.chmi.view.format.EnvDateTimeFormatter;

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

/**
 * This Class implements the graphical layout
 */
public class CreateMajorDRPanel extends JPanel
{

	private static final long serialVersionUID = 738404983042423737L;

	private StdTextField cfmuCycleField;

	private StdTextField airacNumberField;

	private ChmiFormattedTextField releaseDateField;

	private JButton createButton;

	private JButton closeButton;

	public CreateMajorDRPanel() {
		super();
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		add(createDmrDetailsPanel());
		add(createActionsPanel());
	}

	private JPanel createDmrDetailsPanel() {
		JPanel drDetailsPanel = new JPanel(new GridBagLayout());
		drDetailsPanel.setPreferredSize(new Dimension(380, 100));

		// Both numeric fields are given the allowed-character set named "DIGIT" from
		// EnvDefinitionDomain.
		cfmuCycleField = new StdTextField(5, 0, 8, false);
		cfmuCycleField.setAllowedCharacters(EnvDefinitionDomain.Instance
				.getDefinitionDomain("DIGIT"));

		airacNumberField = new StdTextField(4, 0, 4, false);
		airacNumberField.setAllowedCharacters(EnvDefinitionDomain.Instance
				.getDefinitionDomain("DIGIT"));

		// The formatter construction declares ParseException. It is logged and rethrown unchecked,
		// so building the panel fails outright instead of leaving releaseDateField null.
		try {
			releaseDateField = new ChmiFormattedTextField(
					new EnvDateTimeFormatter(new EnvDateTimeFormat("yyyy/MM/dd")));
			releaseDateField.setColumns(10);
		} catch (ParseException e) {
			LoggerAccess.getLogger().log("Unexpected Exception", e);
			throw new RuntimeException(e);
		}

		// Labels are anchored LINE_END so they sit right-aligned against their fields. Each cell
		// gets fresh constraints so settings do not leak between cells.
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
		drDetailsPanel.add(new JLabel("AIRAC Number"), gc);

		gc = getDefaultGridBagConstraints();
		gc.gridx = 3;
		gc.gridy = 0;
		drDetailsPanel.add(airacNumberField, gc);

		return drDetailsPanel;
	}

	private JPanel createActionsPanel() {
		JPanel actionsPanel = new JPanel();
		actionsPanel.setLayout(new BoxLayout(actionsPanel, BoxLayout.X_AXIS));
		actionsPanel.setPreferredSize(new Dimension(200, 35));

		createButton = new JButton("Create");
		closeButton = new JButton("Close");

		// A fixed 5-pixel rigid area keeps a constant gap between the two buttons in the
		// horizontal BoxLayout.
		Dimension separatorDim = new Dimension(5, 5);

		actionsPanel.add(createButton);
		actionsPanel.add(Box.createRigidArea(separatorDim));
		actionsPanel.add(closeButton);

		return actionsPanel;
	}

	/**
	 * Shared default giving every grid cell a 3-pixel inset on all sides.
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

	public JButton getCreateButton() {
		return createButton;
	}

	public JButton getCloseButton() {
		return closeButton;
	}
}
