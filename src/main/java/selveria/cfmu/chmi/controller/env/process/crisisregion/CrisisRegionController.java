/*
 * Lists the calls that crisis region tasks make on their window, in addition to the inherited
 * environment object query calls.
 */
package selveria.cfmu.chmi.controller.env.process.crisisregion;

import java.util.List;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.chmi.controller.env.EnvObjectQueryController;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.cua.domain.env.process.DMRSignature;

/**
 * The window closing and enabling a crisis region, as seen by its tasks.
 */
public interface CrisisRegionController extends EnvObjectQueryController {

    /**
     * Has the window pick one signature from majorDrList and return it, so the calling task waits
     * for that answer.
     */
    DMRSignature selectMajorDataRelease(UsageContext context, List<DMRSignature> majorDrList, boolean canCancel);

    void setCloseCrisisDefaultNames(String abId, String asId, String rsId, String rlId, String tvId);

    void setCloseCrisisRegionEntities(EnvObjectHeader[] entities);
}
