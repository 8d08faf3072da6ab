/*
 * Drives editing and creation of an AerodromeSet. It keeps the object under edition, a backup
 * copy, and the states of that object ordered in time. It hands the Info, Aerodromes and Capacity
 * tabs of one shared AzDetailPanel to three child controllers. initDetailViewProperties must run
 * before any tab is resolved, because it builds the view and the children. Edits come back through
 * child property changes and completeEdition, and getLiveUpdate compares each state with the
 * backup to build the update. Server validation errors are mapped to a tab and a state index for
 * highlighting.
 */
package selveria.cfmu.chmi.controller.env.az;

import selveria.cfmu.airspace.iem.AerodromeSetHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.chmi.controller.EnvObjectTypeContext;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerImpl;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.controller.env.common.UpdateHelper;
import selveria.cfmu.chmi.controller.env.common.UpdateStateChecker;
import selveria.cfmu.chmi.controller.env.query.az.AzEditionController;
import selveria.cfmu.chmi.controller.env.query.az.AzEditionControllerStub;
import selveria.cfmu.chmi.map.AMapAdapter;
import selveria.cfmu.chmi.map.AzMapAdapter;
import selveria.cfmu.chmi.model.ControllerState;
import selveria.cfmu.chmi.model.UIControllerState;
import selveria.cfmu.chmi.printing.IPrintService;
import selveria.cfmu.chmi.view.env.az.AzDetailPanel;
import selveria.cfmu.chmi.view.env.common.DetailPanel;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.az.AerodromeSet;
import selveria.cfmu.cua.domain.env.az.AerodromeSetState;
import selveria.cfmu.cua.domain.env.common.ValidationContext;
import selveria.cfmu.cua.domain.env.update.EnvObjectRefArrayUpdate;
import selveria.cfmu.cua.domain.env.update.EnvObjectUpdate;
import selveria.cfmu.cua.domain.env.update.StringArrayUpdate;
import selveria.cfmu.cua.domain.env.update.az.AerodromeSetStateUpdate;
import selveria.cfmu.cua.domain.env.update.az.AerodromeSetUpdate;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of controller to handle Azs edition and creation
 */
