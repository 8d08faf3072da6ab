package selveria.cfmu.chmi.view.component;

import java.awt.Color;

import selveria.cfmu.chmi.view.StdTextField;

/**
 * Standard text field of the ENV forms: it can be marked mandatory and highlighted.
 */
public class EnvStdTextField extends StdTextField implements Highlightable, MandatoryCapable {

    private static final long serialVersionUID = 1L;

    private boolean isHighlighted = false;

    private boolean isMandatory = false;

    private boolean autoCompletable = false;

    /**
     * @param maxLength the maximum length of the text, also the width in columns (at most
     *            {@link #MAX_COLUMNS})
     */
    public EnvStdTextField(int maxLength) {
        this(maxLength, 0);
    }

    /**
     * @param maxLength the maximum length of the text, also the width in columns (at most
     *            {@link #MAX_COLUMNS})
     * @param minLength the minimum length of the value
     */
    public EnvStdTextField(int maxLength, int minLength) {
        // No minimum length and no upper-case conversion.
        this(maxLength, minLength, false);
    }

    /**
     * @param maxLength the maximum length of the text, also the width in columns (at most
     *            {@link #MAX_COLUMNS})
     * @param minLength the minimum length of the value
     * @param upperCase true to turn the typed letters to upper case
     */
    public EnvStdTextField(int maxLength, int minLength, boolean upperCase) {
        // The width is capped at MAX_COLUMNS while the length limit keeps the full maxLength. A
        // longer limit then gives a field narrower than its text can be.
        this(Math.min(maxLength, MAX_COLUMNS), minLength, maxLength, upperCase);
    }

    /**
     * @param columns the width in columns
     * @param minLength the minimum length of the value
     * @param maxLength the maximum length of the text
     * @param upperCase true to turn the typed letters to upper case
     */
    public EnvStdTextField(int columns, int minLength, int maxLength, boolean upperCase) {
        // The parent takes columns, minLength, maxLength in this order.
        super(columns, minLength, maxLength, upperCase);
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
        // The items are ignored; the whole field is toggled.
        highlight();
    }

    public void setMandatory(boolean mandatory) {
        isMandatory = mandatory;
        setBackground(getNonHighlightedColor());
    }

    public Color getNonHighlightedColor() {
        return isMandatory ? UiConstants.MANDATORY_COLOR : UiConstants.COMPONENTS_DEFAULT_BACKGROUND_COLOR;
    }

    /**
     * @return true when the text is completed by a query to the server
     */
    public boolean isAutoCompletable() {
        return autoCompletable;
    }

    public void setAutoCompletable(boolean autoCompletable) {
        this.autoCompletable = autoCompletable;
    }
}
