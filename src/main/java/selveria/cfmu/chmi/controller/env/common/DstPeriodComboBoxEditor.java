package selveria.cfmu.chmi.controller.env.common;

import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.ComboBoxEditor;
import javax.swing.JFormattedTextField;

import selveria.cfmu.chmi.view.format.EnvPeriodFormatter;

/**
 * Editor of the editable entry of a DST period combo box: a formatted text field of a period.
 */
public class DstPeriodComboBoxEditor implements ComboBoxEditor {

    private final JFormattedTextField field;

    /**
     * @param formatter the formatter of the periods
     */
    public DstPeriodComboBoxEditor(EnvPeriodFormatter formatter) {
        field = new JFormattedTextField(formatter);
        // Losing focus commits text that parses and reverts other text, so getItem gives the last
        // valid value.
        field.setFocusLostBehavior(JFormattedTextField.COMMIT_OR_REVERT);
    }

    public Component getEditorComponent() {
        return field;
    }

    public void setItem(Object anObject) {
        // The text is rebuilt from the value by the formatter.
        field.setValue(anObject);
    }

    public Object getItem() {
        return field.getValue();
    }

    public void selectAll() {
        field.selectAll();
        // Focus is requested too, so typing at once replaces the selected text.
        field.requestFocus();
    }

    public void addActionListener(ActionListener l) {
        field.addActionListener(l);
    }

    public void removeActionListener(ActionListener l) {
        field.removeActionListener(l);
    }
}
