/*
 * Takes a free-text note and, on Create, launches a task that creates a prevalidation release from
 * the data release that is current at the moment of the click. There is no table: the caret
 * listener on the note and each state change call refreshViewState, which enables Create only
 * while the controller is active and the note is not blank. The move from NEW to RUNNING opens a
 * fixed-size frame, disposal detaches the listener and clears the button actions, and every data
 * release change leads to a shutdown attempt.
 */
package selveria.cfmu.chmi.controller.env.process.preval;

import selveria.cfmu.chmi.ChmiAccess;
import selveria.cfmu.chmi.controller.AbstractUIController;
import selveria.cfmu.chmi.controller.EnvProcessContext;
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
import selveria.cfmu.chmi.task.env.process.preval.CreatePrevalFromPreparationTask;
import selveria.cfmu.chmi.view.env.process.preval.CreateFromPreparationPanel;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public class CreatePrevalFromPreparationControllerImpl
		extends
		AbstractUIController<CreatePrevalFromPreparationControllerStub>
		implements CreatePrevalFromPreparationController {

	private String name = "Create PreValidation From Preparation";

	private CreateFromPreparationPanel view;
	private List<Action> actions;
	private Action createAction;
	private Action closeAction;
	private UsageContext context;

	/**
	 * Kept in a field so the same instance can be removed from the note on disposal.
	 */
	private CaretListener caretListener;

	public CreatePrevalFromPreparationControllerImpl() {
		this.context = new UsageContext(EnvProcessContext.EnvProcess);
		view = new CreateFromPreparationPanel();

		this.context.append(EnvProcessContext.PreValidation).append(
				EnvProcessContext.CreateFromPreparation);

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

		createAction = new AbstractAction("Create") {
			private static final long serialVersionUID = -3071937525541652838L;

			public void actionPerformed(ActionEvent e) {
				// The data release is read at click time rather than stored, so the task uses the
				// release that is current when Create is pressed.
				ChmiDataRelease currentDr = ChmiAccess
						.getChmiControllerInstance().getCurrentDataRelease();
				// Sent untrimmed; only the enable check trims the note.
				String note = view.getPrevalidationNote().getText();

				CreatePrevalFromPreparationTask task = new CreatePrevalFromPreparationTask(
						context, currentDr, note);
				launchForegroundTask((AbstractTask) task);

			}
		};
		view.getCreateButton().setAction(createAction);

		closeAction = new AbstractAction("Close") {
			private static final long serialVersionUID = 7845368400143734161L;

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
	 * Only Create is tagged for the desktop menu; Close stays on its button.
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

		// Nothing is loaded after the frame opens; the screen waits for a note to be typed.
		if (previousState == ControllerState.NEW
				&& newState == ControllerState.RUNNING) {
			launchInFrame(WorkspaceComponentOwner.ENV_PROCESS);

			getFrameAdapter().setTitle(getName());
			getFrameAdapter().setResizable(false);
			getFrameAdapter().setVisible(true);
			getFrameAdapter().setActions(actions);

		} else if (newState == ControllerState.DISPOSED) {
			view.getPrevalidationNote().removeCaretListener(caretListener);
			view.getCloseButton().setAction(null);
			view.getCreateButton().setAction(null);
		}
		refreshViewState();
	}

	public void doPrepareDRChange(ChmiDataRelease currentDr,
			ChmiDataRelease nextDr) {
		// The screen prepares to close on every data release change, with no access check: SUCCESS
		// is reported and followed by shutdown, while any other status is forwarded and the screen
		// stays open.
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
	}

	public String getName() {
		return name;
	}

	private void refreshViewState() {
		boolean active = isActive();

		// No adapter exists before launchInFrame, so the update is skipped until the frame is up.
		if (getFrameAdapter() != null) {
			// Set the frame as waiting if the screen is not
			// active!!
			getFrameAdapter().setWaiting(!active);
			// For example, a note of only spaces and newlines trims to an empty string and keeps
			// Create disabled.
			createAction
					.setEnabled(active
							&& view.getPrevalidationNote().getText().trim()
									.length() != 0);
		}
	}
}