public class AzEditionControllerImpl extends
	EnvObjectEditionControllerImpl<AzEditionControllerStub, AerodromeSetHeader, AerodromeSet, EnvObjectUpdate, AerodromeSetState> implements AzEditionController {

	/**
	 * completeEdition compares the table id with this value, and only a reference chosen for this
	 * table is applied to the aerodromes panel.
	 */
	public static final String TABLE_ID_EXPLICIT_AD = "Explicit Ads table";
	
	private AzDetailPanel view;
	/**
	 * initChildControllers sets these child references, and each is reset to null when that child
	 * reports DISPOSED.
	 */
	private AerodromesPanelController aerodromesPanelController;
	private InfoPanelController infoPanelController;
	private CapacityPanelController capacityPanelController;
	
	public AzEditionControllerImpl() {
		super(EnvObjectTypeContext.AZ);
	}

	@Override
	protected AerodromeSetState makeStateCopy(AerodromeSetState fromState) {
		return fromState.copy();
	}

	@Override
	protected AerodromeSetState[] makeStateArray(AerodromeSet obj, int size) {
		// The array is sized exactly, so List.toArray fills and returns this same array instead of
		// allocating another.
		AerodromeSetState[] states = new AerodromeSetState[size];
		return states;
	}

	@Override
	protected AerodromeSet makeObjectCopy(AerodromeSet fromObject) {
		return fromObject.copy();
	}

	@Override
	protected boolean comparedObjectsEquals(AerodromeSet o1, AerodromeSet o2) {
		return o1.equals(o2);
	}
	
	/**
	 * Creates a new state at specified period and updates
	 * the list of states of current Az.
	 * The state will contains attributes of given existing state 
	 * specified in argument.
	 */
	@Override
	protected AerodromeSetState createNewState(Period period, AerodromeSetState fromState) {
		AerodromeSet obj = getObject();
		AerodromeSetState state = makeStateCopy(fromState);
		state.setPeriod(period);
		// The state list is rebuilt so the new state sits just before the existing state that
		// starts exactly where the new one ends. For example, with states [0,10) and [10,20) and a
		// new period [5,10), the order becomes [0,10), new, [10,20).
		List<AerodromeSetState> orderedList = new ArrayList<AerodromeSetState>();
		for(AerodromeSetState existingState: obj.getStates()) {
			
			if (existingState.getPeriod().getStart().getTime() == state.getPeriod().getEnd().getTime())  {
				orderedList.add(state);
			}
			orderedList.add(existingState);
		}
		// If no existing state starts at the new end time, the new state is appended last.
		if (!orderedList.contains(state))  {
			orderedList.add(state);
		}
		obj.setStates(orderedList.toArray(makeStateArray(obj,orderedList.size())));

		return state;
	}

	@Override
	protected AerodromeSetHeader createRefForObject(AerodromeSet object) {
		return new AerodromeSetHeader();
	}

	@Override
	protected DetailPanel getDetailPanel() {
		return view;
	}

	@Override
	protected AerodromeSetState[] getStates(AerodromeSet object) {
		return object.getStates();
	}

	/** Clones the existing Az and defines a copy Az containing
	 * a single copy of the given state, set to the given period.
	 */
	@Override
	protected AerodromeSet makeCopyForCreation(AerodromeSet original, AerodromeSetState originalState,
		Period period) {
		// The object is copied so the original keeps its states. The copy then holds only one
		// state: a copy of originalState moved to the given period.
		AerodromeSet copy = makeBackup(original);
		AerodromeSetState copyState = makeStateCopy(originalState);
		copyState.setPeriod(period);
		AerodromeSetState[] states = makeStateArray(original,1);
		states[0] = copyState;
		copy.setStates(states);
		return copy;
	}

	/**
	 * Make backup of an Az.
	 */
	@Override
	protected AerodromeSet makeBackup(AerodromeSet object) {
		return object.copy();
	}

	protected void doPrint(IPrintService printService) {
		// Printing uses the access manager, the object under edition and its reference.
		AzPrintingHelper helper = new AzPrintingHelper(getAccessMgr(),getObject(),getObjectRef()); 
		helper.print(printService);
	}

	@Override
	protected void initDetailViewProperties() {
		view = new AzDetailPanel();
		
		// The children need the view to exist, so the view is created first.
		initChildControllers();
	}

	@Override
	protected void processChildControllerStateChange(EnvObjectPanelController<AerodromeSet,AerodromeSetHeader,AerodromeSetState,?> controller,UIControllerState previousUIState, UIControllerState newUIState, ControllerState previousState, ControllerState newState) {
		// The base handling runs first. The local reference is then dropped only for a child that
		// reached DISPOSED, after which getControllerResponsibleForTab returns null for that
		// child's tab.
		super.processChildControllerStateChange(controller,previousUIState,newUIState,previousState,newState);
		
		if (newState == ControllerState.DISPOSED) {
			
			if (controller == infoPanelController) {
				infoPanelController = null;
			} else
			if (controller == aerodromesPanelController) {
				aerodromesPanelController = null;
			} else
			if (controller == capacityPanelController) {
				capacityPanelController = null;
			}
		}
	}

	@Override
	protected void removeState(AerodromeSetState state) {	
		List<AerodromeSetState> orderedList = new ArrayList<AerodromeSetState>();
		for(AerodromeSetState existingState: getObject().getStates()) {
			// The comparison is by identity, so only that exact instance is removed and an equal
			// copy elsewhere in the array stays.
			if (existingState != state) orderedList.add(existingState);
		}
		getObject().setStates(orderedList.toArray(new AerodromeSetState[orderedList.size()]));
	}

	/**
	 * No transient fields to clear for this controller.
	 */
	@Override
	protected void clearTransientFields() {
	}
	
	public void completeEdition(String tableId,int row, int column, EnvObjectHeader newRef) {
		
		// A null reference still fires the after-edit action but changes nothing, and a reference
		// for any other table is also ignored.
		if (newRef != null) {
			if (tableId.equals(TABLE_ID_EXPLICIT_AD)) {
				aerodromesPanelController.setExplicitAd(tableId, row, column, newRef);
				editionPerformed(true);
			}			
		}
		
		fireActionAfterCompleteEdit();		
	}
	
	@Override
	protected void processChildControllerPropertyChange(EnvObjectPanelController<AerodromeSet,AerodromeSetHeader,AerodromeSetState,?> controller) {
		// Means child controller has been edited and notifies this controller
		// that edition is performed.
		if (isEditingOrCreating()) {
			// This runs only while editing or creating, so changes reported by children at other
			// times are ignored.
			super.editionPerformed(false);
		}
	}
	
	private void initChildControllers() {
		
		// Each child is wired to the same view and registered before any panel is initialised, and
		// the aerodromes panel is also given this controller.
		infoPanelController = new InfoPanelController();
		infoPanelController.setView(view);
		registerChildController(infoPanelController, true);
			
		aerodromesPanelController = new AerodromesPanelController();
		aerodromesPanelController.setView(view);
		registerChildController(aerodromesPanelController, true);
		
		capacityPanelController = new CapacityPanelController();
		capacityPanelController.setView(view);
		registerChildController(capacityPanelController, true);
					
		infoPanelController.initPanel();	
		capacityPanelController.initPanel();
		aerodromesPanelController.initPanel(this);
		
	}

	/**
	 *  Makes the difference between {@code object} and backup and
	 *  returns a new AerodromeSetUpdate instance.
	 */
	@Override
	protected AerodromeSetUpdate getLiveUpdate(AerodromeSet object) {
		AerodromeSetUpdate update = new AerodromeSetUpdate();
		// The identity fields and the category are copied every time, and only the states are
		// compared.
		update.setBid(object.getBid());
		update.setUid(object.getUid());
		update.setCategory(object.getCategory());
		
		List<AerodromeSetStateUpdate> stateUpdates = new ArrayList<AerodromeSetStateUpdate>();
	
		// States are paired with backup states by index, so both arrays must hold matching states
		// in the same order and the backup at least as many. A state for which no update is built
		// is skipped.
		for(int i=0;i<object.getStates().length;i++) {
			AerodromeSetStateUpdate stateUpdate = getLiveUpdateState(object.getStates()[i],getBackup().getStates()[i]);
			if (stateUpdate != null) stateUpdates.add(stateUpdate);
		}
		
		update.setStates(stateUpdates.toArray(new AerodromeSetStateUpdate[stateUpdates.size()]));

		return update;
		
	}
	
	protected AerodromeSetStateUpdate getLiveUpdateState(AerodromeSetState state, AerodromeSetState backup) {
		AerodromeSetStateUpdate update =  new AerodromeSetStateUpdate();
		// The period is set on every state update, whether or not anything changed.
		update.setPeriod(state.getPeriod());
		// Implicit and explicit aerodromes are sent together when either changed
		if (UpdateHelper.isChangedArray(state.getImplicitAerodromes(), backup.getImplicitAerodromes()) 
			|| UpdateHelper.isChangedArray(state.getExplicitAerodromes(), backup.getExplicitAerodromes())) {
			StringArrayUpdate implicitAerodromes = new StringArrayUpdate();
			implicitAerodromes.setValue(state.getImplicitAerodromes());
			update.setImplicitAerodromes(implicitAerodromes);
			EnvObjectRefArrayUpdate explicitAerodromes = new EnvObjectRefArrayUpdate();
			explicitAerodromes.setValue(state.getExplicitAerodromes());
			update.setExplicitAerodromes(explicitAerodromes);
			
		} else {
			// Neither aerodrome array changed, so both are left out of the update.
			update.setImplicitAerodromes(null);
			update.setExplicitAerodromes(null);
		}
		
		// UpdateHelper compares the capacities separately from the aerodrome arrays.
		update.setCapacities(UpdateHelper.getCapacityArrayUpdate(state.getCapacities(),backup.getCapacities()));
		
		// When UpdateStateChecker rejects the update, null tells getLiveUpdate to leave this state
		// out.
		if (UpdateStateChecker.check(update)) {
			return update;
		}
		else {
			return null;
		}
	}
	
	@Override
	protected EnvObjectPanelController<AerodromeSet, AerodromeSetHeader, AerodromeSetState, ?> getControllerResponsibleForTab(
			Component tab) {
		AzDetailPanel detail = view;
		if (tab == detail.getInfoPanel()) return infoPanelController;
		if (tab == detail.getCapacityPanel()) return capacityPanelController;
		if (tab == detail.getAzAerodromesPanel()) return aerodromesPanelController;
		// Any tab other than the three panels of the view is treated as an error.
		throw new RuntimeException("Impossible to associate tab to controller");
	}

	/**
	 * Returns a String that represents the name of the tab to be
	 * showed when an error has occurred.
	 */
	@Override
	protected String getTabToBeHighlighted(ValidationContext error) {
		// The error's property path decides the tab. A top-level uid or additional-attributes
		// error maps to Info. A path of states, objectStateAttributes and a field maps by that
		// field: capacityBodies gives Capacities and containsExplicitly gives Aerodromes. A path
		// of states then period gives Info. Any empty or unmatched path falls through to Info.
		if (error.getItems().length > 0) {
			String firstProperty = error.getItems()[0].getPropertyName();
			// AerodromeSet level
			if (firstProperty.equals(AzEscErrors.EscPnUid)) {
				return "Info";
			} else
			if (firstProperty.equals(AzEscErrors.EscPnAdditionalNomTemporalAttributes)) {
				return "Info";
			} else
			// ObjectStates level
			if (firstProperty.equals("states") && error.getItems().length > 1) {
				// A path too short to name a field falls back to the default tab.
				if (error.getItems().length > 2 && error.getItems()[1].getPropertyName().equals(AzEscErrors.EscPnObjectStatesAttributes)) {
					if (error.getItems()[2].getPropertyName().equals(AzEscErrors.EscPnName)) {
						return "Info";
					} else
					if (error.getItems()[2].getPropertyName().equals(AzEscErrors.EscPnNote)) {
						return "Info";
					} else
					if (error.getItems()[2].getPropertyName().equals(AzEscErrors.EscPn_AerodromeSet_category)) {
						return "Info";
					} else
					if (error.getItems()[2].getPropertyName().equals(AzEscErrors.EscPnContainsExplicitly)) {
						return "Aerodromes";
					} else
					if (error.getItems()[2].getPropertyName().equals(AzEscErrors.EscPnContainsImplicitly)) {
						return "Aerodromes";
					} else
					if (error.getItems()[2].getPropertyName().equals(AzEscErrors.EscPnCapacityBodies)) {
						return "Capacities";
					} 
				} else
				if (error.getItems()[1].getPropertyName().equals(AzEscErrors.EscPnPeriod)) {
					return "Info";
				}
			}	
		}
		return "Info";
	}

	/**
	 * Returns the index of the state which is concerned by
	 * an error message
	 */
	@Override
	protected int getStateToBeHighLighted(ValidationContext error) {
		// The rank of the states item gives the state index. Otherwise the last state is chosen,
		// which is -1 when the object has no states.
		if (error.getItems().length > 1 && error.getItems()[0].getPropertyName().equals("states")) {
			return error.getItems()[0].getRank();
		}
		return getObject().getStates().length-1;
	}

	@Override
	protected boolean comparedStatesEquals(AerodromeSetState o1,
			AerodromeSetState o2) {
		return o1.equals(o2);
	}

	@Override
	protected AMapAdapter getMapAdapter() {
		if (getObject()!= null && getEnvObjectState() != null) {
			// The adapter is built on first use and then reused, and null is returned until both
			// an object and a current state exist.
			if (mapAdapter == null) mapAdapter = new AzMapAdapter(getObject(),getEnvObjectState(),null);
			return mapAdapter;
		} else {
			return null;
		}
	}
}
