/*
 * Binds the shared capacity panel behaviour to aerodrome objects. Capacities are read from and
 * written back to the current aerodrome state. The global, departure and arrival capacity sections
 * are all enabled, and visibility in each edition mode follows the CAPACITY entry in AdRights.
 */
package selveria.cfmu.chmi.controller.env.ad;

import selveria.cfmu.airspace.iem.AerodromeHeader;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerImpl.EditionMode;
import selveria.cfmu.chmi.controller.env.common.AbstractCapacityController;
import selveria.cfmu.cua.domain.env.ad.Aerodrome;
import selveria.cfmu.cua.domain.env.ad.AerodromeState;
import selveria.cfmu.cua.domain.env.common.CapacityBody;

public class CapacityPanelController extends AbstractCapacityController<Aerodrome, AerodromeHeader, AerodromeState> {

    @Override
    public String getName() {
        return "Capacities";
    }

    @Override
    public int getId() {
        return 3;
    }

    @Override
    protected void initPanel() {
        super.initPanel();
    }

    /**
     * Fills the panel only when the access manager grants aerodrome capacity access and empties it
     * otherwise. It returns that same result so the caller knows which of the two happened.
     */
    @Override
    protected boolean fillOrEmptyPanel() {
        boolean hasAccess = this.getAccessMgr().hasAccessTo_env_live_ad_capacity();
        this.fillOrEmptyPanel(hasAccess);
        return hasAccess;
    }

    @Override
    protected boolean isGlobalCapacityShown() {
        return true;
    }

    @Override
    protected boolean isDepartureCapacityShown() {
        return true;
    }

    @Override
    protected boolean isArrivalCapacityShown() {
        return true;
    }

    @Override
    protected CapacityBody[] getCapacities() {
        return getEnvObjectState().getCapacities();
    }

    @Override
    protected void setCapacities(CapacityBody[] capacities) {
        getEnvObjectState().setCapacities(capacities);
    }

    @Override
    protected boolean getVisibility(EditionMode editionMode) {
        return AdRights.getRight("CAPACITY", editionMode);
    }

}
