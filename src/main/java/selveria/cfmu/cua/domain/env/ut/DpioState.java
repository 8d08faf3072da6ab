package selveria.cfmu.cua.domain.env.ut;

import selveria.cfmu.cua.domain.env.AirportTypeDPI;

/**
 * The attributes of a DPIO unit during one period: its airport type and its message flags (each may be
 * unset).
 */
public class DpioState extends NonCoUnitState<Dpio> {

    private static final long serialVersionUID = 1L;

    /**
     * Unlike the flags below, the airport type gets no default; the getter may return null.
     */
    private AirportTypeDPI _airportType;
    /**
     * Each flag is boxed: null means unset, and each getter below reads null as false.
     */
    private Boolean _atc;
    private Boolean _early;
    private Boolean _target;
    private Boolean _cancel;
    private Boolean _predicted;
    private Boolean _sequenced;
    private Boolean _towerUpdate;

    public AirportTypeDPI getAirportType() {
        return _airportType;
    }

    public void setAirportType(final AirportTypeDPI airportType) {
        _airportType = airportType;
    }

    /**
     * Unset reads as false; the isXNull method of each flag is the only way to tell unset from
     * false.
     */
    public boolean getAtc() {
        return _atc == null ? false : _atc;
    }

    /**
     * Setters take a primitive, and no method of this class unsets a flag once it has been set.
     */
    public void setAtc(final boolean atc) {
        _atc = atc;
    }

    /**
     * @return true if atc is not set
     */
    public boolean isAtcNull() {
        return _atc == null;
    }

    /**
     * Same rule as getAtc: unset reads as false.
     */
    public boolean getEarly() {
        return _early == null ? false : _early;
    }

    public void setEarly(final boolean early) {
        _early = early;
    }

    /**
     * @return true if early is not set
     */
    public boolean isEarlyNull() {
        return _early == null;
    }

    public boolean getTarget() {
        return _target == null ? false : _target;
    }

    public void setTarget(final boolean target) {
        _target = target;
    }

    /**
     * @return true if target is not set
     */
    public boolean isTargetNull() {
        return _target == null;
    }

    public boolean getCancel() {
        return _cancel == null ? false : _cancel;
    }

    public void setCancel(final boolean cancel) {
        _cancel = cancel;
    }

    /**
     * @return true if cancel is not set
     */
    public boolean isCancelNull() {
        return _cancel == null;
    }

    public boolean getPredicted() {
        return _predicted == null ? false : _predicted;
    }

    public void setPredicted(final boolean predicted) {
        _predicted = predicted;
    }

    /**
     * @return true if predicted is not set
     */
    public boolean isPredictedNull() {
        return _predicted == null;
    }

    public boolean getSequenced() {
        return _sequenced == null ? false : _sequenced;
    }

    public void setSequenced(final boolean sequenced) {
        _sequenced = sequenced;
    }

    /**
     * @return true if sequenced is not set
     */
    public boolean isSequencedNull() {
        return _sequenced == null;
    }

    public boolean getTowerUpdate() {
        return _towerUpdate == null ? false : _towerUpdate;
    }

    public void setTowerUpdate(final boolean towerUpdate) {
        _towerUpdate = towerUpdate;
    }

    /**
     * @return true if towerUpdate is not set
     */
    public boolean isTowerUpdateNull() {
        return _towerUpdate == null;
    }
}
