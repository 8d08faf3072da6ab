/*
 * Parent controller for the route summary tab, built from two leaf controllers that share this
 * controller's view. initPanel stores the edition controller, then creates and registers the
 * summary and restriction children. fillOrEmptyPanel decides access from the route state and route
 * subclass, and fills both children only when access is granted. Property changes from the
 * children are passed to the edition controller only while editing or creating. Disposed children
 * are dropped so that later refreshes skip them.
 */
package selveria.cfmu.chmi.controller.env.rt;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.RouteHeader;
import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.model.ControllerState;
import selveria.cfmu.chmi.model.UIControllerState;
import selveria.cfmu.cua.domain.env.EnvObjectState;
import selveria.cfmu.cua.domain.env.rt.AirRouteState;
import selveria.cfmu.cua.domain.env.rt.EnRouteState;
import selveria.cfmu.cua.domain.env.rt.IapRoute;
import selveria.cfmu.cua.domain.env.rt.PtsRoute;
import selveria.cfmu.cua.domain.env.rt.Route;
import selveria.cfmu.cua.domain.env.rt.SidRoute;
import selveria.cfmu.cua.domain.env.rt.SstRoute;
import selveria.cfmu.cua.domain.env.rt.StarRoute;
import selveria.cfmu.cua.domain.env.rt.TerminalProcedureRouteState;

import java.util.List;

import javax.swing.JPanel;

/**
 * Controls the content of the summary Panel/Tab.
 */
public class SummaryComprehensivePanelController extends EnvObjectPanelController<Route, RouteHeader, EnvObjectState, UIControllerStub> {

	/**
	 * Set by initPanel before the children are built, because the restriction child's initPanel
	 * reads it.
	 */
	RtEditionControllerImpl ctrl;

	private SummaryRestrictionPanelController summaryRestrictionPanelController;
	private SummaryPanelController summaryPanelController;

	/**
	 * Call this before any fill, load or refresh, because those reach the children it creates.
	 */
	public void initPanel(RtEditionControllerImpl ctrl) {

		this.ctrl = ctrl;

		initDetailViewProperties();
	}


	@Override
	protected boolean fillOrEmptyPanel() {
		// Access is chosen by state first, then by route class. For example, a
		// TerminalProcedureRouteState holding a StarRoute uses the star summary right. Any pairing
		// not listed, such as an EnRouteState whose route is neither SST nor PTS, stays false.
		boolean hasAccess = false;
		if (this.getEnvObjectState() instanceof AirRouteState) {
			hasAccess = this.getAccessMgr().hasAccessTo_env_live_rt_ar_summary();
		} else if (this.getEnvObjectState() instanceof TerminalProcedureRouteState) {
			if (this.getObject() instanceof SidRoute) {
				hasAccess = this.getAccessMgr().hasAccessTo_env_live_rt_sid_summary();
			} else if (this.getObject() instanceof StarRoute) {
				hasAccess = this.getAccessMgr().hasAccessTo_env_live_rt_star_summary();
			} else if (this.getObject() instanceof IapRoute) {
				hasAccess = this.getAccessMgr().hasAccessTo_env_live_rt_iap_summary();
			}
		} else if (this.getEnvObjectState() instanceof EnRouteState) {
			if (this.getObject() instanceof SstRoute) {
				hasAccess = this.getAccessMgr().hasAccessTo_env_live_rt_sst_summary();
			} else if (this.getObject() instanceof PtsRoute) {
				hasAccess = this.getAccessMgr().hasAccessTo_env_live_rt_pts_summary();
			}
		}

		// Without access the children are not filled, so they keep whatever they showed before.
		if (hasAccess) {
			summaryPanelController.fillOrEmptyPanel();
			summaryRestrictionPanelController.fillOrEmptyPanel();
		}

		return hasAccess;
	}

	@Override
	public void refreshDetailViewState() {
		// The null checks cover children already cleared after being disposed.
		if (summaryPanelController != null) {
			summaryPanelController.refreshDetailViewState();
		}
		if (summaryRestrictionPanelController != null) {
			summaryRestrictionPanelController.refreshDetailViewState();
		}
	}

	@Override
	protected void processChildControllerStateChange(EnvObjectPanelController<Route, RouteHeader, EnvObjectState, ?> controller, UIControllerState previousUIState, UIControllerState newUIState, ControllerState previousState, ControllerState newState) {
		super.processChildControllerStateChange(controller, previousUIState, newUIState, previousState, newState);
		// Once a child reports DISPOSED, its reference is cleared so that no later call reaches
		// it.
		if (newState == ControllerState.DISPOSED) {
			if (controller == summaryPanelController) {
				summaryPanelController = null;
			}
			if (controller == summaryRestrictionPanelController) {
				summaryRestrictionPanelController = null;
			}
		}
	}

	protected void initDetailViewProperties() {

		summaryPanelController = new SummaryPanelController();
		// The view is set before the child's initPanel runs, because the leaf reads its sub-panel
		// from this view.
		summaryPanelController.setView(view);
		registerChildController(summaryPanelController, true);

		summaryRestrictionPanelController = new SummaryRestrictionPanelController();
		summaryRestrictionPanelController.setView(view);
		registerChildController(summaryRestrictionPanelController, true);

		// The restriction child needs the edition controller to build its table model and launch
		// its load task.
		summaryRestrictionPanelController.initPanel(ctrl);
		summaryPanelController.initPanel();
	}

	@Override
	protected void processChildControllerPropertyChange(EnvObjectPanelController<Route, RouteHeader, EnvObjectState, ?> controller) {
		// When only viewing, child property changes are ignored rather than forwarded.
		if (isEditingOrCreating()) {
			ctrl.processChildControllerPropertyChange(controller);
		}
	}


	/**
	 * Passes loaded restriction headers on to the restriction child's table.
	 */
	public void loadRestrictionsForSummary(List<EnvObjectHeader> restrictions) {
		summaryRestrictionPanelController.loadRestrictionsForSummary(restrictions);
	}

	@Override
	public String getName() {
		return "Summary";
	}

	@Override
	public int getId() {
		return 5;
	}

	@Override
	protected void setFieldsAsOptionalOrMandatory(boolean editable) {
		// no action needed, they are treated by leaf controllers
	}

	@Override
	protected JPanel getSubPanel() {
		// should never get here!
		throw new IllegalStateException("Should not call this within a non-leaf controller.");
	}

	/**
	 * Returns the restriction child's table content.
	 */
	protected List<EnvObjectHeader> getRestrictions() {
		return summaryRestrictionPanelController.getRestrictions();
	}

	@Override
	protected void registerPopupActionsForComponents() {
		// no action needed, they are treated by leaf controllers
	}


}
