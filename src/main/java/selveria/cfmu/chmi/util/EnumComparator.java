package selveria.cfmu.chmi.util;

import java.util.Comparator;

/**
 * Orders enumeration constants in their declaration order.
 */
@SuppressWarnings("rawtypes")
public class EnumComparator implements Comparator<Enum> {

    public int compare(Enum o1, Enum o2) {
        return o1.ordinal() - o2.ordinal();
    }
}
