package selveria.cfmu.chmi.controller.env.query.as;

import java.util.List;

import selveria.cfmu.cua.domain.ConstrainedWeeklyDayPeriod;
import selveria.cfmu.cua.domain.Period;

/** The availability panel of a CRSA airspace, as seen by the expansion task. */
public interface CrsaAvailabilityPanelController {

    /**
     * Shows the expanded availability over a period.
     *
     * @param queryPeriod the period of the expansion
     * @param availability the expansion
     */
    void fillCrsaAvailabilityExpansion(Period queryPeriod, List<ConstrainedWeeklyDayPeriod> availability);

    /**
     * Asks the user for the period to expand over.
     *
     * @return the period chosen, null when the user gave none
     */
    Period getExpansionPeriod();
}
