package selveria.cfmu.common.em.engine;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.TypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.TypeValidationError;
import selveria.cfmu.cua.NMVersion;

/**
 * The model operations on one attribute of a model class: they run its type engine on the values
 * of the attribute, and validation adds the presence rule (optional or mandatory, possibly
 * overridden per validation context) and the version check of the attribute.
 *
 * @param <A> the enumeration of the attributes of the class
 */
public class AttributeEngine<A extends Enum<A> & Versioned> {

    private final A _attribute;
    private final boolean _optional;
    private final TypeEngine _typeEngine;
    private final Map<ValidationContext, TypeEngine> _contextualEngines;
    private final Map<ValidationContext, AttributePresence> _contextualPresence;
    private final Set<ValidationContext> _worldContexts;

    /**
     * @param attribute the attribute
     * @param optional whether the attribute may be null (in contexts without their own presence rule)
     * @param typeEngine the type engine of its values
     * @param contextualEngines the type engines that replace it in given validation contexts
     * @param contextualPresence the presence rules that replace the plain one in given validation contexts
     * @param worldContexts the validation contexts the attribute is validated in; empty for all
     */
    public AttributeEngine(final A attribute, final boolean optional, final TypeEngine typeEngine,
            final Map<ValidationContext, TypeEngine> contextualEngines,
            final Map<ValidationContext, AttributePresence> contextualPresence,
            final Set<ValidationContext> worldContexts) {
        _attribute = attribute;
        _optional = optional;
        _typeEngine = typeEngine;
        _contextualEngines = contextualEngines;
        _contextualPresence = contextualPresence;
        _worldContexts = worldContexts;
    }

    /**
     * @param left a value of the attribute
     * @param right another value
     * @param context the running comparison
     * @return true if they are deeply equal
     */
    public boolean deepEquals(final Object left, final Object right, final EqualsContext context) {
        return _typeEngine.deepEquals(left, right, context);
    }

    /**
     * @param value a value of the attribute
     * @param context the running copy
     * @return its deep copy
     */
    public Object deepCopy(final Object value, final CopyContext context) {
        return _typeEngine.deepCopy(value, context);
    }

    /**
     * @param left the value on this side
     * @param right the value on the target side
     * @param context the running delta
     * @return null if they are the same, else the attribute delta
     */
    public AttributeDelta delta(final Object left, final Object right, final DeltaContext context) {
        final TypeDelta delta = _typeEngine.delta(left, right, context);
        // The delta is labelled with the enum constant's name, so renaming a constant renames the
        // attribute in deltas.
        return delta == null ? null : new AttributeDelta(_attribute.name(), delta);
    }

    /**
     * @param value the value of the attribute
     * @param context the running validation
     * @param version the version validated for
     * @return null if valid, else the attribute error
     */
    public AttributeValidationError validate(final Object value, final ValidateContext context, final NMVersion version) {
        final ValidationContext validationContext = context.getValidationContext();
        // An empty set means every context. Outside the listed contexts the attribute is not
        // validated at all: no presence rule and no version check.
        if (!_worldContexts.isEmpty() && !_worldContexts.contains(validationContext)) {
            return null;
        }
        // A contextual presence rule replaces the optional flag in that context only.
        AttributePresence presence = _contextualPresence.get(validationContext);
        if (presence == null) {
            presence = _optional ? AttributePresence.OPTIONAL : AttributePresence.MANDATORY;
        }
        // A null value is never version-checked. It fails only when mandatory, so a null that is
        // forbidden or optional passes.
        if (value == null) {
            return presence == AttributePresence.MANDATORY
                    ? new AttributeValidationError(_attribute.name(), AttributeValidationError.MISSING, null) : null;
        }
        // Presence is checked before the version, so a forbidden value reports FORBIDDEN even in a
        // version that lacks the attribute.
        if (presence == AttributePresence.FORBIDDEN) {
            return new AttributeValidationError(_attribute.name(), AttributeValidationError.FORBIDDEN, null);
        }
        if (!_attribute.isSupportedBy(version)) {
            return new AttributeValidationError(_attribute.name(), AttributeValidationError.NOT_SUPPORTED, null);
        }
        // Contextual engines apply only to validation. Equals, copy and delta always use the plain
        // type engine.
        TypeEngine engine = _contextualEngines.get(validationContext);
        if (engine == null) {
            engine = _typeEngine;
        }
        final TypeValidationError error = engine.validate(value, context, version);
        return error == null ? null : new AttributeValidationError(_attribute.name(), null, error);
    }

    /**
     * Adds an item to a list that is created on the first non-null item.
     *
     * @param list the list so far, or null
     * @param item the item, or null to add nothing
     * @param <T> the item type
     * @return the list, or null while no item has been added
     */
    public static <T> List<T> add(final List<T> list, final T item) {
        // The list is created lazily, so the result stays null while nothing is added. Callers can
        // then pass it on as "no errors". A given list is mutated and returned.
        if (item == null) {
            return list;
        }
        final List<T> result = list == null ? new ArrayList<T>() : list;
        result.add(item);
        return result;
    }
}
