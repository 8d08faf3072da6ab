/*
 * Holds one CDR definition of a track portion: its category, a flight level range, a flight level
 * series and its applicabilities in three forms. The applicability is kept as an array of
 * CdrApplicability entries, as expanded weekly time tables and as an array of weekly day time
 * tables. Each form is stored independently and none is derived from another here, so whoever
 * fills the object keeps them consistent. The arrays are stored and returned as the same
 * references.
 */
package selveria.cfmu.cua.domain.env.rt;

import selveria.cfmu.common.em.AbstractModelObject;
import selveria.cfmu.cua.domain.AltitudeRange;
import selveria.cfmu.cua.domain.WeeklyDayTimeTable;
import selveria.cfmu.cua.domain.env.CdrCategory;
import selveria.cfmu.cua.domain.env.ExpandedWeeklyTimeTables;
import selveria.cfmu.cua.domain.env.FlightLevelSeries;

/**
 * A CDR definition of a track portion: category, flight level range and series, and
 * applicabilities.
 */
public class CdrDefinition extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    private CdrCategory _category;
    private AltitudeRange _flRange;
    /**
     * Typed as FlightLevelSeries itself, not as a header or text id.
     */
    private FlightLevelSeries _flSeriesId;
    /**
     * Each entry is either a default period or a special-day time table, as CdrApplicability
     * allows.
     */
    private CdrApplicability[] _cdrApplicability;
    private ExpandedWeeklyTimeTables _expandedApplicability;
    /**
     * Separate from _expandedApplicability; setting one leaves the other unchanged.
     */
    private WeeklyDayTimeTable[] _fullExpandedApplicability;

    public CdrCategory getCategory() {
        return _category;
    }

    public void setCategory(final CdrCategory category) {
        _category = category;
    }

    public AltitudeRange getFlRange() {
        return _flRange;
    }

    public void setFlRange(final AltitudeRange flRange) {
        _flRange = flRange;
    }

    public FlightLevelSeries getFlSeriesId() {
        return _flSeriesId;
    }

    public void setFlSeriesId(final FlightLevelSeries flSeriesId) {
        _flSeriesId = flSeriesId;
    }

    public CdrApplicability[] getCdrApplicability() {
        return _cdrApplicability;
    }

    public void setCdrApplicability(final CdrApplicability[] cdrApplicability) {
        _cdrApplicability = cdrApplicability;
    }

    public ExpandedWeeklyTimeTables getExpandedApplicability() {
        return _expandedApplicability;
    }

    public void setExpandedApplicability(final ExpandedWeeklyTimeTables expandedApplicability) {
        _expandedApplicability = expandedApplicability;
    }

    public WeeklyDayTimeTable[] getFullExpandedApplicability() {
        return _fullExpandedApplicability;
    }

    public void setFullExpandedApplicability(final WeeklyDayTimeTable[] fullExpandedApplicability) {
        _fullExpandedApplicability = fullExpandedApplicability;
    }
}
