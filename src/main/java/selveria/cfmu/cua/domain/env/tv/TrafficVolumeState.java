/*
 * Holds the attributes a traffic volume has in one state: name, category and note, a reference
 * location, its flows with their roles, activation periods, capacities, permanent occupancy
 * monitoring values, skip-in and skip-out values, an automatic DST change flag and a last update
 * time. Arrays are stored and returned by reference. The optional Integer and Boolean fields use
 * null for unset, and their getters report 0 or false in that case, so the isXxxNull methods are
 * the only way to see whether a value was given.
 */
package selveria.cfmu.cua.domain.env.tv;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.cua.domain.ConstrainedWeeklyDayPeriod;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.env.EnvObjectState;
import selveria.cfmu.cua.domain.env.common.CapacityBody;

/**
 * The attributes of a traffic volume during one period.
 */
public class TrafficVolumeState extends EnvObjectState {

    private static final long serialVersionUID = 1L;

    private String _name;
    private String _category;
    private String _note;
    private EnvObjectHeader _referenceLocation;
    private TrafficVolumeFlow[] _flows;
    private ConstrainedWeeklyDayPeriod[] _activationPeriods;
    private CapacityBody[] _capacities;
    /**
     * Each entry carries the monitoring values for one duration with its own validity span.
     */
    private PermanentOtmv[] _permanentOtmvs;
    /**
     * Both skip values read as 0 when unset; their setters take a primitive, so there is no way
     * here to clear one back to null.
     */
    private Integer _skipIn;
    private Integer _skipOut;
    /**
     * getAutoDSTChangeEnabled returns false both when the flag is false and when it was never set.
     */
    private Boolean _autoDSTChangeEnabled;
    private DateTime _lastUpdate;

    public String getName() {
        return _name;
    }

    public void setName(final String name) {
        _name = name;
    }

    public String getCategory() {
        return _category;
    }

    public void setCategory(final String category) {
        _category = category;
    }

    public String getNote() {
        return _note;
    }

    public void setNote(final String note) {
        _note = note;
    }

    public EnvObjectHeader getReferenceLocation() {
        return _referenceLocation;
    }

    public void setReferenceLocation(final EnvObjectHeader referenceLocation) {
        _referenceLocation = referenceLocation;
    }

    public TrafficVolumeFlow[] getFlows() {
        return _flows;
    }

    public void setFlows(final TrafficVolumeFlow[] flows) {
        _flows = flows;
    }

    public ConstrainedWeeklyDayPeriod[] getActivationPeriods() {
        return _activationPeriods;
    }

    public void setActivationPeriods(final ConstrainedWeeklyDayPeriod[] activationPeriods) {
        _activationPeriods = activationPeriods;
    }

    public CapacityBody[] getCapacities() {
        return _capacities;
    }

    public void setCapacities(final CapacityBody[] capacities) {
        _capacities = capacities;
    }

    public PermanentOtmv[] getPermanentOtmvs() {
        return _permanentOtmvs;
    }

    public void setPermanentOtmvs(final PermanentOtmv[] permanentOtmvs) {
        _permanentOtmvs = permanentOtmvs;
    }

    public int getSkipIn() {
        return _skipIn == null ? 0 : _skipIn;
    }

    public void setSkipIn(final int skipIn) {
        _skipIn = skipIn;
    }

    public boolean isSkipInNull() {
        return _skipIn == null;
    }

    public int getSkipOut() {
        return _skipOut == null ? 0 : _skipOut;
    }

    public void setSkipOut(final int skipOut) {
        _skipOut = skipOut;
    }

    public boolean isSkipOutNull() {
        return _skipOut == null;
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

    public DateTime getLastUpdate() {
        return _lastUpdate;
    }

    public void setLastUpdate(final DateTime lastUpdate) {
        _lastUpdate = lastUpdate;
    }

    /**
     * Narrows the inherited copy's return type; the cast throws ClassCastException if the
     * inherited copy returns an object of another class.
     */
    @Override
    public TrafficVolumeState copy() {
        return (TrafficVolumeState) super.copy();
    }
}
