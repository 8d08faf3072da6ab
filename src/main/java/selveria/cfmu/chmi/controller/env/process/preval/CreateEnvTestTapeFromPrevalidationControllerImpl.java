/*
 * Presents the prevalidation data releases in a single-selection table and, on Create, launches a
 * task that builds an ENV test tape from the selected release. The constructor builds the panel,
 * the usage context and the access manager, then wires the listener and actions. The move from NEW
 * to RUNNING opens the frame and launches the task that loads the list, whose result arrives
 * through displayPrevalDRList. Selection changes and state changes all go through
 * refreshViewState, which enables Create only while the controller is active and exactly one
 * release is selected.
 */
package selveria.cfmu.chmi.controller.env.process.preval;

import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.access.EnvProcessAccessManager;
import selveria.cfmu.chmi.controller.AbstractUIController;
import selveria.cfmu.chmi.controller.EnvProcessContext;
import selveria.cfmu.chmi.controller.env.process.util.MnemonicAction;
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
import selveria.cfmu.chmi.task.env.process.preval.CreatePrevalTestTapeTask;
import selveria.cfmu.chmi.task.env.process.preval.DisplayPrevalDrListTask;
import selveria.cfmu.chmi.view.DrListTableModel;
import selveria.cfmu.chmi.view.env.process.common.CreateTestTapePanel;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class CreateEnvTestTapeFromPrevalidationControllerImpl extends
		AbstractUIController<CreateEnvTestTapeFromPrevalidationControllerStub>
		implements CreateEnvTestTapeFromPrevalidationController {

	private String name = "Create ENV Test Tape From PreValidation Data Release";

	private CreateTestTapePanel view;
	private EnvProcessAccessManager mgr;
	private List<Action> actions;
	private Action createAction;
	private Action closeAction;
	/**
	 * Usage context built in the constructor and handed to every task and to the access manager.
	 */
	private UsageContext context;

	private DrListTableModel model;
	private ListSelectionListener listSelectionListener;

	public CreateEnvTestTapeFromPrevalidationControllerImpl() {
		this.context = new UsageContext(EnvProcessContext.EnvProcess);
		view = new CreateTestTapePanel();

		this.context.append(EnvProcessContext.TestTape).append(
				EnvProcessContext.Create);
		// The access manager is obtained for this context and is consulted only in
		// doPrepareDRChange, to decide whether the screen may stay open for another data release.
		mgr = ChmiControllerAccess
				.getChmiControllerImplInstance().getEnvProcessApplication()
				.getAccessManager(this.context);

		initViewProperties();
		initActionList();
	}

	private void initViewProperties() {
		actions = new ArrayList<Action>();

		model = new DrListTableModel(view.getDrListTable());
		model.getTable().getSelectionModel().setSelectionMode(
				ListSelectionModel.SINGLE_SELECTION);
		// Kept in a field so the same listener instance can be removed when the controller is
		// disposed.
		listSelectionListener = new ListSelectionListener() {

			public void valueChanged(ListSelectionEvent e) {
				refreshViewState();
			}
		};
		model.getTable().getSelectionModel().addListSelectionListener(
				listSelectionListener);

		createAction = new MnemonicAction("Create", 'C') {
			private static final long serialVersionUID = 1885495140608132952L;

			public void actionPerformed(ActionEvent e) {
				// Checks the selection again, independently of the enabled state, so an invocation
				// with no row or several rows selected launches nothing.
				if (model.getSelection().size() == 1) {
					ChmiDataRelease selectedDr = (ChmiDataRelease) model.getSelection().get(0);
					CreatePrevalTestTapeTask task = new CreatePrevalTestTapeTask(
							context, selectedDr);
					launchForegroundTask((AbstractTask) task);
				}
			}
		};
		view.getCreateButton().setAction(createAction);

		closeAction = new AbstractAction("Close") {
			private static final long serialVersionUID = -4333725378848566559L;

			public void actionPerformed(ActionEvent e) {
				// The screen is shut down only when the preparation reports SUCCESS; any other
				// status leaves the window open.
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
	 * Only the Create action is tagged for the desktop menu; Close stays on its button, and the
	 * list reaches the frame in stateChanged.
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

		// Only the move from NEW to RUNNING opens the frame, so the list is requested once per
		// controller.
		if (previousState == ControllerState.NEW
				&& newState == ControllerState.RUNNING) {
			launchInFrame(WorkspaceComponentOwner.ENV_PROCESS);

			getFrameAdapter().setTitle(getName());
			getFrameAdapter().setResizable(true);
			getFrameAdapter().setVisible(true);
			getFrameAdapter().setActions(actions);

			launchDisplayPrevalDrList();

		} else if (newState == ControllerState.DISPOSED) {
			// Detaches the listener and clears the button actions so the disposed view no longer
			// calls back into this controller.
			model.getTable().getSelectionModel().removeListSelectionListener(
					listSelectionListener);
			view.getCloseButton().setAction(null);
			view.getCreateButton().setAction(null);
		}
		// Runs after every transition, including those matching neither branch, so the waiting
		// state follows isActive.
		refreshViewState();
	}

	public void doPrepareDRChange(ChmiDataRelease currentDr,
			ChmiDataRelease nextDr) {
		// Without the right to create the tape for the next release, the screen prepares to close:
		// on SUCCESS it reports success and then shuts down, otherwise it forwards the status and
		// stays open. With the right, success is reported at once and the screen stays.
		if (!mgr.hasAccessToCreateEnvPreValTape(nextDr)) {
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

		// Before launchInFrame there is no adapter, so nothing is updated and the action keeps its
		// current enabled state.
		if (getFrameAdapter() != null) {
			// Set the frame as waiting if the screen is not
			// active!!
			getFrameAdapter().setWaiting(!active);
			createAction.setEnabled(active && model.getSelection().size() == 1);
		}
	}

	// Requests
	// ///////////////////////////////////////////////////////////////////////////

	public void launchDisplayPrevalDrList() {
		// The display task gets the context extended with DataSet and Display; its result comes
		// back through displayPrevalDRList.
		launchForegroundTask((AbstractTask) new DisplayPrevalDrListTask(context.append(
				EnvProcessContext.DataSet).append(EnvProcessContext.Display)));
	}

	// Displays
	// ///////////////////////////////////////////////////////////////////////////

	public void displayPrevalDRList(List<ChmiDataRelease> drList) {
		model.setContent(drList);
		// Selecting row 0 fires the selection listener, so a list of three releases ends with the
		// first row selected and Create enabled if the screen is active; an empty list selects
		// nothing, so Create cannot be enabled.
		if (drList.size() != 0) {
			model.getTable().addRowSelectionInterval(0, 0);
		}
	}
}
