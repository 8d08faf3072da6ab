package selveria.cfmu.chmi.controller.env.query.rt;

import selveria.cfmu.airspace.iem.RouteHeader;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.rt.CdrExpandResult;
import selveria.cfmu.cua.domain.env.rt.RouteTrackPortion;

/** A route track portions panel (up or down), as seen by the expansion task. */
public interface RouteTrackPortionsDirectionPanelController {

    /**
     * Shows the CDR availability of a portion over a period.
     *
     * @param reference the route
     * @param period the period of the expansion
     * @param result the expansion
     * @param dailyExpansionMode true for one row a day, false for weekly rows
     * @param portion the portion expanded
     */
    void displayExpandedApplicability(RouteHeader reference, Period period, CdrExpandResult result,
            boolean dailyExpansionMode, RouteTrackPortion portion);

    /**
     * @return true when the last expansion dialog asked for daily rows
     */
    boolean getExpansionMode();

    /**
     * Asks the user for the period and mode of the expansion.
     *
     * @return the period chosen, null when the user gave none
     */
    Period getExpansionPeriod();

    /**
     * @return the period of the state shown
     */
    Period getStatePeriod();
}
