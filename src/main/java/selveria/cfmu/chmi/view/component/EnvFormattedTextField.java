package selveria.cfmu.chmi.view.component;

import java.awt.Color;
import java.text.ParseException;

import javax.swing.JFormattedTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import selveria.cfmu.chmi.view.ChmiFormattedTextField;

/**
 * Formatted text field of the ENV forms: it can be marked mandatory and highlighted, it can accept
 * an empty text as a null value, and it can move the focus on when its text is complete.
 */
public class EnvFormattedTextField extends ChmiFormattedTextField implements Highlightable, MandatoryCapable {

    private static final long serialVersionUID = 1L;

    private boolean isHighlighted = false;

    private boolean isMandatory = false;

    private boolean allowNullValue = false;

    private boolean autoJumpToNextFocusable = false;

    /**
     * @param formatter the formatter of the value
     */
    public EnvFormattedTextField(JFormattedTextField.AbstractFormatter formatter) {
        super(formatter);
        // Starts with the non-mandatory background colour.
        setMandatory(false);
        getDocument().addDocumentListener(new DocumentListener() {

            public void insertUpdate(DocumentEvent e) {
                // Only insertions can move the focus on; deleting text never does.
                jumpIfComplete();
            }

            public void removeUpdate(DocumentEvent e) {
            }

            public void changedUpdate(DocumentEvent e) {
            }
        });
    }

    private void jumpIfComplete() {
        if (autoJumpToNextFocusable && isFocusOwner()) {
            // Deferred, so the caret and the edit validity are read once the insertion is fully
            // applied.
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    // Checked again, since the focus may have moved. The jump needs the caret at
                    // the end and text that parses.
                    if (isFocusOwner() && getCaretPosition() >= getText().length() && isEditValid()) {
                        transferFocus();
                    }
                }
            });
        }
    }

    /**
     * @param autoJump true to move the focus to the next component once the text is complete
     */
    public void setAutoJumpToNextFocusable(boolean autoJump) {
        this.autoJumpToNextFocusable = autoJump;
    }

    /**
     * @return true when an empty text gives a null value
     */
    public boolean isAllowNullValue() {
        return allowNullValue;
    }

    public void setAllowNullValue(boolean allowNullValue) {
        this.allowNullValue = allowNullValue;
    }

    /**
     * Commits the text; a text that does not parse gives null when null is allowed and the text
     * holds nothing but blanks and placeholders.
     */
    @Override
    public void commitEdit() throws ParseException {
        try {
            super.commitEdit();
        } catch (ParseException e) {
            // A letter or digit makes the text non-blank, so partly typed text still fails. Text
            // of only mask placeholders and separators becomes null.
            if (allowNullValue && isBlank(getText())) {
                setValue(null);
            } else {
                throw e;
            }
        }
    }

    /**
     * An empty text counts as blank.
     */
    private static boolean isBlank(String text) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isLetterOrDigit(c)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Toggles the highlight (red background).
     */
    public void highlight() {
        // A toggle: a second call puts back the mandatory or default colour.
        if (!isHighlighted) {
            setBackground(Color.red);
            isHighlighted = true;
        } else {
            isHighlighted = false;
            setBackground(getNonHighlightedColor());
        }
    }

    public void highlight(int[] specificItems) {
        highlight();
    }

    public void setMandatory(boolean mandatory) {
        isMandatory = mandatory;
        setBackground(getNonHighlightedColor());
    }

    public Color getNonHighlightedColor() {
        return isMandatory ? UiConstants.MANDATORY_COLOR : UiConstants.COMPONENTS_DEFAULT_BACKGROUND_COLOR;
    }
}
