package selveria.cfmu.cua.domain.env.rs;

import selveria.cfmu.cua.domain.AltitudeRange;

/**
 * One element of a routing sequence, with its vertical limits.
 */
public abstract class RoutingElement extends LocationElement {

    private static final long serialVersionUID = 1L;

    /**
     * Null until set; subclasses inherit these limits and add only what identifies the element.
     */
    private AltitudeRange _verticalLimits;

    public AltitudeRange getVerticalLimits() {
        return _verticalLimits;
    }

    public void setVerticalLimits(final AltitudeRange verticalLimits) {
        _verticalLimits = verticalLimits;
    }
}
