/*
 * Drives the crisis region dialog in two phases: a close task builds the region's entities from
 * the panel fields and the airblock table, then an enable task applies them. The panel and the
 * table's editing actions call back into this controller. closeTaskId and enableTaskId mark a
 * running task, while selectedDMR and result, both filled by callbacks, together mark a closed
 * region that is not yet enabled. On a final status, each task update clears the matching id;
 * after enable it also clears selectedDMR and result, which returns the panel to create mode.
 * refreshViewState and refreshAbTableActionState turn this shared state into button, mode and
 * action enablement.
 */
package selveria.cfmu.chmi.controller.env.process.crisisregion;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.controller.AbstractUIController;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.controller.EnvProcessContext;
import selveria.cfmu.chmi.controller.env.common.ComplexModelObjectFactory;
import selveria.cfmu.chmi.controller.env.common.EnvObjectRefEditorInterface;
import selveria.cfmu.chmi.controller.env.common.EnvObjectTableModel;
import selveria.cfmu.chmi.controller.env.process.minor.CreateMinorDRControllerImpl;
import selveria.cfmu.chmi.desktop.DesktopManager;
import selveria.cfmu.chmi.desktop.WorkspaceComponentOwner;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.ControllerState;
import selveria.cfmu.chmi.model.IProcedureStatusListener;
import selveria.cfmu.chmi.model.MessageLevel;
import selveria.cfmu.chmi.model.ProcedureStatus;
import selveria.cfmu.chmi.model.PromptChoices;
import selveria.cfmu.chmi.model.PromptOptions;
import selveria.cfmu.chmi.model.TaskStatus;
import selveria.cfmu.chmi.model.UIControllerState;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.chmi.task.env.process.crisisregion.CloseCrisisRegionTask;
import selveria.cfmu.chmi.task.env.process.crisisregion.CrisisRegionResult;
import selveria.cfmu.chmi.task.env.process.crisisregion.EnableCrisisRegionTask;
import selveria.cfmu.chmi.task.env.process.crisisregion.RetrieveCrisisRegionProposedIdsTask;
import selveria.cfmu.chmi.util.PopupHelper;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.action.AddAction;
import selveria.cfmu.chmi.view.action.CopyAction;
import selveria.cfmu.chmi.view.action.InsertAction;
import selveria.cfmu.chmi.view.action.PasteAction;
import selveria.cfmu.chmi.view.action.PasteAddAction;
import selveria.cfmu.chmi.view.action.PasteInsertAction;
import selveria.cfmu.chmi.view.action.RemoveAction;
import selveria.cfmu.chmi.view.action.ShowDetailAction;
import selveria.cfmu.chmi.view.action.TActionSeparator;
import selveria.cfmu.chmi.view.action.TableActionListener;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.chmi.view.env.process.crisisregion.CrisisRegionPanel;
import selveria.cfmu.chmi.view.env.process.crisisregion.CrisisRegionPanelListener;
import selveria.cfmu.chmi.view.env.query.MultipleResultSelectionDialog;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.cua.domain.DateHelper;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.PeriodHelper;
import selveria.cfmu.cua.domain.env.process.DMRSignature;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

