package selveria.cfmu.chmi.util;

import java.util.Comparator;
import java.util.Date;

/**
 * Orders dates (and date times) chronologically.
 */
public class DateTimeComparator implements Comparator<Date> {

    public int compare(Date o1, Date o2) {
        return o1.compareTo(o2);
    }
}
