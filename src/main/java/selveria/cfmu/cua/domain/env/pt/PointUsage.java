/*
 * Holds the settings of one point usage as plain fields with paired getters and setters, none of
 * which validate or copy their arguments. The reference location is a PointUsageReferenceLocation
 * that carries one of its alternatives at a time, the applicability is an array of day-time
 * tables, and the vertical limits an AltitudeRange.
 */
package selveria.cfmu.cua.domain.env.pt;

import selveria.cfmu.airspace.iem.PointUsageType;
import selveria.cfmu.common.em.AbstractModelObject;
import selveria.cfmu.cua.domain.AltitudeRange;
import selveria.cfmu.cua.domain.ExtSpecialDayTimeTable;

/**
 * A free route (FRA) usage of a point: its type, the reference location it is used for, when it
 * applies, its vertical limits and whether a restriction is generated from it.
 */
public class PointUsage extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    private PointUsageType _type;
    private PointUsageReferenceLocation _referenceLocation;
    /**
     * Stored and returned as the same array reference, so changes a caller makes to the array
     * after setApplicability show through getApplicability.
     */
    private ExtSpecialDayTimeTable[] _applicability;
    /**
     * A primitive, so it reads false until setGenerateRestriction(true) is called, and it cannot
     * be unset.
     */
    private boolean _generateRestriction;
    private AltitudeRange _verticalLimits;

    public PointUsageType getType() {
        return _type;
    }

    public void setType(final PointUsageType type) {
        _type = type;
    }

    public PointUsageReferenceLocation getReferenceLocation() {
        return _referenceLocation;
    }

    public void setReferenceLocation(final PointUsageReferenceLocation referenceLocation) {
        _referenceLocation = referenceLocation;
    }

    public ExtSpecialDayTimeTable[] getApplicability() {
        return _applicability;
    }

    public void setApplicability(final ExtSpecialDayTimeTable[] applicability) {
        _applicability = applicability;
    }

    public boolean getGenerateRestriction() {
        return _generateRestriction;
    }

    public void setGenerateRestriction(final boolean generateRestriction) {
        _generateRestriction = generateRestriction;
    }

    public AltitudeRange getVerticalLimits() {
        return _verticalLimits;
    }

    public void setVerticalLimits(final AltitudeRange verticalLimits) {
        _verticalLimits = verticalLimits;
    }
}
