package selveria.cfmu.chmi.format;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Shows the constants of an enumeration by the texts given to them, and parses those texts back
 * (the longest text matching at the position wins; a text given twice parses to the last constant
 * it was given to). Null is shown, and parsed, as the text set for null (empty by default).
 *
 * @param <E> the enumeration
 */
public class EnumMappingFormat<E> extends Format {

    private static final long serialVersionUID = 1L;

    /**
     * Insertion order is kept for getStringArray.
     */
    private final Map<E, String> texts = new LinkedHashMap<E, String>();

    private String nullText = "";

    /**
     * Gives a constant its text; a second call for a constant replaces its text.
     */
    public void put(E value, String text) {
        texts.put(value, text);
    }

    /**
     * @return the texts of the constants, in the order they were given
     */
    public String[] getStringArray() {
        // A constant keeps the place of its first put, even when a later put replaces its text.
        return texts.values().toArray(new String[texts.size()]);
    }

    /**
     * @return the constants given a text, in their declaration order
     */
    public Set<E> getEnumSet() {
        List<E> constants = new ArrayList<E>(texts.keySet());
        // E must be an enumeration: the comparator casts to Enum, and sorting throws
        // ClassCastException otherwise.
        constants.sort(new Comparator<E>() {

            public int compare(E o1, E o2) {
                return ((Enum<?>) o1).ordinal() - ((Enum<?>) o2).ordinal();
            }
        });
        return new LinkedHashSet<E>(constants);
    }

    /**
     * @param text the text of null
     */
    public void setNullEnumAssociatedString(String text) {
        this.nullText = text;
    }

    @Override
    public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
        if (obj == null) {
            return toAppendTo.append(nullText);
        }
        String text = texts.get(obj);
        // A constant never given a text is shown by its own text.
        return toAppendTo.append(text != null ? text : obj.toString());
    }

    /**
     * @param text the whole text of a constant, or the text of null
     * @return the constant, or null for the text of null and for a text that is no constant's (such as "All")
     */
    @SuppressWarnings("unchecked")
    public E parse(String text) {
        ParsePosition pos = new ParsePosition(0);
        Object value = parseObject(text, pos);
        // Only a text read to its end counts, so a constant's text followed by more characters
        // gives null.
        if (pos.getErrorIndex() >= 0 || pos.getIndex() != text.length()) {
            return null;
        }
        return (E) value;
    }

    @Override
    public Object parseObject(String source, ParsePosition pos) {
        int index = pos.getIndex();
        E found = null;
        int length = -1;
        for (Map.Entry<E, String> entry : texts.entrySet()) {
            String text = entry.getValue();
            // A longer text beats a shorter one that starts it. Because of >=, the later of two
            // equal-length matches wins, so a text given twice parses to the last constant put
            // with it.
            if (text != null && source.startsWith(text, index) && text.length() >= length) {
                found = entry.getKey();
                length = text.length();
            }
        }
        // The text of null is tried only when no constant's text matches. A constant whose text is
        // empty always matches, and then the text of null is never read.
        if (length < 0) {
            if (source.startsWith(nullText, index)) {
                pos.setIndex(index + nullText.length());
                return null;
            }
            pos.setErrorIndex(index);
            return null;
        }
        pos.setIndex(index + length);
        return found;
    }
}
