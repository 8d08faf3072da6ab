/*
 * Manages the track-portion section of a route's detail view through three child controllers that
 * all share this controller's view: one for up portions, one for down portions and one for CDR
 * updates. initPanel must run first, because it stores the edition controller and then creates,
 * registers and initialises the children with it, and the fill and expand paths use the children
 * without null checks. When the panel is filled, the state type and route subtype decide the
 * access right; only with access are the children filled and the sub-panels shown or hidden.
 * Disposed children are nulled so that refresh skips them. Point edits from the CDR update table
 * change NOTAM-sourced updates and then report an edition.
 */
package selveria.cfmu.chmi.controller.env.rt;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.RouteHeader;
import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.model.ControllerState;
import selveria.cfmu.chmi.model.UIControllerState;
import selveria.cfmu.chmi.view.env.rt.RtDetailPanel;
import selveria.cfmu.chmi.view.env.rt.RtTrackPortionsInfoPanel;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.CdrUpdateSourceType;
import selveria.cfmu.cua.domain.env.EnvObjectState;
import selveria.cfmu.cua.domain.env.rt.AirRouteState;
import selveria.cfmu.cua.domain.env.rt.EnRouteState;
import selveria.cfmu.cua.domain.env.rt.IapRoute;
import selveria.cfmu.cua.domain.env.rt.PtsRoute;
import selveria.cfmu.cua.domain.env.rt.Route;
import selveria.cfmu.cua.domain.env.rt.RouteCdrUpdate;
import selveria.cfmu.cua.domain.env.rt.SidRoute;
import selveria.cfmu.cua.domain.env.rt.SstRoute;
import selveria.cfmu.cua.domain.env.rt.StarRoute;
import selveria.cfmu.cua.domain.env.rt.TerminalProcedureRouteState;

import javax.swing.JPanel;

