package selveria.cfmu.chmi.view;

import javax.swing.JFormattedTextField;

/**
 * Formatted text field whose value is committed when the focus is lost and the text is valid, and
 * kept unchanged otherwise.
 */
public class ChmiFormattedTextField extends JFormattedTextField {

    private static final long serialVersionUID = 1L;

    private Object resetValue = null;

    /**
     * A field with no formatter; subclasses give the text of the value.
     */
    public ChmiFormattedTextField() {
        super();
        // COMMIT_OR_REVERT commits valid text on focus loss and brings the last value back
        // otherwise.
        setFocusLostBehavior(JFormattedTextField.COMMIT_OR_REVERT);
    }

    /**
     * @param formatter the formatter of the value
     */
    public ChmiFormattedTextField(JFormattedTextField.AbstractFormatter formatter) {
        super(formatter);
        setFocusLostBehavior(JFormattedTextField.COMMIT_OR_REVERT);
    }

    /**
     * @param resetValue the value {@link #reset()} gives back (null by default)
     */
    public void setResetValue(Object resetValue) {
        this.resetValue = resetValue;
    }

    /**
     * Gives the field its reset value back.
     */
    public void reset() {
        // setValue also replaces any text typed but not committed.
        setValue(resetValue);
    }
}
