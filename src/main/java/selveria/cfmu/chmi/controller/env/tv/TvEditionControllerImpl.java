/*
 * Drives editing of a traffic volume in the detail view. It gives the generic edition controller
 * the copy, compare, state-list and backup operations for TrafficVolume and its period-bound
 * TrafficVolumeState entries. It also owns three child panel controllers (info, capacity, OTMV)
 * that share one TvDetailPanel. initDetailViewProperties builds the view and then the children,
 * which report property changes back so an edit is flagged while editing or creating. Reference
 * edits from the flows table or the reference-location query arrive through completeEdition and go
 * to the info child. getLiveUpdate diffs each state against the backup state at the same index,
 * and validation errors are mapped back to a state index and a tab title for highlighting.
 */
package selveria.cfmu.chmi.controller.env.tv;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.TrafficVolumeHeader;
import selveria.cfmu.chmi.controller.EnvObjectTypeContext;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerImpl;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.controller.env.common.UpdateHelper;
import selveria.cfmu.chmi.controller.env.common.UpdateStateChecker;
import selveria.cfmu.chmi.controller.env.query.tv.TvEditionController;
import selveria.cfmu.chmi.controller.env.query.tv.TvEditionControllerStub;
import selveria.cfmu.chmi.model.ControllerState;
import selveria.cfmu.chmi.model.UIControllerState;
import selveria.cfmu.chmi.printing.IPrintService;
import selveria.cfmu.chmi.view.env.common.DetailPanel;
import selveria.cfmu.chmi.view.env.tv.TvDetailPanel;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.common.ValidationContext;
import selveria.cfmu.cua.domain.env.tv.TrafficVolume;
import selveria.cfmu.cua.domain.env.tv.TrafficVolumeState;
import selveria.cfmu.cua.domain.env.update.EnvObjectRefUpdate;
import selveria.cfmu.cua.domain.env.update.tv.TrafficVolumeStateUpdate;
import selveria.cfmu.cua.domain.env.update.tv.TrafficVolumeUpdate;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Controller for the Traffic Volume.
 * </p>
 */
public class TvEditionControllerImpl extends EnvObjectEditionControllerImpl<TvEditionControllerStub, TrafficVolumeHeader, TrafficVolume, TrafficVolumeUpdate, TrafficVolumeState> implements TvEditionController {

	/**
	 * Both ids are compared with equals against the tableId passed to completeEdition; any other
	 * id applies nothing there and only fires the after-edit action.
	 */
	public static final String TABLE_ID_TV_FLOWS = "Traffic Volume Flows table";
	public static final String QUERY_ID_REFLOC = "TV Reference Location";

	/**
	 * Created in initDetailViewProperties and handed to all three children, so getDetailPanel and
	 * getControllerResponsibleForTab depend on that method having run first.
	 */
	private TvDetailPanel view;

	/**
	 * Each child field is set in initChildControllers and reset to null by
	 * processChildControllerStateChange once that child reports DISPOSED.
	 */
	private CapacityPanelController capacityPanelController;
	private InfoPanelController infoPanelController;
	private TvOtmvPanelController otmvPanelController;

	public TvEditionControllerImpl() {
		super(EnvObjectTypeContext.TV);
	}

	@Override
	protected void envObjectStatePeriodEndDateChanged(TrafficVolumeState currentNewState) {
		// Only the OTMV child is told about a change to the end of a state period; the other
		// children are not called here.
		otmvPanelController.updatePermOtmvTillDate(currentNewState);
	}

	@Override
	protected TrafficVolumeState makeStateCopy(TrafficVolumeState fromState) {
		return fromState.copy();
	}

	@Override
	protected TrafficVolumeState[] makeStateArray(TrafficVolume obj, int size) {
		// Returns an array of the given size with no entries set; createNewState fills it through
		// toArray and makeCopyForCreation fills its single slot by index.
		TrafficVolumeState[] states = new TrafficVolumeState[size];	
		return states;
	}


	@Override
	protected TrafficVolume makeObjectCopy(TrafficVolume fromObject) {
		return fromObject.copy();
	}

