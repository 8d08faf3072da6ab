package selveria.cfmu.common.em.engine;

import java.util.Date;

import selveria.cfmu.common.iem.delta.TypeDelta;
import selveria.cfmu.common.iem.delta.ValueTypeDelta;
import selveria.cfmu.common.iem.validation.TypeValidationError;
import selveria.cfmu.cua.NMVersion;

/**
 * Type engine of simple values (strings, numbers, booleans, enums, dates): compared with equals,
 * shared by a copy (dates are cloned, as they are mutable), always valid.
 */
public class ValueTypeEngine extends TypeEngine {

    /** The single instance. */
    public static final ValueTypeEngine INSTANCE = new ValueTypeEngine();

    @Override
    public boolean deepEquals(final Object left, final Object right, final EqualsContext context) {
        // Null equals only null; otherwise the left value's equals decides, so two dates compare
        // by their time.
        return left == null ? right == null : left.equals(right);
    }

    @Override
    public Object deepCopy(final Object value, final CopyContext context) {
        // Dates are mutable, so they are cloned to keep the copy independent of the source; other
        // values are returned as they are.
        return value instanceof Date ? ((Date) value).clone() : value;
    }

    @Override
    public TypeDelta delta(final Object left, final Object right, final DeltaContext context) {
        // Equal values give no delta, since a null delta means no difference.
        if (deepEquals(left, right, null)) {
            return null;
        }
        final ValueTypeDelta<Object> delta = new ValueTypeDelta<Object>();
        delta.setLeft(left);
        delta.setRight(right);
        return delta;
    }

    @Override
    public TypeValidationError validate(final Object value, final ValidateContext context, final NMVersion version) {
        return null;
    }
}
