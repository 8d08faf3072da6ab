/*
 * Lays out the fields of a restriction group as label/component rows in a grid bag, placed at the
 * top of a border layout. The id field and both text areas get their allowed characters from the
 * shared definition domain, and the enabled choices come from the string array of an enum mapping
 * format. The getters hand these components to whoever fills and reads them.
 */
package selveria.cfmu.chmi.view.env.rg;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import selveria.cfmu.chmi.format.EnumMappingFormat;
import selveria.cfmu.chmi.task.env.util.EnvDefinitionDomain;
import selveria.cfmu.chmi.view.component.EnvComboBox;
import selveria.cfmu.chmi.view.component.EnvStdTextArea;
import selveria.cfmu.chmi.view.component.EnvStdTextField;
import selveria.cfmu.chmi.view.env.EnumFormats;

/**
 * "Info" tab of a restriction group: its id, origin, group id, category, suffix, whether it is
 * enabled, its operational goal and textual description.
 */
public class RgInfoPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    private final EnvStdTextField idTextField = new EnvStdTextField(30, 2);

    private final EnvStdTextField originTextField = new EnvStdTextField(20, 0);

    private final EnvStdTextField groupIdTextField = new EnvStdTextField(20, 0);

    private final EnvStdTextField categoryTextField = new EnvStdTextField(20, 0);

    private final EnvStdTextField suffixTextField = new EnvStdTextField(10, 0);

    /**
     * The cast to EnumMappingFormat is what makes getStringArray callable; the combo box offers
     * exactly those strings.
     */
    private final EnvComboBox<String> enabledComboBox = new EnvComboBox<String>(
            ((EnumMappingFormat<?>) EnumFormats.RS_ENABLED_FORMAT).getStringArray());

    private final EnvStdTextArea operationalGoalTextArea = new EnvStdTextArea(3, 51, 255, 0);

    private final EnvStdTextArea textualDescriptionTextArea = new EnvStdTextArea(3, 51, 1000, 0);

    public RgInfoPanel() {
        super(new BorderLayout());
        // Only the id field and the two text areas restrict their characters; origin, group id,
        // category and suffix accept what their field type allows.
        idTextField.setAllowedCharacters(EnvDefinitionDomain.Instance.getDefinitionDomain(EnvDefinitionDomain
                .getIdRestriction()));
        // Both text areas use the same "NOTE" domain, so they accept the same characters.
        operationalGoalTextArea.setAllowedCharacters(EnvDefinitionDomain.Instance.getDefinitionDomain("NOTE"));
        textualDescriptionTextArea.setAllowedCharacters(EnvDefinitionDomain.Instance.getDefinitionDomain("NOTE"));
        JPanel fields = new JPanel(new GridBagLayout());
        // Each addRow call returns the next free row, so the eight rows get gridy 0 to 7; the
        // return of the last call is not needed.
        int row = 0;
        row = addRow(fields, row, "Restriction Group Id: ", idTextField);
        row = addRow(fields, row, "Origin: ", originTextField);
        row = addRow(fields, row, "Group Id: ", groupIdTextField);
        row = addRow(fields, row, "Category: ", categoryTextField);
        row = addRow(fields, row, "Suffix: ", suffixTextField);
        row = addRow(fields, row, "Enabled: ", enabledComboBox);
        // Each text area shows 3 rows inside a scroll pane, so longer text scrolls instead of
        // growing the form.
        row = addRow(fields, row, "Operational Goal: ", new JScrollPane(operationalGoalTextArea));
        addRow(fields, row, "Textual Description: ", new JScrollPane(textualDescriptionTextArea));
        // In NORTH the grid keeps its preferred height, and any spare height of the tab stays
        // empty below it.
        add(fields, BorderLayout.NORTH);
    }

    /**
     * The label keeps the default relative gridx, so it lands in column 0 of an empty row. The
     * component goes in column 1 with weightx 1, which gives that column all spare width; fill
     * stays NONE, so the component keeps its preferred size, anchored top-left. Returns row + 1
     * for the next call.
     */
    private static int addRow(JPanel panel, int row, String label, JComponent component) {
        GridBagConstraints gc = new GridBagConstraints();
        gc.gridy = row;
        // 2 pixels above and below, 4 pixels on each side, around both the label and the
        // component.
        gc.insets = new Insets(2, 4, 2, 4);
        gc.anchor = GridBagConstraints.NORTHWEST;
        panel.add(new JLabel(label), gc);
        gc.gridx = 1;
        gc.weightx = 1;
        panel.add(component, gc);
        return row + 1;
    }

    public EnvStdTextField getIdTextField() {
        return idTextField;
    }

    public EnvStdTextField getOriginTextField() {
        return originTextField;
    }

    public EnvStdTextField getGroupIdTextField() {
        return groupIdTextField;
    }

    public EnvStdTextField getCategoryTextField() {
        return categoryTextField;
    }

    public EnvStdTextField getSuffixTextField() {
        return suffixTextField;
    }

    public EnvComboBox<String> getEnabledComboBox() {
        return enabledComboBox;
    }

    public EnvStdTextArea getOperationalGoalTextArea() {
        return operationalGoalTextArea;
    }

    public EnvStdTextArea getTextualDescriptionTextArea() {
        return textualDescriptionTextArea;
    }
}
