package selveria.cfmu.chmi.model.env.rt;

import selveria.cfmu.cua.domain.AltitudeRange;
import selveria.cfmu.cua.domain.WeeklyDayTimeTable;
import selveria.cfmu.cua.domain.env.CdrCategory;
import selveria.cfmu.cua.domain.env.ExpandedWeeklyTimeTables;
import selveria.cfmu.cua.domain.env.FlightLevelSeries;
import selveria.cfmu.cua.domain.env.rt.CdrApplicability;
import selveria.cfmu.cua.domain.env.rt.RouteTrackPortion;

/**
 * Route track portion carrying CDR definition data: applicability, category, flight level range and series.
 * <p>Type: {@value #TYPE}</p>
 */
public final class CdrDefinitionWithRouteTrackPortion extends RouteTrackPortion
{

    /**
     * One UID covers this class and its fields; add or remove fields without bumping it, and older
     * serialized forms still load.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Class Type
     */
    public final static String TYPE = "RouteTrackPortion"; //$NON-NLS-1$

    /**
     * The array is stored and returned by reference, never copied, so a caller that changes its
     * elements changes this object's state.
     */
    private CdrApplicability[] _cdrApplicability;
    private CdrCategory _category;
    private AltitudeRange _flRange;
    private FlightLevelSeries _flSeriesId;
    /**
     * Shared by reference just like _cdrApplicability: setter and getter pass the caller's array
     * straight through.
     */
    private WeeklyDayTimeTable[] _fullExpandedApplicability;
    /**
     * Kept beside _fullExpandedApplicability with no code linking the two, so setting one never
     * updates the other.
     */
    private ExpandedWeeklyTimeTables _expandedApplicability;

    /**
     * Property Accessor for _cdrApplicability
     *
     * @param cdrApplicability _cdrApplicability
     */
    public void setCdrApplicability(CdrApplicability[] cdrApplicability)
    {
        _cdrApplicability = cdrApplicability;
    }

    /**
     * Property Accessor for _cdrApplicability
     *
     * @return _cdrApplicability
     */
    public CdrApplicability[] getCdrApplicability()
    {
        return _cdrApplicability;
    }

    /**
     * Property Accessor for _category
     *
     * @param category _category
     */
    public void setCategory(CdrCategory category)
    {
        _category = category;
    }

    /**
     * Property Accessor for _category
     *
     * @return _category
     */
    public CdrCategory getCategory()
    {
        return _category;
    }

    /**
     * Property Accessor for _flRange
     *
     * @param flRange _flRange
     */
    public void setFlRange(AltitudeRange flRange)
    {
        _flRange = flRange;
    }

    /**
     * Property Accessor for _flRange
     *
     * @return _flRange
     */
    public AltitudeRange getFlRange()
    {
        return _flRange;
    }

    /**
     * Property Accessor for _flSeriesId
     *
     * @param flSeriesId _flSeriesId
     */
    public void setFlSeriesId(FlightLevelSeries flSeriesId)
    {
        _flSeriesId = flSeriesId;
    }

    /**
     * Property Accessor for _flSeriesId
     *
     * @return _flSeriesId
     */
    public FlightLevelSeries getFlSeriesId()
    {
        return _flSeriesId;
    }

    /**
     * Property Accessor for _fullExpandedApplicability
     *
     * @param fullExpandedApplicability _fullExpandedApplicability
     */
    public void setFullExpandedApplicability(WeeklyDayTimeTable[] fullExpandedApplicability)
    {
        _fullExpandedApplicability = fullExpandedApplicability;
    }

    /**
     * Property Accessor for _fullExpandedApplicability
     *
     * @return _fullExpandedApplicability
     */
    public WeeklyDayTimeTable[] getFullExpandedApplicability()
    {
        return _fullExpandedApplicability;
    }

    /**
     * Property Accessor for _expandedApplicability
     *
     * @param expandedApplicability _expandedApplicability
     */
    public void setExpandedApplicability(ExpandedWeeklyTimeTables expandedApplicability)
    {
        _expandedApplicability = expandedApplicability;
    }

    /**
     * Property Accessor for _expandedApplicability
     *
     * @return _expandedApplicability
     */
    public ExpandedWeeklyTimeTables getExpandedApplicability()
    {
        return _expandedApplicability;
    }

}
