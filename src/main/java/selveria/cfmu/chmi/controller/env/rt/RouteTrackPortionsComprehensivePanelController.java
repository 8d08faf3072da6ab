/*
 * Drives the route track portions tab by owning three child controllers (up portions, down
 * portions and CDR updates) and passing fills, refreshes, finished edits and validation highlights
 * on to them. initPanel must run first: it stores the edition controller, then builds, registers
 * and initialises the children, each of which receives that controller. fillOrEmptyPanel grants
 * access from the state type and route subclass, then fills the children and shows or hides the up
 * and CDR panels. completeEdition sends a finished point lookup to the child whose table id
 * matches. A child that reports DISPOSED is set to null, so later refreshes skip it.
 */
package selveria.cfmu.chmi.controller.env.rt;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.RouteHeader;
import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.controller.env.query.rt.RouteTrackPortionsDirectionPanelControllerStub;
import selveria.cfmu.chmi.model.ControllerState;
import selveria.cfmu.chmi.model.UIControllerState;
import selveria.cfmu.chmi.view.env.rt.RtDetailPanel;
import selveria.cfmu.chmi.view.env.rt.RtTrackPortionsPanel;
import selveria.cfmu.cua.domain.env.DataReleaseType;
import selveria.cfmu.cua.domain.env.EnvObjectState;
import selveria.cfmu.cua.domain.env.common.ValidationContext;
import selveria.cfmu.cua.domain.env.rt.AirRouteState;
import selveria.cfmu.cua.domain.env.rt.EnRouteState;
import selveria.cfmu.cua.domain.env.rt.IapRoute;
import selveria.cfmu.cua.domain.env.rt.PtsRoute;
import selveria.cfmu.cua.domain.env.rt.Route;
import selveria.cfmu.cua.domain.env.rt.SidRoute;
import selveria.cfmu.cua.domain.env.rt.SstRoute;
import selveria.cfmu.cua.domain.env.rt.StarRoute;
import selveria.cfmu.cua.domain.env.rt.TerminalProcedureRouteState;

import javax.swing.JPanel;

public class RouteTrackPortionsComprehensivePanelController extends EnvObjectPanelController<Route, RouteHeader, EnvObjectState, UIControllerStub> {

	/**
	 * Set by initPanel; every child's initPanel receives it, and it receives child property
	 * changes while editing or creating.
	 */
	RtEditionControllerImpl ctrl;
	/**
	 * The three child controllers are created in initDetailViewProperties and reset to null once
	 * they report DISPOSED.
	 */
	private RouteTrackPortionsDownPanelController routeTrackPortionsDownPanelController;
	private RouteTrackPortionsUpPanelController   routeTrackPortionsUpPanelController;
	private CdrUpdatePanelController              cdrUpdatePanelController;

	/**
	 * Narrows the sub panel so the up and down portion panels, the CDR update panel and the split
	 * pane can be reached.
	 */
	private RtTrackPortionsPanel getCastedSubPanel() {
		return (RtTrackPortionsPanel) getSubPanel();
	}

	@Override
	protected void setFieldsAsOptionalOrMandatory(boolean controlsEnabled) {
		// Nothing to do.
	}

	@Override
	protected JPanel getSubPanel() {
		// Assumes the view is an RtDetailPanel; any other view fails with a ClassCastException
		// here.
		return ((RtDetailPanel) view).getRtTrackPortionsPanel();
	}

	@Override
	protected void registerPopupActionsForComponents() {
		// Nothing to do.
	}
	
	
	/**
	 * ctrl must be stored before initDetailViewProperties runs, because that method hands ctrl to
	 * each child's initPanel.
	 */
	public void initPanel(RtEditionControllerImpl ctrl) {
		this.ctrl = ctrl;
		initDetailViewProperties();
	}

