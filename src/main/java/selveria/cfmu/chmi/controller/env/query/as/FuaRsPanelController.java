package selveria.cfmu.chmi.controller.env.query.as;

import selveria.cfmu.cua.domain.env.as.FuaRestrictionForRsa;

/** The FUA restrictions panel of an RSA airspace, as seen by its task. */
public interface FuaRsPanelController {

    /**
     * Shows the FUA restrictions found for the airspace.
     *
     * @param result the restrictions
     */
    void fillFuaRestrictionsForRsa(FuaRestrictionForRsa[] result);
}
