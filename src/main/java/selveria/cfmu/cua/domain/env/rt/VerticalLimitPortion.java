/*
 * Gives the flight level range of a route portion bounded by a first and a last point header,
 * together with an applicability held as a special-day time table.
 */
package selveria.cfmu.cua.domain.env.rt;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.common.em.AbstractModelObject;
import selveria.cfmu.cua.domain.AltitudeRange;
import selveria.cfmu.cua.domain.SpecialDayTimeTable;

/**
 * Vertical limits of a route portion, with their applicability.
 */
public class VerticalLimitPortion extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    /**
     * With _lastPoint, marks the portion the limits cover, in the same way RouteCdrUpdate marks
     * the portion of a CDR update.
     */
    private EnvObjectHeader _firstPoint;
    private EnvObjectHeader _lastPoint;
    private AltitudeRange _flRange;
    /**
     * Unlike RouteCdrUpdate, which uses a Period, the applicability here is a SpecialDayTimeTable.
     */
    private SpecialDayTimeTable _applicability;

    public EnvObjectHeader getFirstPoint() {
        return _firstPoint;
    }

    public void setFirstPoint(final EnvObjectHeader firstPoint) {
        _firstPoint = firstPoint;
    }

    public EnvObjectHeader getLastPoint() {
        return _lastPoint;
    }

    public void setLastPoint(final EnvObjectHeader lastPoint) {
        _lastPoint = lastPoint;
    }

    public AltitudeRange getFlRange() {
        return _flRange;
    }

    public void setFlRange(final AltitudeRange flRange) {
        _flRange = flRange;
    }

    public SpecialDayTimeTable getApplicability() {
        return _applicability;
    }

    public void setApplicability(final SpecialDayTimeTable applicability) {
        _applicability = applicability;
    }
}
