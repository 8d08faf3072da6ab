/*
 * Edits an airblock and its time-sliced states within the generic environment-object edition
 * framework. It supplies the airblock-specific copies, state-list handling, live-update diffs,
 * printing, map adapter and validation hooks that the superclass calls. The detail view has one
 * info tab. That tab's child controller is created in initDetailViewProperties and is then reached
 * through child property changes, edits completed in the positions table, and its own disposal.
 * State lists are always replaced with a new array. Live updates pair each current state with the
 * backup state at the same index, so the two arrays must stay aligned.
 */
package selveria.cfmu.chmi.controller.env.ab;

import selveria.cfmu.airspace.iem.AirblockHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.chmi.controller.EnvObjectTypeContext;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerImpl;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.controller.env.common.UpdateHelper;
import selveria.cfmu.chmi.controller.env.common.UpdateStateChecker;
import selveria.cfmu.chmi.controller.env.common.ValidationReportHelper;
import selveria.cfmu.chmi.controller.env.query.ab.AbEditionController;
import selveria.cfmu.chmi.controller.env.query.ab.AbEditionControllerStub;
import selveria.cfmu.chmi.map.AMapAdapter;
import selveria.cfmu.chmi.map.AirblockMapAdapter;
import selveria.cfmu.chmi.model.ControllerState;
import selveria.cfmu.chmi.model.UIControllerState;
import selveria.cfmu.chmi.printing.IPrintService;
import selveria.cfmu.chmi.task.env.util.EnvUtilities;
import selveria.cfmu.chmi.view.env.ab.AbDetailPanel;
import selveria.cfmu.chmi.view.env.common.DetailPanel;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.AirblockStatus;
import selveria.cfmu.cua.domain.env.ab.Airblock;
import selveria.cfmu.cua.domain.env.ab.AirblockState;
import selveria.cfmu.cua.domain.env.ab.SigAirblockPoint;
import selveria.cfmu.cua.domain.env.common.ValidationContext;
import selveria.cfmu.cua.domain.env.common.ValidationReport;
import selveria.cfmu.cua.domain.env.update.EnvObjectUpdate;
import selveria.cfmu.cua.domain.env.update.ab.AirblockStateUpdate;
import selveria.cfmu.cua.domain.env.update.ab.AirblockUpdate;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

public class AbEditionControllerImpl extends EnvObjectEditionControllerImpl<AbEditionControllerStub, AirblockHeader, Airblock, EnvObjectUpdate, AirblockState> implements AbEditionController
{
	/**
	 * Table id that completeEdition must see before it forwards a chosen point reference to the
	 * info controller.
	 */
	public final static String TABLE_ID_AB="Positions table";

	private AbDetailPanel view;

	/**
	 * The only child controller; initChildControllers sets it and
	 * processChildControllerStateChange resets it to null once it reports DISPOSED.
	 */
	private InfoPanelController infoPanelController;

	public AbEditionControllerImpl()
	{
		super(EnvObjectTypeContext.AB);
	}

	@Override
	protected AirblockState makeStateCopy(AirblockState fromState)
	{
		return fromState.copy();
	}

	@Override
	protected AirblockState[] makeStateArray(Airblock obj, int size)
	{
		// Returns an empty array of exactly the requested size, which callers either pass to
		// toArray or fill themselves; obj plays no part in the result.
		AirblockState[] states=new AirblockState[size];
		
		return states;
	}

	@Override
	protected Airblock makeObjectCopy(Airblock fromObject)
	{
		return fromObject.copy();
	}

	@Override
	protected boolean comparedObjectsEquals(Airblock o1, Airblock o2)
	{
		return o1.equals(o2);
	}

	@Override
	protected AirblockState createNewState(Period period, AirblockState fromState)
	{
		Airblock obj=getObject();
		
		AirblockState state=makeStateCopy(fromState);

		state.setPeriod(period);

		// update state list from newState
		// the new state is inserted BEFORE any state that starts at the same
		// date as newState finishes
		// if there is no state starting at the same date as newState finishes,
		// NewState is inserted at the end

		List<AirblockState> orderedList=new ArrayList<AirblockState>();

		// Keeps the existing order and slots the new state in just before any state whose start
		// equals its end, compared in milliseconds. Example: A runs from 1 to 5 and B from 5 to 9;
		// a new state from 3 to 5 gives the order A, new, B.
		for (AirblockState existingState: obj.getStates())
		{
			if (existingState.getPeriod().getStart().getTime()==state.getPeriod().getEnd().getTime())
			{
				orderedList.add(state);
			}

			orderedList.add(existingState);
		}

		// No start matched the new end, so the state is appended; for example, a new state ending
		// at 12 lands after A and B.
		if (!orderedList.contains(state))
		{
			orderedList.add(state);
		}

		// The returned state is the same instance now stored in the object, so later edits to it
		// show in the object's state list.
		obj.setStates(orderedList.toArray(makeStateArray(obj, orderedList.size())));

		return state;
	}

	@Override
	protected AirblockHeader createRefForObject(Airblock object)
	{
		return new AirblockHeader();
	}

