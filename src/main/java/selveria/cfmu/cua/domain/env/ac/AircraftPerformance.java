/*
 * Groups the performance figures of an aircraft type: an endurance limit, a maximum and an optimum
 * flight level, three mass levels, and a table of performance rows, each row covering one flight
 * level range. An AircraftTypeState points to one instance. Unlike its neighbours, the class does
 * not override copy, so the inherited copy keeps its declared return type.
 */
package selveria.cfmu.cua.domain.env.ac;

import selveria.cfmu.common.em.AbstractModelObject;
import selveria.cfmu.cua.domain.Altitude;
import selveria.cfmu.cua.domain.Weight;

/**
 * The performance data of an aircraft type: limits, mass levels and one performance row per flight level range.
 */
public class AircraftPerformance extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    /**
     * A primitive int, so it reads 0 rather than null when never set, and an unset value cannot be
     * told apart from a real zero.
     */
    private int _maxEndurance;
    private Altitude _maxFL;
    private Altitude _optimumFL;
    /**
     * The low, nominal and high mass levels are three separate Weight fields; nothing here
     * requires them to be ordered.
     */
    private Weight _massLevelLow;
    private Weight _massLevelNominal;
    private Weight _massLevelHigh;
    /**
     * Rows of figures by flight level range; the array is stored by reference, and nothing here
     * sorts the rows or checks that their ranges do not overlap.
     */
    private Performance[] _performance;

    public int getMaxEndurance() {
        return _maxEndurance;
    }

    public void setMaxEndurance(final int maxEndurance) {
        _maxEndurance = maxEndurance;
    }

    public Altitude getMaxFL() {
        return _maxFL;
    }

    public void setMaxFL(final Altitude maxFL) {
        _maxFL = maxFL;
    }

    public Altitude getOptimumFL() {
        return _optimumFL;
    }

    public void setOptimumFL(final Altitude optimumFL) {
        _optimumFL = optimumFL;
    }

    public Weight getMassLevelLow() {
        return _massLevelLow;
    }

    public void setMassLevelLow(final Weight massLevelLow) {
        _massLevelLow = massLevelLow;
    }

    public Weight getMassLevelNominal() {
        return _massLevelNominal;
    }

    public void setMassLevelNominal(final Weight massLevelNominal) {
        _massLevelNominal = massLevelNominal;
    }

    public Weight getMassLevelHigh() {
        return _massLevelHigh;
    }

    public void setMassLevelHigh(final Weight massLevelHigh) {
        _massLevelHigh = massLevelHigh;
    }

    public Performance[] getPerformance() {
        return _performance;
    }

    public void setPerformance(final Performance[] performance) {
        _performance = performance;
    }
}
