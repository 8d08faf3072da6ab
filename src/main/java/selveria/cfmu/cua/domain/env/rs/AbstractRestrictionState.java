/*
 * Forms the common state of every restriction subtype: the applicability tables, enabling value,
 * texts, restriction type and routing of one period. Optional flags are kept as boxed Booleans, so
 * each can be unset, set true or set false. Their getters read an unset flag as false, and paired
 * isXxxNull methods tell unset apart from false. A static discriminator maps any state to an enum
 * constant naming its direct subclass, for code that must branch on the concrete kind.
 */
package selveria.cfmu.cua.domain.env.rs;

import selveria.cfmu.cua.domain.ExtSpecialDayTimeTable;
import selveria.cfmu.cua.domain.VLWeeklyDayTimeTable;
import selveria.cfmu.cua.domain.env.EnvObjectState;
import selveria.cfmu.cua.domain.env.RestrictionEnabledType;
import selveria.cfmu.cua.domain.env.RestrictionType;

/**
 * One state in time of a restriction: its applicability, enabling, texts and routing.
 */
public abstract class AbstractRestrictionState extends EnvObjectState {

    private static final long serialVersionUID = 1L;

    /**
     * Boxed so that it can remain null, meaning unset, alongside explicit true and false; the same
     * holds for the other Boolean fields below.
     */
    private Boolean _airborneOnly;
    private VLWeeklyDayTimeTable[] _applicabilities;
    private Boolean _autoDSTChangeEnabled;
    /**
     * Set independently of the remove flag below; nothing in this class clears one when the other
     * is set.
     */
    private DependentApplicability _dependentApplicability;
    private Boolean _removeDependentApplicability;
    private Boolean _duringApplicability;
    private RestrictionEnabledType _enabled;
    private ExtSpecialDayTimeTable[] _eventApplicabilities;
    private Boolean _externallyAvailable;
    private String _operationalGoal;
    private String _textualDescription;
    private RestrictionType _restrictionType;
    private FlowRouting _routing;

    public boolean getAirborneOnly() {
        // The null check comes first because unboxing null would throw NullPointerException; for
        // example, a fresh state returns false here while isAirborneOnlyNull returns true.
        return _airborneOnly == null ? false : _airborneOnly;
    }

    public void setAirborneOnly(final boolean airborneOnly) {
        // Autoboxes the primitive, so after setAirborneOnly(false) the getter still returns false
        // but isAirborneOnlyNull turns false.
        _airborneOnly = airborneOnly;
    }

    public boolean isAirborneOnlyNull() {
        return _airborneOnly == null;
    }

    public VLWeeklyDayTimeTable[] getApplicabilities() {
        return _applicabilities;
    }

    public void setApplicabilities(final VLWeeklyDayTimeTable[] applicabilities) {
        _applicabilities = applicabilities;
    }

    public boolean getAutoDSTChangeEnabled() {
        return _autoDSTChangeEnabled == null ? false : _autoDSTChangeEnabled;
    }

    public void setAutoDSTChangeEnabled(final boolean autoDSTChangeEnabled) {
        _autoDSTChangeEnabled = autoDSTChangeEnabled;
    }

    public boolean isAutoDSTChangeEnabledNull() {
        return _autoDSTChangeEnabled == null;
    }

    public DependentApplicability getDependentApplicability() {
        return _dependentApplicability;
    }

    public void setDependentApplicability(final DependentApplicability dependentApplicability) {
        _dependentApplicability = dependentApplicability;
    }

    /**
     * Stores an explicit value; setRemoveDependentApplicabilityNull puts the field back to unset.
     */
    public void setRemoveDependentApplicability(final boolean removeDependentApplicability) {
        _removeDependentApplicability = removeDependentApplicability;
    }

    public void setRemoveDependentApplicabilityNull() {
        _removeDependentApplicability = null;
    }

    public boolean getDuringApplicability() {
        return _duringApplicability == null ? false : _duringApplicability;
    }

    public void setDuringApplicability(final boolean duringApplicability) {
        _duringApplicability = duringApplicability;
    }

