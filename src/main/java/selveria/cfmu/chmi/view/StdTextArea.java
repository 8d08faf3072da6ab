package selveria.cfmu.chmi.view;

import javax.swing.JTextArea;
import javax.swing.text.AbstractDocument;

/**
 * Text area that accepts only its allowed characters (all by default), up to a maximum length;
 * lines wrap at word boundaries.
 */
public class StdTextArea extends JTextArea {

    private static final long serialVersionUID = 1L;

    private final CharacterFilter filter;

    /**
     * A text area with no length limit.
     */
    public StdTextArea() {
        // Zero rows and columns leave the size to the layout. A maximum length of 0 sets no limit.
        this(0, 0, 0, 0);
    }

    /**
     * @param rows the number of rows
     * @param columns the number of columns
     * @param maxLength the maximum length of the text; 0 for no limit
     * @param minLength the minimum length of the value (checked on validation, not by the area)
     */
    public StdTextArea(int rows, int columns, int maxLength, int minLength) {
        super(rows, columns);
        // Lines wrap at word boundaries, so long text grows downwards rather than sideways.
        setLineWrap(true);
        setWrapStyleWord(true);
        // The minimum length is not used by the area. The filter is kept so the allowed characters
        // can change after construction.
        filter = new CharacterFilter(maxLength, false);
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
}
