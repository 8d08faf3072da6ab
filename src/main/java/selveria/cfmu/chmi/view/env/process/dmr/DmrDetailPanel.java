/*
 * Builds a form for a single DMR: an identifier field, an OPEN/CLOSED radio pair and a wrapped
 * multi-line description, above an OK/Cancel button row. The constructor stacks the two sub-panels
 * vertically. The factory methods it calls are what assign every component field, so the getters
 * and visibility toggles rely on construction having run both. The panel attaches no listeners and
 * neither reads nor writes values itself. Anything that fills the inputs or reacts to the buttons
 * does so through the getters, and the identifier and status rows can each be hidden on their own.
 */
package selveria.cfmu.chmi.view.env.process.dmr;

import selveria.cfmu.chmi.task.env.util.EnvDefinitionDomain;
import selveria.cfmu.chmi.view.StdTextArea;
import selveria.cfmu.chmi.view.StdTextField;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

public class DmrDetailPanel extends JPanel {
	private static final long serialVersionUID = -9150170132958883345L;
	
	private JLabel identifierLabel;
	private StdTextField identifierField;
	private JLabel statusLabel;
	private JRadioButton openRadioButton;
	private JRadioButton closedRadioButton;
	private JPanel statusRadioButtonPanel;
	private StdTextArea dmrDescriptionArea;
	private JButton okButton;
	private JButton cancelButton;

	public DmrDetailPanel() {
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		add(createDmrDetailsPanel());
		add(createActionsPanel());
	}

	/**
	 * Lays out a two-column GridBagLayout grid: labels in column 0 and their inputs in column 1.
	 * There is one row each for identifier (row 0), status (row 1) and description (row 2).
	 */
	private JPanel createDmrDetailsPanel() {
		JPanel dmrDetailsPanel = new JPanel(new GridBagLayout());
		dmrDetailsPanel.setBorder(BorderFactory
				.createTitledBorder("DMR Details"));
		dmrDetailsPanel.setMinimumSize(new Dimension(350, 150));

		identifierLabel = new JLabel("Identifier:");
		identifierField = new StdTextField(15, 2);
		// Typing is limited to the characters of the named definition domain fetched from the
		// shared EnvDefinitionDomain instance; the description area below uses a different domain.
		identifierField.setAllowedCharacters(EnvDefinitionDomain.Instance
				.getDefinitionDomain("EXTENDEDALFANUMERIC"));
		identifierField.setColumns(25);
		statusLabel = new JLabel("Status:");

        // The group makes the two radio buttons mutually exclusive. Neither is selected at
        // creation, so the status stays unset until something selects one.
        ButtonGroup statusButtonGroup = new ButtonGroup();
        openRadioButton = new JRadioButton("OPEN");
        closedRadioButton = new JRadioButton("CLOSED");
        statusButtonGroup.add(openRadioButton);
        statusButtonGroup.add(closedRadioButton);

        dmrDescriptionArea = new StdTextArea(3, 25, 255, 2);
		dmrDescriptionArea.setName("dmrDescriptionArea");
		dmrDescriptionArea.setAllowedCharacters(EnvDefinitionDomain.Instance
				.getDefinitionDomain("NOTE"));
		// Word wrapping, together with the horizontal scroll bar that is never shown, keeps long
		// text within the area's width so it scrolls only vertically.
		dmrDescriptionArea.setLineWrap(true);
		dmrDescriptionArea.setWrapStyleWord(true);
		
        JScrollPane descriptionScrollPane = new JScrollPane(dmrDescriptionArea);
		descriptionScrollPane
				.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		
		// The two radio buttons share their own horizontal panel, so the pair fills a single grid
		// cell and setStatusComponentsVisible can hide both at once.
		statusRadioButtonPanel = new JPanel();
		statusRadioButtonPanel.setLayout(new BoxLayout(statusRadioButtonPanel, BoxLayout.X_AXIS));
		statusRadioButtonPanel.add(openRadioButton);
		statusRadioButtonPanel.add(closedRadioButton);
		statusRadioButtonPanel.setEnabled(false);

		GridBagConstraints gc = getDefaultGridBagConstraints();
		// FIRST_LINE_END pins each label to the top-right of its cell, so it sits against its
		// input and level with the top of the taller description area.
		gc.anchor = GridBagConstraints.FIRST_LINE_END;
		gc.gridx = 0;
		gc.gridy = 0;
		dmrDetailsPanel.add(identifierLabel, gc);

		gc = getDefaultGridBagConstraints();
		gc.anchor = GridBagConstraints.FIRST_LINE_END;
		gc.gridx = 0;
		gc.gridy = 1;
		dmrDetailsPanel.add(statusLabel, gc);
		
		gc = getDefaultGridBagConstraints();
		gc.anchor = GridBagConstraints.FIRST_LINE_END;
		gc.gridx = 0;
		gc.gridy = 2;
		// A vertical weight on row 2 sends any spare height to the description row, keeping the
		// identifier and status rows packed at the top.
		gc.weighty = 1;
		dmrDetailsPanel.add(new JLabel("DMR Description:"), gc);

		gc = getDefaultGridBagConstraints();
		gc.gridx = 1;
		gc.gridy = 0;
		dmrDetailsPanel.add(identifierField, gc);

		gc = getDefaultGridBagConstraints();
		gc.gridx = 1;
		gc.gridy = 1;
		dmrDetailsPanel.add(statusRadioButtonPanel, gc);

		gc = getDefaultGridBagConstraints();
		gc.anchor = GridBagConstraints.FIRST_LINE_END;
		gc.gridx = 1;
		gc.gridy = 2;
        gc.weighty = 1;
		dmrDetailsPanel.add(descriptionScrollPane, gc);
		
		return dmrDetailsPanel;
	}

