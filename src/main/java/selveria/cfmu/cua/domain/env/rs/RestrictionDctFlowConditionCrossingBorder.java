/*
 * DCT flow condition for border crossings: an array of from and to airspace pairs plus one
 * altitude range for all of them, beside the inherited condition tree and DCT limit.
 */
package selveria.cfmu.cua.domain.env.rs;

import selveria.cfmu.cua.domain.AltitudeRange;

/**
 * DCT flow condition for flights crossing airspace borders.
 */
public class RestrictionDctFlowConditionCrossingBorder extends RestrictionDctFlowCondition {

    private static final long serialVersionUID = 1L;

    /**
     * The array is kept by reference and may be null or empty; nothing here checks its entries.
     */
    private CrossingBorderAirspaceId[] _crossingBorderAirspaceIds;
    private AltitudeRange _verticalLimits;

    public CrossingBorderAirspaceId[] getCrossingBorderAirspaceIds() {
        return _crossingBorderAirspaceIds;
    }

    public void setCrossingBorderAirspaceIds(final CrossingBorderAirspaceId[] crossingBorderAirspaceIds) {
        _crossingBorderAirspaceIds = crossingBorderAirspaceIds;
    }

    public AltitudeRange getVerticalLimits() {
        return _verticalLimits;
    }

    public void setVerticalLimits(final AltitudeRange verticalLimits) {
        _verticalLimits = verticalLimits;
    }
}
