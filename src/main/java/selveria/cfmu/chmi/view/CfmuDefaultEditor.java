package selveria.cfmu.chmi.view;

import java.text.ParseException;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JTextField;

/**
 * Cell editor on a text field, a formatted text field or a combo box. With a formatted text field
 * the edited value is the field's value, and the edition stops only when the text is valid.
 *
 * @param <T> the type of the edited values
 */
public class CfmuDefaultEditor<T> extends DefaultCellEditor {

    private static final long serialVersionUID = 1L;

    /**
     * @param textField the editing field; a {@link JFormattedTextField} edits values, another
     *            field edits text
     */
    public CfmuDefaultEditor(final JTextField textField) {
        super(textField);
        // Editing starts on a double click.
        setClickCountToStart(2);
        if (textField instanceof JFormattedTextField) {
            final JFormattedTextField field = (JFormattedTextField) textField;
            // Replaces the delegate so the table gets the field's parsed value, not its text.
            delegate = new EditorDelegate() {

                private static final long serialVersionUID = 1L;

                @Override
                public void setValue(Object value) {
                    field.setValue(value);
                }

                @Override
                public Object getCellEditorValue() {
                    return field.getValue();
                }

                @Override
                public boolean stopCellEditing() {
                    // Invalid text makes stopCellEditing return false, so the editor stays open
                    // and the cell keeps its value.
                    try {
                        field.commitEdit();
                    } catch (ParseException e) {
                        return false;
                    }
                    return super.stopCellEditing();
                }
            };
        }
    }

    /**
     * @param comboBox the combo box offering the values
     */
    public CfmuDefaultEditor(JComboBox<?> comboBox) {
        // The combo box keeps the click count and delegate DefaultCellEditor gives it.
        super(comboBox);
    }
}
