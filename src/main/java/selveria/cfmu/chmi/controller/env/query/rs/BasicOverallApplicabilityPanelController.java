package selveria.cfmu.chmi.controller.env.query.rs;

import selveria.cfmu.airspace.iem.RestrictionHeader;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.common.ExpandResult;

/** The restriction applicability panel, as seen by the expansion task. */
public interface BasicOverallApplicabilityPanelController {

    /**
     * Shows the expansion of the applicability over a period.
     *
     * @param reference the restriction expanded
     * @param period the period of the expansion
     * @param result the expansion
     */
    void displayExpandedApplicability(RestrictionHeader reference, Period period, ExpandResult result);

    /**
     * Asks the user for the period to expand over.
     *
     * @return the period chosen, null when the user gave none
     */
    Period getExpansionPeriod();

    /**
     * @return the period of the state shown
     */
    Period getStatePeriod();
}
