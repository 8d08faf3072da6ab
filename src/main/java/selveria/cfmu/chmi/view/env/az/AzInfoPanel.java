/*
 * Builds the info form for a set of aerodromes: id, name, display name, category and note. Each
 * text input is limited to a character set looked up from EnvDefinitionDomain. The inputs sit in a
 * GridBag grid, with labels in column 0, inputs in column 1 and an empty filler in column 2. The
 * whole grid is pinned to the top of the panel, and callers populate and read the inputs through
 * the getters.
 */
package selveria.cfmu.chmi.view.env.az;

import selveria.cfmu.chmi.task.env.util.EnvDefinitionDomain;
import selveria.cfmu.chmi.view.component.EnvComboBox;
import selveria.cfmu.chmi.view.component.EnvStdTextArea;
import selveria.cfmu.chmi.view.component.EnvStdTextField;
import selveria.cfmu.chmi.view.env.EnumFormats;
import selveria.cfmu.cua.domain.env.SetOfAerodromeCategoryType;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public class AzInfoPanel extends JPanel {

	private static final long serialVersionUID = 5755847994942438207L;
	
	private final EnvStdTextField idTextField = new EnvStdTextField(40,
			SwingConstants.LEFT);

	private final EnvStdTextField nameTextField;
	
	private final EnvStdTextField displayNameTextField;

	private final EnvComboBox<String> categoryComboBox;


	private final EnvStdTextArea noteTextArea;
	
	public AzInfoPanel() {
		super(new BorderLayout());
		
		idTextField.setAllowedCharacters(
				EnvDefinitionDomain.Instance.getDefinitionDomain(EnvDefinitionDomain.getEnvAlphaNumeric()));

		nameTextField = new EnvStdTextField(40,
				SwingConstants.LEFT);
		nameTextField.setAllowedCharacters(
				EnvDefinitionDomain.Instance.getDefinitionDomain(EnvDefinitionDomain.getEnvName()));

		displayNameTextField = new EnvStdTextField(40, SwingConstants.LEFT);
		// The display name uses the same "NOTE" character set as the note area, not the set used
		// for the name field.
		displayNameTextField.setAllowedCharacters(
				EnvDefinitionDomain
						.Instance.getDefinitionDomain("NOTE"));

		// The array is one shorter than the enum because NONE is skipped, so exactly one NONE
		// constant is expected. For example, with four constants including NONE, three formatted
		// labels fill indices 0 to 2 in declaration order; i visits every constant while j
		// advances only on a kept one.
		String[] valuesZZ = new String[SetOfAerodromeCategoryType.values().length-1]; // None excluded
		for (int i = 0, j = 0; i < SetOfAerodromeCategoryType.values().length; i++) {
			if (SetOfAerodromeCategoryType.values()[i] != SetOfAerodromeCategoryType.NONE) { // None excluded
				valuesZZ[j++] = EnumFormats.SET_OF_AERODROME_CATEGORY_TYPE_FORMAT
						.format(SetOfAerodromeCategoryType.values()[i]);
			}
		}
		categoryComboBox = new EnvComboBox<String>(valuesZZ);

		noteTextArea = new EnvStdTextArea(3, 51, 255, SwingConstants.LEFT);
		noteTextArea.setAllowedCharacters(EnvDefinitionDomain.Instance.getDefinitionDomain("NOTE"));
		
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setMinimumSize(new Dimension(30, 30));
		scrollPane.setPreferredSize(new Dimension(100, 60));
		scrollPane.setViewportView(noteTextArea);

		JPanel zonePanel = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();

		c.insets = new Insets(3, 5, 2, 5);
		
		c.gridx = 0;
		c.gridy = 0;
		// Labels take no spare width and sit right-aligned at the top of their cells.
		c.weightx = 0;
		c.anchor = GridBagConstraints.NORTHEAST;
		c.fill = GridBagConstraints.NONE;
		zonePanel.add(new JLabel("Id:"), c);
		c.gridy++;
		zonePanel.add(new JLabel("Set of Aerodromes Name:"), c);
		c.gridy++;
		zonePanel.add(new JLabel("Display Name:"), c);
		c.gridy++;
		zonePanel.add(new JLabel("Set of Aerodromes Category:"), c);
		c.gridy++;
		zonePanel.add(new JLabel("Note:"), c);
		c.gridy++;

		// Inputs share the spare width and stretch horizontally; gridy restarts at 0 so each input
		// lands on its label's row.
		c.weightx = 1;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridx++;
		c.gridy = 0;
		zonePanel.add(idTextField, c);
		c.gridy++;
		zonePanel.add(nameTextField, c);
		c.gridy++;
		zonePanel.add(displayNameTextField, c);
		c.gridy++;
		zonePanel.add(categoryComboBox, c);
		c.gridy++;
		zonePanel.add(scrollPane, c);
		c.gridy++;

		// filler
		c.gridx++;
		c.gridy = 0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1;
		// The filler also has weightx 1, so spare width is split between the input column and this
		// empty column rather than all going to the inputs.
		zonePanel.add(new JPanel(), c);

		// NORTH keeps the form at its preferred height instead of stretching it to the panel's
		// full height.
		add(zonePanel, BorderLayout.NORTH); 
	}

	public EnvStdTextField getIdTextField() {
		return idTextField;
	}
	public EnvStdTextField getNameTextField() {
		return nameTextField;
	}

	public EnvStdTextField getDisplayNameTextField() {
		return displayNameTextField;
	}

	public EnvStdTextArea getNoteTextArea() {
		return noteTextArea;
	}
	
	
	public EnvComboBox<String> getCategoryComboBox() {
		return categoryComboBox;
	}

}
