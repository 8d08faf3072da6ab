/*
 * Builds a compact Swing form for one record: labelled inputs for an ID, type, name, country, an
 * in/out choice and a note, above a scrolling table. The constructor creates every component,
 * groups ID, type and name into one row, and places labels and editors in a two-column
 * GridBagLayout. It docks that grid at the top and lets the table fill the rest. No listeners or
 * data are set up here; the getters hand out the instances built in the constructor.
 */
package selveria.cfmu.chmi.view.env.ut;

import selveria.cfmu.chmi.controller.env.common.EnvAutoCompletableStdTextField;
import selveria.cfmu.chmi.task.env.util.EnvDefinitionDomain;
import selveria.cfmu.chmi.view.component.EnvComboBox;
import selveria.cfmu.chmi.view.component.EnvStdTextArea;
import selveria.cfmu.chmi.view.component.EnvStdTextField;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.cua.domain.env.AreaFlag;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

public class UtReducedInfoPanel extends JPanel {

	private static final long serialVersionUID = -4411713579454724995L;

	private final EnvStdTextField idTextField = new EnvStdTextField(13, 2);

	private final EnvStdTextField typeTextField;

	private final EnvStdTextField nameTextField;

	private final EnvAutoCompletableStdTextField countryTextField;

	private final EnvComboBox<AreaFlag> ifpzComboBox;

	private final EnvStdTextArea noteTextArea;

	private final EnvTable ifpsErrorGroupTable;

	private final JScrollPane ifpsPanel;