    public boolean isDuringApplicabilityNull() {
        return _duringApplicability == null;
    }

    public RestrictionEnabledType getEnabled() {
        return _enabled;
    }

    public void setEnabled(final RestrictionEnabledType enabled) {
        _enabled = enabled;
    }

    public ExtSpecialDayTimeTable[] getEventApplicabilities() {
        return _eventApplicabilities;
    }

    public void setEventApplicabilities(final ExtSpecialDayTimeTable[] eventApplicabilities) {
        _eventApplicabilities = eventApplicabilities;
    }

    public boolean getExternallyAvailable() {
        // As with the other flags, an unset value reads as false; only this flag and the remove
        // flag can be put back to unset by a dedicated setter.
        return _externallyAvailable == null ? false : _externallyAvailable;
    }

    public void setExternallyAvailable(final boolean externallyAvailable) {
        _externallyAvailable = externallyAvailable;
    }

    public boolean isExternallyAvailableNull() {
        return _externallyAvailable == null;
    }

    public void setExternallyAvailableNull() {
        _externallyAvailable = null;
    }

    public String getOperationalGoal() {
        return _operationalGoal;
    }

    public void setOperationalGoal(final String operationalGoal) {
        _operationalGoal = operationalGoal;
    }

    public String getTextualDescription() {
        return _textualDescription;
    }

    public void setTextualDescription(final String textualDescription) {
        _textualDescription = textualDescription;
    }

    public RestrictionType getRestrictionType() {
        return _restrictionType;
    }

    public void setRestrictionType(final RestrictionType restrictionType) {
        _restrictionType = restrictionType;
    }

    public FlowRouting getRouting() {
        return _routing;
    }

    public void setRouting(final FlowRouting routing) {
        _routing = routing;
    }

    @Override
    public AbstractRestrictionState copy() {
        // The cast assumes the inherited copy keeps the runtime class; otherwise it throws
        // ClassCastException.
        return (AbstractRestrictionState) super.copy();
    }

    /** The subtypes of AbstractRestrictionState: AbstractRestrictionState itself and its direct subclasses. */
    public enum Discriminator {
        /**
         * Each constant names the class it stands for; discriminator returns this first one when
         * no subclass check matches.
         */
        _env_rs_AbstractRestrictionState,
        _env_rs_AerodromeFlightRuleRestrictionState,
        _env_rs_DctLimitRestrictionState,
        _env_rs_HSPTRestrictionState,
        _env_rs_TpAircraftTypeRestrictionState,
        _env_rs_SsrRestrictionState,
        _env_rs_ErrorManagementRestrictionState
    }

    /**
     * Tells which subtype of AbstractRestrictionState an object is.
     *
     * @param object the object
     * @return the direct subclass the object belongs to, or AbstractRestrictionState itself
     */
    public static Discriminator discriminator(final AbstractRestrictionState object) {
        // The checks run in this order and the first instanceof match wins, so an object is
        // classified by the first listed class it belongs to.
        if (object instanceof AerodromeFlightRuleRestrictionState) {
            return Discriminator._env_rs_AerodromeFlightRuleRestrictionState;
        }
        if (object instanceof DctLimitRestrictionState) {
            return Discriminator._env_rs_DctLimitRestrictionState;
        }
        if (object instanceof HSPTRestrictionState) {
            return Discriminator._env_rs_HSPTRestrictionState;
        }
        if (object instanceof TpAircraftTypeRestrictionState) {
            return Discriminator._env_rs_TpAircraftTypeRestrictionState;
        }
        if (object instanceof SsrRestrictionState) {
            return Discriminator._env_rs_SsrRestrictionState;
        }
        if (object instanceof ErrorManagementRestrictionState) {
            return Discriminator._env_rs_ErrorManagementRestrictionState;
        }
        // Also reached for a null argument, since instanceof is false for null, so null is
        // reported as the base type rather than throwing.
        return Discriminator._env_rs_AbstractRestrictionState;
    }
}
