/*
 * Sorts DateTime values by delegating to each value's own compareTo, so that method defines the
 * order.
 */
package selveria.cfmu.chmi.util;

import java.util.Comparator;

import selveria.cfmu.cua.domain.DateTime;

/**
 * Orders date times chronologically.
 */
public class DateTimeComparator implements Comparator<DateTime> {

    public int compare(DateTime o1, DateTime o2) {
        return o1.compareTo(o2);
    }
}
