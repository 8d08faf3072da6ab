/*
 * Gives each domain model subclass deep copy, deep equality, hashing, delta and validation by
 * reflecting over its instance fields. The field list and a ClassEngine are built lazily for each
 * concrete class and cached in two concurrent maps shared by all instances. Each operation walks
 * the cached fields in the same order and hands their values to ObjectTypeEngine, passing along a
 * context that records the objects or pairs already visited, so shared references and cycles are
 * handled once. The short overloads create a new IEM context or use the current version, then
 * delegate to the full ones.
 */
package selveria.cfmu.common.em;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ObjectTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.delta.TypeDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.TypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;

/**
 * Base of the domain model classes: the model operations (deep copy, deep equals, delta,
 * validation) run over the instance fields of the class and of its superclasses (static and
 * transient fields excluded), each one being an attribute named after its field (without the
 * leading underscore). Values are handled by {@link ObjectTypeEngine}: model objects recurse,
 * arrays and lists go element by element, other values are compared with equals.
 * A subclass needs a no-argument constructor (which may be private).
 */
public abstract class AbstractModelObject implements ComplexModelObject {

    private static final long serialVersionUID = 1L;

    /** The attribute fields of each class. */
    private static final Map<Class<?>, Field[]> FIELDS = new ConcurrentHashMap<Class<?>, Field[]>();
    /** The class engine of each class, used to create empty copies. */
    private static final Map<Class<?>, ClassEngine<?>> ENGINES = new ConcurrentHashMap<Class<?>, ClassEngine<?>>();

