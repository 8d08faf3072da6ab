package selveria.cfmu.chmi.preference;

/**
 * Typed identifier of a preference. Two keys are equal when their names are equal.
 *
 * @param <T> the type of the preference value
 */
public class PreferenceKey<T> {

    private final String _name;
    private final Class<T> _type;

    /**
     * @param name the unique name of the preference, for example "chmi.env.useNES"
     * @param type the class of the value
     */
    public PreferenceKey(String name, Class<T> type) {
        _name = name;
        _type = type;
    }

    public String getName() {
        return _name;
    }

    public Class<T> getType() {
        return _type;
    }

    @Override
    public boolean equals(Object o) {
        // The type is ignored, so two keys with the same name and different types share one value
        // in PreferenceService, and getValue's cast can fail at the caller. A null name fails here
        // and in hashCode.
        return (o instanceof PreferenceKey) && ((PreferenceKey<?>) o)._name.equals(_name);
    }

    @Override
    public int hashCode() {
        return _name.hashCode();
    }

    @Override
    public String toString() {
        return _name;
    }
}
