/*
 * Runs the model operations on array values, passing each element to the element engine in turn.
 * Equality and delta first turn an empty array into null when emptyAsNull is set, so an empty and
 * a null array compare equal and give no delta, while copy keeps empty arrays as they are.
 * Equality goes index by index, or, for unordered arrays, pairs each left element with a right
 * element not yet paired. Validation builds one message for the whole array plus one error slot
 * per element, and returns null when both are empty.
 */
package selveria.cfmu.common.em.engine;

import java.lang.reflect.Array;

import selveria.cfmu.common.iem.delta.ArrayTypeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.TypeDelta;
import selveria.cfmu.common.iem.delta.ValueTypeDelta;
import selveria.cfmu.common.iem.validation.ArrayTypeValidationError;
import selveria.cfmu.common.iem.validation.TypeValidationError;
import selveria.cfmu.cua.NMVersion;

/**
 * Type engine of arrays: the elements are handled one by one, index by index, by the element
 * engine. Validation checks the size bounds, null elements and, if asked, duplicate elements.
 */
public class ArrayTypeEngine extends TypeEngine {

    /**
     * Null means no bound; both bounds are inclusive in validate, so with min 2 and max 3 sizes 2
     * and 3 pass while 1 and 4 fail.
     */
    private final Integer _minSize;
    private final Integer _maxSize;
    private final boolean _nullElementsAllowed;
    private final boolean _unordered;
    private final boolean _unique;
    private final boolean _emptyAsNull;
    private final TypeEngine _elementEngine;

    /**
     * @param minSize the least number of elements, or null for no bound
     * @param maxSize the greatest number of elements, or null for no bound
     * @param nullElementsAllowed whether an element may be null
     * @param unordered whether the order of the elements is irrelevant to equality
     * @param unique whether two elements may not be equal
     * @param emptyAsNull whether an empty array equals a null one
     * @param elementEngine the type engine of the elements
     */
    public ArrayTypeEngine(final Integer minSize, final Integer maxSize, final boolean nullElementsAllowed,
            final boolean unordered, final boolean unique, final boolean emptyAsNull, final TypeEngine elementEngine) {
        _minSize = minSize;
        _maxSize = maxSize;
        _nullElementsAllowed = nullElementsAllowed;
        _unordered = unordered;
        _unique = unique;
        _emptyAsNull = emptyAsNull;
        _elementEngine = elementEngine;
    }

    /**
     * Used only by equality and delta; with emptyAsNull set, a zero-length array becomes null, and
     * a null or non-empty array is returned unchanged.
     */
    private Object normalise(final Object array) {
        return _emptyAsNull && array != null && Array.getLength(array) == 0 ? null : array;
    }

