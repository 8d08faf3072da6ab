/*
 * Holds the state fields that every restriction update shares, and serves directly as the state of
 * an aerodrome flight rule restriction. The DCT limit, error management, HSPT, SSR and terminal
 * procedure aircraft type states extend it. Most fields are BooleanUpdate, StringUpdate or array
 * update wrappers, while enabled and dependent applicability are plain values. Two fields do not
 * copy by name: isAutoDSTChangeEnabled targets autoDSTChangeEnabled, and
 * removeDependentApplicability is a command that clears the dependent applicability, not a value.
 * Accessors store references with no checks.
 */
package selveria.cfmu.cua.domain.env.update.rs;

import selveria.cfmu.cua.domain.env.RestrictionEnabledType;
import selveria.cfmu.cua.domain.env.rs.DependentApplicability;
import selveria.cfmu.cua.domain.env.update.BooleanUpdate;
import selveria.cfmu.cua.domain.env.update.EnvObjectStateUpdate;
import selveria.cfmu.cua.domain.env.update.ExtSpecialDayTimeTableArrayUpdate;
import selveria.cfmu.cua.domain.env.update.StringUpdate;

/**
 * Live update of a restriction state (the fields common to every restriction); also the state
 * update of an aerodrome flight rule restriction. Per-type rules when applied: {@code
 * isAutoDSTChangeEnabled} sets the state's {@code autoDSTChangeEnabled}; {@code
 * removeDependentApplicability} true sets {@code dependentApplicability} to null (the flag itself
 * is not a state value to copy).
 */
public class RestrictionStateUpdate extends EnvObjectStateUpdate {

    private static final long serialVersionUID = 1L;

    private BooleanUpdate _airborneOnly;
    private BooleanUpdate _externallyAvailable;
    private ExtSpecialDayTimeTableArrayUpdate _eventApplicabilities;
    private BooleanUpdate _duringApplicability;
    /**
     * A plain enabled type, not a wrapper, matching the enabled field of the restriction group
     * state.
     */
    private RestrictionEnabledType _enabled;
    private StringUpdate _operationalGoal;
    private StringUpdate _textualDescription;
    /**
     * A command, not a state value: when true, the state's dependent applicability is set to null.
     * Keep it out of any generic field-by-field copy into the state.
     */
    private BooleanUpdate _removeDependentApplicability;
    /**
     * Held as the plain value. Removal goes through the separate flag above, not through this
     * field.
     */
    private DependentApplicability _dependentApplicability;
    /**
     * The "is" prefix stays in the field and accessor names, which gives getIsAutoDSTChangeEnabled
     * rather than a boolean-style getter. The target state field is autoDSTChangeEnabled, so a
     * name-based copy must map this field explicitly.
     */
    private BooleanUpdate _isAutoDSTChangeEnabled;

    public BooleanUpdate getAirborneOnly() {
        return _airborneOnly;
    }

    public void setAirborneOnly(final BooleanUpdate airborneOnly) {
        _airborneOnly = airborneOnly;
    }

    public BooleanUpdate getExternallyAvailable() {
        return _externallyAvailable;
    }

    public void setExternallyAvailable(final BooleanUpdate externallyAvailable) {
        _externallyAvailable = externallyAvailable;
    }

    public ExtSpecialDayTimeTableArrayUpdate getEventApplicabilities() {
        return _eventApplicabilities;
    }

    public void setEventApplicabilities(final ExtSpecialDayTimeTableArrayUpdate eventApplicabilities) {
        _eventApplicabilities = eventApplicabilities;
    }

    public BooleanUpdate getDuringApplicability() {
        return _duringApplicability;
    }

    public void setDuringApplicability(final BooleanUpdate duringApplicability) {
        _duringApplicability = duringApplicability;
    }

    public RestrictionEnabledType getEnabled() {
        return _enabled;
    }

    public void setEnabled(final RestrictionEnabledType enabled) {
        _enabled = enabled;
    }

    public StringUpdate getOperationalGoal() {
        return _operationalGoal;
    }

    public void setOperationalGoal(final StringUpdate operationalGoal) {
        _operationalGoal = operationalGoal;
    }

    public StringUpdate getTextualDescription() {
        return _textualDescription;
    }

    public void setTextualDescription(final StringUpdate textualDescription) {
        _textualDescription = textualDescription;
    }

    public BooleanUpdate getRemoveDependentApplicability() {
        return _removeDependentApplicability;
    }

    public void setRemoveDependentApplicability(final BooleanUpdate removeDependentApplicability) {
        _removeDependentApplicability = removeDependentApplicability;
    }

    public DependentApplicability getDependentApplicability() {
        return _dependentApplicability;
    }

    public void setDependentApplicability(final DependentApplicability dependentApplicability) {
        _dependentApplicability = dependentApplicability;
    }

    public BooleanUpdate getIsAutoDSTChangeEnabled() {
        return _isAutoDSTChangeEnabled;
    }

    public void setIsAutoDSTChangeEnabled(final BooleanUpdate isAutoDSTChangeEnabled) {
        _isAutoDSTChangeEnabled = isAutoDSTChangeEnabled;
    }
}
