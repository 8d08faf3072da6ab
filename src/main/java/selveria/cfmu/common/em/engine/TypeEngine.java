package selveria.cfmu.common.em.engine;

import selveria.cfmu.common.iem.delta.TypeDelta;
import selveria.cfmu.common.iem.validation.TypeValidationError;
import selveria.cfmu.cua.NMVersion;

/**
 * The model operations on the values of one type (a class, an array, a simple value). Values may
 * be null.
 */
public abstract class TypeEngine {

    /**
     * @param left a value
     * @param right another value
     * @param context the running comparison
     * @return true if both are null or deeply equal
     */
    public abstract boolean deepEquals(Object left, Object right, EqualsContext context);

    /**
     * @param value a value
     * @param context the running copy
     * @return a deep copy of the value (null for null)
     */
    public abstract Object deepCopy(Object value, CopyContext context);

    /**
     * @param left a value
     * @param right another value
     * @param context the running delta
     * @return null if they are the same, else the changes from left to right
     */
    public abstract TypeDelta delta(Object left, Object right, DeltaContext context);

    /**
     * @param value a non-null value
     * @param context the running validation
     * @param version the version validated for
     * @return null if valid, else the errors
     */
    public abstract TypeValidationError validate(Object value, ValidateContext context, NMVersion version);
}