	public UtReducedInfoPanel() {

		super(new BorderLayout());

		// ID
		idTextField.setAllowedCharacters(EnvDefinitionDomain.Instance.getDefinitionDomain(EnvDefinitionDomain.getIdUnit()));
		idTextField.setColumns(10);

		// Type
		typeTextField = new EnvStdTextField(5, 2);
		typeTextField.setColumns(5);

		// Name
		nameTextField = new EnvStdTextField(40, 2);
		// The allowed characters come from the shared definition domain, looked up with the key
		// from getEnvName(); the note area below uses the literal key "NOTE" instead.
		nameTextField.setAllowedCharacters(EnvDefinitionDomain.Instance.getDefinitionDomain(EnvDefinitionDomain.getEnvName()));
		nameTextField.setColumns(40);

		// Country
		countryTextField = new EnvAutoCompletableStdTextField();
		countryTextField.setColumns(13);

		// IFPZ
		AreaFlag[] utAreaFlag = new AreaFlag[] { AreaFlag.INSIDE, AreaFlag.OUTSIDE };
		ifpzComboBox = new EnvComboBox<>(utAreaFlag);

		// Type & Name panel
		JPanel typePanel = new JPanel(new BorderLayout());
		typePanel.add(new JLabel("Type: "), BorderLayout.WEST);
		typePanel.add(typeTextField, BorderLayout.CENTER);

		JPanel namePanel = new JPanel(new BorderLayout());
		namePanel.add(new JLabel("Name: "), BorderLayout.WEST);
		namePanel.add(nameTextField, BorderLayout.CENTER);

		// The 5-pixel gaps separate the three parts. In a BorderLayout the ID field (west) and
		// name panel (east) keep their preferred widths, and the type panel in the centre takes
		// whatever width is left.
		JPanel firstRowPanel = new JPanel(new BorderLayout(5, 5));
		firstRowPanel.add(idTextField, BorderLayout.WEST);
		firstRowPanel.add(typePanel, BorderLayout.CENTER);
		firstRowPanel.add(namePanel, BorderLayout.EAST);

		ifpsErrorGroupTable = new EnvTable();
		ifpsPanel = new JScrollPane();
		ifpsPanel.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		ifpsPanel.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		ifpsPanel.setViewportView(ifpsErrorGroupTable);

		// Note
		noteTextArea = new EnvStdTextArea(3, 51, 255, 2);
		noteTextArea.setAllowedCharacters(EnvDefinitionDomain.Instance.getDefinitionDomain("NOTE"));
		JScrollPane noteScrollPane = new JScrollPane();
		noteScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		noteScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		// GridBagLayout sizes the note row from the 60-pixel preferred height, and falls back to
		// the 130x40 minimum only when the panel is too small for the preferred sizes.
		noteScrollPane.setMinimumSize(new Dimension(130, 40));
		noteScrollPane.setPreferredSize(new Dimension(350, 60));
		noteScrollPane.setViewportView(noteTextArea);

		// North panel 
		JPanel northPanel = new JPanel(new GridBagLayout());

		// Column 0 holds the four labels, each anchored EAST so its text sits against the editor
		// beside it. gridy advances once per label, so row 0 is Id, 1 Country, 2 In/Out IFPZ and 3
		// Note.
		GridBagConstraints gc = new GridBagConstraints();
		gc.insets = new Insets(3, 5, 2, 5);
		gc.gridx = 0;
		gc.gridy = 0;
		gc.anchor = GridBagConstraints.EAST;
		northPanel.add(new JLabel("Id:"), gc);
		gc.gridy++;
		northPanel.add(new JLabel("Country (*):"), gc);
		gc.gridy++;
		northPanel.add(new JLabel("In/Out IFPZ:"), gc);
		gc.gridy++;
		northPanel.add(new JLabel("Note:"), gc);
		gc.gridy++;
		gc.fill = GridBagConstraints.VERTICAL;
		gc.weighty = 1.0;
		gc.anchor = GridBagConstraints.WEST;

		// Column 1 holds the editors in the same row order. HORIZONTAL fill with weightx 0.7 lets
		// this column absorb extra width while the label column stays at its preferred width, and
		// weighty 0 keeps each row at its preferred height.
		gc.gridx++;
		gc.gridy = 0;
		gc.weighty = 0;
		gc.weightx = 0.7;
		gc.fill = GridBagConstraints.HORIZONTAL;
		northPanel.add(firstRowPanel, gc);
		gc.gridy++;
		northPanel.add(countryTextField, gc);
		gc.gridy++;
		northPanel.add(ifpzComboBox, gc);
		gc.gridy++;
		northPanel.add(noteScrollPane, gc);
		gc.gridy++;

		// In BorderLayout the north grid keeps its preferred height, so all extra vertical space
		// goes to the scroll pane around ifpsErrorGroupTable.
		add(northPanel, BorderLayout.NORTH);
		add(ifpsPanel, BorderLayout.CENTER);
	}

	/**
	 * @return the idTextField
	 */
	public EnvStdTextField getIdTextField() {
		return idTextField;
	}

	/**
	 * @return the typeTextField
	 */
	public EnvStdTextField getTypeTextField() {
		return typeTextField;
	}

	/**
	 * @return the countryTextField
	 */
	public EnvAutoCompletableStdTextField getCountryTextField() {
		return countryTextField;
	}

	/**
	 * @return the ifpsErrorGroupTable
	 */
	public EnvTable getIfpsErrorGroupTable() {
		return ifpsErrorGroupTable;
	}

	/**
	 * @return the ifpsPanel
	 */
	public JScrollPane getIfpsErrorGroupPanel() {
		// Returns the scroll pane that wraps ifpsErrorGroupTable, not the table itself, which
		// getIfpsErrorGroupTable returns.
		return ifpsPanel;
	}

	/**
	 * @return the ifpzComboBox
	 */
	public EnvComboBox<AreaFlag> getIfpzComboBox() {
		return ifpzComboBox;
	}

	/**
	 * @return the nameTextField
	 */
	public EnvStdTextField getNameTextField() {
		return nameTextField;
	}

	/**
	 * @return the noteTextArea
	 */
	public EnvStdTextArea getNoteTextArea() {
		return noteTextArea;
	}

}
