/*
 * Describes one activation in three parts: an applicability period, a flight level range and the
 * restriction activations that hold during it. RsaState keeps an array of these. Each
 * FuaRestrictionActivation may nest children, so every activation carries a tree of restriction
 * switches.
 */
package selveria.cfmu.cua.domain.env.as;

import selveria.cfmu.common.em.AbstractModelObject;
import selveria.cfmu.cua.domain.AltitudeRange;
import selveria.cfmu.cua.domain.Period;

/**
 * An activation of a restricted airspace: a period, a flight level range and the FUA
 * restrictions it activates.
 */
public class RsaActivation extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    private Period _applicability;
    private AltitudeRange _flRange;
    /**
     * Top-level nodes of that tree; null until set and held by reference.
     */
    private FuaRestrictionActivation[] _fuaRestrictionActivations;

    public Period getApplicability() {
        return _applicability;
    }

    public void setApplicability(final Period applicability) {
        _applicability = applicability;
    }

    public AltitudeRange getFlRange() {
        return _flRange;
    }

    public void setFlRange(final AltitudeRange flRange) {
        _flRange = flRange;
    }

    public FuaRestrictionActivation[] getFuaRestrictionActivations() {
        return _fuaRestrictionActivations;
    }

    public void setFuaRestrictionActivations(final FuaRestrictionActivation[] fuaRestrictionActivations) {
        _fuaRestrictionActivations = fuaRestrictionActivations;
    }
}
