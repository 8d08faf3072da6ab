/*
 * Describes how an aircraft type performs within one flight level range: cruise, climb and descent
 * speeds, the climb and descent rates, and fuel consumption for cruise, climb and descent.
 * AircraftPerformance keeps an array of these rows, so the range field is what sets one row apart
 * from another. All fields are references, null until set, and nothing here checks that the values
 * agree with each other, for example that the low climb rate is below the high one. There is no
 * copy override, so the inherited copy keeps its declared return type.
 */
package selveria.cfmu.cua.domain.env.ac;

import selveria.cfmu.common.em.AbstractModelObject;
import selveria.cfmu.cua.domain.AltitudeRange;
import selveria.cfmu.cua.domain.ClimbRate;
import selveria.cfmu.cua.domain.FuelConsumption;
import selveria.cfmu.cua.domain.Speed;

/**
 * The performance of an aircraft type in one flight level range: speeds, climb and descent rates, fuel consumptions.
 */
public class Performance extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    /**
     * The flight level range this row covers; the other figures in the row apply only inside this
     * range.
     */
    private AltitudeRange _flightLevelRange;
    private Speed _cruiseSpeed;
    /**
     * Cruise fuel is given at three levels, low, normal and upper, held as separate fields, which
     * matches the three mass levels in AircraftPerformance; nothing here links a cruise fuel level
     * to a particular mass level.
     */
    private FuelConsumption _lowCruiseFuel;
    private FuelConsumption _normalCruiseFuel;
    private FuelConsumption _upperCruiseFuel;
    private Speed _climbSpeed;
    /**
     * Climb rate is given as a low, a normal and a high value, in that order of fields, with no
     * check on their order.
     */
    private ClimbRate _lowClimbRate;
    private ClimbRate _climbRate;
    private ClimbRate _highClimbRate;
    private FuelConsumption _climbFuel;
    private Speed _descentSpeed;
    /**
     * The descent rate reuses the ClimbRate type rather than a type of its own, so any sign or
     * direction comes from how callers read it, not from this class.
     */
    private ClimbRate _descentRate;
    /**
     * Descent has one fuel figure, while cruise has three.
     */
    private FuelConsumption _descentFuel;

    public AltitudeRange getFlightLevelRange() {
        return _flightLevelRange;
    }

    public void setFlightLevelRange(final AltitudeRange flightLevelRange) {
        _flightLevelRange = flightLevelRange;
    }

    public Speed getCruiseSpeed() {
        return _cruiseSpeed;
    }

    public void setCruiseSpeed(final Speed cruiseSpeed) {
        _cruiseSpeed = cruiseSpeed;
    }

    public FuelConsumption getLowCruiseFuel() {
        return _lowCruiseFuel;
    }

    public void setLowCruiseFuel(final FuelConsumption lowCruiseFuel) {
        _lowCruiseFuel = lowCruiseFuel;
    }

    public FuelConsumption getNormalCruiseFuel() {
        return _normalCruiseFuel;
    }

    public void setNormalCruiseFuel(final FuelConsumption normalCruiseFuel) {
        _normalCruiseFuel = normalCruiseFuel;
    }

    public FuelConsumption getUpperCruiseFuel() {
        return _upperCruiseFuel;
    }

    public void setUpperCruiseFuel(final FuelConsumption upperCruiseFuel) {
        _upperCruiseFuel = upperCruiseFuel;
    }

    public Speed getClimbSpeed() {
        return _climbSpeed;
    }

    public void setClimbSpeed(final Speed climbSpeed) {
        _climbSpeed = climbSpeed;
    }

    public ClimbRate getLowClimbRate() {
        return _lowClimbRate;
    }

    public void setLowClimbRate(final ClimbRate lowClimbRate) {
        _lowClimbRate = lowClimbRate;
    }

    public ClimbRate getClimbRate() {
        return _climbRate;
    }

    public void setClimbRate(final ClimbRate climbRate) {
        _climbRate = climbRate;
    }

    public ClimbRate getHighClimbRate() {
        return _highClimbRate;
    }

    public void setHighClimbRate(final ClimbRate highClimbRate) {
        _highClimbRate = highClimbRate;
    }

    public FuelConsumption getClimbFuel() {
        return _climbFuel;
    }

    public void setClimbFuel(final FuelConsumption climbFuel) {
        _climbFuel = climbFuel;
    }

    public Speed getDescentSpeed() {
        return _descentSpeed;
    }

    public void setDescentSpeed(final Speed descentSpeed) {
        _descentSpeed = descentSpeed;
    }

    public ClimbRate getDescentRate() {
        return _descentRate;
    }

    public void setDescentRate(final ClimbRate descentRate) {
        _descentRate = descentRate;
    }

    public FuelConsumption getDescentFuel() {
        return _descentFuel;
    }

    public void setDescentFuel(final FuelConsumption descentFuel) {
        _descentFuel = descentFuel;
    }
}
