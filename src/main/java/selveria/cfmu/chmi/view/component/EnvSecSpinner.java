package selveria.cfmu.chmi.view.component;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.ParseException;

import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.text.DefaultFormatter;
import javax.swing.text.DefaultFormatterFactory;

/**
 * Spinner of a duration in seconds, shown as "mm:ss". The value {@link #NONE} (99999) means that no
 * specific value is given: the spinner then shows the "none" text, and a click on it starts from
 * the minimum. When the value does not apply the spinner shows nothing.
 */
public class EnvSecSpinner extends JSpinner implements Highlightable, MandatoryCapable {

    private static final long serialVersionUID = 1L;

    /** The value meaning "no specific value". */
    public static final int NONE = 99999;

    private final int minimum;

    private boolean isHighlighted = false;

    private boolean isMandatory = false;

    private boolean applicable = true;

    /**
     * Formatter of a number of seconds as "mm:ss", and of {@link EnvSecSpinner#NONE} as the "none"
     * text (empty when there is none).
     */
    public static class TimeEditorFormatter extends DefaultFormatter {

        private static final long serialVersionUID = 1L;

        private final String noneText;

        /**
         * @param noneText the text of NONE, or null for an empty text
         */
        public TimeEditorFormatter(String noneText) {
            // A null text becomes "", so an empty field parses as NONE.
            this.noneText = noneText == null ? "" : noneText;
            setOverwriteMode(false);
        }

        @Override
        public String valueToString(Object value) {
            if (value == null) {
                return "";
            }
            int seconds = ((Number) value).intValue();
            if (seconds == NONE) {
                return noneText;
            }
            // For example, 125 gives "02:05". Minutes are not capped: 6000 gives "100:00".
            return String.format("%02d:%02d", seconds / 60, seconds % 60);
        }

        @Override
        public Object stringToValue(String text) throws ParseException {
            // Tested first, so the "none" text (or an empty field when it is "") never reaches the
            // number parsing.
            if (text.equals(noneText)) {
                return Integer.valueOf(NONE);
            }
            int colon = text.indexOf(':');
            try {
                if (colon < 0) {
                    // Without a colon the text is a plain number of seconds: "90" gives 90.
                    return Integer.valueOf(Integer.parseInt(text.trim()));
                }
                int minutes = Integer.parseInt(text.substring(0, colon).trim());
                int seconds = Integer.parseInt(text.substring(colon + 1).trim());
                // Seconds must be 0 to 59 and minutes not negative: "1:75" is rejected.
                if (seconds >= 60 || minutes < 0 || seconds < 0) {
                    throw new ParseException(text, colon);
                }
                return Integer.valueOf(minutes * 60 + seconds);
            } catch (NumberFormatException e) {
                throw new ParseException(text, 0);
            }
        }
    }

    /**
     * @param value the initial value
     * @param min the minimum
     * @param max the maximum
     * @param step the step of the arrows
     * @param noneText the text of NONE, or null
     * @param tooltip the tool tip, or null
     * @param name the name of the spinner
     */
    public EnvSecSpinner(int value, int min, int max, int step, String noneText, String tooltip, String name) {
        super(new SpinnerNumberModel(Integer.valueOf(value), Integer.valueOf(min), Integer.valueOf(max),
                Integer.valueOf(step)) {

            private static final long serialVersionUID = 1L;

            @Override
            public Object getNextValue() {
                // From NONE the arrows go to the minimum rather than stepping from 99999.
                return ((Number) getValue()).intValue() == NONE ? getMinimum() : super.getNextValue();
            }

            @Override
            public Object getPreviousValue() {
                return ((Number) getValue()).intValue() == NONE ? getMinimum() : super.getPreviousValue();
            }
        });
        this.minimum = min;
        setName(name);
        setToolTipText(tooltip);
        // Assumes the spinner's default editor, whose text field gets the mm:ss formatter.
        final JFormattedTextField field = ((JSpinner.DefaultEditor) getEditor()).getTextField();
        field.setFormatterFactory(new DefaultFormatterFactory(new TimeEditorFormatter(noneText)));
        field.setEditable(true);
        field.setColumns(6);
        // Set again so the new formatter shows the initial value.
        field.setValue(getValue());
        field.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent e) {
                // A click on NONE starts from the minimum. A disabled spinner ignores the click.
                if (isEnabled() && ((Number) getValue()).intValue() == NONE) {
                    setValue(Integer.valueOf(minimum));
                }
            }
        });
        setMandatory(false);
    }

    /**
     * @param applicable false to show nothing (the value does not apply)
     */
    public void setApplicable(boolean applicable) {
        this.applicable = applicable;
        JFormattedTextField field = ((JSpinner.DefaultEditor) getEditor()).getTextField();
        if (applicable) {
            field.setValue(getValue());
        } else {
            // Only the text is cleared: the model value stays and shows again when the spinner
            // applies.
            field.setText("");
        }
    }

    /**
     * @return false when the value does not apply
     */
    public boolean isApplicable() {
        return applicable;
    }

    private JFormattedTextField getField() {
        return ((JSpinner.DefaultEditor) getEditor()).getTextField();
    }

    public void highlight() {
        if (!isHighlighted) {
            // The colour goes on the editor's text field, where the value is shown.
            getField().setBackground(Color.red);
            isHighlighted = true;
        } else {
            isHighlighted = false;
            getField().setBackground(getNonHighlightedColor());
        }
    }

    public void highlight(int[] specificItems) {
        highlight();
    }

    public void setMandatory(boolean mandatory) {
        isMandatory = mandatory;
        getField().setBackground(getNonHighlightedColor());
    }

    public Color getNonHighlightedColor() {
        return isMandatory ? UiConstants.MANDATORY_COLOR : UiConstants.COMPONENTS_DEFAULT_BACKGROUND_COLOR;
    }
}
