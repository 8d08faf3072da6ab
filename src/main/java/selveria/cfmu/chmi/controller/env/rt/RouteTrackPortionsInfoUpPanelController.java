/*
 * Provides the up-direction details for the shared info direction controller: the up-portions
 * panel and the state's up track portions.
 */
package selveria.cfmu.chmi.controller.env.rt;

import selveria.cfmu.chmi.view.env.rt.RtDetailPanel;
import selveria.cfmu.chmi.view.env.rt.RtTrackPortionsInfoDirectionPanel;
import selveria.cfmu.chmi.view.env.rt.RtTrackPortionsInfoPanel;
import selveria.cfmu.cua.domain.env.rt.AbstractRouteState;
import selveria.cfmu.cua.domain.env.rt.RouteTrackPortion;

import javax.swing.JPanel;

public class RouteTrackPortionsInfoUpPanelController
        extends AbstractRouteTrackPortionsInfoDirectionPanelController {

    @Override
    protected RtTrackPortionsInfoDirectionPanel getCurrentPanel() {
        return getCastedSubPanel().getUpPortionsPanel();
    }

    @Override
    protected RouteTrackPortion[] getPortion() {
        // The state must be an AbstractRouteState, and the array's runtime type must be
        // RouteTrackPortion[] or a subtype; otherwise the cast throws.
        return (RouteTrackPortion[]) ((AbstractRouteState) getEnvObjectState()).getTrackPortionsUp();
    }

    @Override
    protected boolean isDown() {
        // Tells the base controller that this instance handles the up direction rather than the
        // down direction.
        return false;
    }

    @Override
    protected JPanel getSubPanel() {
        return ((RtDetailPanel) this.view).getRtTrackPortionsInfoPanel();
    }

    private RtTrackPortionsInfoPanel getCastedSubPanel() {
        return (RtTrackPortionsInfoPanel) getSubPanel();
    }
}