	@Override
	protected boolean comparedObjectsEquals(TrafficVolume o1, TrafficVolume o2) {
		return o1.equals(o2);
	}


	@Override
	protected boolean comparedStatesEquals(TrafficVolumeState o1, TrafficVolumeState o2) {
		return o1.equals(o2);
	}

	@Override
	protected TrafficVolumeState createNewState(Period period, TrafficVolumeState fromState) {

		// Copies fromState under the new period and inserts it just before the first existing
		// state whose start equals the new period's end, which keeps the list in time order;
		// example: with states starting at 10 and 20, a new period 0–10 gives new, 10, 20.
		TrafficVolume obj = getObject();
		TrafficVolumeState state = makeStateCopy(fromState);
		state.setPeriod(period);
		List<TrafficVolumeState> orderedList = new ArrayList<>();
		for (TrafficVolumeState existingState: obj.getStates()) {
			if (existingState.getPeriod().getStart().getTime() == state.getPeriod().getEnd().getTime())
				orderedList.add(state);
			orderedList.add(existingState);

		}
		// Covers the case where no existing start met the new end; example: with states 10–20 and
		// 20–30, a new period 30–40 is appended as the last state.
		if (!orderedList.contains(state)) 
			orderedList.add(state);
		obj.setStates(orderedList.toArray(makeStateArray(obj, orderedList.size())) );

		return state;
	}

	@Override
	protected TrafficVolumeHeader createRefForObject(TrafficVolume object) {
		return new TrafficVolumeHeader();
	}

	@Override
	protected DetailPanel getDetailPanel() {
		return this.view;
	}

	@Override
	protected boolean canPlot() {
		return false;
	}

	@Override
	protected TrafficVolumeState[] getStates(TrafficVolume object) {
		return object.getStates();
	}

	@Override
	protected TrafficVolume makeCopyForCreation(TrafficVolume original, TrafficVolumeState originalState, Period period) {
		// The result holds exactly one state, a copy of originalState moved to the given period;
		// the other states of original are not carried over, and nothing is set on original.
		TrafficVolume copy = makeBackup(original);
		TrafficVolumeState copyState = makeStateCopy(originalState);
		copyState.setPeriod(period);
		TrafficVolumeState[] states = makeStateArray(original, 1);
		states[0] = copyState;
		copy.setStates(states);
		return copy;
	}

	@Override
	protected TrafficVolume makeBackup(TrafficVolume object) {
		return object.copy();
	}

	/**
	 * print the open object
	 * @param printService
	 */
	protected void doPrint(IPrintService printService) {
		// The helper receives the access manager together with the current object and its
		// reference.
		TvPrintingHelper helper = new TvPrintingHelper(getAccessMgr(), getObject(), getObjectRef());
		helper.print(printService);
	}

	@Override
	protected void initDetailViewProperties() {
		// The view must exist before initChildControllers runs, since each child receives it
		// through setView.
		this.view = new TvDetailPanel();
		// init child controllers
		initChildControllers();
	}

	@Override
	protected void processChildControllerStateChange(EnvObjectPanelController<TrafficVolume, TrafficVolumeHeader, TrafficVolumeState, ?> controller, UIControllerState previousUIState, UIControllerState newUIState, ControllerState previousState, ControllerState newState) {
		super.processChildControllerStateChange(controller, previousUIState, newUIState, previousState, newState);

		// Clears the field of a child that reports DISPOSED; after that, completeEdition and
		// getControllerResponsibleForTab read null for that child.
		if (newState == ControllerState.DISPOSED) {
			if (controller == this.infoPanelController) {
				this.infoPanelController = null;
			} else if (controller == this.capacityPanelController) {
				this.capacityPanelController = null;
			} else if (controller == this.otmvPanelController) {
				this.otmvPanelController = null;
			} 
		}
	}

	@Override
	protected void removeState(TrafficVolumeState state) {
		// Rebuilds the state array without the given instance, compared by identity, so an equal
		// but distinct state is kept; the remaining states keep their order.
		List<TrafficVolumeState> orderedList = new ArrayList<>();
		for (TrafficVolumeState existingState: getObject().getStates()) {
			if (existingState != state)
				orderedList.add(existingState);
		}
		getObject().setStates(orderedList.toArray(new TrafficVolumeState[orderedList.size()]) );
	}

