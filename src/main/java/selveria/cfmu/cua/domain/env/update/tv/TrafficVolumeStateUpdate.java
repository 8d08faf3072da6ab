/*
 * Bean describing the changes to one traffic volume state; TrafficVolumeUpdate gathers these in
 * its states array. Most fields hold an update wrapper (StringUpdate,
 * ConstrainedWeeklyDayPeriodArrayUpdate, CapacityBodyUpdate, PermanentOtmvUpdate), while
 * referenceLocation, flows and lastUpdate hold plain values. The accessors only store and return
 * references, with no validation or copying. A caller that changes an array after passing it to a
 * setter therefore changes the update too.
 */
package selveria.cfmu.cua.domain.env.update.tv;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.env.tv.TrafficVolumeFlow;
import selveria.cfmu.cua.domain.env.update.ConstrainedWeeklyDayPeriodArrayUpdate;
import selveria.cfmu.cua.domain.env.update.EnvObjectStateUpdate;
import selveria.cfmu.cua.domain.env.update.StringUpdate;
import selveria.cfmu.cua.domain.env.update.common.CapacityBodyUpdate;

/**
 * Live update of one traffic volume state, named by its period. A null field is unchanged.
 * {@code capacity} sets the first and only element of the state's capacities; {@code lastUpdate}
 * is the stamp of the state as it was loaded, not a value to apply.
 */
public class TrafficVolumeStateUpdate extends EnvObjectStateUpdate {

    private static final long serialVersionUID = 1L;

    private StringUpdate _name;
    private StringUpdate _category;
    private StringUpdate _note;
    private ConstrainedWeeklyDayPeriodArrayUpdate _activationPeriods;
    /**
     * Holds one CapacityBodyUpdate, not an array, so a single update can change only one capacity.
     */
    private CapacityBodyUpdate _capacity;
    private PermanentOtmvUpdate _permanentOtmvs;
    /**
     * A raw header rather than an update wrapper, so a non-null value here is the new reference
     * location itself.
     */
    private EnvObjectHeader _referenceLocation;
    /**
     * Raw array rather than a ValueUpdate wrapper; the same array instance is kept and handed back
     * by getFlows.
     */
    private TrafficVolumeFlow[] _flows;
    /**
     * Stored as a plain DateTime like referenceLocation and flows, with no update wrapper around
     * it.
     */
    private DateTime _lastUpdate;

    public StringUpdate getName() {
        return _name;
    }

    public void setName(final StringUpdate name) {
        _name = name;
    }

    public StringUpdate getCategory() {
        return _category;
    }

    public void setCategory(final StringUpdate category) {
        _category = category;
    }

    public StringUpdate getNote() {
        return _note;
    }

    public void setNote(final StringUpdate note) {
        _note = note;
    }

    public ConstrainedWeeklyDayPeriodArrayUpdate getActivationPeriods() {
        return _activationPeriods;
    }

    public void setActivationPeriods(final ConstrainedWeeklyDayPeriodArrayUpdate activationPeriods) {
        _activationPeriods = activationPeriods;
    }

    public CapacityBodyUpdate getCapacity() {
        return _capacity;
    }

    public void setCapacity(final CapacityBodyUpdate capacity) {
        _capacity = capacity;
    }

    public PermanentOtmvUpdate getPermanentOtmvs() {
        return _permanentOtmvs;
    }

    public void setPermanentOtmvs(final PermanentOtmvUpdate permanentOtmvs) {
        _permanentOtmvs = permanentOtmvs;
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

    public DateTime getLastUpdate() {
        return _lastUpdate;
    }

    public void setLastUpdate(final DateTime lastUpdate) {
        _lastUpdate = lastUpdate;
    }
}
