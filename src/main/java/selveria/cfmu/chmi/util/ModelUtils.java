package selveria.cfmu.chmi.util;

import selveria.cfmu.common.em.ModelObject;

/**
 * Null-safe copy and comparison of the attributes of the program's own model classes.
 */
public final class ModelUtils {

    private ModelUtils() {
    }

    /**
     * @return a deep copy of the model object, or null
     */
    public static ModelObject copy(ModelObject object) {
        // How deep the copy goes is up to the object's own copy().
        return object == null ? null : object.copy();
    }

    /**
     * @return the value itself (a boolean is immutable)
     */
    public static boolean copy(boolean value) {
        return value;
    }

    /**
     * @return the value itself (an int is immutable)
     */
    public static int copy(int value) {
        return value;
    }

    /**
     * @return true when both are null or equal
     */
    public static boolean equals(Object o1, Object o2) {
        // Two nulls are equal; otherwise only o1's equals is consulted.
        return o1 == null ? o2 == null : o1.equals(o2);
    }
}