	@Override
	protected DetailPanel getDetailPanel()
	{
		return view;
	}

	@Override
	protected boolean canEdit()
	{
		return super.canEdit();
	}

	@Override
	protected EnvObjectUpdate getLiveUpdate(Airblock object)
	{
		AirblockUpdate update=new AirblockUpdate();

		update.setBid(object.getBid());
		update.setUid(object.getUid());
		
		List<AirblockStateUpdate> stateUpdates=new ArrayList<AirblockStateUpdate>();

		// Pairs each current state with the backup state at the same index, so the backup must
		// hold at least as many states; states with nothing changed yield null and are left out.
		for (int i=0; i<object.getStates().length; i++)
		{
			AirblockStateUpdate stateUpdate=getLiveUpdateState(object.getStates()[i], getBackup().getStates()[i]);

			if (stateUpdate!=null)
			{
				stateUpdates.add(stateUpdate);
			}
		}

		update.setStates(stateUpdates.toArray(new AirblockStateUpdate[stateUpdates.size()]));

		return update;
	}

	private static AirblockStateUpdate getLiveUpdateState(AirblockState state, AirblockState backup)
	{
		// The period is always copied, while status and points come from UpdateHelper comparing
		// current and backup values; the update is returned only if UpdateStateChecker.check
		// accepts it, otherwise null.
		AirblockStateUpdate update=new AirblockStateUpdate();

		update.setPeriod(state.getPeriod());
		update.setStatus(UpdateHelper.getAirblockStatusUpdate(state.getStatus(), backup.getStatus()));
		update.setPoints(UpdateHelper.getAirblockPointsUpdate(state.getPoints(), backup.getPoints()));
		
		return UpdateStateChecker.check(update)?update:null;
	}

	@Override
	protected AirblockState[] getStates(Airblock object)
	{
		return object.getStates();
	}

	@Override
	protected Airblock makeCopyForCreation(Airblock original, AirblockState originalState, Period period)
	{
		// Starts from a full copy of the original, then replaces all its states with a single copy
		// of originalState on the given period, so no other state of the source is carried over.
		Airblock copy=makeBackup(original);

		AirblockState copyState=makeStateCopy(originalState);

		copyState.setPeriod(period);
		// A new state is NOT_VALIDATED when isInMinorDr is true, and STATIC otherwise.
		copyState.setStatus(isInMinorDr()?AirblockStatus.NOT_VALIDATED:AirblockStatus.STATIC);

		AirblockState[] states=makeStateArray(original, 1);
		
		states[0]=copyState;

		copy.setStates(states);

		return copy;
	}

	@Override
	protected Airblock makeBackup(Airblock object)
	{
		return object.copy();
	}

	protected void doPrint(IPrintService printService)
	{
		AbPrintingHelper helper=new AbPrintingHelper(getAccessMgr(), getObject(), getObjectRef());

		helper.print(printService);
	}

	@Override
	protected boolean canCreateFrom()
	{
		return isInPreparationDr() || isInMinorDr();
	}

	@Override
	protected void initDetailViewProperties()
	{
		// The view must exist before initChildControllers runs, because that method hands the view
		// to the info controller.
		view=new AbDetailPanel();

		view.getInfoPanel().getIdTextField().addCaretListener(new UserActionListener()
		{
			@Override
			protected void doActionPerformed()
			{
			}
		});

		initChildControllers();
	}

	@Override
    protected void refreshDetailViewState()
    {
    	// Each registered child refreshes its own part of the view; this controller adds nothing
    	// of its own.
    	for (EnvObjectPanelController<Airblock, AirblockHeader, AirblockState, ?> ctrl:getChildsControllers())
    	{
    		ctrl.refreshDetailViewState();
		}
    }
	
	@Override
	protected void processChildControllerStateChange(
			EnvObjectPanelController<Airblock, AirblockHeader, AirblockState, ?> controller,
			UIControllerState previousUIState, UIControllerState newUIState,
			ControllerState previousState, ControllerState newState)
	{
		super.processChildControllerStateChange(controller, previousUIState, newUIState, previousState, newState);
		
		// Forgets the info controller once it is disposed, so the disposed instance is not reached
		// through this field again.
		if (newState==ControllerState.DISPOSED)
		{
			if (controller==infoPanelController)
			{
				infoPanelController=null;
			}
		}
	}

	@Override
	protected void removeState(AirblockState state)
	{
		List<AirblockState> orderedList=new ArrayList<AirblockState>();

		// Removes by identity, not equals, so only that exact instance goes; an equal copy stays,
		// and the remaining states keep their order.
		for (AirblockState existingState: getObject().getStates())
		{
			if (existingState!=state)
			{
				orderedList.add(existingState);
			}
		}

		getObject().setStates(orderedList.toArray(new AirblockState[orderedList.size()]));
	}

