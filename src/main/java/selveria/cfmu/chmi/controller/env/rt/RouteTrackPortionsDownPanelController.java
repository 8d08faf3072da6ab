/*
 * Supplies the down-direction specifics to the shared direction controller: the down portions
 * panel, reading and writing the state's down track portions through AbstractRouteState, and the
 * two table ids. RouteTrackPortionsComprehensivePanelController.completeEdition matches those ids
 * to route finished point edits here.
 */
package selveria.cfmu.chmi.controller.env.rt;

import selveria.cfmu.chmi.view.env.rt.RtDetailPanel;
import selveria.cfmu.chmi.view.env.rt.RtTrackPortionsDirectionPanel;
import selveria.cfmu.chmi.view.env.rt.RtTrackPortionsPanel;
import selveria.cfmu.cua.domain.env.rt.AbstractRouteState;
import selveria.cfmu.cua.domain.env.rt.AbstractTrackPortion;
import selveria.cfmu.cua.domain.env.rt.RouteTrackPortion;

import javax.swing.JPanel;

public class RouteTrackPortionsDownPanelController extends AbstractRouteTrackPortionsDirectionPanelControllerImpl  {

	@Override
	protected RtTrackPortionsDirectionPanel getCurrentPanel() {
		return getCastedSubPanel().getDownPortionsPanel();
	}

	@Override
	protected RouteTrackPortion[] getPortion() {
		// Requires the state to be an AbstractRouteState and the returned array's runtime type to
		// be RouteTrackPortion[].
		return (RouteTrackPortion[]) ((AbstractRouteState) getEnvObjectState()).getTrackPortionsDown();
	}

	@Override
	protected void setPortion(RouteTrackPortion[] portionDown) {
		((AbstractRouteState) getEnvObjectState()).setTrackPortionsDown((AbstractTrackPortion[]) portionDown);
	}
	
	@Override
	protected String getFromPointTableId() {
		// Must equal the string tested in completeEdition, otherwise edits from this table are
		// ignored.
		return "RT track portions Down From";
	}

	@Override
	protected String getToPointTableId() {
		return "RT track portions Down To";
	}

	@Override
	protected JPanel getSubPanel() {
		return ((RtDetailPanel) view).getRtTrackPortionsPanel();
	}

	protected RtTrackPortionsPanel getCastedSubPanel() {
		return (RtTrackPortionsPanel) getSubPanel();
	}
}
