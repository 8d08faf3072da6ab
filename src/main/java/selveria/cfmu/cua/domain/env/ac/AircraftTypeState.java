/*
 * Holds what an aircraft type is during one period: classification, names, IATA ids, note, cargo
 * flag, maximum take-off weight, passenger quantity, wake turbulence category and performance
 * data. The cargo flag is a three-state value behind a primitive getter, so callers must check
 * isCargoNull to tell an unset flag from false. The other fields are plain references that stay
 * null until set.
 */
package selveria.cfmu.cua.domain.env.ac;

import selveria.cfmu.cua.domain.PaxQuantity;
import selveria.cfmu.cua.domain.Weight;
import selveria.cfmu.cua.domain.env.EnvObjectState;
import selveria.cfmu.cua.domain.env.WakeTurbulenceCategory;

/**
 * The attributes of an aircraft type during one period.
 */
public class AircraftTypeState extends EnvObjectState {

    private static final long serialVersionUID = 1L;

    private String _classification;
    /**
     * There can be several names and IATA ids, so both are arrays, kept by reference as passed in.
     */
    private String[] _names;
    private String[] _iataId;
    private String _note;
    /**
     * A boxed Boolean, so the flag can be true, false or unset (null), while the public getter and
     * setter deal only in primitives.
     */
    private Boolean _cargo;
    private Weight _maxTow;
    private PaxQuantity _paxQuantity;
    private WakeTurbulenceCategory _wakeTurbulenceCategory;
    /**
     * Optional performance data; it is held by reference and is not copied together with the state
     * by the code shown here.
     */
    private AircraftPerformance _performance;

    public String getClassification() {
        return _classification;
    }

    public void setClassification(final String classification) {
        _classification = classification;
    }

    public String[] getNames() {
        return _names;
    }

    public void setNames(final String[] names) {
        _names = names;
    }

    public String[] getIataId() {
        return _iataId;
    }

    public void setIataId(final String[] iataId) {
        _iataId = iataId;
    }

    public String getNote() {
        return _note;
    }

    public void setNote(final String note) {
        _note = note;
    }

    /**
     * Turns an unset flag into false. After setCargoNull, getCargo returns false and isCargoNull
     * returns true; after setCargo(false), both return false.
     */
    public boolean getCargo() {
        return _cargo == null ? false : _cargo;
    }

    /**
     * Autoboxing stores a non-null value, so any call here clears the unset state; setCargoNull is
     * the only way back to null.
     */
    public void setCargo(final boolean cargo) {
        _cargo = cargo;
    }

    public boolean isCargoNull() {
        return _cargo == null;
    }

    public void setCargoNull() {
        _cargo = null;
    }

    public Weight getMaxTow() {
        return _maxTow;
    }

    public void setMaxTow(final Weight maxTow) {
        _maxTow = maxTow;
    }

    public PaxQuantity getPaxQuantity() {
        return _paxQuantity;
    }

    public void setPaxQuantity(final PaxQuantity paxQuantity) {
        _paxQuantity = paxQuantity;
    }

    public WakeTurbulenceCategory getWakeTurbulenceCategory() {
        return _wakeTurbulenceCategory;
    }

    public void setWakeTurbulenceCategory(final WakeTurbulenceCategory wakeTurbulenceCategory) {
        _wakeTurbulenceCategory = wakeTurbulenceCategory;
    }

    public AircraftPerformance getPerformance() {
        return _performance;
    }

    public void setPerformance(final AircraftPerformance performance) {
        _performance = performance;
    }

    @Override
    public AircraftTypeState copy() {
        return (AircraftTypeState) super.copy();
    }
}
