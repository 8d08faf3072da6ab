package selveria.cfmu.common.em.engine;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.iem.delta.TypeDelta;
import selveria.cfmu.common.iem.validation.TypeValidationError;
import selveria.cfmu.cua.NMVersion;

/**
 * Type engine chosen by the value itself, for attributes found by reflection: complex model
 * objects go to a {@link ClassTypeEngine}, arrays and lists are handled element by element with
 * this engine, maps are copied entry by entry (and compared with their equals), anything else is a
 * simple value ({@link ValueTypeEngine}).
 */
public class ObjectTypeEngine extends TypeEngine {

    /** The single instance. */
    public static final ObjectTypeEngine INSTANCE = new ObjectTypeEngine();

    private final ClassTypeEngine _classEngine = new ClassTypeEngine(null);
    /**
     * No size bounds, null elements allowed, ordered, no uniqueness, and empty distinct from null.
     * This engine handles the elements, so nested lists, arrays and maps recurse.
     */
    private final ArrayTypeEngine _arrayEngine = new ArrayTypeEngine(null, null, true, false, false, false, this);

    private TypeEngine engineFor(final Object value) {
        // Model objects are checked before arrays.
        if (value instanceof ComplexModelObject) {
            return _classEngine;
        }
        if (value != null && value.getClass().isArray()) {
            return _arrayEngine;
        }
        return ValueTypeEngine.INSTANCE;
    }

    @Override
    public boolean deepEquals(final Object left, final Object right, final EqualsContext context) {
        // Lists are compared as arrays only when both sides are lists. Otherwise the engine is
        // chosen by left, or by right when left is null.
        if (left instanceof List && right instanceof List) {
            return _arrayEngine.deepEquals(((List<?>) left).toArray(), ((List<?>) right).toArray(), context);
        }
        return engineFor(left != null ? left : right).deepEquals(left, right, context);
    }

    @Override
    public Object deepCopy(final Object value, final CopyContext context) {
        if (value instanceof List) {
            // The copy is always an ArrayList, whatever list type the source was.
            final List<Object> copy = new ArrayList<Object>();
            for (Object element : (List<?>) value) {
                copy.add(deepCopy(element, context));
            }
            return copy;
        }
        if (value instanceof Map) {
            // A LinkedHashMap keeps the source's iteration order. Keys are deep-copied as well as
            // values.
            final Map<Object, Object> copy = new LinkedHashMap<Object, Object>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                copy.put(deepCopy(entry.getKey(), context), deepCopy(entry.getValue(), context));
            }
            return copy;
        }
        return engineFor(value).deepCopy(value, context);
    }

    @Override
    public TypeDelta delta(final Object left, final Object right, final DeltaContext context) {
        // Two lists give an array delta.
        if (left instanceof List && right instanceof List) {
            return _arrayEngine.delta(((List<?>) left).toArray(), ((List<?>) right).toArray(), context);
        }
        final Object sample = left != null ? left : right;
        // A value against null of another kind (or two values of different kinds) is a plain value change.
        if (left != null && right != null && engineFor(left) != engineFor(right)) {
            return ValueTypeEngine.INSTANCE.delta(left, right, context);
        }
        // When one side is null, the engine of the other side is used.
        return engineFor(sample).delta(left, right, context);
    }

    @Override
    public TypeValidationError validate(final Object value, final ValidateContext context, final NMVersion version) {
        if (value instanceof List) {
            // A list is validated as an array with no bounds, null elements allowed and no
            // uniqueness check.
            return _arrayEngine.validate(((List<?>) value).toArray(), context, version);
        }
        return engineFor(value).validate(value, context, version);
    }
}
