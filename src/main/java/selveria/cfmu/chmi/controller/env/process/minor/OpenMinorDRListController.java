package selveria.cfmu.chmi.controller.env.process.minor;

import java.util.List;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.env.process.DMRSignature;
import selveria.cfmu.cua.domain.env.process.MiDRDetails;

/**
 * The window of the open minor data releases, as seen by its tasks.
 */
public interface OpenMinorDRListController {

    void displayMinorDr(List<MiDRDetails> minorDrList);

    /**
     * Lets the user pick one of majorDrList; canCancel tells whether a cancel is offered.
     */
    DMRSignature selectMajorDataRelease(UsageContext context, List<DMRSignature> majorDrList, boolean canCancel);

    /**
     * Users and timestamps each arrive in a call and a list of their own.
     */
    void updateMinorDrUsers(List<String> users);

    void updateMinorDrTimestamps(List<DateTime> timestampList);
}
