package selveria.cfmu.stubs.cua;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import selveria.cfmu.common.em.AbstractModelObject;
import selveria.cfmu.cua.domain.env.EnvObject;
import selveria.cfmu.cua.domain.env.EnvObjectState;
import selveria.cfmu.cua.domain.env.update.EnvObjectStateUpdate;
import selveria.cfmu.cua.domain.env.update.EnvObjectUpdate;
import selveria.cfmu.cua.domain.env.update.ValueUpdate;

/**
 * STAND-IN part of the CUA server (see CuaServer): applies a live update (an EnvObjectUpdate built
 * by an edition controller in a minor data release) to the stored ENV object, as the server's save
 * does. The rules are those of the update classes: a null field is unchanged; a ValueUpdate sets
 * the field to its value (null clears it); a composite update (a model object of an update
 * package) applies its own fields to the sub-object, and with no field set removes it; any other
 * value is set as it is. Each state update names the state it changes by its period. Fields are
 * matched by name, ignoring case; a single value whose field is missing fills the one-element array
 * of the plural field (capacity into capacities). The few other names are in RENAMED and SKIPPED.
 */
public final class LiveUpdateApplier {

    /** Update fields that set a state field of another name: "UpdateClass.field" to target field. */
    private static final Map<String, String> RENAMED = new HashMap<String, String>();

    /** Update fields that carry no value to apply, or a flag handled by FLAGS. */
    private static final List<String> SKIPPED = new ArrayList<String>();

    static {
        RENAMED.put("RestrictionStateUpdate.isAutoDSTChangeEnabled", "autoDSTChangeEnabled");
        RENAMED.put("RestrictionHSPTFlowConditionUpdate.conditions", "condition");
        SKIPPED.add("TrafficVolumeStateUpdate.lastUpdate");
        SKIPPED.add("RestrictionStateUpdate.removeDependentApplicability");
    }

    private LiveUpdateApplier() {
    }

    /**
     * Applies the update to the object, which the caller stores.
     *
     * @param object the stored object, changed in place
     * @param update the live update sent by the client
     * @throws CuaServerException when a state update names no state of the object
     */
    public static void apply(EnvObject object, EnvObjectUpdate update) {
        applyFields(update, object, EnvObjectUpdate.class);
        EnvObjectState[] states = (EnvObjectState[]) get(object, field(object.getClass(), "states"));
        for (EnvObjectStateUpdate stateUpdate : update.getStates()) {
            EnvObjectState state = null;
            for (int i = 0; states != null && i < states.length && state == null; i++) {
                if (states[i].getPeriod().equals(stateUpdate.getPeriod())) {
                    state = states[i];
                }
            }
            if (state == null) {
                throw new CuaServerException("Object " + object.getBid() + " has no state for the period of the update");
            }
            applyFields(stateUpdate, state, EnvObjectStateUpdate.class);
            Object remove = find(stateUpdate, "removeDependentApplicability");
            if (remove instanceof ValueUpdate && Boolean.TRUE.equals(((ValueUpdate<?>) remove).getValue())) {
                set(state, field(state.getClass(), "dependentApplicability"), null);
            }
        }
    }

    /** Applies the non-null fields declared below the given base class to the target. */
    private static void applyFields(Object update, Object target, Class<?> base) {
        for (Class<?> c = update.getClass(); c != base && c != AbstractModelObject.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || f.getName().equals("_states")) {
                    continue;
                }
                Object value = get(update, f);
                String name = f.getName().substring(1);
                String key = c.getSimpleName() + "." + name;
                if (value != null && !SKIPPED.contains(key)) {
                    applyValue(target, RENAMED.containsKey(key) ? RENAMED.get(key) : name, value);
                }
            }
        }
    }

    private static void applyValue(Object target, String name, Object value) {
        Object newValue = value;
        if (value instanceof ValueUpdate) {
            newValue = ((ValueUpdate<?>) value).getValue();
        }
        Field f = field(target.getClass(), name);
        if (f == null) {
            // A single value for a plural array field, e.g. capacity for capacities.
            f = field(target.getClass(), name.endsWith("y") ? name.substring(0, name.length() - 1) + "ies" : name + "s");
            if (f == null || !f.getType().isArray()) {
                throw new IllegalStateException("No field " + name + " in " + target.getClass().getName());
            }
            if (newValue != null) {
                Object array = Array.newInstance(f.getType().getComponentType(), 1);
                Array.set(array, 0, newValue);
                newValue = array;
            }
        } else if (isComposite(value)) {
            newValue = null;
            if (!allNull(value)) {
                newValue = get(target, f);
                if (newValue == null) {
                    newValue = newInstance(f.getType());
                }
                applyFields(value, newValue, AbstractModelObject.class);
            }
        }
        set(target, f, newValue);
    }

    private static boolean isComposite(Object value) {
        return value instanceof AbstractModelObject && !(value instanceof ValueUpdate)
                && value.getClass().getPackage().getName().startsWith(EnvObjectUpdate.class.getPackage().getName());
    }

    private static boolean allNull(Object update) {
        for (Class<?> c = update.getClass(); c != AbstractModelObject.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && get(update, f) != null) {
                    return false;
                }
            }
        }
        return true;
    }

    private static Object find(Object update, String name) {
        Field f = field(update.getClass(), name);
        return f == null ? null : get(update, f);
    }

    /** The instance field _name of the class or its superclasses, the name compared ignoring case. */
    private static Field field(Class<?> type, String name) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && f.getName().equalsIgnoreCase("_" + name)) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        return null;
    }

    private static Object get(Object o, Field f) {
        try {
            f.setAccessible(true);
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Object o, Field f, Object value) {
        try {
            // A cleared primitive field takes its default value.
            f.set(o, value == null && f.getType().isPrimitive() ? Array.get(Array.newInstance(f.getType(), 1), 0) : value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object newInstance(Class<?> type) {
        try {
            Constructor<?> c = type.getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
