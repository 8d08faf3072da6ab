/*
 * Controls the DCT segments part of the restriction detail view by owning two child controllers
 * that share its view: a routing controller for the segment rows and a search controller for the
 * segment search fields. initPanel must run first, because it stores the edition controller and
 * then builds, registers and initialises both children. Filling, refreshing, edit completion,
 * error highlighting and field mandatoriness are passed on to these children. Child property
 * changes go up to the edition controller only while editing or creating. When a child reports
 * DISPOSED its reference is cleared, so later calls that check for null skip it.
 */
package selveria.cfmu.chmi.controller.env.rs;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.RestrictionHeader;
import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.model.ControllerState;
import selveria.cfmu.chmi.model.UIControllerState;
import selveria.cfmu.chmi.util.StringUtil;
import selveria.cfmu.chmi.view.env.rs.RsDetailPanel;
import selveria.cfmu.cua.domain.env.common.ValidationContext;
import selveria.cfmu.cua.domain.env.rs.AbstractRestriction;
import selveria.cfmu.cua.domain.env.rs.AbstractRestrictionState;
import selveria.cfmu.cua.domain.env.rs.DctLimitRestrictionState;
import selveria.cfmu.cua.domain.env.rs.FraDctLimitRestrictionState;

import javax.swing.JPanel;

public class DCTSegmentsPanelController extends EnvObjectPanelController<AbstractRestriction, RestrictionHeader, AbstractRestrictionState, UIControllerStub> 
{
	/**
	 * Edition controller set by initPanel; it is handed to the routing child and receives
	 * forwarded property changes.
	 */
	RsEditionControllerImpl ctrl;
	private DCTRoutingsPanelController dctRoutingPanelController;
	private DCTSegmentsSearchPanelController searchPanelController;


	public DCTSegmentsPanelController()
	{
		super();
	}


	/**
	 * Call once before any other use: ctrl must be stored first because initDetailViewProperties
	 * passes it to the routing child's initPanel.
	 */
	public void initPanel(RsEditionControllerImpl ctrl)
	{
		this.ctrl = ctrl;
		initDetailViewProperties();
	}


	@Override
	protected boolean fillOrEmptyPanel()
	{
		// Stays false for any other state type, including a null state, since instanceof is then
		// false; the children are then left unfilled and false is returned.
		boolean hasAccess = false;

		// A FRA state is also a DctLimitRestrictionState; the FRA segment right decides for it.
		if(this.getEnvObjectState() instanceof FraDctLimitRestrictionState)
			hasAccess = this.getAccessMgr().hasAccessTo_env_live_rs_fra_segm();
		else if(this.getEnvObjectState() instanceof DctLimitRestrictionState)
			hasAccess = this.getAccessMgr().hasAccessTo_env_live_rs_dct_segm();

		// Both children fill only after the access check passes, so a user without the right sees
		// no segment data.
		if(hasAccess)
		{
			dctRoutingPanelController.fillOrEmptyPanel();
			searchPanelController.fillOrEmptyPanel();

		}
		return hasAccess;
	}



	@Override
	public void refreshDetailViewState()
	{
		// Either child may already be null here, because processChildControllerStateChange clears
		// it when it reports DISPOSED.
		if(dctRoutingPanelController != null)
			dctRoutingPanelController.refreshDetailViewState();
		if(searchPanelController != null)
			searchPanelController.refreshDetailViewState();
	}

	@Override
	protected void processChildControllerStateChange(
			EnvObjectPanelController<AbstractRestriction, RestrictionHeader, AbstractRestrictionState, ?> controller, 
			UIControllerState previousUIState, UIControllerState newUIState,
			ControllerState previousState, ControllerState newState) 
	{
		// The parent's handling runs first; only afterwards is the disposed child's reference
		// dropped.
		super.processChildControllerStateChange(controller, previousUIState, newUIState,
				previousState, newState);

		if(newState == ControllerState.DISPOSED)
		{
			if(controller == dctRoutingPanelController)
			{
				this.dctRoutingPanelController = null;
			}	
			if(controller == searchPanelController)
			{
				this.searchPanelController = null;
			}	
		}
	}