	@Override
	protected boolean fillOrEmptyPanel() {
		// Starts false, so a combination not listed below grants no access: for example, a
		// TerminalProcedureRouteState whose object is not a SID, STAR or IAP route. Nothing is
		// filled and false is returned.
		boolean canAccess = false;
		if(getEnvObjectState() instanceof AirRouteState) {
			canAccess = getAccessMgr().hasAccessTo_env_live_rt_ar_trckport();
		}
		else  if(getEnvObjectState() instanceof TerminalProcedureRouteState) {
			if(getObject() instanceof SidRoute) {
				canAccess = getAccessMgr().hasAccessTo_env_live_rt_sid_trckport();
			}
			else if(getObject() instanceof StarRoute) {
				canAccess = getAccessMgr().hasAccessTo_env_live_rt_star_trckport();
			}
			else if(getObject() instanceof IapRoute) {
				canAccess = getAccessMgr().hasAccessTo_env_live_rt_iap_trckport();
			}
		} else if(getEnvObjectState() instanceof EnRouteState) { 
			if(getObject() instanceof SstRoute) {
				canAccess = getAccessMgr().hasAccessTo_env_live_rt_sst_trckport();
			}
			else if(getObject() instanceof PtsRoute) {
				canAccess = getAccessMgr().hasAccessTo_env_live_rt_pts_trckport();
			}
		}

		// Children are filled only when access is granted; otherwise they keep whatever they
		// showed before.
		if(canAccess) {
			routeTrackPortionsUpPanelController.fillOrEmptyPanel();
			routeTrackPortionsDownPanelController.fillOrEmptyPanel();
			cdrUpdatePanelController.fillOrEmptyPanel();
			// Terminal procedure routes show only the down portions: the up panel, the CDR update
			// panel and the bottom of the split pane are hidden.
			if(getEnvObjectState() instanceof TerminalProcedureRouteState) {
				getCastedSubPanel().getUpPortionsPanel().setVisible(false);
				getCastedSubPanel().getCdrUpdatePanel().setVisible(false);
				getCastedSubPanel().getPortionsSplitPane().getBottomComponent().setVisible(false);
			}
			else {
				// Visibility is restored explicitly because the same panel is reused when a
				// different route type is shown after a terminal procedure.
				getCastedSubPanel().getUpPortionsPanel().setVisible(true);
				getCastedSubPanel().getCdrUpdatePanel().setVisible(true);			
				getCastedSubPanel().getPortionsSplitPane().getBottomComponent().setVisible(true);
			}
		}

		return canAccess;
	}

	@Override
	public void refreshDetailViewState() {
		// Null checks are needed because disposed children are cleared in
		// processChildControllerStateChange.
		if (routeTrackPortionsUpPanelController != null) {
			routeTrackPortionsUpPanelController.refreshDetailViewState();
		}
		if (routeTrackPortionsDownPanelController != null) {
			routeTrackPortionsDownPanelController.refreshDetailViewState();
		}
		if (cdrUpdatePanelController != null) {
			cdrUpdatePanelController.refreshDetailViewState();
		}
		// Handle display of CDR update panel if data release is PREPARATION
		if(getDataRelease() != null && getDataRelease().getCuaDataRelease().getLevel() == DataReleaseType.PREPARATION) {
			// The CDR update panel is hidden only for a PREPARATION data release; with any other
			// level, or with no data release, it is shown.
			getCastedSubPanel().getCdrUpdatePanel().setVisible(false);
		}
		else {
			getCastedSubPanel().getCdrUpdatePanel().setVisible(true);
		}
	}

	@Override
	protected void processChildControllerStateChange(
			EnvObjectPanelController<Route, RouteHeader, EnvObjectState, ?> controller,
			UIControllerState previousUIState,
			UIControllerState newUIState,
			ControllerState previousState,
			ControllerState newState) {

		// The base handling runs first, and only afterwards are references to disposed children
		// dropped.
		super.processChildControllerStateChange(controller, previousUIState,
				newUIState, previousState, newState);

		// Children are matched by identity, so only the exact registered instance is cleared.
		if (newState == ControllerState.DISPOSED) {
			if (controller == routeTrackPortionsUpPanelController) {
				routeTrackPortionsUpPanelController = null;
			}
			if (controller == routeTrackPortionsDownPanelController) {
				routeTrackPortionsDownPanelController = null;
			}
			if (controller == cdrUpdatePanelController) {
				cdrUpdatePanelController = null;
			}
		}
	}

