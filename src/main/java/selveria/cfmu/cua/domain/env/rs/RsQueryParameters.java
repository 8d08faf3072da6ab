/*
 * Gathers the criteria of a restriction query as independent fields, each null until its setter
 * runs; nothing checks one field against another. Three flags are Boolean objects and so
 * tri-state: true, false or null. Each flag has a matching Null setter that returns it to null.
 * copy() narrows the inherited copy result to this type by a cast.
 */
package selveria.cfmu.cua.domain.env.rs;

import selveria.cfmu.airspace.iem.FlightPlanProcessing;
import selveria.cfmu.common.em.AbstractModelObject;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.RestrictionEnabledType;
import selveria.cfmu.cua.domain.env.RestrictionType;
import selveria.cfmu.cua.domain.env.ccams.SsrCodeRange;

/** The criteria of a restriction query. */
public class RsQueryParameters extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    private Period _referencePeriod;
    private String _idPattern;
    /**
     * Stored and returned as the same array reference, so changes to the caller's array show
     * through here.
     */
    private FlightPlanProcessing[] _flightPlanProcessings;
    private RestrictionEnabledType _enabled;
    private RestrictionType _type;
    private String _referenceLocationId;
    private String _flowConditionElementId;
    private String _flowRoutingElementId;
    /**
     * Its setter takes a primitive boolean, which is boxed on assignment, so null can only be
     * restored through setExternallyAvailableNull.
     */
    private Boolean _externallyAvailable;
    private String _flightPropertyCondition;
    /**
     * Unlike the other two flags, its setter takes a Boolean, so passing null clears it just as
     * setOnlyAutoDstFlaggedNull does.
     */
    private Boolean _onlyAutoDstFlagged;
    /**
     * Same pattern as _externallyAvailable: set from a primitive, cleared only by setFuaNull.
     */
    private Boolean _fua;
    private SsrCodeRange _ssrCodeRange;

    public Period getReferencePeriod() { return _referencePeriod; }
    public void setReferencePeriod(final Period referencePeriod) { _referencePeriod = referencePeriod; }
    public String getIdPattern() { return _idPattern; }
    public void setIdPattern(final String idPattern) { _idPattern = idPattern; }
    public FlightPlanProcessing[] getFlightPlanProcessings() { return _flightPlanProcessings; }
    public void setFlightPlanProcessings(final FlightPlanProcessing[] flightPlanProcessings) { _flightPlanProcessings = flightPlanProcessings; }
    public RestrictionEnabledType getEnabled() { return _enabled; }
    public void setEnabled(final RestrictionEnabledType enabled) { _enabled = enabled; }
    public RestrictionType getType() { return _type; }
    public void setType(final RestrictionType type) { _type = type; }
    public String getReferenceLocationId() { return _referenceLocationId; }
    public void setReferenceLocationId(final String referenceLocationId) { _referenceLocationId = referenceLocationId; }
    public String getFlowConditionElementId() { return _flowConditionElementId; }
    public void setFlowConditionElementId(final String flowConditionElementId) { _flowConditionElementId = flowConditionElementId; }
    public String getFlowRoutingElementId() { return _flowRoutingElementId; }
    public void setFlowRoutingElementId(final String flowRoutingElementId) { _flowRoutingElementId = flowRoutingElementId; }
    /**
     * Returns the boxed value; assigning it to a primitive boolean while it is null throws a
     * NullPointerException, so check for null first.
     */
    public Boolean getExternallyAvailable() { return _externallyAvailable; }
    public void setExternallyAvailable(final boolean externallyAvailable) { _externallyAvailable = externallyAvailable; }
    public void setExternallyAvailableNull() { _externallyAvailable = null; }
    public String getFlightPropertyCondition() { return _flightPropertyCondition; }
    public void setFlightPropertyCondition(final String flightPropertyCondition) { _flightPropertyCondition = flightPropertyCondition; }
    /**
     * May return null either from a fresh object or after null was passed to the setter.
     */
    public Boolean getOnlyAutoDstFlagged() { return _onlyAutoDstFlagged; }
    public void setOnlyAutoDstFlagged(final Boolean onlyAutoDstFlagged) { _onlyAutoDstFlagged = onlyAutoDstFlagged; }
    public void setOnlyAutoDstFlaggedNull() { _onlyAutoDstFlagged = null; }
    /**
     * Example: a fresh object returns null here; after setFua(false) it returns false; after
     * setFuaNull() it returns null again.
     */
    public Boolean getFua() { return _fua; }
    public void setFua(final boolean fua) { _fua = fua; }
    public void setFuaNull() { _fua = null; }
    public SsrCodeRange getSsrCodeRange() { return _ssrCodeRange; }
    public void setSsrCodeRange(final SsrCodeRange ssrCodeRange) { _ssrCodeRange = ssrCodeRange; }

    @Override
    public RsQueryParameters copy() { return (RsQueryParameters) super.copy(); }
}