public class RouteTrackPortionsInfoComprehensivePanelController
        extends EnvObjectPanelController<Route, RouteHeader, EnvObjectState, UIControllerStub> {

    /**
     * Edition controller set by initPanel; it is passed to each child's initPanel and receives
     * child property changes while editing or creating.
     */
    RtEditionControllerImpl ctrl;

    private RouteTrackPortionsInfoDownPanelController routeTrackPortionsInfoDownPanelController;

    private RouteTrackPortionsInfoUpPanelController routeTrackPortionsInfoUpPanelController;

    private CdrUpdateInfoPanelController cdrUpdateInfoPanelController;

    /**
     * Default Constructor
     */
    public RouteTrackPortionsInfoComprehensivePanelController() {
        super();
    }

    /**
     * The controller is stored before initDetailViewProperties runs, because that method hands it
     * to each child; calling this again replaces all three children with new instances.
     */
    public void initPanel(RtEditionControllerImpl ctrl) {
        this.ctrl = ctrl;
        initDetailViewProperties();
    }

    /* (non-Javadoc)
      * @see selveria.cfmu.chmi.controller.env.EnvObjectPanelController#fillOrEmptyPanel()
      */
    @Override
    protected boolean fillOrEmptyPanel() {
        // Access starts as false, so any combination not matched below leaves the children
        // unfilled and returns false. One example is a TerminalProcedureRouteState whose object is
        // not a SID, STAR or IAP route.
        boolean hasAccess = false;
        if (this.getEnvObjectState() instanceof AirRouteState) {
            hasAccess = this.getAccessMgr().hasAccessTo_env_live_rt_ar_trckport();
        } else if (this.getEnvObjectState() instanceof TerminalProcedureRouteState) {
            if (this.getObject() instanceof SidRoute) {
                hasAccess = this.getAccessMgr().hasAccessTo_env_live_rt_sid_trckport();
            } else if (this.getObject() instanceof StarRoute) {
                hasAccess = this.getAccessMgr().hasAccessTo_env_live_rt_star_trckport();
            } else if (this.getObject() instanceof IapRoute) {
                hasAccess = this.getAccessMgr().hasAccessTo_env_live_rt_iap_trckport();
            }
        } else if (this.getEnvObjectState() instanceof EnRouteState) {
            if (this.getObject() instanceof SstRoute) {
                hasAccess = this.getAccessMgr().hasAccessTo_env_live_rt_sst_trckport();
            } else if (this.getObject() instanceof PtsRoute) {
                hasAccess = this.getAccessMgr().hasAccessTo_env_live_rt_pts_trckport();
            }
        }
        // The children are filled only with access; without it their panels keep whatever they
        // last held.
        if (hasAccess) {
            this.routeTrackPortionsInfoUpPanelController.fillOrEmptyPanel();
            this.routeTrackPortionsInfoDownPanelController.fillOrEmptyPanel();
            this.cdrUpdateInfoPanelController.fillOrEmptyPanel();

            // Terminal procedure routes hide the up-portions panel, the CDR update panel and the
            // split pane's bottom component, so only the remaining portions stay visible.
            if (this.getEnvObjectState() instanceof TerminalProcedureRouteState) {
                this.getCastedSubPanel().getUpPortionsPanel().setVisible(false);
                this.getCastedSubPanel().getCdrUpdatePanel().setVisible(false);
                this.getCastedSubPanel().getPortionsSplitPane().getBottomComponent().setVisible(false);
            } else {
                // Visibility is restored explicitly because the same panels are reused when a
                // different route is shown.
                this.getCastedSubPanel().getUpPortionsPanel().setVisible(true);
                this.getCastedSubPanel().getCdrUpdatePanel().setVisible(true);
                this.getCastedSubPanel().getPortionsSplitPane().getBottomComponent().setVisible(true);

            }
        }
        // The result tells the caller whether the panel was filled.
        return hasAccess;
    }

    @Override
    public void refreshDetailViewState() {
        // Each child is null-checked because processChildControllerStateChange clears a child's
        // reference once that child reports DISPOSED.
        if (this.routeTrackPortionsInfoUpPanelController != null) {
            this.routeTrackPortionsInfoUpPanelController.refreshDetailViewState();
        }
        if (this.routeTrackPortionsInfoDownPanelController != null) {
            this.routeTrackPortionsInfoDownPanelController.refreshDetailViewState();
        }
        if (this.cdrUpdateInfoPanelController != null) {
            this.cdrUpdateInfoPanelController.refreshDetailViewState();
        }
    }

    @Override
    protected void processChildControllerStateChange(
            EnvObjectPanelController<Route, RouteHeader, EnvObjectState, ?> controller,
            UIControllerState previousUIState,
            UIControllerState newUIState,
            ControllerState previousState,
            ControllerState newState) {

        // The base class handles the change first; only after that is the disposed child's
        // reference dropped.
        super.processChildControllerStateChange(controller, previousUIState, newUIState, previousState, newState);

        // Children are matched by identity, so only the field that holds the disposing controller
        // is cleared.
        if (newState == ControllerState.DISPOSED) {

            if (controller == this.routeTrackPortionsInfoUpPanelController) {
                this.routeTrackPortionsInfoUpPanelController = null;
            }
            if (controller == this.routeTrackPortionsInfoDownPanelController) {
                this.routeTrackPortionsInfoDownPanelController = null;
            }
            if (controller == this.cdrUpdateInfoPanelController) {
                this.cdrUpdateInfoPanelController = null;
            }
        }
    }

    /**
     * Every child gets this controller's view and is registered before any child's initPanel runs.
     * The down controller is initialised before the up and CDR controllers. Reads ctrl, so it
     * relies on initPanel having set it.
     */
    protected void initDetailViewProperties() {

        this.routeTrackPortionsInfoUpPanelController =
                new RouteTrackPortionsInfoUpPanelController();

        this.routeTrackPortionsInfoUpPanelController.setView(this.view);
        registerChildController(this.routeTrackPortionsInfoUpPanelController, true);

        this.routeTrackPortionsInfoDownPanelController =
                new RouteTrackPortionsInfoDownPanelController();

        this.routeTrackPortionsInfoDownPanelController.setView(this.view);
        registerChildController(this.routeTrackPortionsInfoDownPanelController, true);

        this.cdrUpdateInfoPanelController = new CdrUpdateInfoPanelController();
        this.cdrUpdateInfoPanelController.setView(this.view);
        registerChildController(this.cdrUpdateInfoPanelController, true);

        this.routeTrackPortionsInfoDownPanelController.initPanel(ctrl);
        this.routeTrackPortionsInfoUpPanelController.initPanel(ctrl);
        this.cdrUpdateInfoPanelController.initPanel(ctrl);

    }

    /**
     * modelId picks which end of a CDR update changes: "From" sets the first point, "To" sets the
     * last point, and any other id does nothing. row is a visible row index and is resolved
     * through the table model. For example, a "CdrUpdate Table Info To" edit on row 2 whose update
     * has source NOTAM sets its last point to newRef, reselects row 2 and reports an edition.
     */
    protected void completeEdition(String modelId,
                                   int row,
                                   int column,
                                   EnvObjectHeader newRef) {
        if (modelId.equals("CdrUpdate Table Info From")) {
            RouteCdrUpdate portion =
                    (RouteCdrUpdate) ((CdrUpdateTableModel) this.getCastedSubPanel().getCdrUpdateTable()
                            .getModel())
                            .getObjectAtVisibleRow(row);
            // Only NOTAM-sourced updates take the new point; updates from other sources keep
            // theirs, yet the row is still reselected and the edition is still reported.
            if (portion.getSource() == CdrUpdateSourceType.NOTAM) {
                portion.setFirstPoint(newRef);
            }
            ((RtDetailPanel) view).getRtTrackPortionsInfoPanel()
                    .getCdrUpdateTable().getSelectionModel().setSelectionInterval(row,
                            row);
            this.editionPerformed(false);
        } else if (modelId.equals("CdrUpdate Table Info To")) {
            RouteCdrUpdate portion =
                    (RouteCdrUpdate) ((CdrUpdateTableModel) this.getCastedSubPanel().getCdrUpdateTable().getModel())
                            .getObjectAtVisibleRow(row);
            if (portion.getSource() == CdrUpdateSourceType.NOTAM) {
                portion.setLastPoint(newRef);
            }
            this.getCastedSubPanel().getCdrUpdateTable().getSelectionModel()
                    .setSelectionInterval(row, row);
            this.editionPerformed(false);
        }
    }

    @Override
    protected void processChildControllerPropertyChange(
            EnvObjectPanelController<Route, RouteHeader, EnvObjectState, ?> controller) {
        // Child property changes are forwarded to the edition controller only while editing or
        // creating; at other times they are ignored.
        if (isEditingOrCreating()) {
            this.ctrl.processChildControllerPropertyChange(controller);
        }
    }

    /* (non-Javadoc)
      * @see selveria.cfmu.chmi.controller.env.EnvObjectPanelController#getId()
      */
    @Override
    public int getId() {
        return 4;
    }

    @Override
    public String getName() {
        return "Route track portions Info";
    }

    @Override
    protected void setFieldsAsOptionalOrMandatory(boolean editable) {
    }

    @Override
    protected void registerPopupActionsForComponents() {
    }

    /**
     * The result goes to the down controller and then the up controller, not to the CDR
     * controller. There is no null check here, so neither of them may have been disposed.
     */
    public void displayExpandAllPortionsResult(Route route, Period result) {
        this.routeTrackPortionsInfoDownPanelController.displayExpandAllPortionsResult(route, result);
        this.routeTrackPortionsInfoUpPanelController.displayExpandAllPortionsResult(route, result);
    }

    @Override
    protected JPanel getSubPanel() {
        // The cast assumes the view is an RtDetailPanel; the sub-panel is its track portions info
        // panel.
        return ((RtDetailPanel) this.view).getRtTrackPortionsInfoPanel();
    }

    private RtTrackPortionsInfoPanel getCastedSubPanel() {
        return (RtTrackPortionsInfoPanel) getSubPanel();
    }

}
