/*
 * Holds an applicability as two parallel results: daily time tables and weekly time tables. Each
 * array is set and read as a whole, and the setters keep the caller's array reference rather than
 * a copy. Both stay null until set, and neither setter checks the other array.
 */
package selveria.cfmu.cua.domain.env;

import selveria.cfmu.common.em.AbstractModelObject;
import selveria.cfmu.cua.domain.DailyTimeTable;
import selveria.cfmu.cua.domain.WeeklyTimeTable;

/**
 * An applicability expanded into plain weekly time tables: the daily periods and the weekly day
 * periods.
 */
public class ExpandedWeeklyTimeTables extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    /**
     * Daily periods of the expansion; null means this part was never filled in, which is not the
     * same as an empty array.
     */
    private DailyTimeTable[] _dpApplicability;
    /**
     * Weekly day periods; like the daily array, the same reference is returned to every caller, so
     * changing an element changes this object.
     */
    private WeeklyTimeTable[] _wpApplicability;

    public DailyTimeTable[] getDpApplicability() {
        return _dpApplicability;
    }

    public void setDpApplicability(final DailyTimeTable[] dpApplicability) {
        _dpApplicability = dpApplicability;
    }

    public WeeklyTimeTable[] getWpApplicability() {
        return _wpApplicability;
    }

    public void setWpApplicability(final WeeklyTimeTable[] wpApplicability) {
        _wpApplicability = wpApplicability;
    }

    @Override
    public ExpandedWeeklyTimeTables copy() {
        return (ExpandedWeeklyTimeTables) super.copy();
    }
}