	protected void initDetailViewProperties()
	{
		// Both children are given this controller's view before registration, so they work on the
		// same RsDetailPanel.
		dctRoutingPanelController = new DCTRoutingsPanelController();
		dctRoutingPanelController.setView(view);
		this.registerChildController(dctRoutingPanelController, true);

		searchPanelController = new DCTSegmentsSearchPanelController();
		searchPanelController.setView(view);
		this.registerChildController(searchPanelController, true);

		// The children are initialised only after registration; the routing child needs the
		// edition controller stored by initPanel.
		this.dctRoutingPanelController.initPanel(ctrl);
		searchPanelController.initPanel();
	}
	
	/**
	 * Acts only on a non-null reference and a model id listed in DCT_SEGMENTS; the cell position
	 * goes to the routing child, then the edit is reported with false.
	 */
	protected void completeEdition(String modelId, int row, int column, EnvObjectHeader newRef)
	{
		if(newRef != null && StringUtil.isStringIncludedInArray(modelId, RsEditionControllerImpl.DCT_SEGMENTS))
		{
			dctRoutingPanelController.setFlowRoutingId(modelId, row, column, newRef);
			this.editionPerformed(false);
		}
	}


	@Override
	protected void processChildControllerPropertyChange(
			EnvObjectPanelController<AbstractRestriction, RestrictionHeader, AbstractRestrictionState, ?> controller) 
	{
		// While only viewing, child property changes are dropped rather than forwarded to the
		// edition controller.
		if(isEditingOrCreating())
		{
			ctrl.processChildControllerPropertyChange(controller);
		}
	}



	@Override
	public String getName()
	{
		return "DCT Segments";
	}

	@Override
	public int getId()
	{
		return 3;
	}


	/**
	 * Matches the item path states, object state attributes, flow routing and hands the error to
	 * the routing child; true is returned whether or not it matched.
	 */
	@Override
	public boolean highlight(ValidationContext error)
	{
		// Items 0 to 2 are read below, so only errors with at least three items are examined.
		if(error.getItems().length > 2)
		{
			String firstProperty = error.getItems()[0].getPropertyName();
			// For example items "states", EscPnObjectStatesAttributes, EscPnFlowRouting are
			// forwarded, while "states", EscPnObjectStatesAttributes and any other third item are
			// not.
			if(firstProperty.equals("states") && 
					error.getItems()[1].getPropertyName().equals(RsEscErrors.EscPnObjectStatesAttributes) && 
					error.getItems()[2].getPropertyName().equals(RsEscErrors.EscPnFlowRouting))
			{
				dctRoutingPanelController.highlight(error);
			}
		}
		return true;
	}


	@Override
	protected void setFieldsAsOptionalOrMandatory(boolean editable) 
	{
		// Only the routing child has fields whose mandatoriness changes; the search child is not
		// told.
		dctRoutingPanelController.setFieldsAsOptionalOrMandatory(editable);				
	}


	@Override
	protected void registerPopupActionsForComponents() {}

	/**
	 * Unlike removal, this has no null check, so it must be called while the routing child is
	 * still registered.
	 */
	public void addRestrictionTypeListener(
			RestrictionTypeListener dctFlowConditionPanelController) {
		dctRoutingPanelController.addRestrictionTypeListener(dctFlowConditionPanelController);
	}
	
	public void removeRestrictionTypeListener(
			RestrictionTypeListener dctFlowConditionPanelController) 
	{
		if(dctRoutingPanelController != null)
			dctRoutingPanelController.removeRestrictionTypeListener(dctFlowConditionPanelController);
	}

	/**
	 * Returns null once the routing child has been disposed.
	 */
	public DCTRoutingsPanelController getRoutingController() 
	{
		return dctRoutingPanelController;
	}

	@Override
	protected JPanel getSubPanel()
	{
		// The search child returns the same DCT segments panel, so both children share one sub
		// panel.
		return ((RsDetailPanel)view).getDCTSegmentsPanel();
	}
}