	public void completeEdition(String tableId, int row, int column, EnvObjectHeader newRef)
	{
		// Acts only for the positions table and a non-null reference: it places the reference at
		// the given row and marks an edition.
		if (newRef!=null && tableId.equals(TABLE_ID_AB))
		{
			infoPanelController.updatePointAt(newRef,row);
			editionPerformed(false);
		}

		// Runs in every case, so listeners learn that the edit ended even for another table or a
		// null reference.
		fireActionAfterCompleteEdit();
	}

	@Override
	protected void processChildControllerPropertyChange(
			EnvObjectPanelController<Airblock, AirblockHeader, AirblockState, ?> controller)
	{
		if (isEditingOrCreating())
		{
			// Child property changes only count as an edition while editing or creating.
			super.editionPerformed(false);
		}
	}

	private void initChildControllers()
	{
		infoPanelController=new InfoPanelController();
		infoPanelController.setView(view);
		registerChildController(infoPanelController, true);
		infoPanelController.initPanel(this);
	}

	@Override
	protected EnvObjectPanelController<Airblock, AirblockHeader, AirblockState, ?> getControllerResponsibleForTab(
			Component tab)
	{
		AbDetailPanel detail=view;

		// Only the info panel maps to a controller; any other component throws a RuntimeException.
		if (tab==detail.getInfoPanel())
		{
			return infoPanelController;
		}

		throw new RuntimeException("Impossible to associate tab to controller");
	}

	@Override
	protected int getStateToBeHighLighted(ValidationContext error)
	{
		// Uses the first item's rank only when the error path has at least two items and starts
		// with states. Example: items states (rank 2) then period give 2.
		if(error.getItems().length >1 )
		{
			if (error.getItems()[0].getPropertyName().equals("states"))
			{
				return error.getItems()[0].getRank();
			}
		}
		// Otherwise falls back to the last state; with three states that is 2, and with none it is
		// -1.
		return getObject().getStates().length-1;
	}

	@Override
	protected String getTabToBeHighlighted(ValidationContext error)
	{
		// Every branch returns "Info", because the airblock view has that single tab.
		if (error.getItems().length>0)
		{
			String firstProperty = error.getItems()[0].getPropertyName();
			if (firstProperty.equals(AbEscErrors.EscPnUid))
			{
				return "Info";
			}
			if (firstProperty.equals(AbEscErrors.EscPnAdditionalNomTemporalAttributes))
			{
				return "Info";
			}
			if (firstProperty.equals("states") && error.getItems().length > 1)
			{
				if (error.getItems().length > 2 && error.getItems()[1].getPropertyName().equals(AbEscErrors.EscPnObjectStatesAttributes))
				{
					if (error.getItems()[2].getPropertyName().equals(AbEscErrors.EscPnName))
					{
						return "Info";
					}
					if (error.getItems()[2].getPropertyName().equals(AbEscErrors.EscPnNote))
					{
						return "Info";
					}
					if (error.getItems()[2].getPropertyName().equals(AbEscErrors.EscPnPoints))
					{
						return "Info";
					}
				}
				else
				{
					if (error.getItems()[1].getPropertyName().equals(AbEscErrors.EscPnPeriod))
					{
						return "Info";
					}
				}
			}
		}
		return "Info";
	}

	@Override
	protected boolean comparedStatesEquals(AirblockState o1, AirblockState o2)
	{
		return o1.equals(o2);
	}

	@Override
	protected AMapAdapter getMapAdapter()
	{
		// The adapter is built lazily once both the object and its state exist, then cached in
		// mapAdapter, so later calls keep the object and state it was built with; until both exist
		// the result is null.
		if (getObject()!=null && getEnvObjectState()!=null)
		{
			if (mapAdapter==null)
			{
				mapAdapter=new AirblockMapAdapter(getObject(), getEnvObjectState(), null);
			}
			return mapAdapter;
		}
		return null;	}

	@Override
	public ValidationReport preValidate()
	{
		ValidationReport report =  ValidationReportHelper.createEmptyValidationReport(getObjectRef());

		Airblock airblock=getObject();
		AirblockState[] airblockStates=airblock.getStates();;

		
			
			ValidationContext[] context = null;
			String message = null;

			// Scans every point of every state; a null points array is skipped by the inner loop
			// condition, and only SigAirblockPoint entries have their uid checked.
			for (int i=0; i<airblockStates.length; i++)
			{
				//Check that every significant point reference is valid.
				for (int j=0; airblockStates[i].getPoints()!=null && j<airblockStates[i].getPoints().length; j++)
				{
					if (airblockStates[i].getPoints()[j] instanceof SigAirblockPoint && ! EnvUtilities.isEnvObjectRefValid( ((SigAirblockPoint)airblockStates[i].getPoints()[j]).getUid()))
					{
						
						context = ValidationReportHelper.createValidationContext("states",
								AbEscErrors.EscPnObjectStatesAttributes, AbEscErrors.EscPnPoints);
						message = "Airblock Points not completely defined.";
					}

				}
			}
			// However many points fail, the result is a single error with the states, attributes,
			// points path; with no failure the empty report is returned.
			if (context != null )
			{
				return ValidationReportHelper.createSingleErrorValidationReport(getObjectRef(), message, context);
        	}

		return report;
	}

}
