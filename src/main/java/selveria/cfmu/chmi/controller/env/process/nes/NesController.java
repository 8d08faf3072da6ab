package selveria.cfmu.chmi.controller.env.process.nes;

import java.util.List;

import selveria.cfmu.chmi.controller.env.EnvObjectQueryController;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.cua.domain.env.process.DMRSignature;

/**
 * A window showing a page of the NES web application in the embedded browser.
 */
public interface NesController extends EnvObjectQueryController {

    void setTitle(String title);

    /**
     * Takes a URL relative to the NES web application, not a full one.
     */
    void loadUrl(String relativeUrl);

    /**
     * Lets the user pick one of majorDrList; canCancel tells whether a cancel is offered.
     */
    DMRSignature selectMajorDataRelease(UsageContext context, List<DMRSignature> majorDrList, boolean canCancel);

    ChmiDataRelease getDataRelease();

}