	@Override
	protected void clearTransientFields() {
	}

	public void completeEdition(String tableId, int row, int column, EnvObjectHeader newRef) {
		if (newRef != null) {
			// A non-null newRef from the flows table replaces the flow at row, and one from the
			// reference-location query sets the reference location; a null newRef skips both but
			// still fires the after-edit action.
			if (tableId.equals(TABLE_ID_TV_FLOWS)) {
				this.infoPanelController.updateFlowAt(newRef, row);
				this.editionPerformed(false);
			} else if (tableId.equals(QUERY_ID_REFLOC)) {
				this.infoPanelController.setRefLoc(newRef);
				this.editionPerformed(true);
			}
		}
		fireActionAfterCompleteEdit();
	}

	@Override
	protected void processChildControllerPropertyChange(EnvObjectPanelController<TrafficVolume, TrafficVolumeHeader, TrafficVolumeState, ?> controller) {
		if (isEditingOrCreating()) {
			// notify a editionPerformed only if currently editing
			super.editionPerformed(false);
		}
	}

	private void initChildControllers() {
		// create child controllers
		this.infoPanelController = new InfoPanelController();
		this.infoPanelController.setView(view);
		this.registerChildController(this.infoPanelController, true);
		this.capacityPanelController = new CapacityPanelController();
		this.capacityPanelController.setView(view);
		this.registerChildController(this.capacityPanelController, true);

		this.otmvPanelController = new TvOtmvPanelController();
		this.otmvPanelController.setView(view);
		this.registerChildController(this.otmvPanelController, true);

		this.infoPanelController.initPanel(this);
		this.capacityPanelController.initPanel();
		this.otmvPanelController.initPanel();
	}


	@Override
	protected TrafficVolumeUpdate getLiveUpdate(TrafficVolume object) {
		// Bid and uid come from the edited object, and states are paired by index with the backup,
		// so the backup must hold at least as many states in the same order; a state update is
		// kept only when getLiveUpdateState returns non-null.
		TrafficVolumeUpdate update = new TrafficVolumeUpdate();
		update.setBid(object.getBid());
		update.setUid(object.getUid());
		List<TrafficVolumeStateUpdate> stateUpdates = new ArrayList<>();
		for (int i = 0; i < object.getStates().length; i++){
			TrafficVolumeStateUpdate stateUpdate = getLiveUpdateState(object.getStates()[i], this.getBackup().getStates()[i]);
			if (stateUpdate != null)
				stateUpdates.add(stateUpdate);
		}
		update.setStates(stateUpdates.toArray(new TrafficVolumeStateUpdate[stateUpdates.size()]));
		return update;
	}

	private static TrafficVolumeStateUpdate getLiveUpdateState(TrafficVolumeState state, TrafficVolumeState backup) {
		// UpdateHelper turns each field into a diff of the edited value against the backup value;
		// the period comes from the edited state and lastUpdate from the backup. The whole update
		// becomes null when UpdateStateChecker.check rejects it.
		TrafficVolumeStateUpdate update = new TrafficVolumeStateUpdate();
		update.setPeriod(state.getPeriod());
		update.setCategory(UpdateHelper.getStringUpdate(state.getCategory(), backup.getCategory()));
		update.setNote(UpdateHelper.getStringUpdate(state.getNote(), backup.getNote()));
		update.setName(UpdateHelper.getStringUpdate(state.getName(), backup.getName()));
		update.setActivationPeriods(UpdateHelper.getActivationUpdate(state.getActivationPeriods(), backup.getActivationPeriods()));
		update.setCapacity(UpdateHelper.getCapacityUpdate(state.getCapacities(), backup.getCapacities()));
		update.setPermanentOtmvs(UpdateHelper.getPermanentOTMVUpdate(state.getPermanentOtmvs(), backup.getPermanentOtmvs()));
		update.setLastUpdate(backup.getLastUpdate());
		// The reference-location diff is unwrapped to its value, or to null when UpdateHelper
		// returns no diff.
		EnvObjectRefUpdate rlUpdate = UpdateHelper.getEnvObjectRefUpdate(state.getReferenceLocation(), backup.getReferenceLocation());
		update.setReferenceLocation(rlUpdate == null ? null : rlUpdate.getValue());
		update.setFlows(UpdateHelper.getTrafficVolumeFlowArrayUpdate(state.getFlows(), backup.getFlows()));
		return UpdateStateChecker.check(update) ? update : null;
	}

