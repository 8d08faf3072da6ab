/*
 * Adapts the shared capacity panel to traffic volumes: it decides whether the panel is filled from
 * the live traffic-volume capacity access right, shows only the global capacity, and reads and
 * writes capacities on the edited traffic-volume state.
 */
package selveria.cfmu.chmi.controller.env.tv;

import selveria.cfmu.airspace.iem.TrafficVolumeHeader;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerImpl;
import selveria.cfmu.chmi.controller.env.common.AbstractCapacityController;
import selveria.cfmu.cua.domain.env.common.CapacityBody;
import selveria.cfmu.cua.domain.env.tv.TrafficVolume;
import selveria.cfmu.cua.domain.env.tv.TrafficVolumeState;

public class CapacityPanelController extends AbstractCapacityController<TrafficVolume, TrafficVolumeHeader, TrafficVolumeState> {
    @Override
    protected boolean fillOrEmptyPanel() {
        // The access result drives the base overload, which fills or empties the panel, and is
        // also returned to the caller.
        boolean hasAccess = this.getAccessMgr().hasAccessTo_env_live_tv_capacity();
        fillOrEmptyPanel(hasAccess);
        return hasAccess;
    }

    public String getName() {
        return "Capacities";
    }

    public int getId() {
        return 1;
    }

    @Override
    protected void initPanel() {
        super.initPanel();
    }

    @Override
    protected boolean isGlobalCapacityShown() {
        return true;
    }

    @Override
    protected boolean isDepartureCapacityShown() {
        return false;
    }

    @Override
    protected boolean isArrivalCapacityShown() {
        return false;
    }

    @Override
    protected CapacityBody[] getCapacities() {
        // Capacities go straight to and from the current edit state, so that state must exist
        // before these are called.
        return getEnvObjectState().getCapacities();
    }

    @Override
    protected void setCapacities(CapacityBody[] capacities) {
        getEnvObjectState().setCapacities(capacities);
    }
    
    @Override
    protected boolean getVisibility(EnvObjectEditionControllerImpl.EditionMode editionMode){
        // Visibility for each edition mode comes from the rights lookup under the CAPACITY key.
        return TvRights.getRight("CAPACITY", editionMode);
    }
    
}
