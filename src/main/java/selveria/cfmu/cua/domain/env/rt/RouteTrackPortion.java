/*
 * Extends a track portion with its vertical limits, an optional virtual length and the CDR
 * definitions that apply to it.
 */
package selveria.cfmu.cua.domain.env.rt;

import selveria.cfmu.cua.domain.AltitudeRange;

/**
 * A route track portion with its vertical limits, virtual length and CDR definitions.
 */
public class RouteTrackPortion extends AbstractTrackPortion {

    private static final long serialVersionUID = 1L;

    private AltitudeRange _verticalLimits;
    private Integer _virtualLength;
    private CdrDefinition[] _cdrDefinitions;

    public AltitudeRange getVerticalLimits() {
        return _verticalLimits;
    }

    public void setVerticalLimits(final AltitudeRange verticalLimits) {
        _verticalLimits = verticalLimits;
    }

    /**
     * Returns 0 when no length is stored, so a missing length and a stored 0 read the same;
     * isVirtualLengthNull tells them apart.
     */
    public int getVirtualLength() {
        return _virtualLength == null ? 0 : _virtualLength;
    }

    public void setVirtualLength(final int virtualLength) {
        _virtualLength = virtualLength;
    }

    public boolean isVirtualLengthNull() {
        return _virtualLength == null;
    }

    /**
     * The only way to unset the length, since setVirtualLength takes a primitive int and cannot
     * pass null.
     */
    public void setVirtualLengthNull() {
        _virtualLength = null;
    }

    public CdrDefinition[] getCdrDefinitions() {
        return _cdrDefinitions;
    }

    public void setCdrDefinitions(final CdrDefinition[] cdrDefinitions) {
        _cdrDefinitions = cdrDefinitions;
    }
}