	@Override
	protected EnvObjectPanelController<TrafficVolume, TrafficVolumeHeader, TrafficVolumeState, ?> getControllerResponsibleForTab(Component tab) {
		// Tabs are matched by identity with the panel's components; any other component throws,
		// and the tab of a disposed child yields null.
		TvDetailPanel detail = view;
		if (tab == detail.getInfoPanel()) {
			return infoPanelController;
		} else if (tab == detail.getCapacityPanel()) {
			return capacityPanelController;
		} else if (tab == detail.getOtmvPanel()) {
			return otmvPanelController;
		} else {
			throw new RuntimeException("Impossible to associate tab to controller");
		}
	}


	@Override
	protected int getStateToBeHighLighted(ValidationContext error) {
		// When the error path has more than one item and starts with "states", that item's rank is
		// the state index; otherwise the last state is used. Example: "states" (rank 1) then
		// "objectStateAttributes" gives 1; "uid" with three states gives 2, and with no states
		// gives -1.
		if ((error.getItems().length > 1) && (error.getItems()[0].getPropertyName().equals("states"))){
			return error.getItems()[0].getRank();
		} else
			return (getObject().getStates().length - 1);
	}


	@Override
	protected String getTabToBeHighlighted(ValidationContext error) {

		// Maps the first error property to a tab title; every unmatched path falls back to the
		// info tab, as does a "states" path too short to name a field.
		if (error.getItems().length > 0){
			String firstProperty = error.getItems()[0].getPropertyName();
			if (firstProperty.equals(TvEscErrors.EscPnUid))
				return "Info & Flows & Activation";
			else if (firstProperty.equals(TvEscErrors.EscPnAdditionalNomTemporalAttributes))
				return "Info & Flows & Activation";
			else if (firstProperty.equals("states") && error.getItems().length > 1) {
				// Only a path of the form states, objectStateAttributes, field is decided by its
				// third item: capacityBody gives "Capacities", Perm_OTMVs gives "OTMV", and the
				// other listed fields give the info tab.
				if (error.getItems().length > 2 && error.getItems()[1].getPropertyName().equals(TvEscErrors.EscPnObjectStatesAttributes)){
					if (error.getItems()[2].getPropertyName().equals(TvEscErrors.EscPnName))
						return "Info & Flows & Activation";
					else if(error.getItems()[2].getPropertyName().equals(TvEscErrors.EscPnNote))
						return "Info & Flows & Activation";
					else if(error.getItems()[2].getPropertyName().equals(TvEscErrors.EscPnNote))
						return "Info & Flows & Activation";
					else if(error.getItems()[2].getPropertyName().equals(TvEscErrors.EscPnCategory))
						return "Info & Flows & Activation";
					else if(error.getItems()[2].getPropertyName().equals(TvEscErrors.EscPnReferenceLocation))
						return "Info & Flows & Activation";
					else if(error.getItems()[2].getPropertyName().equals(TvEscErrors.EscPnCapacityBody))
						return "Capacities";
					else if(error.getItems()[2].getPropertyName().equals(TvEscErrors.EscPnOTMVBody))
						return "OTMV";
					else if(error.getItems()[2].getPropertyName().equals(TvEscErrors.EscPnFlows))
						return "Info & Flows & Activation";
					else if(error.getItems()[2].getPropertyName().equals(TvEscErrors.EscPnActivation))
						return "Info & Flows & Activation";
				}else if (error.getItems()[1].getPropertyName().equals(TvEscErrors.EscPnPeriod))
					return "Info & Flows & Activation";
			}
		}
		return "Info & Flows & Activation";

	}
}
