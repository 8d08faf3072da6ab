/*
 * Drives a desktop window in which the user picks one major data release from a table and launches
 * a task that builds a test tape from it. The constructor builds the panel, the usage context and
 * the access manager, then wires the Create and Close actions. stateChanged opens the frame on the
 * NEW to RUNNING transition and starts the task that displays the release list. displayMajorDRList
 * fills the table and selects its first row. Selection changes and state changes both pass through
 * refreshViewState, which keeps Create enabled only while the controller is active and exactly one
 * row is selected.
 */
package selveria.cfmu.chmi.controller.env.process.major;

import selveria.cfmu.chmi.ChmiAccess;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.access.EnvProcessAccessManager;
import selveria.cfmu.chmi.controller.AbstractUIController;
import selveria.cfmu.chmi.controller.EnvProcessContext;
import selveria.cfmu.chmi.controller.env.process.model.MdrListTableModel;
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
import selveria.cfmu.chmi.task.env.process.common.DisplayMajorDrListTask;
import selveria.cfmu.chmi.task.env.process.major.CreateMajorDrTestTapeTask;
import selveria.cfmu.chmi.view.env.process.common.CreateTestTapePanel;
import selveria.cfmu.cua.domain.env.process.MDR;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Default {@linkplain CreateEnvTestTapeFromMajorDRController controller} implementation.<br>
 * 
 */
