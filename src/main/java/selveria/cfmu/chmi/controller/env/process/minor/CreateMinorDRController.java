package selveria.cfmu.chmi.controller.env.process.minor;

import java.util.List;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.cua.domain.env.process.DMRSignature;

/**
 * The creation of a minor data release (no window), as seen by its task.
 */
public interface CreateMinorDRController {

    /**
     * Lets the user pick one of majorDrList; canCancel tells whether a cancel is offered.
     */
    DMRSignature selectMajorDataRelease(UsageContext context, List<DMRSignature> majorDrList, boolean canCancel);
}
