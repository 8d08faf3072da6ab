package selveria.cfmu.chmi.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Text helpers.
 */
public final class StringUtil {

    private StringUtil() {
    }

    /**
     * @return true when the text is null or empty
     */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * @param count the number of characters
     * @param text the text, may be null
     * @return the first characters of the text (all of it when shorter), "" for null
     */
    public static String getFirstXChars(int count, String text) {
        if (text == null) {
            return "";
        }
        // A negative count always throws for a non-null text.
        return text.length() <= count ? text : text.substring(0, count);
    }

    /**
     * Pads a text on the left to a length, e.g. (2, "7", '0') gives "07".
     *
     * @param length the length to reach
     * @param text the text, may be null (taken as "")
     * @param padding the padding character
     * @return the padded text; a longer text is returned unchanged
     */
    public static String getNormalizedString(int length, String text, char padding) {
        StringBuilder result = new StringBuilder(text == null ? "" : text);
        // A length at or below the text's length adds nothing.
        while (result.length() < length) {
            result.insert(0, padding);
        }
        return result.toString();
    }

    /**
     * @return true when the array contains a string equal to the text
     */
    public static boolean isStringIncludedInArray(String text, String[] array) {
        if (array == null) {
            return false;
        }
        for (String element : array) {
            // A null element matches a null text.
            if (element == null ? text == null : element.equals(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Cuts a text into lines of at most a given width, between words (a word longer than the width
     * gets a line of its own).
     *
     * @param text the text, may be null (no line)
     * @param width the maximum line width
     * @param separator the word separator
     * @return the lines
     */
    public static String[] wordWrapSplit(String text, int width, String separator) {
        List<String> lines = new ArrayList<String>();
        if (text != null) {
            StringBuilder line = new StringBuilder();
            // Quoting makes the separator literal, so "." or "|" split on that character, not as a
            // pattern.
            for (String word : text.split(java.util.regex.Pattern.quote(separator))) {
                // A new line starts when the separator and word would pass the width, e.g. ("ab cd
                // ef", 5, " ") gives "ab cd" and "ef".
                if (line.length() > 0 && line.length() + separator.length() + word.length() > width) {
                    lines.add(line.toString());
                    line.setLength(0);
                }
                if (line.length() > 0) {
                    line.append(separator);
                }
                line.append(word);
            }
            // Only a non-empty line is added, so an empty text gives no line.
            if (line.length() > 0) {
                lines.add(line.toString());
            }
        }
        return lines.toArray(new String[lines.size()]);
    }
}
