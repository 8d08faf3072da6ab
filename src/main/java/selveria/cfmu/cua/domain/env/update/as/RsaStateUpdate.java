/*
 * Extends the airspace state update, which already holds the period and capacity, with twelve
 * separately nullable updates for a restricted airspace state. Each field is its own update
 * object, so any subset can be set while the rest stay null. A set update may still carry a null
 * value, which differs from leaving the field null. The fields are independent: this class holds
 * no rule that ties the FUA level flags or the three CDR lists to one another.
 */
package selveria.cfmu.cua.domain.env.update.as;

import selveria.cfmu.cua.domain.env.update.BooleanUpdate;
import selveria.cfmu.cua.domain.env.update.ExtSpecialDayTimeTableArrayUpdate;
import selveria.cfmu.cua.domain.env.update.RsaActivationArrayUpdate;

/**
 * Live update of an ERSA state: its activations, availability, FUA levels, CDR information
 * and space blocks.
 */
public class RsaStateUpdate extends AirspaceStateUpdate {

    private static final long serialVersionUID = 1L;

    /**
     * Carries one complete activation array, not a change to a single element, so altering one
     * activation means sending the whole new array.
     */
    private RsaActivationArrayUpdate _activation;
    private ExtSpecialDayTimeTableArrayUpdate _availability;
    private BooleanUpdate _defaultForActivation;
    private BooleanUpdate _flexibleUse;
    /**
     * The three FUA levels are separate boolean updates, so one level can change without the other
     * two being sent.
     */
    private BooleanUpdate _fuaLevel1;
    private BooleanUpdate _fuaLevel2;
    private BooleanUpdate _fuaLevel3;
    /**
     * The three CDR lists share one update type but sit in separate fields, so a change to one
     * list leaves the others null.
     */
    private CdrInfoArrayUpdate _nearbyCDRs;
    private CdrInfoArrayUpdate _notAffectedCdrs;
    private CdrInfoArrayUpdate _offloadCDRs;
    private BooleanUpdate _during;
    /**
     * Space blocks appear only here and not in the CRSA state update, which carries composing
     * airspaces in their place.
     */
    private SpaceBlockArrayUpdate _spaceBlocks;

    public RsaActivationArrayUpdate getActivation() {
        return _activation;
    }

    public void setActivation(final RsaActivationArrayUpdate activation) {
        _activation = activation;
    }

    public ExtSpecialDayTimeTableArrayUpdate getAvailability() {
        return _availability;
    }

    public void setAvailability(final ExtSpecialDayTimeTableArrayUpdate availability) {
        _availability = availability;
    }

    public BooleanUpdate getDefaultForActivation() {
        return _defaultForActivation;
    }

    public void setDefaultForActivation(final BooleanUpdate defaultForActivation) {
        _defaultForActivation = defaultForActivation;
    }

    public BooleanUpdate getFlexibleUse() {
        return _flexibleUse;
    }

    public void setFlexibleUse(final BooleanUpdate flexibleUse) {
        _flexibleUse = flexibleUse;
    }

    public BooleanUpdate getFuaLevel1() {
        return _fuaLevel1;
    }

    public void setFuaLevel1(final BooleanUpdate fuaLevel1) {
        _fuaLevel1 = fuaLevel1;
    }

    public BooleanUpdate getFuaLevel2() {
        return _fuaLevel2;
    }

    public void setFuaLevel2(final BooleanUpdate fuaLevel2) {
        _fuaLevel2 = fuaLevel2;
    }

    public BooleanUpdate getFuaLevel3() {
        return _fuaLevel3;
    }

    public void setFuaLevel3(final BooleanUpdate fuaLevel3) {
        _fuaLevel3 = fuaLevel3;
    }

    public CdrInfoArrayUpdate getNearbyCDRs() {
        return _nearbyCDRs;
    }

    public void setNearbyCDRs(final CdrInfoArrayUpdate nearbyCDRs) {
        _nearbyCDRs = nearbyCDRs;
    }

    public CdrInfoArrayUpdate getNotAffectedCdrs() {
        return _notAffectedCdrs;
    }

    public void setNotAffectedCdrs(final CdrInfoArrayUpdate notAffectedCdrs) {
        _notAffectedCdrs = notAffectedCdrs;
    }

    public CdrInfoArrayUpdate getOffloadCDRs() {
        return _offloadCDRs;
    }

    public void setOffloadCDRs(final CdrInfoArrayUpdate offloadCDRs) {
        _offloadCDRs = offloadCDRs;
    }

    public BooleanUpdate getDuring() {
        return _during;
    }

    public void setDuring(final BooleanUpdate during) {
        _during = during;
    }

    public SpaceBlockArrayUpdate getSpaceBlocks() {
        return _spaceBlocks;
    }

    public void setSpaceBlocks(final SpaceBlockArrayUpdate spaceBlocks) {
        _spaceBlocks = spaceBlocks;
    }
}
