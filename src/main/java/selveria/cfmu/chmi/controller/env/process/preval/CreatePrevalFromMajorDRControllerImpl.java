/*
 * Lists major data releases in a single-selection table next to a free-text note and, on Create,
 * launches a task that creates a prevalidation release from the selected major release and the
 * note. The constructor builds the panel, the usage context and the access manager and wires the
 * listeners and actions. The move from NEW to RUNNING opens a fixed-size frame and launches the
 * task that loads major releases for the current data release; the result returns through
 * displayMajorDRList. Caret moves in the note and table selection changes both call
 * refreshViewState, which enables Create only while the controller is active, exactly one row is
 * selected and the note is not blank.
 */
package selveria.cfmu.chmi.controller.env.process.preval;

import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.access.EnvProcessAccessManager;
import selveria.cfmu.chmi.controller.AbstractUIController;
import selveria.cfmu.chmi.controller.EnvProcessContext;
import selveria.cfmu.chmi.controller.env.process.model.MdrListTableModel;
import selveria.cfmu.chmi.desktop.ActionPublicationDestination;
import selveria.cfmu.chmi.desktop.DesktopMenu;
import selveria.cfmu.chmi.desktop.WorkspaceComponentOwner;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.ControllerState;
import selveria.cfmu.chmi.model.IProcedureStatusListener;
import selveria.cfmu.chmi.model.ProcedureStatus;
import selveria.cfmu.chmi.model.UIControllerState;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.chmi.task.env.process.common.DisplayMajorDrListTask;
import selveria.cfmu.chmi.task.env.process.preval.CreatePrevalFromMajorDrTask;
import selveria.cfmu.chmi.view.env.process.preval.CreateFromMajorDRPanel;
import selveria.cfmu.cua.domain.env.process.MDR;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.ListSelectionModel;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class CreatePrevalFromMajorDRControllerImpl extends
		AbstractUIController<CreatePrevalFromMajorDRControllerStub> implements
		CreatePrevalFromMajorDRController {

	private String name = "Create PreValidation From Major Data Release";

	private CreateFromMajorDRPanel view;
	private EnvProcessAccessManager mgr;
	private MdrListTableModel model;
	private List<Action> actions;
	private Action createAction;
	private Action closeAction;
	private UsageContext context;

	private ListSelectionListener listSelectionListener;
	/**
	 * Kept in a field alongside the selection listener so that both can be detached on disposal.
	 */
	private CaretListener caretListener;

	public CreatePrevalFromMajorDRControllerImpl() {
		this.context = new UsageContext(EnvProcessContext.EnvProcess);
		view = new CreateFromMajorDRPanel();

		this.context.append(EnvProcessContext.PreValidation).append(
				EnvProcessContext.CreateFromMajor);
		mgr = ChmiControllerAccess
				.getChmiControllerImplInstance().getEnvProcessApplication()
				.getAccessManager(this.context);

		initViewProperties();
		initActionList();
	}

	private void initViewProperties() {
		actions = new ArrayList<Action>();

		caretListener = new CaretListener() {

			public void caretUpdate(CaretEvent e) {
				refreshViewState();
			}
		};
		view.getPrevalidationNote().addCaretListener(caretListener);

		model = new MdrListTableModel(view.getReleaseListTable(), false);
		model.getTable().getSelectionModel().setSelectionMode(
				ListSelectionModel.SINGLE_SELECTION);
		listSelectionListener = new ListSelectionListener() {

			public void valueChanged(ListSelectionEvent e) {
				refreshViewState();
			}
		};
		model.getTable().getSelectionModel().addListSelectionListener(
				listSelectionListener);

		// The task receives the major release of the selected table row and the note.
		createAction = new AbstractAction("Create") {
			private static final long serialVersionUID = 1448779290939508898L;

			public void actionPerformed(ActionEvent e) {
				// Reads get(0) without a size check, so it requires exactly one selected row;
				// refreshViewState enables the action only in that case. The selected MDR is
				// wrapped into a ChmiDataRelease for the task.
				ChmiDataRelease selectedDr = new ChmiDataRelease(model.getSelection().get(0));
				// The note is sent untrimmed; trimming is used only for the enable check.
				String note = view.getPrevalidationNote().getText();

				CreatePrevalFromMajorDrTask task = new CreatePrevalFromMajorDrTask(
						context, selectedDr, note);
				launchForegroundTask((AbstractTask) task);

			}
		};
		view.getCreateButton().setAction(createAction);

		closeAction = new AbstractAction("Close") {
			private static final long serialVersionUID = 3104014372925362848L;

			public void actionPerformed(ActionEvent e) {
				// The screen is shut down only when the preparation reports SUCCESS.
				prepareShutdown(new IProcedureStatusListener() {
					public void procedureCompleted(ProcedureStatus status) {
						if (status == ProcedureStatus.SUCCESS) {
							shutdown();
						}
					}
				});
			}
		};
		view.getCloseButton().setAction(closeAction);
	}

	/**
	 * Only Create is tagged for the desktop menu; the list reaches the frame in stateChanged.
	 */
	private void initActionList() {
		actions.add(createAction);

		for (Action action : actions) {
			action.putValue("Desktop Menu", DesktopMenu.ACTION);
			action.putValue("Action Publication Destination",
					ActionPublicationDestination.MENU);
		}
	}

	public JComponent getView() {
		return view;
	}

	protected void stateChanged(UIControllerState previousUIState,
			UIControllerState newUIState, ControllerState previousState,
			ControllerState newState) {

		// Only the move from NEW to RUNNING opens the frame and requests the major release list.
		if (previousState == ControllerState.NEW
				&& newState == ControllerState.RUNNING) {
			launchInFrame(WorkspaceComponentOwner.ENV_PROCESS);

			getFrameAdapter().setTitle(getName());
			getFrameAdapter().setResizable(false);
			getFrameAdapter().setVisible(true);
			getFrameAdapter().setActions(actions);

			launchDisplayMajorDrList();

		} else if (newState == ControllerState.DISPOSED) {
			// Removes both listeners and clears the button actions so the disposed panel stops
			// calling refreshViewState or the actions.
			model.getTable().getSelectionModel().removeListSelectionListener(
					listSelectionListener);
			view.getPrevalidationNote().removeCaretListener(caretListener);
			view.getCloseButton().setAction(null);
			view.getCreateButton().setAction(null);
		}
		refreshViewState();
	}

	public void doPrepareDRChange(ChmiDataRelease currentDr,
			ChmiDataRelease nextDr) {
		// Without the right to create from a major release for the next data release, the screen
		// prepares to close: on SUCCESS it reports success and then shuts down, otherwise it
		// forwards the failing status and stays open. With the right, success is reported at once.
		if (!mgr.hasAccessToCreatePreValRelFromMajor(nextDr)) {
			prepareShutdown(new IProcedureStatusListener() {
				public void procedureCompleted(ProcedureStatus status) {
					if (status == ProcedureStatus.SUCCESS) {
						notifyDRChangePreparationStatus(ProcedureStatus.SUCCESS);
						shutdown();
					} else {
						notifyDRChangePreparationStatus(status);
					}
				}
			});
		} else {
			// nothing to do
			notifyDRChangePreparationStatus(ProcedureStatus.SUCCESS);
		}
	}

	public String getName() {
		return name;
	}

	private void refreshViewState() {
		boolean active = isActive();

		if (getFrameAdapter() != null) {
			// Set the frame as waiting if the screen is not
			// active!!
			getFrameAdapter().setWaiting(!active);
			// For example, a note of three spaces trims to length 0 and keeps Create disabled even
			// with one row selected.
			createAction
					.setEnabled(active
							&& model.getSelection().size() == 1
							&& view.getPrevalidationNote().getText().trim()
									.length() != 0);
		}
	}

	// Requests
	// ///////////////////////////////////////////////////////////////////////////

	public void launchDisplayMajorDrList() {
		// The list is loaded for whichever data release is current when this request runs.
		ChmiDataRelease dr = ChmiControllerAccess
				.getChmiControllerImplInstance().getCurrentDataRelease();
		launchForegroundTask((AbstractTask) new DisplayMajorDrListTask(context, dr));
	}

	// Displays
	// ///////////////////////////////////////////////////////////////////////////

	public void displayMajorDRList(List<MDR> mdrList) {
		model.setContent(mdrList);
		// Preselecting row 0 fires the selection listener, so with a non-empty list Create becomes
		// enabled as soon as a non-blank note is typed.
		if (mdrList.size() > 0) {
			model.getTable().addRowSelectionInterval(0, 0);
		}
	}
}
