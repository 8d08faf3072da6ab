package selveria.cfmu.chmi.view.component;

import java.awt.Color;

import selveria.cfmu.chmi.view.StdTextArea;

/**
 * Standard text area of the ENV forms: it can be marked mandatory and highlighted.
 */
public class EnvStdTextArea extends StdTextArea implements Highlightable, MandatoryCapable {

    private static final long serialVersionUID = 1L;

    private boolean isHighlighted = false;

    private boolean isMandatory = false;

    /**
     * @param rows the number of rows
     * @param columns the number of columns
     * @param maxLength the maximum length of the text
     * @param minLength the minimum length of the value
     */
    public EnvStdTextArea(int rows, int columns, int maxLength, int minLength) {
        super(rows, columns, maxLength, minLength);
        // Starts with the non-mandatory background colour.
        setMandatory(false);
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
        // The items are ignored; the whole area is toggled.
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
