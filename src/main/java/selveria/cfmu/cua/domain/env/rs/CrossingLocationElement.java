/*
 * Abstract base that adds an altitude range to a location element, so each crossing subtype,
 * whether airspace, border, point, segment, route or procedure, carries that band beside its
 * identifiers.
 */
package selveria.cfmu.cua.domain.env.rs;

import selveria.cfmu.cua.domain.AltitudeRange;

/**
 * A crossing location, with its vertical limits.
 */
public abstract class CrossingLocationElement extends LocationElement {

    private static final long serialVersionUID = 1L;

    private AltitudeRange _verticalLimits;

    public AltitudeRange getVerticalLimits() {
        return _verticalLimits;
    }

    public void setVerticalLimits(final AltitudeRange verticalLimits) {
        _verticalLimits = verticalLimits;
    }
}
