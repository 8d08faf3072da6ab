/*
 * Groups, for an OTS route state, the points of its complete track with two periods, one for
 * activation and one for CDR applicability, all held as plain nullable fields.
 */
package selveria.cfmu.cua.domain.env.rt;

import selveria.cfmu.common.em.AbstractModelObject;
import selveria.cfmu.cua.domain.Period;

/**
 * A route info of an OTS route: its complete route track, activation and CDR applicability
 * periods.
 */
public class OtsRouteInfo extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    /**
     * Each element refers to a point by header and carries its own AIP publication flag; the array
     * is kept and returned by reference.
     */
    private RoutePointRef[] _completeRouteTrack;
    private Period _activationPeriod;
    private Period _cdrApplicabilityPeriod;

    public RoutePointRef[] getCompleteRouteTrack() {
        return _completeRouteTrack;
    }

    public void setCompleteRouteTrack(final RoutePointRef[] completeRouteTrack) {
        _completeRouteTrack = completeRouteTrack;
    }

    public Period getActivationPeriod() {
        return _activationPeriod;
    }

    public void setActivationPeriod(final Period activationPeriod) {
        _activationPeriod = activationPeriod;
    }

    public Period getCdrApplicabilityPeriod() {
        return _cdrApplicabilityPeriod;
    }

    public void setCdrApplicabilityPeriod(final Period cdrApplicabilityPeriod) {
        _cdrApplicabilityPeriod = cdrApplicabilityPeriod;
    }
}
