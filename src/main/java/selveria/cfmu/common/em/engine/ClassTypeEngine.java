package selveria.cfmu.common.em.engine;

import java.util.List;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.TypeDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.TypeValidationError;
import selveria.cfmu.cua.NMVersion;

/**
 * Type engine of the values of a model class: it hands each operation to the value itself
 * (deepEquals, deepCopy, delta, validate), which recurses through its own attribute engines.
 */
public class ClassTypeEngine extends TypeEngine {

    private final ClassEngine<?> _classEngine;

    /**
     * @param classEngine the engine of the declared class of the values
     */
    public ClassTypeEngine(final ClassEngine<?> classEngine) {
        _classEngine = classEngine;
    }

    @Override
    public boolean deepEquals(final Object left, final Object right, final EqualsContext context) {
        if (left == right) {
            return true;
        }
        if (left == null || right == null) {
            return false;
        }
        // A pair met again is being compared higher up: it counts as equal here.
        final IdentityPair<Object> pair = new IdentityPair<Object>(left, right);
        // A pair is keyed by identity and by order, so (a, b) and (b, a) are distinct. It is
        // marked before recursing, which is what ends cycles: the inner meeting returns true and
        // the other attributes decide.
        if (context.wasVisited(pair)) {
            return true;
        }
        context.setVisited(pair);
        // Non-null values must be complex model objects, or the cast throws.
        return ((ComplexModelObject) left).deepEquals((ComplexModelObject) right, context);
    }

    @Override
    public Object deepCopy(final Object value, final CopyContext context) {
        if (value == null) {
            return null;
        }
        // An object met again gets the copy made the first time, so shared parts stay shared in
        // the copy.
        Object copy = context.getVisitedDetails(value);
        if (copy == null) {
            copy = ((ComplexModelObject) value).deepCopy(context);
            context.setVisitedDetails(value, copy);
        }
        return copy;
    }

    @Override
    public TypeDelta delta(final Object left, final Object right, final DeltaContext context) {
        // A non-null left is handed to its own delta even when right is null. Only a null left is
        // handled here.
        if (left == null) {
            if (right == null) {
                return null;
            }
            final ClassTypeDelta delta = new ClassTypeDelta();
            final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(Boolean.TRUE);
            nullDelta.setRight(Boolean.FALSE);
            delta.setNullDelta(nullDelta);
            return delta;
        }
        return ((ModelObject) left).delta((ModelObject) right, context);
    }

    @Override
    public TypeValidationError validate(final Object value, final ValidateContext context, final NMVersion version) {
        // The value must not be null. Validation runs on the value's own class, through dynamic
        // dispatch.
        return ((ModelObject) value).validate(context, version);
    }

    /**
     * Builds the validation error of an object from its parts.
     *
     * @param typeId the type id of the object
     * @param error the class-level error found so far, or null
     * @param attributeErrors the attribute errors, or null
     * @param userDefinedErrors the errors the class adds itself, or null
     * @return null if there is no error at all, else the error holding them
     */
    public static ClassTypeValidationError add(final String typeId, final ClassTypeValidationError error,
            final List<AttributeValidationError> attributeErrors, final String[] userDefinedErrors) {
        // With all three parts null there is no error. A given error is reused and mutated, and
        // its type id is always overwritten.
        if (error == null && attributeErrors == null && userDefinedErrors == null) {
            return null;
        }
        final ClassTypeValidationError result = error == null ? new ClassTypeValidationError() : error;
        result.setTypeId(typeId);
        if (attributeErrors != null) {
            result.setAttributeErrors(attributeErrors.toArray(new AttributeValidationError[attributeErrors.size()]));
        }
        if (userDefinedErrors != null) {
            result.setUserDefinedErrors(userDefinedErrors);
        }
        return result;
    }
}
