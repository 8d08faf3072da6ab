/*
 * Drives a window that lists prevalidation data releases and deletes the one the user selects. The
 * constructor builds the usage context and looks up an access manager for it. It then wires the
 * table selection and the Delete and Close actions to the panel. On the first NEW to RUNNING
 * transition the frame opens and a task loads the list, which comes back through
 * displayPrevalDRList. Selection changes and state changes both lead to refreshViewState, which
 * keeps the Delete action in step.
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
import selveria.cfmu.chmi.task.env.process.preval.DeletePrevalDrTask;
import selveria.cfmu.chmi.task.env.process.preval.DisplayPrevalDrListTask;
import selveria.cfmu.chmi.view.DrListTableModel;
import selveria.cfmu.chmi.view.env.process.preval.DeletePrevalDRPanel;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class DeletePrevalidationControllerImpl extends
        AbstractUIController<DeletePrevalidationControllerStub> implements
        DeletePrevalidationController {

    private String name;

    private DeletePrevalDRPanel view;

    /**
     * Access manager for this controller's usage context; doPrepareDRChange asks it whether the
     * window may stay open for the next data release.
     */
    private EnvProcessAccessManager mgr;

    /**
     * Actions handed to the frame adapter; initActionList puts only deleteAction in it, so Close
     * is reached only through its button.
     */
    private List<Action> actions;

    private Action deleteAction;

    private Action closeAction;

    private UsageContext context;

    private DrListTableModel model;

    /**
     * Kept in a field so the same instance can be removed from the selection model on disposal.
     */
    private ListSelectionListener listSelectionListener;

    public DeletePrevalidationControllerImpl() {
        super();
        this.name = "Delete PreValidation Data Release";
        this.view = new DeletePrevalDRPanel();
        // The context is built as EnvProcess, then PreValidation, then Delete before the access
        // manager is looked up with it below.
        this.context = new UsageContext(EnvProcessContext.EnvProcess);
        this.context.append(EnvProcessContext.PreValidation).append(
                EnvProcessContext.Delete);
        this.mgr = ChmiControllerAccess.getChmiControllerImplInstance()
                .getEnvProcessApplication().getAccessManager(this.context);
        // View wiring must run before initActionList, which adds deleteAction, and deleteAction is
        // only created inside initViewProperties.
        initViewProperties();
        initActionList();
    }

    private void initViewProperties() {

        actions = new ArrayList<Action>();

        model = new DrListTableModel(view.getDrListTable());
        // Single selection keeps at most one row selected, which the size() == 1 checks in the
        // Delete action and refreshViewState rely on.
        model.getTable().getSelectionModel().setSelectionMode(
                ListSelectionModel.SINGLE_SELECTION);

        listSelectionListener = new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                refreshViewState();
            }
        };

        model.getTable().getSelectionModel().addListSelectionListener(
                listSelectionListener);

        deleteAction = new MnemonicAction("Delete", 'D') {
            private static final long serialVersionUID = 5673153547610066974L;

            public void actionPerformed(ActionEvent e) {
                // Does nothing unless exactly one release is selected, so a click with an empty
                // selection launches no task.
                if (model.getSelection().size() == 1) {
                    ChmiDataRelease selectedDr = (ChmiDataRelease) model
                            .getSelection().get(0);
                    DeletePrevalDrTask task = new DeletePrevalDrTask(
                            context.append(EnvProcessContext.Delete),
                            ChmiControllerAccess.getChmiControllerImplInstance()
                                    .getDataReleaseApplication(),
                            selectedDr);
                    launchForegroundTask(task);
                }
            }
        };
        view.getDeleteButton().setAction(deleteAction);

        closeAction = new AbstractAction("Close") {

            private static final long serialVersionUID = 9019110902609687815L;

            public void actionPerformed(ActionEvent e) {
                // The window shuts down only if shutdown preparation reports SUCCESS; any other
                // status leaves it open.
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

    private void initActionList() {
        actions.add(deleteAction);
        for (Action action : actions) {
            // Each listed action is tagged with the DesktopMenu.ACTION and MENU publication values
            // before stateChanged hands the list to the frame adapter.
            action.putValue("Desktop Menu", DesktopMenu.ACTION);
            action.putValue("Action Publication Destination",
                    ActionPublicationDestination.MENU);
        }
    }

    public JComponent getView() {
        return this.view;
    }

    protected void stateChanged(UIControllerState previousUIState,
            UIControllerState newUIState, ControllerState previousState,
            ControllerState newState) {
        // Only the NEW to RUNNING transition opens the frame and starts loading the list; other
        // transitions just refresh the view state.
        if ((previousState == ControllerState.NEW)
                && (newState == ControllerState.RUNNING)) {
            launchInFrame(WorkspaceComponentOwner.ENV_PROCESS);
            getFrameAdapter().setTitle(getName());
            getFrameAdapter().setResizable(true);
            getFrameAdapter().setVisible(true);
            getFrameAdapter().setActions(actions);
            launchDisplayPrevalDrList();
        } else if (newState == ControllerState.DISPOSED) {
            // On disposal the listener and both button actions are detached from the panel.
            this.model.getTable().getSelectionModel().removeListSelectionListener(listSelectionListener);
            view.getCloseButton().setAction(null);
            view.getDeleteButton().setAction(null);
        }
        // Runs after every transition so the waiting indicator and the Delete enablement follow
        // the new state.
        refreshViewState();
    }

    public void doPrepareDRChange(ChmiDataRelease currentDr,
            ChmiDataRelease nextDr) {
        // Without delete access on the next release, the window shuts down and SUCCESS is reported
        // once preparation succeeds, while a failed preparation passes its status on and keeps the
        // window; with access, SUCCESS is reported at once.
        if (!mgr.hasAccessToDeletePreVal(nextDr)) {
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
            notifyDRChangePreparationStatus(ProcedureStatus.SUCCESS);
        }

    }

    /**
     * Gets the field name.
     * 
     * @return the name
     */
    public String getName() {
        return name;
    }

    private void refreshViewState() {
        boolean active = isActive();
        // Skipped while there is no frame adapter yet, so selection events before the frame exists
        // change nothing.
        if (getFrameAdapter() != null) {
            getFrameAdapter().setWaiting(!active);
            // Delete is enabled only when the controller is active and exactly one row is
            // selected; for example, active with zero rows selected gives false.
            deleteAction.setEnabled(active && (this.model.getSelection().size() == 1));
        }
    }

    public void launchDisplayPrevalDrList() {
        launchForegroundTask(new DisplayPrevalDrListTask(this.context.append(
                EnvProcessContext.DataSet).append(EnvProcessContext.Display)));
    }

    public void displayPrevalDRList(List<ChmiDataRelease> drList) {
        model.setContent(drList);
        // Selecting row 0 fires the selection listener, which refreshes the Delete enablement; an
        // empty list leaves no row selected.
        if (drList.size() > 0) {
            model.getTable().addRowSelectionInterval(0, 0);
        }
    }

}
