/*
 * Comparator on strings that delegates to compareToIgnoreCase, so "abc" and "ABC" compare as 0.
 */
package selveria.cfmu.chmi.util;

import java.util.Comparator;

/**
 * Orders strings alphabetically, ignoring case.
 */
public class StringComparator implements Comparator<String> {

    public int compare(String o1, String o2) {
        return o1.compareToIgnoreCase(o2);
    }
}
