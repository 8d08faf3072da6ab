package selveria.cfmu.chmi.task.env.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.cua.domain.AltitudeRange;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.env.EnvObjectState;
import selveria.cfmu.cua.domain.env.FlowLocationElementType;
import selveria.cfmu.cua.domain.env.TerminalLocationElementType;

/**
 * Helpers on ENV objects, their references and their values, shared by the tasks and the
 * controllers.
 */
public final class EnvUtilities {

    private EnvUtilities() {
    }

    /**
     * @param type the kind of a flow location element, or null
     * @return the type of the objects such an element refers to, or null
     */
    public static EnvObjectType convertFlowLocationElementType(final FlowLocationElementType type) {
        if (type == null) {
            return null;
        }
        // Any kind other than AD, AS and AZ maps to POINT, including any kind the enum gains.
        switch (type) {
            case AD:
                return EnvObjectType.AERODROME;
            case AS:
                return EnvObjectType.AIRSPACE;
            case AZ:
                return EnvObjectType.AERODROME_SET;
            default:
                return EnvObjectType.POINT;
        }
    }

    /**
     * @param type the kind of a terminal location element, or null
     * @return the type of the objects such an element refers to, or null
     */
    public static EnvObjectType convertTerminalLocationElementType(final TerminalLocationElementType type) {
        if (type == null) {
            return null;
        }
        // Any kind other than AIRSPACE and SET_OF_AERODROME is taken as an aerodrome.
        switch (type) {
            case AIRSPACE:
                return EnvObjectType.AIRSPACE;
            case SET_OF_AERODROME:
                return EnvObjectType.AERODROME_SET;
            default:
                return EnvObjectType.AERODROME;
        }
    }

    /**
     * The business id of a reference location is its type (two letters), the id of the object it
     * locates, and its category (one letter), as in "AS" + "LFFFUIR" + "G".
     *
     * @param businessId the business id of a reference location
     * @return the id of the object it locates; an id of three characters or fewer as it is
     */
    public static String extractReferenceLocationId(final String businessId) {
        // An id of three characters or fewer cannot hold a two-letter type, a non-empty id and a
        // category, so it is returned unchanged. An empty id is also returned as it is.
        if (businessId == null || businessId.length() <= 3) {
            return businessId;
        }
        // This drops the first two characters and the last one. Ten characters give the characters
        // at indexes 2 to 8, which is seven characters.
        return businessId.substring(2, businessId.length() - 1);
    }

    /**
     * @param time a time
     * @param states the states of an object, or null
     * @return the first state whose period holds the time (start included, end excluded), or null
     */
    public static EnvObjectState getEnvObjectStateValidAt(final DateTime time, final EnvObjectState[] states) {
        if (states != null) {
            for (EnvObjectState state : states) {
                // The first matching state wins, so where periods overlap the array order decides.
                // A time equal to a period's end belongs to the next state. The time is
                // dereferenced only when there is at least one state.
                if (time.getTime() >= state.getPeriod().getStart().getTime()
                        && time.getTime() < state.getPeriod().getEnd().getTime()) {
                    return state;
                }
            }
        }
        return null;
    }

    /**
     * @param range a vertical range, or null
     * @return true if both levels are given and the lower one is not above the upper one
     */
    public static boolean isAltitudeRangeValid(final AltitudeRange range) {
        // Equal levels count as valid. A level whose value is null makes the range invalid.
        return range != null && range.getMin() != null && range.getMax() != null && !range.getMin().isValueNull()
                && !range.getMax().isValueNull() && range.getMin().getValue() <= range.getMax().getValue();
    }

    /**
     * @param ref a reference, or null
     * @return true if it refers to an object: it has a business id that is not blank
     */
    public static boolean isEnvObjectRefValid(final EnvObjectHeader ref) {
        if (ref == null) {
            return false;
        }
        final String businessId = EnvObjectHeaderHelper.getBusinessId(ref);
        // A business id made only of blanks counts as no reference.
        return businessId != null && businessId.trim().length() > 0;
    }

    /**
     * Casts a header to the header type the caller expects, without a compiler warning.
     *
     * @param header a header
     * @param <T> the expected header type
     * @return the header
     */
    @SuppressWarnings("unchecked")
    public static <T extends EnvObjectHeader> T safelyCast(final EnvObjectHeader header) {
        // The cast is unchecked because of erasure. A wrong T is not caught here, but fails at the
        // caller's first use of the result as T.
        return (T) header;
    }

    /**
     * @param array an array, or null
     * @param <T> the element type
     * @return a new list of its elements, which the caller may change (empty for null)
     */
    public static <T> List<T> toList(final T[] array) {
        // The elements are copied into an ArrayList because Arrays.asList is fixed-size and writes
        // through to the array. The copy can grow and leaves the array untouched.
        return array == null ? new ArrayList<T>() : new ArrayList<T>(Arrays.asList(array));
    }
}
