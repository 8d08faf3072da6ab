package selveria.cfmu.chmi.controller.env.query.as;

import selveria.cfmu.airspace.iem.AirspaceHeader;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.common.ExpandResult;

/** The availability panel of an ERSA/ERAS/CRAS airspace, as seen by the expansion task. */
public interface ErsaAvailabilityPanelController {

    /**
     * Asks the user for the period to expand over.
     *
     * @return the period chosen, null when the user gave none
     */
    Period getExpansionPeriod();

    /**
     * Shows the expansion of the availability over a period.
     *
     * @param reference the airspace expanded
     * @param period the period of the expansion
     * @param result the expansion
     */
    void displayExpandedAvailability(AirspaceHeader reference, Period period, ExpandResult result);

    /**
     * @return the period of the state shown
     */
    Period getStatePeriod();
}
