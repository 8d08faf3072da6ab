package selveria.cfmu.chmi.preference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the registered preferences and their current values for the session. A registered
 * preference whose value was never set returns its default.
 */
public final class PreferenceService {

    /**
     * These maps are static for the whole JVM; every access holds the PreferenceService class
     * lock.
     */
    private static final Map<PreferenceKey<?>, Preference<?>> _preferences = new HashMap<PreferenceKey<?>, Preference<?>>();
    private static final Map<PreferenceKey<?>, Object> _values = new HashMap<PreferenceKey<?>, Object>();
    private static final Map<PreferenceKey<?>, List<PreferenceListener>> _listeners =
            new HashMap<PreferenceKey<?>, List<PreferenceListener>>();

    private PreferenceService() {
    }

    /**
     * Registers every preference found in the given trees. Registering a preference again keeps
     * its current value.
     *
     * @param containers the preference trees
     */
    public static synchronized void registerPreferences(List<PreferenceContainer> containers) {
        for (PreferenceContainer container : containers) {
            register(container);
        }
    }

    private static void register(PreferenceContainer container) {
        for (Object child : container.getChildren()) {
            if (child instanceof PreferenceContainer) {
                register((PreferenceContainer) child);
            } else if (child instanceof Preference) {
                Preference<?> preference = (Preference<?>) child;
                // A later preference with an equal key replaces the earlier one. Values in _values
                // are left alone, so a new default shows only where no value was ever set.
                _preferences.put(preference.getKey(), preference);
            }
        }
    }

    /**
     * @param key a registered preference key
     * @return the value set for the key, or the registered default (null for an unknown key)
     */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T getValue(PreferenceKey<T> key) {
        // containsKey is used, not a null check, so an explicitly set null is returned as null
        // instead of the default.
        if (_values.containsKey(key)) {
            return (T) _values.get(key);
        }
        Preference<?> preference = _preferences.get(key);
        return (preference == null) ? null : (T) preference.getDefaultValue();
    }

    /**
     * Sets the value of a preference, runs its updater and tells the listeners of the key.
     *
     * @param key the preference key
     * @param value the new value
     */
    public static <T> void setValue(PreferenceKey<T> key, T value) {
        T old;
        Preference<?> preference;
        List<PreferenceListener> listeners;
        // Storing, the lookup and the listener snapshot happen under the lock. Updater and
        // listeners run after it is released, so two concurrent calls may notify in a different
        // order than they stored.
        synchronized (PreferenceService.class) {
            // The old value may be the default, or null for an unregistered key; the new value is
            // stored even then.
            old = getValue(key);
            _values.put(key, value);
            preference = _preferences.get(key);
            // The listeners are copied under the lock, so adding or removing a listener during
            // notification does not affect this round.
            listeners = new ArrayList<PreferenceListener>(listenersOf(key));
        }
        if ((preference != null) && (preference.getPreferenceUpdater() != null)) {
            preference.getPreferenceUpdater().valueChanged(value);
        }
        for (PreferenceListener listener : listeners) {
            // Called even when the old and new values are equal.
            listener.preferenceChanged(key, old, value);
        }
    }

    /**
     * @param key the key to listen to
     * @param listener told of every change of the key's value
     */
    public static synchronized void addPreferenceListener(PreferenceKey<?> key, PreferenceListener listener) {
        listenersOf(key).add(listener);
    }

    /**
     * Removes the listener from every key it listens to.
     *
     * @param listener the listener
     */
    public static synchronized void removePreferenceListener(PreferenceListener listener) {
        // Emptied lists stay in the map.
        for (List<PreferenceListener> list : _listeners.values()) {
            list.remove(listener);
        }
    }

    /**
     * Callers must hold the class lock. A list is created on first lookup, so setValue alone adds
     * an entry for the key.
     */
    private static List<PreferenceListener> listenersOf(PreferenceKey<?> key) {
        List<PreferenceListener> list = _listeners.get(key);
        if (list == null) {
            list = new CopyOnWriteArrayList<PreferenceListener>();
            _listeners.put(key, list);
        }
        return list;
    }
}
