package selveria.cfmu.chmi.preference;

/**
 * One preference: its key, default value, displayed name and description, and its flags.
 *
 * @param <T> the type of the value
 */
public class Preference<T> {

    private final PreferenceKey<T> _key;
    private final T _defaultValue;
    private final String _name;
    private final String _description;
    private final boolean _hidden;
    /**
     * Besides the possible values and the updater, this is the only attribute that can change
     * after construction.
     */
    private boolean _editable;
    private final boolean[] _flags;
    private String[] _possibleValues;
    private PreferenceUpdater _preferenceUpdater;

    /**
     * @param key the key
     * @param defaultValue the value returned until another is set
     * @param name the displayed name
     * @param description the displayed description
     * @param hidden true for preferences the program keeps for itself (window positions)
     * @param editable true when the user may change the value
     * @param flag3 kept as given
     * @param flag4 kept as given
     * @param flag5 kept as given
     */
    public Preference(PreferenceKey<T> key, T defaultValue, String name, String description, boolean hidden,
                      boolean editable, boolean flag3, boolean flag4, boolean flag5) {
        _key = key;
        _defaultValue = defaultValue;
        _name = name;
        _description = description;
        _hidden = hidden;
        _editable = editable;
        // The three flags are kept in a private array; getFlags hands out a clone, so callers
        // cannot change them.
        _flags = new boolean[] {flag3, flag4, flag5};
    }

    public PreferenceKey<T> getKey() {
        return _key;
    }

    public T getDefaultValue() {
        return _defaultValue;
    }

    public String getName() {
        return _name;
    }

    public String getDescription() {
        return _description;
    }

    public boolean isHidden() {
        return _hidden;
    }

    public boolean isEditable() {
        return _editable;
    }

    public void setEditable(boolean editable) {
        _editable = editable;
    }

    /**
     * @return the three remaining flags of the constructor, in order
     */
    public boolean[] getFlags() {
        return _flags.clone();
    }

    public String[] getPossibleValues() {
        return _possibleValues;
    }

    /**
     * @param values the only values the preference may take, or null for any value
     */
    public void setPossibleValues(String[] values) {
        // The array is kept as given, not copied. PreferenceService.setValue does not check a new
        // value against it, nor against isEditable.
        _possibleValues = values;
    }

    public PreferenceUpdater getPreferenceUpdater() {
        return _preferenceUpdater;
    }

    /**
     * @param updater told of every new value of this preference
     */
    public void setPreferenceUpdater(PreferenceUpdater updater) {
        // One updater only; setting another replaces it. PreferenceService calls it before the
        // listeners, outside its lock.
        _preferenceUpdater = updater;
    }
}
