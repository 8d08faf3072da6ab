/*
 * Provides the up-direction details for the shared editable direction controller: the up-portions
 * panel, reading and writing the state's up track portions, and the ids of its from and to point
 * tables. It works on the detail view's track portions panel, not on the track portions info panel
 * used by the info controllers.
 */
package selveria.cfmu.chmi.controller.env.rt;

import selveria.cfmu.chmi.view.env.rt.RtDetailPanel;
import selveria.cfmu.chmi.view.env.rt.RtTrackPortionsDirectionPanel;
import selveria.cfmu.chmi.view.env.rt.RtTrackPortionsPanel;
import selveria.cfmu.cua.domain.env.rt.AbstractRouteState;
import selveria.cfmu.cua.domain.env.rt.AbstractTrackPortion;
import selveria.cfmu.cua.domain.env.rt.RouteTrackPortion;

import javax.swing.JPanel;

public class RouteTrackPortionsUpPanelController
        extends AbstractRouteTrackPortionsDirectionPanelControllerImpl {

    @Override
    protected RtTrackPortionsDirectionPanel getCurrentPanel() {
        return getCastedSubPanel().getUpPortionsPanel();
    }

    @Override
    protected RouteTrackPortion[] getPortion() {
        // The state must be an AbstractRouteState, and the array's runtime type must be
        // RouteTrackPortion[] or a subtype; otherwise the cast throws.
        return (RouteTrackPortion[]) ((AbstractRouteState) getEnvObjectState()).getTrackPortionsUp();
    }

    /**
     * Writes the given array back as the state's up portions; the state must be an
     * AbstractRouteState for the cast to hold.
     */
    @Override
    protected void setPortion(RouteTrackPortion[] portion) {
        ((AbstractRouteState) getEnvObjectState()).setTrackPortionsUp((AbstractTrackPortion[]) portion);
    }

    @Override
    protected String getToPointTableId() {
        // The to-point and from-point tables get different ids, so an edit can be traced to the
        // table it came from.
        return "RT track portions Up To";
    }

    @Override
    protected String getFromPointTableId() {
        return "RT track portions Up From";
    }

    /* (non-Javadoc)
      * @see selveria.cfmu.chmi.controller.env.EnvObjectPanelController#getSubPanel()
      */
    @Override
    protected JPanel getSubPanel() {
        return ((RtDetailPanel) this.view).getRtTrackPortionsPanel();
    }

    private RtTrackPortionsPanel getCastedSubPanel() {
        return (RtTrackPortionsPanel) getSubPanel();
    }

}
