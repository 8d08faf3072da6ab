package selveria.cfmu.chmi.preference;

/**
 * Reacts to a new value of the preference it is attached to, for example by changing other
 * preferences.
 */
public interface PreferenceUpdater {

    /**
     * @param newValue the new value of the preference the updater is attached to
     */
    void valueChanged(Object newValue);
}
