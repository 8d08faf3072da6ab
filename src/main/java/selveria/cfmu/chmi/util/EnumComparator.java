package selveria.cfmu.chmi.util;

import java.util.Comparator;

/**
 * Orders enumeration constants in their declaration order.
 *
 * @param <E> the enumeration
 */
public class EnumComparator<E extends Enum<E>> implements Comparator<E> {

    /**
     * Ordinals are never negative, so the subtraction cannot overflow; null arguments throw.
     */
    public int compare(E o1, E o2) {
        return o1.ordinal() - o2.ordinal();
    }
}
