package selveria.cfmu.chmi.view;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;

/**
 * Text field that accepts only its allowed characters (all by default), up to a maximum length.
 * The minimum length given to the constructors is not checked by the field: it is the rule of the
 * value, checked when the object is validated.
 */
public class StdTextField extends JTextField {

    private static final long serialVersionUID = 1L;

    private final CharacterFilter filter;

    /** The widest a field is made from its maximum length, in columns. */
    protected static final int MAX_COLUMNS = 60;

    /**
     * @param maxLength the maximum length of the text, also the width in columns (at most
     *            {@link #MAX_COLUMNS})
     * @param minLength the minimum length of the value
     */
    public StdTextField(int maxLength, int minLength) {
        // The width is the maximum length capped at MAX_COLUMNS. A maxLength of 200 gives a
        // 60-column field that still takes 200 characters. Note the argument order: columns,
        // minLength, maxLength.
        this(Math.min(maxLength, MAX_COLUMNS), minLength, maxLength, false);
    }

    /**
     * @param columns the width in columns
     * @param minLength the minimum length of the value
     * @param maxLength the maximum length of the text
     * @param upperCase true to turn the typed letters to upper case
     */
    public StdTextField(int columns, int minLength, int maxLength, boolean upperCase) {
        super(columns);
        // Set on the document, the filter sees typed and pasted text alike. The minimum length is
        // not used by the field.
        filter = new CharacterFilter(maxLength, upperCase);
        ((AbstractDocument) getDocument()).setDocumentFilter(filter);
    }

    /**
     * Restricts the characters that can be typed or pasted.
     *
     * @param allowedCharacters the allowed characters; null allows all
     */
    public void setAllowedCharacters(String allowedCharacters) {
        filter.setAllowedCharacters(allowedCharacters);
    }

    /**
     * @param maxLength the maximum length of the text; 0 for no limit
     */
    public void setMaxLength(int maxLength) {
        // Changes the limit only; the width set at construction stays.
        filter.setMaxLength(maxLength);
    }
}