    @Override
    public boolean deepEquals(final Object leftArray, final Object rightArray, final EqualsContext context) {
        final Object left = normalise(leftArray);
        final Object right = normalise(rightArray);
        // Identity also covers both sides null, which includes two empty arrays turned into null
        // above.
        if (left == right) {
            return true;
        }
        // Arrays of different lengths are unequal before any element engine call is made.
        if (left == null || right == null || Array.getLength(left) != Array.getLength(right)) {
            return false;
        }
        final int size = Array.getLength(left);
        if (!_unordered) {
            for (int i = 0; i < size; i++) {
                if (!_elementEngine.deepEquals(Array.get(left, i), Array.get(right, i), context)) {
                    return false;
                }
            }
            return true;
        }
        // Unordered: each left element must match a right element not matched yet.
        final boolean[] matched = new boolean[size];
        for (int i = 0; i < size; i++) {
            boolean found = false;
            for (int j = 0; j < size && !found; j++) {
                // The matched flags let each right element be used once, so left {a, a} against
                // right {a, b} fails: the second a finds only b left.
                if (!matched[j] && _elementEngine.deepEquals(Array.get(left, i), Array.get(right, j), context)) {
                    matched[j] = true;
                    found = true;
                }
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    @Override
    public Object deepCopy(final Object value, final CopyContext context) {
        if (value == null) {
            return null;
        }
        final int size = Array.getLength(value);
        // The runtime component type is reused, so a copy of an Integer[] is an Integer[]; every
        // element copy runs in the same context the caller passed in.
        final Object copy = Array.newInstance(value.getClass().getComponentType(), size);
        for (int i = 0; i < size; i++) {
            Array.set(copy, i, _elementEngine.deepCopy(Array.get(value, i), context));
        }
        return copy;
    }

    @Override
    public TypeDelta delta(final Object leftArray, final Object rightArray, final DeltaContext context) {
        final Object left = normalise(leftArray);
        final Object right = normalise(rightArray);
        // Both null, or empty arrays turned into null, means no change.
        if (left == null && right == null) {
            return null;
        }
        final ArrayTypeDelta delta = new ArrayTypeDelta();
        if (left == null || right == null) {
            final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            // The null delta records which side is null: left null and right {x} give left true,
            // right false, and no size or element deltas.
            nullDelta.setLeft(left == null);
            nullDelta.setRight(right == null);
            delta.setNullDelta(nullDelta);
            return delta;
        }
        final int leftSize = Array.getLength(left);
        final int rightSize = Array.getLength(right);
        // A size change alone makes the delta non-null even when every shared index matches.
        boolean changed = leftSize != rightSize;
        if (changed) {
            final ValueTypeDelta<Integer> sizeDelta = new ValueTypeDelta<Integer>();
            sizeDelta.setLeft(leftSize);
            sizeDelta.setRight(rightSize);
            delta.setSizeDelta(sizeDelta);
        }
        // Elements are compared index by index; those past the shorter array compare to null.
        final TypeDelta[] elementDeltas = new TypeDelta[Math.max(leftSize, rightSize)];
        // With sizes 2 and 3 the element deltas have length 3, and index 2 compares null against
        // right[2].
        for (int i = 0; i < elementDeltas.length; i++) {
            elementDeltas[i] = _elementEngine.delta(i < leftSize ? Array.get(left, i) : null,
                    i < rightSize ? Array.get(right, i) : null, context);
            changed |= elementDeltas[i] != null;
        }
        delta.setElementDeltas(elementDeltas);
        // Equal sizes with every element delta null give null, not an empty delta.
        return changed ? delta : null;
    }

    @Override
    public TypeValidationError validate(final Object value, final ValidateContext context, final NMVersion version) {
        // The value must be a non-null array, as TypeEngine requires; Array.getLength throws
        // IllegalArgumentException otherwise.
        final int size = Array.getLength(value);
        // Holds a single text: each later problem overwrites it, so with size checked first and
        // then elements in index order, the last problem found is the one reported.
        String message = null;
        if (_minSize != null && size < _minSize) {
            message = "fewer than " + _minSize + " elements";
        } else if (_maxSize != null && size > _maxSize) {
            message = "more than " + _maxSize + " elements";
        }
        final TypeValidationError[] elementErrors = new TypeValidationError[size];
        boolean hasElementError = false;
        for (int i = 0; i < size; i++) {
            final Object element = Array.get(value, i);
            if (element == null) {
                if (!_nullElementsAllowed) {
                    message = "null element at " + i;
                }
                // A null element is neither checked for duplicates nor validated, and its error
                // slot stays null.
                continue;
            }
            if (_unique) {
                for (int j = 0; j < i; j++) {
                    // Each element is compared with every earlier one, each check in a fresh
                    // comparison context of the same model type, so pairs visited in one check do
                    // not count as equal in another.
                    if (_elementEngine.deepEquals(Array.get(value, j), element, new EqualsContext(context.getModelType()))) {
                        message = "duplicate element at " + i;
                    }
                }
            }
            elementErrors[i] = _elementEngine.validate(element, context, version);
            hasElementError |= elementErrors[i] != null;
        }
        if (message == null && !hasElementError) {
            return null;
        }
        final ArrayTypeValidationError error = new ArrayTypeValidationError();
        error.setMessage(message);
        // The element error array keeps one slot per index so positions match the elements, and it
        // is set only when at least one slot is filled.
        error.setElementErrors(hasElementError ? elementErrors : null);
        return error;
    }
}