public class CrisisRegionControllerImpl extends AbstractUIController<CrisisRegionControllerStub> implements
		CrisisRegionController, EnvObjectRefEditorInterface<CrisisRegionControllerStub>, CrisisRegionPanelListener {
	private static final String NAME = "Crisis Region";
	private CrisisRegionPanel view;
	/**
	 * Passed to every task, detail view and the table model; the table model receives it with
	 * AutoComplete appended.
	 */
	private UsageContext context = new UsageContext(EnvProcessContext.CrisisRegion);

	/**
	 * Set only through selectMajorDataRelease. Non-null together with result, it marks a closed
	 * region awaiting enable, and it is cleared when the enable task ends.
	 */
	private DMRSignature selectedDMR;
	/**
	 * Entities built by setCloseCrisisRegionEntities; handed to the enable task and cleared with
	 * selectedDMR.
	 */
	private CrisisRegionResult result;

	/**
	 * Id of the running close foreground task, or null when none runs; while non-null the panel
	 * and table actions stay disabled.
	 */
	private Long closeTaskId;
	/**
	 * Same role as closeTaskId, for the enable task.
	 */
	private Long enableTaskId;

	/**
	 * Popup actions for the airblock table, built in initComposedAsTableActions and re-enabled by
	 * refreshAbTableActionState.
	 */
	private Action abTableShowDetailAction;
	private Action abTableAddAction;
	private Action abTableInsertBAction;
	private Action abTableInsertAAction;
	private Action abTableCopyAction;
	private Action abTablePasteAction;
	private Action abTablePasteAddAction;
	private Action abTablePasteIBAction;
	private Action abTablePasteIAAction;
	private Action abTableRemoveAction;

	public CrisisRegionControllerImpl() {
		// The panel starts in create mode; refreshViewState switches it to enable mode once the
		// region is closed.
		view = new CrisisRegionPanel();
		view.setMode(CrisisRegionPanel.Mode.CREATE);
		view.setCrisis(true);
		view.addCrisisRegionPanelListener(this);

		EnvTable table = view.getAirblockTable();
		// The model receives this controller as its reference editor, which is how completeEdition
		// and selectAmongMultipleResults get called for the table.
		EnvObjectTableModel<EnvObjectHeader> model = new EnvObjectTableModel<EnvObjectHeader>(this, "Id", table,
				"AB table", context.append(EnvContext.AutoComplete), EnvObjectType.AIRBLOCK, true);
		model.setEditable(true);
		// The actions must exist before registerPopupActionsForComponents and
		// refreshAbTableActionState run, since both dereference them.
		initComposedAsTableActions(model);
	}

	@Override
	public void tableSelectionChanged() {
		refreshAbTableActionState();
	}

	@Override
	public void cancelFired() {
		// first, test whether or not we can stop
		prepareShutdown(new IProcedureStatusListener() {
			@Override
			public void procedureCompleted(ProcedureStatus status) {
				// Any status other than SUCCESS, for example a refused prompt in
				// canAttemptShutdown, leaves the dialog open.
				if (status == ProcedureStatus.SUCCESS)
					shutdown();
			}
		});
	}

	@Override
	public void createFired() {
		launchCloseCrisisRegion();
	}

	@Override
	public void enableFired() {
		launchEnableCrisisRegion();
	}

	protected void initComposedAsTableActions(ChmiSortableTableModel<EnvObjectHeader> model) {

		// One listener shared by every editing action; only the copy completion reacts, and table
		// changes are ignored.
		final TableActionListener<EnvObjectHeader> listener = new TableActionListener<EnvObjectHeader>() {

			public void elementsCopied() {
				showMessage("OK, copy completed");

				refreshAbTableActionState();
			}

			public void tableChanged(ChmiSortableTableModel<EnvObjectHeader> tableModel) {
			}
		};

		abTableShowDetailAction = new ShowDetailAction() {
			private static final long serialVersionUID = -5612963984657699772L;

			@Override
			public void actionPerformed(ActionEvent e) {
				ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication()
						.showDetail(context, getDataRelease(), getRef());

			}
		};

		abTableAddAction = new AddAction<EnvObjectHeader>(model, listener) {
			private static final long serialVersionUID = -6348254467553061344L;

			@Override
			protected EnvObjectHeader createNewElement() {
				// Add and both inserts each create a fresh, empty airblock reference as the new
				// row.
				return ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.AIRBLOCK);
			}
		};

		// The two insert actions differ only in the boolean passed here, true for B and false for
		// A; the paste-insert pair follows the same pattern.
		abTableInsertBAction = new InsertAction<EnvObjectHeader>(model, listener, true) {
			private static final long serialVersionUID = -2884941037086633949L;

			@Override
			protected EnvObjectHeader createNewElement() {
				return ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.AIRBLOCK);
			}
		};

		abTableInsertAAction = new InsertAction<EnvObjectHeader>(model, listener, false) {
			private static final long serialVersionUID = 3239728332033677069L;

			@Override
			protected EnvObjectHeader createNewElement() {
				return ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.AIRBLOCK);
			}
		};

		abTableCopyAction = new CopyAction<EnvObjectHeader>(model, listener) {
			private static final long serialVersionUID = 3697258723227583946L;

			protected String getFlavourVisualName() {
				return "Composing AS(s)";
			}
		};
		abTablePasteAction = new PasteAction<EnvObjectHeader>(model, listener) {
			private static final long serialVersionUID = -3869522923590887234L;

			protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
				// All paste variants accept only the flavours from getAllowedFlavoursInTable.
				return getAllowedFlavoursInTable();
			}
		};

		abTablePasteAddAction = new PasteAddAction<EnvObjectHeader>(model, listener) {
			private static final long serialVersionUID = 1686099263584043450L;

			protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
				return getAllowedFlavoursInTable();
			}
		};

		abTablePasteIBAction = new PasteInsertAction<EnvObjectHeader>(model, listener, true) {
			private static final long serialVersionUID = 7681546579434771705L;

			protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
				return getAllowedFlavoursInTable();
			}
		};

		abTablePasteIAAction = new PasteInsertAction<EnvObjectHeader>(model, listener, false) {
			private static final long serialVersionUID = -7207838183971430148L;

			protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
				return getAllowedFlavoursInTable();
			}
		};

		abTableRemoveAction = new RemoveAction(model, listener);
	}

	protected List<Class<? extends ComplexModelObject>> getAllowedFlavoursInTable() {
		// A new list is built on each call, so callers may modify it without affecting other
		// actions.
		List<Class<? extends ComplexModelObject>> list = new ArrayList<>();
		list.add(EnvObjectHeader.class);
		return list;
	}

	protected void refreshAbTableActionState() {
		boolean active = isActive();
		// getSelectedRow returns -1 when no row is selected.
		boolean abSelected = view.getAirblockTable().getSelectedRow() >= 0;
		// Editing is locked once the region is closed or while either task runs. Example:
		// closeTaskId 5 gives enabled false, so every action is disabled even when a row is
		// selected.
		boolean enabled = !isCrisisRegionClosed() && closeTaskId == null && enableTaskId == null;
		abTableShowDetailAction.setEnabled(active && enabled);
		abTableAddAction.setEnabled(active && enabled);
		// Actions that work relative to a row need a selection; add, paste-add and show detail do
		// not.
		abTableInsertBAction.setEnabled(active && enabled && abSelected);
		abTableInsertAAction.setEnabled(active && enabled && abSelected);
		abTableCopyAction.setEnabled(active && enabled && abSelected);
		abTablePasteAction.setEnabled(active && enabled && abSelected);
		abTablePasteAddAction.setEnabled(active && enabled);
		abTablePasteIBAction.setEnabled(active && enabled && abSelected);
		abTablePasteIAAction.setEnabled(active && enabled && abSelected);
		abTableRemoveAction.setEnabled(active && enabled && abSelected);
	}

	protected void registerPopupActionsForComponents() {
		registerPopupActionForComponent(abTableShowDetailAction, view.getAirblockTable(), true);
		registerPopupActionForComponent(abTableAddAction, view.getAirblockTable(), true);
		// The add action is also registered for the focused window, in addition to the table
		// popup.
		PopupHelper.registerPopupActionForFocusedWindow(abTableAddAction, view.getAirblockTable());

		registerPopupActionForComponent(abTableInsertBAction, view.getAirblockTable(), true);
		registerPopupActionForComponent(abTableInsertAAction, view.getAirblockTable(), true);

		registerPopupActionForComponent(abTableCopyAction, view.getAirblockTable(), true);
		registerPopupActionForComponent(abTablePasteAction, view.getAirblockTable(), true);
		registerPopupActionForComponent(abTablePasteAddAction, view.getAirblockTable(), true);
		registerPopupActionForComponent(abTablePasteIBAction, view.getAirblockTable(), true);
		registerPopupActionForComponent(abTablePasteIAAction, view.getAirblockTable(), true);

		// The separator keeps remove apart from the other entries in the table popup.
		registerPopupActionForComponent(new TActionSeparator(), view.getAirblockTable(), true);

		registerPopupActionForComponent(abTableRemoveAction, view.getAirblockTable(), true);
	}

	protected boolean canAttemptShutdown() {
		// asking before shutting down

		if (isCrisisRegionClosed()) {
			// Only a closed but not yet enabled region asks for confirmation; answering YES shows
			// up as PromptChoices.OK.
			PromptChoices result = notifyMessage(MessageLevel.QUESTION, "Crisis Region disabled",
					"You closed a Crisis Region but didn't enable it, close anyway ?", null, PromptOptions.YES_NO);
			return result == PromptChoices.OK;
		}

		return true;
	}

	public JComponent getView() {
		return view;
	}

	private boolean isCrisisRegionClosed() {
		// Both values come from callbacks during the close task; either one being null means the
		// region is not closed.
		return selectedDMR != null && result != null;
	}

	private void refreshViewState() {
		boolean active = isActive();
		// Before stateChanged launches the frame there is no adapter, so calls made earlier change
		// nothing.
		if (getFrameAdapter() != null) {
			getFrameAdapter().setWaiting(!active);
			// Process and cancel buttons are available only when the controller is active and no
			// close or enable task runs.
			boolean enabled = active && (closeTaskId == null && enableTaskId == null);
			view.setProcessEnabled(enabled);
			view.setCancelEnabled(enabled);
			if (isCrisisRegionClosed())
				view.setMode(CrisisRegionPanel.Mode.ENABLE);
			else
				view.setMode(CrisisRegionPanel.Mode.CREATE);
			// The panel fields stay locked for the same reasons as the table actions.
			view.setEnabled(!isCrisisRegionClosed() && closeTaskId == null && enableTaskId == null);
		}
	}

	protected void stateChanged(UIControllerState previousUIState, UIControllerState newUIState,
			ControllerState previousState, ControllerState newState) {

		// is this first activation
		if (previousState == ControllerState.NEW && newState == ControllerState.RUNNING) {
			// opening the frame
			launchInFrame(WorkspaceComponentOwner.ENV_PROCESS);
			// The frame adapter exists only after launchInFrame, so it must be configured after
			// that call.
			getFrameAdapter().setTitle(getName());
			getFrameAdapter().setResizable(false);
			getFrameAdapter().setVisible(true);

			getFrameAdapter().setActions(Collections.emptyList());
			getFrameAdapter().setSize(450, 600);
			view.setFrameAdapter(getFrameAdapter());

			// Registration happens once, on first activation, after the constructor has built the
			// actions.
			registerPopupActionsForComponents();

			// fetch proposed ids
			launchBackgroundTask(new RetrieveCrisisRegionProposedIdsTask(context, getDataRelease()));
		} else if (newState == ControllerState.DISPOSED) {
			// A disposed controller can no longer start processing or cancel.
			view.setProcessEnabled(false);
			view.setCancelEnabled(false);
		}

		// Runs on every state transition, so active or waiting changes are always reflected in the
		// frame.
		refreshViewState();
	}

	@Override
	public void doPrepareDRChange(ChmiDataRelease currentDr, ChmiDataRelease nextDr) {
		// A data release change is refused while a closed region waits to be enabled, and the
		// caller is told CANCELLED.
		if (isCrisisRegionClosed()) {
			notifyMessage(
					MessageLevel.ERROR,
					"Error",
					"You cannot change the data release in the middle of the creation of the Crisis Region",
					null,
					PromptOptions.OK);
			notifyDRChangePreparationStatus(ProcedureStatus.CANCELLED);
			return;
		}

		prepareShutdown(new IProcedureStatusListener() {
			@Override
			public void procedureCompleted(ProcedureStatus status) {
				// The success status is reported before shutdown; any other status is passed on
				// unchanged and the dialog stays open.
				if (status == ProcedureStatus.SUCCESS) {
					notifyDRChangePreparationStatus(ProcedureStatus.SUCCESS);
					shutdown();
				} else
					notifyDRChangePreparationStatus(status);
			}
		});
	}

	public String getName() {
		return NAME;
	}

	private void launchCloseCrisisRegion() {
		// Ignored once closed, so the create button cannot start a second close.
		if (isCrisisRegionClosed())
			return;

		PromptChoices result = notifyMessage(MessageLevel.QUESTION, "Create Crisis Region",
				"Do you want to create this Crisis Region ?", null, PromptOptions.YES_NO);

		if (result != PromptChoices.OK)
			return;

		// fetch parameters
		boolean crisis = view.isCrisis();
		// Values are read from the panel at confirmation time, not when the fields were edited.
		String crisisReference = view.getCrisisReference();
		String asUID = view.getAirspaceId();
		String rsUID = view.getRestrictionId();
		String rlUID = view.getAirspaceId();
		String tvUID = view.getTrafficVolumeId();

		@SuppressWarnings("unchecked")
		EnvObjectTableModel<EnvObjectHeader> model = (EnvObjectTableModel<EnvObjectHeader>) view.getAirblockTable()
				.getModel();
		CloseCrisisRegionTask task = new CloseCrisisRegionTask(context, getDataRelease(), // data
																						  // release
				crisisReference, // crisis ref
				asUID, // AS ID
				rsUID, // RS ID
				crisis, // crisis ?
				rlUID, // RL ID
				tvUID, // TV ID
				model.getOriginalContent().toArray(new EnvObjectHeader[0]) // Airblock
																		   // list
		);
		// The id is stored before refreshViewState so buttons and fields lock while the task runs.
		closeTaskId = launchForegroundTask(task);
		view.appendStatusMessage("Closing Crisis Region...\n", Color.BLACK);
		refreshViewState();
	}

	private void launchEnableCrisisRegion() {
		// Enable needs the state captured by the close task; before that the call does nothing.
		if (!isCrisisRegionClosed())
			return;

		EnableCrisisRegionTask task = new EnableCrisisRegionTask(context, getDataRelease(), selectedDMR, result);
		enableTaskId = launchForegroundTask(task);
		view.appendStatusMessage("Enabling Crisis Region...\n", Color.BLACK);
		refreshViewState();
	}

	@Override
	protected void processTaskStatusChanged(boolean foreground, long taskId, TaskStatus status, String message) {
		// The base handling runs first, then the state specific to this controller.
		super.processTaskStatusChanged(foreground, taskId, status, message);

		// Status updates for other tasks, such as the proposed-ids background task, match neither
		// id and only trigger the view refresh.
		if (closeTaskId != null && closeTaskId.longValue() == taskId) {
			if (status == TaskStatus.FINISHED_SUCCESS) {
				view.appendStatusMessage("The following entities have been created:\n", Color.BLACK);
				// result is dereferenced here, so setCloseCrisisRegionEntities must have run
				// before a successful close is reported; printEntity skips absent headers.
				printEntity("AB", result.getAirblockHeader());
				printEntity("AS", result.getAirspaceHeader());
				printEntity("RS", result.getRestrictionHeader());
				printEntity("RL", result.getReferenceLocationHeader());
				printEntity("TV", result.getTrafficVolumeHeader());
				view.appendStatusMessage("Crisis Region created\n", new Color(0, 120, 20));
			} else if (status == TaskStatus.FINISHED_ERROR) {
				view.appendStatusMessage(message + "\n", Color.RED);
			} else if (status == TaskStatus.CANCELLED || status == TaskStatus.FINISHED_WARNINGS) {
				view.appendStatusMessage("Crisis Region cancelled\n", new Color(220, 150, 0));
			}
			// Only these four statuses end the task; any other status keeps closeTaskId and the
			// view stays locked.
			if (status == TaskStatus.FINISHED_SUCCESS || status == TaskStatus.FINISHED_WARNINGS
					|| status == TaskStatus.FINISHED_ERROR || status == TaskStatus.CANCELLED) {
				closeTaskId = null;
			}
		}

		if (enableTaskId != null && enableTaskId.longValue() == taskId) {
			if (status == TaskStatus.FINISHED_SUCCESS) {
				view.appendStatusMessage("Crisis Region enabled\n", new Color(0, 120, 20));
			} else if (status == TaskStatus.FINISHED_ERROR) {
				view.appendStatusMessage(message + "\n", Color.RED);
			} else if (status == TaskStatus.CANCELLED || status == TaskStatus.FINISHED_WARNINGS) {
				view.appendStatusMessage("Crisis Region cancelled\n", new Color(220, 150, 0));
			}
			if (status == TaskStatus.FINISHED_SUCCESS || status == TaskStatus.FINISHED_WARNINGS
					|| status == TaskStatus.FINISHED_ERROR || status == TaskStatus.CANCELLED) {
				// Clearing all three fields after any final status makes isCrisisRegionClosed
				// false, so the panel returns to create mode and editing reopens.
				enableTaskId = null;
				selectedDMR = null;
				result = null;
			}
		}
		// Runs for every update, so the lock lifts as soon as a task id is cleared.
		refreshViewState();
	}

	public DMRSignature selectMajorDataRelease(UsageContext context, List<DMRSignature> majorDrList, boolean canCancel) {
		// The choice is stored even when it is null, for example after a cancel; in that case the
		// region does not count as closed.
		selectedDMR = CreateMinorDRControllerImpl.selectMajorDataRelease(majorDrList, canCancel);
		return selectedDMR;
	}

	public void setCloseCrisisDefaultNames(final String abId, final String asId, final String rsId,
			final String rlId, final String tvId) {
		// The panel is updated on the Swing event thread, so a caller may run on another thread.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				view.setAirspaceId(asId);
				view.setRestrictionId(rsId);
				view.setTrafficVolumeId(tvId);
			}
		});
	}

	public void setCloseCrisisRegionEntities(EnvObjectHeader[] entities) {
		// Second half of the closed state, alongside selectedDMR.
		result = CrisisRegionResult.create(entities);
	}

	private void printEntity(final String type, final EnvObjectHeader header) {
		// A missing entity prints nothing, not even its type label.
		if (header == null)
			return;
		view.appendStatusMessage("- " + type + ": ", Color.BLACK);
		// The business id is printed as a link that opens the entity's detail view in the current
		// data release.
		view.appendStatusMessage(EnvObjectHeaderHelper.getBusinessId(header), Color.BLUE,
				new CrisisRegionPanel.LinkAction() {
			@Override
			public void execute() {
				ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication()
						.showDetail(context, getDataRelease(), header);

			}
		});
		view.appendStatusMessage("\n", Color.BLACK);
	}

	@Override
	public ChmiDataRelease getDataRelease() {
		// Always the application's current release, so tasks launched after a release change use
		// the new one.
		return ChmiControllerAccess.getChmiControllerImplInstance().getCurrentDataRelease();
	}

	@Override
	public Enum<?>[] getSubtypesForQuery(String taskInfo) {
		// Returns null; this controller supplies no subtypes for queries.
		return null;
	}

	@Override
	public long launchTaskInForeground(AbstractTask<CrisisRegionControllerStub> task) {
		return launchForegroundTask(task);
	}

	@SuppressWarnings("unchecked")
	public void completeEdition(String tableId, int row, int column, EnvObjectHeader newRef) {
		// A null reference, such as a cancelled lookup, leaves the row unchanged.
		if (newRef == null)
			return;
		EnvObjectTableModel<EnvObjectHeader> model = (EnvObjectTableModel<EnvObjectHeader>) view.getAirblockTable()
				.getModel();
		// The header at the visible row is changed in place, so the sorted view index selects the
		// object being edited.
		EnvObjectHeaderHelper.setBusinessId(model.getObjectAtVisibleRow(row),
				EnvObjectHeaderHelper.getBusinessId(newRef));
		model.getObjectAtVisibleRow(row).setUid(newRef.getUid());

		// Keeps the edited row selected, so row-dependent actions stay enabled after the refresh.
		view.getAirblockTable().getSelectionModel().setSelectionInterval(row, row);
		// Setting the original content again makes the model redraw the changed header.
		model.setContent(model.getOriginalContent());
	}

	public Period getCurrentPeriod() {
		// The period runs from the major data release date of the current release until ETERNITY.
		return PeriodHelper.createPeriod(DateHelper.createDateTime(getDataRelease().getMdr().getReleaseId()
				.getReleaseDate().getTime()), DateHelper.ETERNITY);
	}

	public EnvObjectHeader selectAmongMultipleResults(List<EnvObjectHeader> results) {
		// The selection dialog is parented to the desktop frame and returns the entry the user
		// chooses.
		return new MultipleResultSelectionDialog(DesktopManager.getInstance().getDesktopFrame()).select(results);
	}
}
