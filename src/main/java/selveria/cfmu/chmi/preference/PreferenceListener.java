package selveria.cfmu.chmi.preference;

/**
 * Told by the PreferenceService when the value of a preference it listens to changes.
 */
public interface PreferenceListener {

    /**
     * @param key the preference that changed
     * @param oldValue the value before the change
     * @param newValue the value after the change
     */
    <T> void preferenceChanged(PreferenceKey<T> key, T oldValue, T newValue);
}
