/*
 * Adds seven flags, each a BooleanUpdate, and an AirportTypeDPIUpdate to the fields of
 * NonCoUnitStateUpdate. Like AnspStateUpdate, it extends NonCoUnitStateUpdate directly rather than
 * ReducedUnitStateUpdate. It therefore carries no parent units, message requirement, pass-message
 * list or oldIfpzInOut flag.
 */
package selveria.cfmu.cua.domain.env.update.ut;

import selveria.cfmu.cua.domain.env.update.AirportTypeDPIUpdate;
import selveria.cfmu.cua.domain.env.update.BooleanUpdate;

/**
 * Live update of one DPIO state. A null field is unchanged.
 */
public class DpioStateUpdate extends NonCoUnitStateUpdate {

    private static final long serialVersionUID = 1L;

    /**
     * Each flag is an object rather than a primitive boolean, because a primitive could not be
     * null and so could not express an unchanged flag.
     */
    private BooleanUpdate _atc;
    private BooleanUpdate _early;
    private BooleanUpdate _target;
    private BooleanUpdate _cancel;
    private BooleanUpdate _predicted;
    private BooleanUpdate _sequenced;
    /**
     * All seven flags share one type, so setters called on the wrong flag would compile without
     * complaint; each is set and read only through its own accessor pair.
     */
    private BooleanUpdate _towerUpdate;
    /**
     * The only field here that is not a BooleanUpdate; it has its own wrapper type for the airport
     * type value.
     */
    private AirportTypeDPIUpdate _airportType;

    public BooleanUpdate getAtc() {
        return _atc;
    }

    public void setAtc(final BooleanUpdate atc) {
        _atc = atc;
    }

    public BooleanUpdate getEarly() {
        return _early;
    }

    public void setEarly(final BooleanUpdate early) {
        _early = early;
    }

    public BooleanUpdate getTarget() {
        return _target;
    }

    public void setTarget(final BooleanUpdate target) {
        _target = target;
    }

    public BooleanUpdate getCancel() {
        return _cancel;
    }

    public void setCancel(final BooleanUpdate cancel) {
        _cancel = cancel;
    }

    public BooleanUpdate getPredicted() {
        return _predicted;
    }

    public void setPredicted(final BooleanUpdate predicted) {
        _predicted = predicted;
    }

    public BooleanUpdate getSequenced() {
        return _sequenced;
    }

    public void setSequenced(final BooleanUpdate sequenced) {
        _sequenced = sequenced;
    }

    public BooleanUpdate getTowerUpdate() {
        return _towerUpdate;
    }

    public void setTowerUpdate(final BooleanUpdate towerUpdate) {
        _towerUpdate = towerUpdate;
    }

    public AirportTypeDPIUpdate getAirportType() {
        return _airportType;
    }

    public void setAirportType(final AirportTypeDPIUpdate airportType) {
        _airportType = airportType;
    }
}
