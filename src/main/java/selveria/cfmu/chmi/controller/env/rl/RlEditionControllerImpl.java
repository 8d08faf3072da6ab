/*
 * Edits a reference location in the generic environment-object edition framework. It supplies the
 * copy, equality and state-array hooks that the base controller calls, and it keeps states in
 * order when a new period is inserted. Live updates are built by pairing each state with its
 * backup state. The detail view and its single info-panel child controller are created together in
 * initDetailViewProperties, and completeEdition and getControllerResponsibleForTab rely on that
 * child controller being set. The class also builds window titles, chooses which state and tab to
 * highlight for validation errors, and hands printing to RlPrintingHelper.
 */
package selveria.cfmu.chmi.controller.env.rl;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.ReferenceLocationHeader;
import selveria.cfmu.chmi.airspace.iem.EnvObjectTypeHelper;
import selveria.cfmu.chmi.controller.EnvObjectTypeContext;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerImpl;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.controller.env.common.UpdateHelper;
import selveria.cfmu.chmi.controller.env.common.UpdateStateChecker;
import selveria.cfmu.chmi.controller.env.query.rl.RlEditionController;
import selveria.cfmu.chmi.controller.env.query.rl.RlEditionControllerStub;
import selveria.cfmu.chmi.model.ControllerState;
import selveria.cfmu.chmi.model.UIControllerState;
import selveria.cfmu.chmi.printing.IPrintService;
import selveria.cfmu.chmi.view.env.common.DetailPanel;
import selveria.cfmu.chmi.view.env.rl.RlDetailPanel;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.common.ValidationContext;
import selveria.cfmu.cua.domain.env.rl.ReferenceLocation;
import selveria.cfmu.cua.domain.env.rl.ReferenceLocationState;
import selveria.cfmu.cua.domain.env.update.rl.ReferenceLocationStateUpdate;
import selveria.cfmu.cua.domain.env.update.rl.ReferenceLocationUpdate;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

