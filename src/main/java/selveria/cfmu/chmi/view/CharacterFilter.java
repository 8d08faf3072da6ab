package selveria.cfmu.chmi.view;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Document filter of the standard text fields and areas: it drops the characters that are not
 * allowed, turns letters to upper case when asked, and keeps the text within its maximum length.
 * A refused character makes the toolkit beep.
 */
class CharacterFilter extends DocumentFilter {

    private String allowedCharacters;

    private int maxLength;

    private final boolean upperCase;

    /**
     * @param maxLength the maximum length of the text; 0 or less for no limit
     * @param upperCase true to turn letters to upper case
     */
    CharacterFilter(int maxLength, boolean upperCase) {
        this.maxLength = maxLength;
        this.upperCase = upperCase;
    }

    void setAllowedCharacters(String allowedCharacters) {
        this.allowedCharacters = allowedCharacters;
    }

    void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    /**
     * @param text the typed or pasted text
     * @param room the number of characters that may still be added
     * @return the part of the text that is accepted
     */
    String accept(String text, int room) {
        if (text == null) {
            return null;
        }
        StringBuilder accepted = new StringBuilder();
        boolean refused = false;
        for (int i = 0; i < text.length(); i++) {
            // Upper-casing comes before the check, so with upperCase set the allowed characters
            // must hold the upper-case letters.
            char c = upperCase ? Character.toUpperCase(text.charAt(i)) : text.charAt(i);
            // Null allowed characters accept every character; once the room is used up, the rest
            // is refused.
            if ((allowedCharacters == null || allowedCharacters.indexOf(c) >= 0) && accepted.length() < room) {
                accepted.append(c);
            } else {
                refused = true;
            }
        }
        // One beep for any refused character, whether not allowed or over the length.
        if (refused) {
            Toolkit.getDefaultToolkit().beep();
        }
        return accepted.toString();
    }

    private int room(FilterBypass fb, int removed) {
        // Replaced characters free their room, e.g. maximum 5, length 4, replacing 2 gives 3; a
        // text already longer than the maximum gives a negative room, so nothing is added.
        return maxLength > 0 ? maxLength - (fb.getDocument().getLength() - removed) : Integer.MAX_VALUE;
    }

    @Override
    public void insertString(FilterBypass fb, int offset, String string, AttributeSet attr)
            throws BadLocationException {
        super.insertString(fb, offset, accept(string, room(fb, 0)), attr);
    }

    @Override
    public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs)
            throws BadLocationException {
        super.replace(fb, offset, length, accept(text, room(fb, length)), attrs);
    }
}
