/*
 * Plugs point states into the shared capacity editor. fillOrEmptyPanel picks an access right from
 * the concrete point state class, uses it both to fill or empty the panel and as its return value.
 * Capacities are read from and written to the current point state. Only the global capacity
 * section is shown, and visibility per edition mode comes from PtRights under "CAPACITY".
 */
package selveria.cfmu.chmi.controller.env.pt;

import selveria.cfmu.airspace.iem.PointHeader;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerImpl;
import selveria.cfmu.chmi.controller.env.common.AbstractCapacityController;
import selveria.cfmu.cua.domain.env.common.CapacityBody;
import selveria.cfmu.cua.domain.env.pt.BdyPointState;
import selveria.cfmu.cua.domain.env.pt.CorPointState;
import selveria.cfmu.cua.domain.env.pt.GeoPointState;
import selveria.cfmu.cua.domain.env.pt.IcpPointState;
import selveria.cfmu.cua.domain.env.pt.NvaPointState;
import selveria.cfmu.cua.domain.env.pt.Point;
import selveria.cfmu.cua.domain.env.pt.PointState;
import selveria.cfmu.cua.domain.env.pt.PwpPointState;
import selveria.cfmu.cua.domain.env.pt.RfpPointState;
import selveria.cfmu.cua.domain.env.pt.TerPointState;

public class CapacityPanelController extends AbstractCapacityController<Point, PointHeader, PointState> {
	@Override
	public String getName() {
		return "Capacities";
	}

	@Override
	public int getId() {
		// Panel identifier handed to the base framework; the collocated navaids panel uses 4.
		return 3;
	}

	@Override
	protected void initPanel() {
		// Adds nothing beyond the base initialisation.
		super.initPanel();
	}

	@Override
	protected boolean fillOrEmptyPanel() {
		// Access starts false, so a null state or a state of any class not tested below leaves the
		// panel empty.
		boolean hasAccess = false;
		// The first matching subclass decides which right is checked; for example an NvaPointState
		// checks only the nva capacity right, and a CorPointState maps to the crd right.
		if (this.getEnvObjectState() instanceof BdyPointState)
			hasAccess = this.getAccessMgr().hasAccessTo_env_live_pt_bdy_capacity();
		else if (this.getEnvObjectState() instanceof GeoPointState)
			hasAccess = this.getAccessMgr().hasAccessTo_env_live_pt_geo_capacity();
		else if (this.getEnvObjectState() instanceof IcpPointState)
			hasAccess = this.getAccessMgr().hasAccessTo_env_live_pt_icp_capacity();
		else if (this.getEnvObjectState() instanceof NvaPointState)
			hasAccess = this.getAccessMgr().hasAccessTo_env_live_pt_nva_capacity();
		else if (this.getEnvObjectState() instanceof PwpPointState)
			hasAccess = this.getAccessMgr().hasAccessTo_env_live_pt_pwp_capacity();
		else if (this.getEnvObjectState() instanceof CorPointState)
			hasAccess = this.getAccessMgr().hasAccessTo_env_live_pt_crd_capacity();
		else if (this.getEnvObjectState() instanceof RfpPointState)
			hasAccess = this.getAccessMgr().hasAccessTo_env_live_pt_rfp_capacity();
		else if (this.getEnvObjectState() instanceof TerPointState)
			hasAccess = this.getAccessMgr().hasAccessTo_env_live_pt_ter_capacity();
		// The same flag decides both the panel content and the result, so the two cannot disagree.
		this.fillOrEmptyPanel(hasAccess);
		return hasAccess;
	}

	@Override
	protected boolean isGlobalCapacityShown() {
		// Points show only the global capacity; departure and arrival capacity are hidden by the
		// two methods below.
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
		// Reads and writes go straight to the state being edited, so a saved array replaces the
		// state's capacities at once.
		return this.getEnvObjectState().getCapacities();
	}

	@Override
	protected void setCapacities(final CapacityBody[] capacities) {
		this.getEnvObjectState().setCapacities(capacities);
	}

	@Override
	protected boolean getVisibility(final EnvObjectEditionControllerImpl.EditionMode editionMode) {
		return PtRights.getRight("CAPACITY", editionMode);
	}
}
