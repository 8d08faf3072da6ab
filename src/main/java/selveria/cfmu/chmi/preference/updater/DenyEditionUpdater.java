package selveria.cfmu.chmi.preference.updater;

import selveria.cfmu.chmi.preference.Preference;
import selveria.cfmu.chmi.preference.PreferenceUpdater;

/**
 * Makes other preferences read-only while the preference it is attached to has a given value.
 */
public class DenyEditionUpdater implements PreferenceUpdater {

    private final Object _denyingValue;
    private final Preference<?>[] _preferences;

    /**
     * @param denyingValue the value that blocks the edition of the other preferences
     * @param preferences the preferences blocked
     */
    public DenyEditionUpdater(Object denyingValue, Preference<?>[] preferences) {
        _denyingValue = denyingValue;
        _preferences = preferences;
    }

    /**
     * Every new value sets all the preferences, so the latest value alone decides whether they are
     * editable.
     */
    public void valueChanged(Object newValue) {
        // A null new value leaves them editable; the denying value itself must not be null.
        boolean editable = !_denyingValue.equals(newValue);
        for (Preference<?> preference : _preferences) {
            preference.setEditable(editable);
        }
    }
}
