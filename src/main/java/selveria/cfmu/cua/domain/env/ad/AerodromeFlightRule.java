/*
 * Pairs one flight rule with the special-day time tables that bound when that rule applies, as a
 * plain model object.
 */
package selveria.cfmu.cua.domain.env.ad;

import selveria.cfmu.common.em.AbstractModelObject;
import selveria.cfmu.cua.domain.ExtSpecialDayTimeTable;
import selveria.cfmu.cua.domain.env.FlightRule;

/**
 * A flight rule of an aerodrome with the special-day time tables in which it applies.
 */
public class AerodromeFlightRule extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    private FlightRule _flightRule;
    /**
     * A null array and an empty array are both stored as given; the class does not tell them
     * apart.
     */
    private ExtSpecialDayTimeTable[] _applicability;

    public FlightRule getFlightRule() {
        return _flightRule;
    }

    public void setFlightRule(final FlightRule flightRule) {
        _flightRule = flightRule;
    }

    public ExtSpecialDayTimeTable[] getApplicability() {
        return _applicability;
    }

    public void setApplicability(final ExtSpecialDayTimeTable[] applicability) {
        _applicability = applicability;
    }
}