/** Implementation of RlEditionController */
public class RlEditionControllerImpl extends
		EnvObjectEditionControllerImpl<RlEditionControllerStub, ReferenceLocationHeader, ReferenceLocation, ReferenceLocationUpdate, ReferenceLocationState>
		implements RlEditionController {

	/**
	 * Edition id that completeEdition receives when a row of the associated flows table is edited;
	 * it is matched with equals.
	 */
	public static final String TABLE_ASSOCIATED_FLOWS = "Associated flows table";

	/**
	 * Edition id that completeEdition receives when the query that sets the object's Id completes.
	 */
	public static final String QUERY_ID = "Query for Id";

	private RlDetailPanel view;

	/**
	 * The only child controller; it is set to null once it reports the DISPOSED state.
	 */
	private InfoPanelController infoPanelController;

	public RlEditionControllerImpl() {
		super(EnvObjectTypeContext.RL);
	}

	protected ReferenceLocationState makeStateCopy(ReferenceLocationState fromState) {
		return fromState.copy();
	}

	/**
	 * Allocates an array of the requested size with every slot null, for callers to fill or pass
	 * to toArray.
	 */
	protected ReferenceLocationState[] makeStateArray(ReferenceLocation obj, int size) {
		ReferenceLocationState[] states = new ReferenceLocationState[size];
		return states;
	}

	protected ReferenceLocation makeObjectCopy(ReferenceLocation fromObject) {
		return fromObject.copy();
	}

	protected boolean comparedObjectsEquals(ReferenceLocation o1, ReferenceLocation o2) {
		return o1.equals(o2);
	}

    protected boolean comparedStatesEquals(ReferenceLocationState o1, ReferenceLocationState o2) {
        return o1.equals(o2);
    }

	/**
	 * Copies fromState with the new period and inserts it just before the existing state that
	 * starts where the new period ends; otherwise the copy is appended at the end.
	 */
	protected ReferenceLocationState createNewState(Period period, ReferenceLocationState fromState) {

		ReferenceLocation obj = getObject();
		ReferenceLocationState state = makeStateCopy(fromState);
		state.setPeriod(period);

		List<ReferenceLocationState> orderedList = new ArrayList<ReferenceLocationState>();
		for (ReferenceLocationState existingState : obj.getStates()) {
			// Compares millisecond times rather than the dates themselves. Example: existing
			// states Jan–Mar and Mar–Jun with a new period Dec–Jan place the new state first,
			// because Jan–Mar starts at the new end.
			if (existingState.getPeriod().getStart().getTime() == state.getPeriod().getEnd().getTime()) {
				orderedList.add(state);
			}
			orderedList.add(existingState);
		}
		// contains uses equals, so when no existing state starts at the new end, the copy is added
		// last.
		if (!orderedList.contains(state)) {
			orderedList.add(state);
		}

		// Replaces the object's whole state array with the reordered list.
		obj.setStates(orderedList.toArray(makeStateArray(obj, orderedList.size())));
		return state;
	}

	protected ReferenceLocationHeader createRefForObject(ReferenceLocation object) {
		return new ReferenceLocationHeader();
	}

	protected DetailPanel getDetailPanel() {
		return view;
	}

	protected boolean canPlot() {
		return false;
	}

	protected ReferenceLocationState[] getStates(ReferenceLocation object) {
		return object.getStates();
	}

    /**
     * The returned copy has exactly one state: a copy of originalState that covers the given
     * period.
     */
    protected ReferenceLocation makeCopyForCreation(ReferenceLocation original, ReferenceLocationState originalState, Period period) {
        ReferenceLocation copy = makeBackup(original);

        ReferenceLocationState copyState = makeStateCopy(originalState);
        copyState.setPeriod(period);
        ReferenceLocationState[] states = makeStateArray(original, 1);
        states[0] = copyState;
        copy.setStates(states);
        return copy;
    }


    protected ReferenceLocation makeBackup(ReferenceLocation object) {
        return object.copy();
    }

    protected void doPrint(IPrintService printService) {
		RlPrintingHelper helper = new RlPrintingHelper(getObject());
		helper.print(printService);
	}

	protected void initDetailViewProperties() {
		view = new RlDetailPanel();
		initChildControllers();
	}

	protected void processChildControllerStateChange(
			EnvObjectPanelController<ReferenceLocation, ReferenceLocationHeader, ReferenceLocationState, ?> controller,
			UIControllerState previousUIState, UIControllerState newUIState, ControllerState previousState, ControllerState newState) {
		// The base class handles the change first; afterwards the reference to a disposed info
		// controller is dropped.
		super.processChildControllerStateChange(controller, previousUIState, newUIState, previousState, newState);

		if (newState == ControllerState.DISPOSED && controller == infoPanelController) {
			infoPanelController = null;
		}
	}

	protected void removeState(ReferenceLocationState state) {
		List<ReferenceLocationState> orderedList = new ArrayList<ReferenceLocationState>();
		for (ReferenceLocationState existingState : getObject().getStates()) {
			// Identity comparison, so a distinct state that is only equal to the argument is kept.
			// The remaining states keep their order.
			if (existingState == state) {
				continue;
			}
			orderedList.add(existingState);
		}
		getObject().setStates(orderedList.toArray(new ReferenceLocationState[orderedList.size()]));
	}

	protected void clearTransientFields() {
    }

	public void completeEdition(String id, int row, int column, EnvObjectHeader newRef) {
		// A flows-table edit is applied only with a non-null reference, but the QUERY_ID branch
		// passes newRef through even when it is null.
		if (newRef != null) {
			if (id.equals(TABLE_ASSOCIATED_FLOWS)) {
				infoPanelController.updateFlowAt(newRef, row);
				editionPerformed(false);
			}
		}

		if (id.equals(QUERY_ID)) {
			infoPanelController.setId(newRef);
			editionPerformed(true);
		}

		// Runs after every call, whichever id matched.
		fireActionAfterCompleteEdit();
	}

	protected void processChildControllerPropertyChange(
			EnvObjectPanelController<ReferenceLocation, ReferenceLocationHeader, ReferenceLocationState, ?> controller) {
		// Child property changes count as edits only while editing or creating; super is called so
		// that any override here is bypassed.
		if (isEditingOrCreating()) {
			super.editionPerformed(false);
		}
	}

	/**
	 * The view must be set before registration, and initPanel runs last with this controller as
	 * the parent.
	 */
	private void initChildControllers() {
		infoPanelController = new InfoPanelController();
		infoPanelController.setView(view);

		registerChildController(infoPanelController, true);

		infoPanelController.initPanel(this);
	}

	protected ReferenceLocationUpdate getLiveUpdate(ReferenceLocation object) {
		ReferenceLocationUpdate update = new ReferenceLocationUpdate();

		update.setUid(object.getUid());
		update.setId(object.getId());
		update.setRLCategory(object.getRLCategory());
		update.setRLType(object.getRLType());

		update.setBid(object.getBid());
		update.setAltitudeRange(object.getAltitudeRange());

		List<ReferenceLocationStateUpdate> stateUpdates = new ArrayList<ReferenceLocationStateUpdate>();
		// Pairs each state with the backup state at the same index, so the backup must hold at
		// least as many states as the object. States whose update fails the check are left out of
		// the array.
		for (int i = 0; i < object.getStates().length; i++) {
			ReferenceLocationStateUpdate stateUpdate = getLiveUpdateState(object.getStates()[i], getBackup().getStates()[i]);
			if (stateUpdate != null) {
				stateUpdates.add(stateUpdate);
			}
		}
		update.setStates(stateUpdates.toArray(new ReferenceLocationStateUpdate[stateUpdates.size()]));

		return update;
	}

	/**
	 * Builds a state update from the period and the difference between the current and backup
	 * flows; it returns null when UpdateStateChecker.check rejects it.
	 */
	private static ReferenceLocationStateUpdate getLiveUpdateState(ReferenceLocationState state,
			ReferenceLocationState backup) {
		ReferenceLocationStateUpdate update = new ReferenceLocationStateUpdate();
		update.setPeriod(state.getPeriod());
		update.setFlows(UpdateHelper.getEnvObjectRefArrayUpdate(state.getFlows(), backup.getFlows()));
		return UpdateStateChecker.check(update) ? update : null;
	}

	protected EnvObjectPanelController<ReferenceLocation, ReferenceLocationHeader, ReferenceLocationState, ?> getControllerResponsibleForTab(
			Component tab) {
		RlDetailPanel detail = view;
		// Only the info panel maps to a controller; any other component throws a RuntimeException.
		if (tab == detail.getInfoPanel()) {
			return infoPanelController;
		} else {
			throw new RuntimeException("Impossible to associate tab to controller");
		}
	}

	// ranked state when the error is on the states, otherwise the last state
	protected int getStateToBeHighLighted(ValidationContext error) {
		// Needs at least two items, so a lone "states" item falls through to the last state. With
		// no states the result is -1.
		if (error.getItems().length > 1 && error.getItems()[0].getPropertyName().equals("states")) {
			return error.getItems()[0].getRank();
		} else {
			return getObject().getStates().length - 1;
		}
	}

	/**
	 * Every branch returns "Info", since the info panel is the only tab. The nested checks read
	 * items 1 and 2 only when they are present.
	 */
	protected String getTabToBeHighlighted(ValidationContext error) {
		if (error.getItems().length > 0) {
			String firstProperty = error.getItems()[0].getPropertyName();
			if (firstProperty.equals(RlEscErrors.EscPnUid)) {
				return "Info";
			} else if (firstProperty.equals(RlEscErrors.EscPnAdditionalNomTemporalAttributes)) {
				return "Info";
			} else if (firstProperty.equals("states")) {
				if (error.getItems().length > 1 && error.getItems()[1].getPropertyName().equals(RlEscErrors.EscPnObjectStatesAttributes)) {
					if (error.getItems().length > 2 && error.getItems()[2].getPropertyName().equals(RlEscErrors.EscPnAssociatedFlows)) {
						return "Info";
					} else if (error.getItems().length > 2 && error.getItems()[2].getPropertyName().equals(RlEscErrors.EscPnTrafficVolumes)) {
						return "Info";
					}
				} else if (error.getItems().length > 1 && error.getItems()[1].getPropertyName().equals(RlEscErrors.EscPnPeriod)) {
					return "Info";
				}
			}
		}
		return "Info";
	}

	/**
	 * Uses the business id when one exists; otherwise the uid up to the first colon ("ABC:12"
	 * gives "ABC"); otherwise an empty string.
	 */
	private String getTitleFromRef() {
		String titleFromRef = EnvObjectHeaderHelper.getBusinessId(getObjectRef());
		if (titleFromRef == null) {
			String uid = getObjectRef().getUid();
			if (uid != null) {
				if (uid.indexOf(":") == -1) {
					titleFromRef = uid;
				} else {
					titleFromRef = uid.substring(0, uid.indexOf(":"));
				}
			} else {
				titleFromRef = "";
			}
		}
		return titleFromRef;
	}

    /**
     * Example: editing a changed object whose reference gives "ABC" yields "RL ABC Modified". Any
     * mode not listed leaves just "RL ".
     */
    public String getTitle() {
		StringBuffer buf = new StringBuffer("RL ");

		String titleFromRef = getTitleFromRef();

		switch (getEditionMode()) {
			case CREATING_LIVE:
			case CREATING_PREP:
				buf.append(titleFromRef).append(' ');
				buf.append("Create");
                break;
			case EDITING_LIVE:
			case EDITING_PREP:
				buf.append(titleFromRef);
				buf.append(' ');
				buf.append(isChanged() ? "Modified" : "Edit");
                break;
			case NOT_EDITABLE:
				buf.append(titleFromRef);
				buf.append(' ');
				buf.append("Display");
                break;
            default :
                break;
        }

		return buf.toString();
	}

	protected String getVisualIdentifier() {
		// Returns an empty string when the object has no Id.
		return getObject().getId() != null ? EnvObjectHeaderHelper.getBusinessId(getObject().getId()) : "";
	}

	/**
	 * The type description, a colon, then the same title text that getTitle uses.
	 */
	protected String getPrintableTitle() {
		return EnvObjectTypeHelper.getDescription(EnvObjectHeaderHelper.getType(getObjectRef())) + ": "
				+ getTitleFromRef();
	}
    /**
     * Clears category and Id before the base class erases its fields, so an object created from
     * another starts without them.
     */
    protected void eraseFieldWhenCreatingFrom(ReferenceLocation object) {
        object.setRLCategory(null);
        object.setId(null);
        super.eraseFieldWhenCreatingFrom(object);

    }

}
