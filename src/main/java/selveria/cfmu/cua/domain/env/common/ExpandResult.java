/*
 * Bundles the outcome of an availability expansion: a status, the constrained weekly day periods
 * that apply, and a header for the unit whose holidays were used. All three are held as given and
 * are null until set, and copy() returns the superclass copy narrowed to this type.
 */
package selveria.cfmu.cua.domain.env.common;

import selveria.cfmu.airspace.iem.UnitHeader;
import selveria.cfmu.common.em.AbstractModelObject;
import selveria.cfmu.cua.domain.ConstrainedWeeklyDayPeriod;
import selveria.cfmu.cua.domain.env.BooleanStatus;

/**
 * The result of expanding an availability: the status, the activations it gives and the unit whose
 * holidays were used.
 */
public class ExpandResult extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    private BooleanStatus _status;
    /**
     * Stored by reference, so editing the returned array edits this result.
     */
    private ConstrainedWeeklyDayPeriod[] _applicability;
    private UnitHeader _holidayUnit;

    public BooleanStatus getStatus() {
        return _status;
    }

    public void setStatus(final BooleanStatus status) {
        _status = status;
    }

    public ConstrainedWeeklyDayPeriod[] getApplicability() {
        return _applicability;
    }

    public void setApplicability(final ConstrainedWeeklyDayPeriod[] applicability) {
        _applicability = applicability;
    }

    public UnitHeader getHolidayUnit() {
        return _holidayUnit;
    }

    public void setHolidayUnit(final UnitHeader holidayUnit) {
        _holidayUnit = holidayUnit;
    }

    @Override
    public ExpandResult copy() {
        return (ExpandResult) super.copy();
    }
}
