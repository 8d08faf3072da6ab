/*
 * Provides the down-direction details for the shared info direction controller: the down-portions
 * panel and the state's down track portions.
 */
package selveria.cfmu.chmi.controller.env.rt;

import selveria.cfmu.chmi.view.env.rt.RtDetailPanel;
import selveria.cfmu.chmi.view.env.rt.RtTrackPortionsInfoDirectionPanel;
import selveria.cfmu.chmi.view.env.rt.RtTrackPortionsInfoPanel;
import selveria.cfmu.cua.domain.env.rt.AbstractRouteState;
import selveria.cfmu.cua.domain.env.rt.RouteTrackPortion;

import javax.swing.JPanel;

public class RouteTrackPortionsInfoDownPanelController
        extends AbstractRouteTrackPortionsInfoDirectionPanelController {

    @Override
    protected RtTrackPortionsInfoDirectionPanel getCurrentPanel() {
        return getCastedSubPanel().getDownPortionsPanel();
    }

    @Override
    protected RouteTrackPortion[] getPortion() {
        // The state must be an AbstractRouteState, and the array's runtime type must be
        // RouteTrackPortion[] or a subtype; otherwise the cast throws.
        return (RouteTrackPortion[]) ((AbstractRouteState) getEnvObjectState()).getTrackPortionsDown();
    }

    @Override
    protected boolean isDown() {
        // Tells the base controller that this instance handles the down direction.
        return true;
    }

    @Override
    protected JPanel getSubPanel() {
        return ((RtDetailPanel) this.view).getRtTrackPortionsInfoPanel();
    }

    private RtTrackPortionsInfoPanel getCastedSubPanel() {
        return (RtTrackPortionsInfoPanel) getSubPanel();
    }
}