	private JPanel createActionsPanel() {
		JPanel actionsPanel = new JPanel();
		actionsPanel.setLayout(new BoxLayout(actionsPanel, BoxLayout.X_AXIS));
		actionsPanel.setPreferredSize(new Dimension(200, 35));

		okButton = new JButton("OK");
		cancelButton = new JButton("Cancel");

		Dimension separatorDim = new Dimension(5, 5);

		actionsPanel.add(okButton);
		actionsPanel.add(Box.createRigidArea(separatorDim));
		actionsPanel.add(cancelButton);

		return actionsPanel;
	}

	/**
	 * Each call returns a fresh constraints object with a 3-pixel inset on every side, so settings
	 * made for one component never carry over to the next.
	 */
	private static GridBagConstraints getDefaultGridBagConstraints() {
		GridBagConstraints gc = new GridBagConstraints();
		gc.insets = new Insets(3, 3, 3, 3);
		return gc;
	}

	/**
	 * The label is hidden or shown together with its field so no orphaned label remains.
	 * GridBagLayout skips invisible components, so the row collapses when hidden.
	 */
	public void setIdentifierComponentsVisible(boolean visible) {
		identifierLabel.setVisible(visible);
		identifierField.setVisible(visible);
	}

	public void setStatusComponentsVisible(boolean visible) {
		statusLabel.setVisible(visible);
		statusRadioButtonPanel.setVisible(visible);
	}
	
	public StdTextArea getDmrDescriptionArea() {
		return dmrDescriptionArea;
	}

	public StdTextField getIdentifierField() {
		return identifierField;
	}

	public JPanel getStatusRadioButtonPanel() {
		return statusRadioButtonPanel;
	}

	public JButton getCancelButton() {
		return cancelButton;
	}

	public JButton getOkButton() {
		return okButton;
	}
	
	public JRadioButton getClosedRadioButton() {
		return closedRadioButton;
	}
	
	public JRadioButton getOpenRadioButton() {
		return openRadioButton;
	}

}
