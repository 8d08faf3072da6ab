/*
 * Builds the airblock edit form: a GridBagLayout grid of labels and inputs on top, and a titled
 * positions table filling the rest. The id, name and note inputs each take their allowed
 * characters from EnvDefinitionDomain, and the status combo box lists every ChmiAirblockStatus
 * value. The constructor first places the labels in column 0, then walks column 1 row by row with
 * one shared constraints object, so each setting carries over to later cells until changed.
 * Getters hand the components to other code, which fills and reads them.
 */
package selveria.cfmu.chmi.view.env.ab;

import selveria.cfmu.chmi.model.env.ChmiAirblockStatus;
import selveria.cfmu.chmi.task.env.util.EnvDefinitionDomain;
import selveria.cfmu.chmi.view.component.EnvComboBox;
import selveria.cfmu.chmi.view.component.EnvStdTextArea;
import selveria.cfmu.chmi.view.component.EnvStdTextField;
import selveria.cfmu.chmi.view.component.EnvTable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 *
 * This panel displays information about airblocks, and allow for edition
 *
 */
public class AbInfoPanel extends JPanel {

	private static final long serialVersionUID = -5459605975092743381L;

	private final EnvStdTextField idTextField;
	private final EnvStdTextArea noteTextArea;
	private final EnvStdTextField nameTextField;
	private final EnvTable positionsTable;
	private final EnvComboBox<ChmiAirblockStatus> statusComboBox;

	public AbInfoPanel() {
		super(new BorderLayout());

		JPanel upperPanel = new JPanel(new GridBagLayout());

		// Airblock Id
		idTextField = new EnvStdTextField(12, 2);
		// Each text input gets its own definition domain; the note below uses the one keyed
		// "NOTE".
		idTextField.setAllowedCharacters(EnvDefinitionDomain.Instance.getDefinitionDomain(EnvDefinitionDomain.getIdAirspace()));

		// Airblock note
		noteTextArea = new EnvStdTextArea(3, 51, 255, 2);
		noteTextArea.setAllowedCharacters(EnvDefinitionDomain.Instance.getDefinitionDomain("NOTE"));

		JScrollPane noteScrollPane = new JScrollPane();
		noteScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		noteScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		// The minimum size stops the note from collapsing entirely when the form is squeezed.
		noteScrollPane.setMinimumSize(new Dimension(30, 30));
		noteScrollPane.setPreferredSize(new Dimension(100, 60));
		noteScrollPane.setViewportView(noteTextArea);

		// Airblock name
		nameTextField = new EnvStdTextField(40, 2);
		nameTextField.setAllowedCharacters(EnvDefinitionDomain.Instance.getDefinitionDomain(EnvDefinitionDomain.getEnvName()));

		// Airblock positions table
		JPanel positionsPanel = new JPanel(new BorderLayout());

		positionsTable = new EnvTable();
		positionsTable.setName("abPositionsTable");

		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setViewportView(positionsTable);
		positionsPanel.add(scrollPane, BorderLayout.CENTER);
		positionsPanel.setBorder(BorderFactory.createTitledBorder("Positions "));

		// Status combo box
		statusComboBox = new EnvComboBox<ChmiAirblockStatus>(ChmiAirblockStatus.values());
		statusComboBox.setName("abStatusComboBox");

		GridBagConstraints gc = new GridBagConstraints();
		gc.insets = new Insets(3, 5, 2, 5);
		// Labels
		gc.gridx = 0;
		gc.gridy = 0;
		gc.weightx = 0.0d;
		// Labels keep their width (weightx 0) and sit top-right, level with the first line of
		// taller fields such as the note. The status label switches to EAST so it centres on the
		// one-line combo box.
		gc.anchor = GridBagConstraints.NORTHEAST;
		gc.fill = GridBagConstraints.NONE;

		upperPanel.add(new JLabel("Airblock Id:"), gc);
		gc.gridy ++;
		upperPanel.add(new JLabel("Name:"), gc);
		gc.gridy ++;
		upperPanel.add(new JLabel("Note:"), gc);
		gc.gridy ++;
		gc.anchor = GridBagConstraints.EAST;
		upperPanel.add(new JLabel("Status:"), gc);
		gc.gridy ++;
		// An empty filler in row 4 takes all extra height (weighty 1), which pushes the rows above
		// to the top.
		gc.weighty = 1.0d;
		upperPanel.add(new JPanel(), gc);

		// Text fields
		gc.weightx = 1.0d;
		gc.anchor = GridBagConstraints.NORTHWEST;
		gc.fill = GridBagConstraints.HORIZONTAL;
		gc.gridx ++;
		gc.gridy = 0;
		gc.weighty = 0.0d;
		upperPanel.add(idTextField, gc);
		gc.gridy ++;
		// From here on, name, note and status span columns 1 and 2, while the id above covers
		// column 1 only.
		gc.gridwidth = 2;
		upperPanel.add(nameTextField, gc);


		gc.gridy ++;
		upperPanel.add(noteScrollPane, gc);
		gc.gridy ++;
		upperPanel.add(statusComboBox, gc);
		gc.gridy ++;


		gc.gridwidth = 2;
		// An empty panel at columns 3 and 4 of row 0, also with weightx 1, takes a share of the
		// spare width beside the id field.
		gc.gridx += 2;
		gc.gridy = 0;
		gc.fill = GridBagConstraints.HORIZONTAL;
		gc.weightx = 1.0d;
		JPanel infoPanel = new JPanel();
		upperPanel.add(infoPanel, gc);

		// NORTH keeps the form at its preferred height, so the positions table in CENTER gets all
		// the remaining space.
		add(upperPanel, BorderLayout.NORTH);
		add(positionsPanel, BorderLayout.CENTER);
	}

	/**
	 * @return the text field displaying the airblock Id
	 */
	public EnvStdTextField getIdTextField() {
		return idTextField;
	}

	/**
	 * @return the text field displaying the airblock name
	 */
	public EnvStdTextField getNameTextField() {
		return nameTextField;
	}

	/**
	 * @return the text area displaying the airblock note
	 */
	public EnvStdTextArea getNoteTextArea() {
		return noteTextArea;
	}

	/**
	 * @return the table containing the positions of the airblock
	 */
	public EnvTable getPositionsTable() {
		return positionsTable;
	}

	/**
	 * @return the combo box selecting the status of the airblock
	 */
	public EnvComboBox<ChmiAirblockStatus> getStatusComboBox() {
		return statusComboBox;
	}

}
