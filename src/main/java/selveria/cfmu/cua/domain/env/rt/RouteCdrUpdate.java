/*
 * Describes one CDR update applied to a route portion: the portion runs from a first to a last
 * point header, is limited to a flight level range and holds over an applicability period, with
 * the source and the type of the update alongside. All six fields are nullable and set
 * independently; the setters store values as given without checking them against each other.
 */
package selveria.cfmu.cua.domain.env.rt;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.common.em.AbstractModelObject;
import selveria.cfmu.cua.domain.AltitudeRange;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.CdrUpdateSourceType;
import selveria.cfmu.cua.domain.env.RouteCdrUpdateType;

/**
 * A CDR update of a route portion for a period.
 */
public class RouteCdrUpdate extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    /**
     * Together with _lastPoint, bounds the portion of the route this update covers.
     */
    private EnvObjectHeader _firstPoint;
    private EnvObjectHeader _lastPoint;
    /**
     * The vertical band of the update within that portion.
     */
    private AltitudeRange _flRange;
    private Period _applicability;
    private CdrUpdateSourceType _source;
    private RouteCdrUpdateType _type;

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

    public Period getApplicability() {
        return _applicability;
    }

    public void setApplicability(final Period applicability) {
        _applicability = applicability;
    }

    public CdrUpdateSourceType getSource() {
        return _source;
    }

    public void setSource(final CdrUpdateSourceType source) {
        _source = source;
    }

    public RouteCdrUpdateType getType() {
        return _type;
    }

    public void setType(final RouteCdrUpdateType type) {
        _type = type;
    }
}
