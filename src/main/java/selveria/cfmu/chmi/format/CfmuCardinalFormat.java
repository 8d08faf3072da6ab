package selveria.cfmu.chmi.format;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

import selveria.cfmu.cua.domain.Cardinal;

/**
 * Shows a cardinal direction as one letter, "E" or "W" ("e" or "w" for a lower-case pattern token
 * "c"), and parses it back (in either case unless parsing is case sensitive).
 */
public class CfmuCardinalFormat extends Format {

    private static final long serialVersionUID = 1L;

    private final boolean lowerCase;

    private boolean caseSensitiveParsing = false;

    /**
     * @param token the pattern token: "C" for upper case, "c" for lower case
     */
    public CfmuCardinalFormat(String token) {
        // An empty token gives upper case.
        this.lowerCase = token.length() > 0 && Character.isLowerCase(token.charAt(0));
    }

    public void setCaseSensitiveParsing(boolean caseSensitiveParsing) {
        this.caseSensitiveParsing = caseSensitiveParsing;
    }

    private String letter(Cardinal cardinal) {
        // Every value other than EAST is shown as W.
        String letter = cardinal == Cardinal.EAST ? "E" : "W";
        return lowerCase ? letter.toLowerCase() : letter;
    }

    @Override
    public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
        return obj == null ? toAppendTo : toAppendTo.append(letter((Cardinal) obj));
    }

    @Override
    public Object parseObject(String source, ParsePosition pos) {
        int index = pos.getIndex();
        for (Cardinal cardinal : Cardinal.values()) {
            // Matched against the letter in this format's case. With case-sensitive parsing, an
            // upper-case format refuses "e". At the end of the text nothing matches, and the error
            // is at the index.
            if (source.regionMatches(!caseSensitiveParsing, index, letter(cardinal), 0, 1)) {
                pos.setIndex(index + 1);
                return cardinal;
            }
        }
        pos.setErrorIndex(index);
        return null;
    }
}
