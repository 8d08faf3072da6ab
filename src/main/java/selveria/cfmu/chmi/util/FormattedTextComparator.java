package selveria.cfmu.chmi.util;

import java.text.Format;
import java.util.Comparator;

/**
 * Orders values by their text in a format, so that sorting follows what the table shows.
 */
public class FormattedTextComparator implements Comparator<Object> {

    private final Format format;

    /**
     * @param format the format the values are shown with
     */
    public FormattedTextComparator(Format format) {
        this.format = format;
    }

    public int compare(Object o1, Object o2) {
        // Compares the shown texts character by character, e.g. "10" sorts before "9".
        return format.format(o1).compareTo(format.format(o2));
    }
}
