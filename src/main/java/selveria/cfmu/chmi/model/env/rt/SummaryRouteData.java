/*
 * Mutable holder for summary data about a route stretch between two route points: distances, a
 * flight level range, flight level series and CDR category ranges, with separate down and up
 * values for the directional data. Fields are filled one at a time through setters after the
 * no-argument constructor, and the class performs no checks or computation of its own.
 */
package selveria.cfmu.chmi.model.env.rt;

import selveria.cfmu.cua.domain.AltitudeRange;
import selveria.cfmu.cua.domain.env.FlightLevelSeries;
import selveria.cfmu.cua.domain.env.rt.RoutePointRef;

public class SummaryRouteData
{

    /**
     * Both endpoints start null and stay so until their setters are called.
     */
    private RoutePointRef summaryPointFrom;

    private RoutePointRef summaryPointTo;

    /**
     * Boxed Integer, so a distance that has not been set reads back as null rather than 0.
     */
    private Integer summaryDistanceDown;

    private Integer summaryDistanceUp;

    private AltitudeRange flRange;

    /**
     * The array setters store the caller's array reference as given, so later changes to that
     * array show through the getters.
     */
    private FlightLevelSeries[] flSeriesDown;

    private FlightLevelSeries[] flSeriesUp;
    
    /**
     * Down and up each hold their own array, and nothing here ties their lengths to those of the
     * flight level series.
     */
    private SummaryCdrCatFlightRange[] cdrCatDownFlightRange;

    private SummaryCdrCatFlightRange[] cdrCatUpFlightRange;

    public SummaryRouteData()
    {
        super();
    }

    public void setSummaryPointFrom(RoutePointRef aFromPoint)
    {
        summaryPointFrom = aFromPoint;
    }

    public RoutePointRef getSummaryPointFrom()
    {
        return summaryPointFrom;
    }

    public void setSummaryPointTo(RoutePointRef aToPoint)
    {
        summaryPointTo = aToPoint;
    }

    public RoutePointRef getSummaryPointTo()
    {
        return summaryPointTo;
    }

    public void setSummaryDistanceUp(Integer aDistance)
    {
        summaryDistanceUp = aDistance;
    }

    public Integer getSummaryDistanceDown()
    {
        return summaryDistanceDown;
    }

    public void setSummaryDistanceDown(Integer aDistance)
    {
        summaryDistanceDown = aDistance;
    }

    public Integer getSummaryDistanceUp()
    {
        return summaryDistanceUp;
    }

    public void setFLRange(AltitudeRange aFLRange)
    {
        flRange = aFLRange;
    }

    public AltitudeRange getFLRange()
    {
        return flRange;
    }

    public void setFLSeriesDown(FlightLevelSeries[] aFLSeriesDownList)
    {
        flSeriesDown = aFLSeriesDownList;
    }

    public FlightLevelSeries[] getFLSeriesDown()
    {
        return flSeriesDown;
    }

    public void setFLSeriesUp(FlightLevelSeries[] aFLSeriesUpList)
    {
        flSeriesUp = aFLSeriesUpList;
    }

    public FlightLevelSeries[] getFLSeriesUp()
    {
        return flSeriesUp;
    }

    public void setCdrCatDownFlightRange(SummaryCdrCatFlightRange[] aCdrCatDownFlightRange)
    {
        cdrCatDownFlightRange = aCdrCatDownFlightRange;
    }

    public SummaryCdrCatFlightRange[] getCdrCatDownFlightRange()
    {
        return cdrCatDownFlightRange;
    }

    public void setCdrCatUpFlightRange(SummaryCdrCatFlightRange[] aCdrCatUpFlightRange)
    {
        cdrCatUpFlightRange = aCdrCatUpFlightRange;
    }

    public SummaryCdrCatFlightRange[] getCdrCatUpFlightRange()
    {
        return cdrCatUpFlightRange;
    }

}