	/**
	 * Order matters: the up and down controllers each get a stub wrapping themselves and then the
	 * shared view before registration. The CDR controller has no stub. initPanel is called only
	 * after all three exist, down before up before CDR.
	 */
	protected void initDetailViewProperties() {

		// Route tracks Up Portion
		routeTrackPortionsUpPanelController = new RouteTrackPortionsUpPanelController();
		RouteTrackPortionsDirectionPanelControllerStub stubUp =
				RouteTrackPortionsDirectionPanelControllerStub.Factory.newInstance(routeTrackPortionsUpPanelController);

		routeTrackPortionsUpPanelController.setControllerStub(stubUp);

		routeTrackPortionsUpPanelController.setView(view);
		registerChildController(routeTrackPortionsUpPanelController,
				true);

		// Route tracks Down Portion
		routeTrackPortionsDownPanelController = new RouteTrackPortionsDownPanelController();
		RouteTrackPortionsDirectionPanelControllerStub stubDown =
				RouteTrackPortionsDirectionPanelControllerStub.Factory.newInstance(routeTrackPortionsDownPanelController);

		routeTrackPortionsDownPanelController.setControllerStub(stubDown);

		routeTrackPortionsDownPanelController.setView(view);
		registerChildController(routeTrackPortionsDownPanelController, true);

		// Route tracks CDR Update
		cdrUpdatePanelController = new CdrUpdatePanelController(); 	
		cdrUpdatePanelController.setView(view);
		registerChildController(cdrUpdatePanelController, true);

		// Init the child panels
		routeTrackPortionsDownPanelController.initPanel(ctrl);
		routeTrackPortionsUpPanelController.initPanel(ctrl);
		cdrUpdatePanelController.initPanel(ctrl);
		
		// The CDR update controller listens to row selection in the down portions table, so a
		// change of the selected down portion notifies it.
		getCastedSubPanel().getDownPortionsPanel()
			.getPortionsTable()
			.getSelectionModel()
			.addListSelectionListener(cdrUpdatePanelController);
		
	}

	/**
	 * modelId is matched against the child table ids, with From mapped to true and To mapped to
	 * false. For example, "RT track portions Up To" with row 2 calls the up controller's
	 * updatePointAt(false, newRef, 2) and then editionPerformed(false).
	 */
	protected void completeEdition(String modelId,
			int row,
			int col,
			EnvObjectHeader newRef) {

		// A null reference, or an id that matches none of the six names, changes nothing and does
		// not mark an edition.
		if(newRef != null) {
			if (modelId.equals("RT track portions Down From")) {
				routeTrackPortionsDownPanelController.updatePointAt(true, newRef, row);
				editionPerformed(false);

			} else if (modelId.equals("RT track portions Down To")) {
				routeTrackPortionsDownPanelController.updatePointAt(false, newRef, row);
				editionPerformed(false);
				
			} else if (modelId.equals("RT track portions Up From")) {
				routeTrackPortionsUpPanelController.updatePointAt(true, newRef, row);
				editionPerformed(false);
				
			} else if (modelId.equals("RT track portions Up To")) {
				routeTrackPortionsUpPanelController.updatePointAt(false, newRef, row);
				editionPerformed(false);
				
			} else if(modelId.equals("CdrUpdate Table From")) {
				cdrUpdatePanelController.updateCdrAt(true, newRef, row);
				editionPerformed(false);
				
			} else if(modelId.equals("CdrUpdate Table To")) {
				cdrUpdatePanelController.updateCdrAt(false, newRef, row);
				editionPerformed(false);
			}
		}
	}

	@Override
	protected void processChildControllerPropertyChange(
			EnvObjectPanelController<Route, RouteHeader, EnvObjectState, ?> controller) {

		// Child property changes are forwarded only while editing or creating; in any other state
		// they are dropped.
		if (isEditingOrCreating()) {
			ctrl.processChildControllerPropertyChange(controller);
		}
	}

	@Override
	public String getName() {
		return "Route track portions";
	}

	@Override
	public int getId() {
		return 3;
	}

	/**
	 * Highlight the environment object panel controller with message in the ESC
	 * 
	 * @param error the error that indicates that this sub controller has to be
	 *          highlighted
	 */
	@Override
	public boolean highlight(ValidationContext error) {
		// Expects an error path of the form "states", then the states attributes name, then the
		// CDR update, down or up portion name. Once the first item is "states", items 1 and 2 are
		// read without a further length check.
		if(error.getItems().length > 0) {
			String firstProperty = error.getItems()[0].getPropertyName();
			if (firstProperty.equals("states")) {
				if(error.getItems()[1].getPropertyName().equals(RtEscErrors.EscPnObjectStatesAttributes)) {
					if(error.getItems()[2].getPropertyName().equals(RtEscErrors.EscPnRouteCdrUpdates)) {
						cdrUpdatePanelController.highlight(error);
					} 
					else if(error.getItems()[2].getPropertyName().equals(RtEscErrors.EscPnTrackPortionDown)) {
						routeTrackPortionsDownPanelController.highlight(error);
					}
					else if(error.getItems()[2].getPropertyName().equals(RtEscErrors.EscPnTrackPortionUp)) {
						routeTrackPortionsUpPanelController.highlight(error);
					}
				}
			}
		}
		// Returns true whether or not a child was highlighted.
		return true;
	}
}