    /**
     * Walks from the concrete class up to, but not including, AbstractModelObject, so a subclass's
     * own fields come before those of its superclasses; the loop ends because the only callers
     * pass getClass() of a model instance. Private fields are made accessible once here so get and
     * set can read and write them.
     */
    private static Field[] fields(final Class<?> type) {
        Field[] fields = FIELDS.get(type);
        if (fields == null) {
            final List<Field> list = new ArrayList<Field>();
            for (Class<?> c = type; c != AbstractModelObject.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    final int modifiers = field.getModifiers();
                    if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()) {
                        field.setAccessible(true);
                        list.add(field);
                    }
                }
            }
            // The cached array is returned to every later caller for this class, so callers must
            // not modify it.
            fields = list.toArray(new Field[list.size()]);
            FIELDS.put(type, fields);
        }
        return fields;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static ClassEngine<?> engine(final Class<?> type) {
        // Created once for each class and reused for every deep copy of it.
        ClassEngine<?> engine = ENGINES.get(type);
        if (engine == null) {
            engine = new ClassEngine((Class) type, false, false);
            ENGINES.put(type, engine);
        }
        return engine;
    }

    private static String attributeName(final Field field) {
        final String name = field.getName();
        // Only one leading underscore is dropped: "_name" becomes "name", "__x" becomes "_x", and
        // "size" stays "size".
        return name.startsWith("_") ? name.substring(1) : name;
    }

    private static Object get(final Field field, final Object target) {
        try {
            return field.get(target);
        } catch (IllegalAccessException e) {
            // Fields are made accessible when cached, so this only turns the checked exception
            // into an unchecked one.
            throw new IllegalStateException(e);
        }
    }

    private static void set(final Field field, final Object target, final Object value) {
        try {
            field.set(target, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * @return a deep copy of this object
     */
    @Override
    public ComplexModelObject copy() {
        // Each call uses a new context, so nothing visited in an earlier copy is reused.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public ComplexModelObject deepCopy(final CopyContext context) {
        // An object already copied in this context returns that copy, so two references to the
        // same object stay one shared object in the result.
        final Object done = context.getVisitedDetails(this);
        if (done != null) {
            return (ComplexModelObject) done;
        }
        final ComplexModelObject copy = engine(getClass()).create();
        // Registered before the attributes are copied, so a cycle back to this object ends on the copy.
        context.setVisitedDetails(this, copy);
        // Each value is copied by ObjectTypeEngine with the same context and written straight into
        // the field of the empty copy, without going through any setter.
        for (Field field : fields(getClass())) {
            set(field, copy, ObjectTypeEngine.INSTANCE.deepCopy(get(field, this), context));
        }
        return copy;
    }

    /**
     * Deep equality: same class and deeply equal attributes.
     */
    @Override
    public boolean equals(final Object object) {
        // Only model objects can be equal; deepEquals then requires the exact same class, so an
        // instance of a subclass never equals an instance of its superclass.
        if (!(object instanceof ComplexModelObject)) {
            return false;
        }
        final EqualsContext context = new EqualsContext(ExchangeModelType.IEM);
        // The starting pair is recorded in the context before the attributes are compared, so the
        // comparison can find it there if the attributes lead back to it.
        context.setVisited(new IdentityPair<Object>(this, object));
        return deepEquals((ComplexModelObject) object, context);
    }

    @Override
    public boolean deepEquals(final ComplexModelObject other, final EqualsContext context) {
        if (this == other) {
            return true;
        }
        if (other == null || other.getClass() != getClass()) {
            return false;
        }
        // Stops at the first differing attribute; fields are compared in the cached order,
        // subclass fields first.
        for (Field field : fields(getClass())) {
            if (!ObjectTypeEngine.INSTANCE.deepEquals(get(field, this), get(field, other), context)) {
                return false;
            }
        }
        return true;
    }

    /**
     * A hash of the simple attributes (strings, numbers, enums, dates), which deeply equal objects
     * share; attributes that are model objects, arrays, lists or maps are left out.
     */
    @Override
    public int hashCode() {
        // Starting from the class name keeps equal simple values of different classes apart; e.g.
        // with one String field holding "A" the result is 31 * nameHash + 65. Null and skipped
        // attributes add nothing to the hash.
        int code = getClass().getName().hashCode();
        for (Field field : fields(getClass())) {
            final Object value = get(field, this);
            if (value != null && !(value instanceof ModelObject) && !(value instanceof List) && !(value instanceof Map)
                    && !value.getClass().isArray()) {
                // A Date is hashed by its time in milliseconds.
                code = 31 * code + (value instanceof Date ? Long.hashCode(((Date) value).getTime()) : value.hashCode());
            }
        }
        return code;
    }

    /**
     * @return the class name
     */
    @Override
    public String typeId() {
        return getClass().getName();
    }

    @Override
    public Object deltaId() {
        // The object itself serves as its delta id.
        return this;
    }

    @Override
    public TypeDelta delta(final ModelObject other) {
        return delta(other, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public TypeDelta delta(final ModelObject target, final DeltaContext context) {
        final IdentityPair<ModelObject> pair = new IdentityPair<ModelObject>(this, target);
        // A pair already compared in this context returns the delta stored for it.
        if (context.wasVisited(pair)) {
            return (TypeDelta) context.getVisitedDetails(pair);
        }
        // The pair is marked before its attributes are compared, so a cycle that comes back to it
        // stops at the check above.
        context.setVisited(pair);
        ClassTypeDelta delta = null;
        // A null target gives a delta whose null flag goes from FALSE on this side to TRUE on the
        // target's side, with no attribute deltas.
        if (target == null) {
            delta = new ClassTypeDelta();
            final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);
            delta.setNullDelta(nullDelta);
        } else if (!typeId().equals(target.typeId())) {
            delta = new ClassTypeDelta();
            final StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft(typeId());
            typeIdDelta.setRight(target.typeId());
            delta.setTypeIdDelta(typeIdDelta);
        } else {
            final List<AttributeDelta> deltas = new ArrayList<AttributeDelta>();
            for (Field field : fields(getClass())) {
                final TypeDelta attributeDelta = ObjectTypeEngine.INSTANCE.delta(get(field, this), get(field, target), context);
                // A null attribute delta means the attribute is unchanged, so only differing
                // attributes are listed.
                if (attributeDelta != null) {
                    deltas.add(new AttributeDelta(attributeName(field), attributeDelta));
                }
            }
            // With no differing attribute the delta stays null, and null is what is returned.
            if (!deltas.isEmpty()) {
                delta = new ClassTypeDelta();
                delta.setTypeId(typeId());
                delta.setAttributeDeltas(deltas.toArray(new AttributeDelta[deltas.size()]));
            }
        }
        // Only found deltas are stored; a pair with no difference keeps no details.
        if (delta != null) {
            context.setVisitedDetails(pair, delta);
        }
        return delta;
    }

    @Override
    public TypeValidationError validate(final String role) {
        // The short validate overloads fill in the current version and, where no context is given,
        // a default IEM context with the given role.
        return validate(role, NMVersion.CURRENT_VERSION);
    }

    @Override
    public TypeValidationError validate(final String role, final NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
    }

    @Override
    public TypeValidationError validate(final ValidateContext context) {
        return validate(context, NMVersion.CURRENT_VERSION);
    }

    /**
     * Validates the attribute values that are model objects, arrays or lists of them; an object
     * met again in the same validation gives its first result.
     */
    @Override
    public TypeValidationError validate(final ValidateContext context, final NMVersion version) {
        if (context.wasVisited(this)) {
            return (TypeValidationError) context.getVisitedDetails(this);
        }
        // Marked visited before its attributes are validated, so a cycle back to this object hits
        // the check above.
        context.setVisited(this);
        List<AttributeValidationError> errors = null;
        for (Field field : fields(getClass())) {
            final Object value = get(field, this);
            // Null attributes are not validated here.
            if (value != null) {
                final TypeValidationError error = ObjectTypeEngine.INSTANCE.validate(value, context, version);
                if (error != null) {
                    // The error list is created only when the first attribute error appears.
                    if (errors == null) {
                        errors = new ArrayList<AttributeValidationError>();
                    }
                    errors.add(new AttributeValidationError(attributeName(field), null, error));
                }
            }
        }
        // The attribute errors, or null when there are none, are wrapped under this object's type
        // id.
        final TypeValidationError error = ClassTypeEngine.add(typeId(), null, errors, null);
        // Stored whether or not an error was found, so a later visit in the same validation
        // returns it without validating again.
        context.setVisitedDetails(this, error);
        return error;
    }

    /**
     * Supported by every version.
     */
    @Override
    public boolean isSupportedBy(final NMVersion version) {
        return true;
    }
}
