package selveria.cfmu.chmi.util;

import java.util.Comparator;

/**
 * Orders booleans false before true.
 */
public class BooleanComparator implements Comparator<Boolean> {

    /**
     * Both arguments must be non-null; false sorts before true.
     */
    public int compare(Boolean o1, Boolean o2) {
        return o1.compareTo(o2);
    }
}
