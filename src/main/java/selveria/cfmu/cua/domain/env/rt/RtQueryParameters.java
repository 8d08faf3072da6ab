/*
 * Carries the criteria of a route query: a reference period, text patterns for the business id,
 * aerodrome and NM id, point ids, route types, an OTS direction and two optional flags. Any field
 * may be left null, and the one-line accessors store and return values as given.
 */
package selveria.cfmu.cua.domain.env.rt;

import selveria.cfmu.airspace.iem.RouteType;
import selveria.cfmu.common.em.AbstractModelObject;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.OtsDirection;

/** The criteria of a route query. */
public class RtQueryParameters extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    private Period _referencePeriod;
    private String _businessIdPattern;
    private String _aerodromePattern;
    private String _nmIdPattern;
    /**
     * Held as a Boolean so that null can mean the criterion is not set; getOnlyAutoDstFlagged
     * returns that null as is, and setOnlyAutoDstFlaggedNull restores it.
     */
    private Boolean _onlyAutoDstFlagged;
    private String[] _pointIds;
    private RouteType[] _routeTypes;
    private OtsDirection _otsDirection;
    /**
     * Also a Boolean and null until set, but its setter takes a primitive boolean, so once set it
     * holds true or false and cannot be reset to null here.
     */
    private Boolean _queryApplicabilityPeriods;

    public Period getReferencePeriod() { return _referencePeriod; }
    public void setReferencePeriod(final Period referencePeriod) { _referencePeriod = referencePeriod; }
    public String getBusinessIdPattern() { return _businessIdPattern; }
    public void setBusinessIdPattern(final String businessIdPattern) { _businessIdPattern = businessIdPattern; }
    public String getAerodromePattern() { return _aerodromePattern; }
    public void setAerodromePattern(final String aerodromePattern) { _aerodromePattern = aerodromePattern; }
    public String getNmIdPattern() { return _nmIdPattern; }
    public void setNmIdPattern(final String nmIdPattern) { _nmIdPattern = nmIdPattern; }
    public Boolean getOnlyAutoDstFlagged() { return _onlyAutoDstFlagged; }
    public void setOnlyAutoDstFlagged(final Boolean onlyAutoDstFlagged) { _onlyAutoDstFlagged = onlyAutoDstFlagged; }
    public void setOnlyAutoDstFlaggedNull() { _onlyAutoDstFlagged = null; }
    public String[] getPointIds() { return _pointIds; }
    public void setPointIds(final String[] pointIds) { _pointIds = pointIds; }
    public RouteType[] getRouteTypes() { return _routeTypes; }
    public void setRouteTypes(final RouteType[] routeTypes) { _routeTypes = routeTypes; }
    public OtsDirection getOtsDirection() { return _otsDirection; }
    public void setOtsDirection(final OtsDirection otsDirection) { _otsDirection = otsDirection; }
    public Boolean getQueryApplicabilityPeriods() { return _queryApplicabilityPeriods; }
    public void setQueryApplicabilityPeriods(final boolean queryApplicabilityPeriods) { _queryApplicabilityPeriods = queryApplicabilityPeriods; }

    /**
     * Narrows the inherited copy's return type; the cast throws ClassCastException if that copy
     * yields an object of another class.
     */
    @Override
    public RtQueryParameters copy() { return (RtQueryParameters) super.copy(); }
}