@SuppressWarnings("serial")
public class CreateEnvTestTapeFromMajorDRControllerImpl extends
        AbstractUIController<CreateEnvTestTapeFromMajorDRControllerStub> implements
        CreateEnvTestTapeFromMajorDRController {

    /**
     * Used as the frame title.
     */
    private String name;

    private CreateTestTapePanel view;

    /**
     * Access manager obtained once for the construction-time context; doPrepareDRChange asks it
     * about test-tape rights.
     */
    private EnvProcessAccessManager mgr;

    /**
     * Actions published to the frame's menu; filled by initActionList.
     */
    private List<Action> actions;

    private Action createAction;

    private Action closeAction;

    /**
     * Base context for the access manager and for the contexts handed to the tasks this window
     * launches.
     */
    private UsageContext context;

    /**
     * Table model bound to the panel's release table; its selection drives both Create and its
     * enablement.
     */
    private MdrListTableModel model;

    /**
     * Kept in a field so the same instance can be removed from the selection model on disposal.
     */
    private ListSelectionListener listSelectionListener;

    /**
     * Instantiates the controller.
     */
    public CreateEnvTestTapeFromMajorDRControllerImpl() {

        name = "Create ENV Test Tape From Major Data Release";

        view = new CreateTestTapePanel();

        context = new UsageContext(EnvProcessContext.EnvProcess);
        context.append(EnvProcessContext.TestTape).append(EnvProcessContext.Create);

        // The access manager is looked up with the context built just above, so the context must
        // be complete before this call.
        mgr = ChmiControllerAccess.getChmiControllerImplInstance().getEnvProcessApplication()
                .getAccessManager(context);

        // Must run before initActionList, which adds createAction to the actions list; both are
        // created here.
        initViewProperties();

        initActionList();

    }

    /**
     * Initializes view properties.
     */
    private void initViewProperties() {

        actions = new ArrayList<Action>();

        model = new MdrListTableModel(view.getDrListTable(), false);

        // With single selection, model.getSelection() holds zero or one element, which the size
        // checks in Create and refreshViewState rely on.
        model.getTable().getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // Each selection change re-evaluates whether Create may be enabled.
        listSelectionListener = new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                refreshViewState();
            }
        };

        model.getTable().getSelectionModel().addListSelectionListener(listSelectionListener);

        createAction = new MnemonicAction("Create", 'C') {

            private static final long serialVersionUID = -522645912078995872L;

            @Override
            public void actionPerformed(ActionEvent e) {

                // Does nothing when no row is selected, so a stray invocation with an empty table
                // launches no task.
                if (model.getSelection().size() == 1) {

                    // The single selected element is cast to MDR and wrapped so the task receives
                    // a ChmiDataRelease.
                    ChmiDataRelease selectedDr = new ChmiDataRelease((MDR) model.getSelection().get(0));

                    CreateMajorDrTestTapeTask task = new CreateMajorDrTestTapeTask(context,
                            selectedDr);

                    launchForegroundTask(task);

                }

            }

            
        };

        view.getCreateButton().setAction(createAction);

        closeAction = new AbstractAction("Close") {

            private static final long serialVersionUID = -742515197952225542L;

            @Override
            public void actionPerformed(ActionEvent e) {

                // Close only requests a shutdown; the window closes only if that request reports
                // SUCCESS, and any other status leaves it open.
                prepareShutdown(new IProcedureStatusListener() {

                    @Override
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
     * Initializes the list of actions.
     */
    private void initActionList() {

        // Only Create goes to the desktop menu; Close stays on the panel's button.
        actions.add(createAction);

        for (Action action : actions) {

            // Both entries tag the action so the desktop places it in the action menu.
            action.putValue("Desktop Menu", DesktopMenu.ACTION);

            action.putValue("Action Publication Destination",
                    ActionPublicationDestination.MENU);
        }

    }

    /**
     * Return the view (see {@link selveria.cfmu.chmi.controller.AbstractUIController}).
     * 
     * This method returns the view to be displayed in the workspace when launched with
     * {@link #stateChanged(UIControllerState, UIControllerState, ControllerState, ControllerState)}.
     * 
     * @see AbstractUIController
     * @return Component The component displayed in the desktop workspace
     * 
     */
    public JComponent getView() {
        return view;
    }

    /**
     * @see selveria.cfmu.chmi.controller.AbstractUIController#stateChanged(selveria.cfmu.chmi.model.UIControllerState,
     * selveria.cfmu.chmi.model.UIControllerState,
     * selveria.cfmu.chmi.model.ControllerState,
     * selveria.cfmu.chmi.model.ControllerState)
     */
    protected void stateChanged(UIControllerState previousUIState, UIControllerState newUIState,
            ControllerState previousState, ControllerState newState) {

        // The frame is created only on the first transition from NEW to RUNNING, so later state
        // changes never open a second frame.
        if ((previousState == ControllerState.NEW) && (newState == ControllerState.RUNNING)) {

            launchInFrame(WorkspaceComponentOwner.ENV_PROCESS);
            getFrameAdapter().setTitle(getName());
            getFrameAdapter().setResizable(true);
            getFrameAdapter().setVisible(true);
            getFrameAdapter().setActions(actions);

            // The list is requested after the frame is visible and its actions are set, so the
            // result has a frame to show in.
            launchDisplayPrevalDrList();

        } else if (newState == ControllerState.DISPOSED) {

            // On disposal the listener and both button actions are detached, so the panel no
            // longer refers to this controller's actions.
            model.getTable().getSelectionModel()
                    .removeListSelectionListener(listSelectionListener);

            view.getCloseButton().setAction(null);
            view.getCreateButton().setAction(null);

        }

        // Runs for every transition, including those neither branch handles, so the waiting state
        // and Create's enablement follow each change.
        refreshViewState();

    }

    /**
     * @see selveria.cfmu.chmi.controller.AbstractUIController#doPrepareDRChange(selveria.cfmu.chmi.model.ChmiDataRelease,
     * selveria.cfmu.chmi.model.ChmiDataRelease)
     */
    public void doPrepareDRChange(ChmiDataRelease currentDr, ChmiDataRelease nextDr) {

        // If the next release still allows test-tape creation, SUCCESS is reported at once;
        // otherwise a shutdown is prepared, and on SUCCESS the change is reported as ready before
        // the window shuts down, while any other status is forwarded unchanged and the window
        // stays open.
        if (!mgr.hasAccessToCreateTestTape(nextDr)) {

            prepareShutdown(new IProcedureStatusListener() {

                @Override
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
            notifyDRChangePreparationStatus(ProcedureStatus.SUCCESS);
        }

    }

    public String getName() {
        return name;
    }

    /**
     * Updates the state of the view, depending on the state of this controller.
     */
    private void refreshViewState() {

        // Selection events can fire before launchInFrame has created the frame; the null check
        // makes refreshViewState do nothing until then. Example: active with one selected row
        // enables Create; active with none disables it; inactive shows the waiting state and
        // disables it.
        boolean active = isActive();

        if (getFrameAdapter() != null) {

            getFrameAdapter().setWaiting(!active);

            createAction.setEnabled(active && (model.getSelection().size() == 1));

        }

    }

    /**
     * Launches the task that displays the list of major data releases.
     */
    public void launchDisplayPrevalDrList() {

        ChmiDataRelease dr = ChmiAccess.getChmiControllerInstance().getCurrentDataRelease();

        // The display task gets the base context extended with DataSet and Display, together with
        // the current data release.
        launchForegroundTask(new DisplayMajorDrListTask(context.append(
                EnvProcessContext.DataSet).append(EnvProcessContext.Display), dr));

    }

    @Override
    public void displayMajorDRList(List<MDR> drList) {

        model.setContent(drList);

        // An empty list leaves no selection, so Create stays disabled; otherwise selecting row 0
        // fires the selection listener, which enables Create while the controller is active.
        if (drList.size() != 0) {
            model.getTable().addRowSelectionInterval(0, 0);
        }

    }

}
