/*
 * Shows the locks held on one or more DMR identifiers in a framed table and lets the user remove
 * the selected locks. The constructor builds the panel, the table model, a selection listener and
 * the Delete and Close actions. When the controller moves from NEW to RUNNING, it opens its frame
 * and launches a DisplayLocksTask, whose result comes back through displayLocks into the table
 * model. Every selection change and state change runs refreshViewState, which enables Delete only
 * when the controller is active, removal is allowed for the current data release, and at least one
 * row is selected. On DISPOSED, the listener and the button actions are detached.
 */
package selveria.cfmu.chmi.controller.env.process.dmr;

import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.access.EnvProcessAccessManager;
import selveria.cfmu.chmi.controller.AbstractUIController;
import selveria.cfmu.chmi.controller.EnvProcessContext;
import selveria.cfmu.chmi.controller.env.process.model.DmrLocksTableModel;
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
import selveria.cfmu.chmi.task.env.process.dmr.DisplayLocksTask;
import selveria.cfmu.chmi.task.env.process.dmr.UnlockTask;
import selveria.cfmu.chmi.view.env.process.dmr.DmrLocksPanel;
import selveria.cfmu.cua.domain.env.process.LockSignature;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class DmrLocksControllerImpl extends AbstractUIController<DmrLocksControllerStub> implements DmrLocksController {
    /**
     * Name of the controller.
     */
    private String name = "DMR Locks";

    /**
     * view.
     */
    private DmrLocksPanel view;

    /**
     * Access manager fetched for this controller's usage context; it decides view and removal
     * rights against a given data release.
     */
    private EnvProcessAccessManager mgr;

    /**
     * Action list.
     */
    private List<Action> actions;

    private DmrLocksTableModel model;

    /**
     * DMR identifiers whose locks are listed; the same list goes to both the display task and the
     * unlock task.
     */
    private List<String> dmrIdentifiers;

    /**
     * Starts at EnvProcess, and the constructor appends DmrLocks before fetching the access
     * manager, so the manager is requested for the combined context.
     */
    private UsageContext context = new UsageContext(EnvProcessContext.EnvProcess);

    private Action deleteAction;

    private Action closeAction;

    /**
     * Kept in a field so the same listener instance can be removed from the selection model on
     * disposal.
     */
    private ListSelectionListener listSelectionListener;

    public DmrLocksControllerImpl(List<String> dmrIdentifiers) {
        // Must come before the getAccessManager call, which receives this context.
        context.append(EnvProcessContext.DmrLocks);
        this.dmrIdentifiers = dmrIdentifiers;
        view = new DmrLocksPanel();
        mgr = ChmiControllerAccess.getChmiControllerImplInstance().getEnvProcessApplication().getAccessManager(context);

        // For example, identifiers ["X"] give the title "DMR Locks : X", while two or more
        // identifiers leave the plain "DMR Locks".
        if (dmrIdentifiers.size() == 1) {
            name += " : " + dmrIdentifiers.get(0);
        }

        // Must precede initActionList, which adds to the actions list and the deleteAction created
        // here.
        initViewProperties();

        initActionList();
    }

    private void initViewProperties() {
        actions = new ArrayList<Action>();

        // fill table
        model = new DmrLocksTableModel(view.getDmrLocksTable());
        // Multiple-interval selection lets one Delete click remove several locks at once.
        model.getTable().getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

        listSelectionListener = new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                refreshViewState();
            }
        };

        model.getTable().getSelectionModel().addListSelectionListener(listSelectionListener);

        deleteAction = new AbstractAction("Delete") {
            private static final long serialVersionUID = -7558921930920880888L;

            public void actionPerformed(ActionEvent e) {
                // Takes the uid of every selected lock signature and sends all of them in one
                // UnlockTask, together with the identifiers and the current data release.
                List<LockSignature> signatures = model.getSelection();
                List<String> lockIds = new ArrayList<String>();
                for (LockSignature signature : signatures) {
                    lockIds.add(signature.getUid());
                }

                UnlockTask task = new UnlockTask(context.append(EnvProcessContext.Unlock),
                        ChmiControllerAccess.getChmiControllerImplInstance().getCurrentDataRelease(), dmrIdentifiers,
                        lockIds);
                launchForegroundTask(task);
            }
        };
        view.getDeleteButton().setAction(deleteAction);

        closeAction = new AbstractAction("Close") {
            private static final long serialVersionUID = -2458026764013477616L;

            public void actionPerformed(ActionEvent e) {
                // The frame shuts down only when preparation reports SUCCESS; any other status
                // leaves it open.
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

        // adds popup for popup menu on editor's table
        registerPopupActionForComponent(deleteAction, model.getTable(), true);
    }

    protected void initActionList() {
        // Only Delete is published to the desktop Action menu; Close stays a button action.
        actions.add(deleteAction);

        for (Action a : actions) {
            a.putValue("Desktop Menu", DesktopMenu.ACTION);
            a.putValue("Action Publication Destination", ActionPublicationDestination.MENU);
        }
    }

    public JComponent getView() {
        return view;
    }

    @Override
    protected void stateChanged(UIControllerState previousUIState, UIControllerState newUIState,
            ControllerState previousState, ControllerState newState) {
        // The frame is opened and configured only on the NEW to RUNNING transition, which also
        // launches the first locks query.
        if (previousState == ControllerState.NEW && newState == ControllerState.RUNNING) {
            launchInFrame(WorkspaceComponentOwner.ENV_PROCESS);
            getFrameAdapter().setTitle(getName());
            getFrameAdapter().setResizable(false);
            getFrameAdapter().setVisible(true);

            getFrameAdapter().setActions(actions);
            getFrameAdapter().setDefaultButton(view.getCloseButton());

            launchLocksView();
        } else if (newState == ControllerState.DISPOSED) {
            // Unhooks the listener and the button actions so the disposed controller no longer
            // receives Swing events.
            model.getTable().getSelectionModel().removeListSelectionListener(listSelectionListener);
            view.getCloseButton().setAction(null);
            view.getDeleteButton().setAction(null);
        }
        // Runs after either branch, so the enabled state follows every state transition.
        refreshViewState();
    }

    public void doPrepareDRChange(ChmiDataRelease currentDr, ChmiDataRelease nextDr) {
        // If the next data release does not allow viewing locks, the controller prepares to shut
        // down and reports the preparation outcome; otherwise it reports SUCCESS at once.
        if (!mgr.hasAccessToViewLocks(nextDr)) {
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

    private void launchLocksView() {
        ChmiDataRelease dr = ChmiControllerAccess.getChmiControllerImplInstance().getCurrentDataRelease();
        // Without view rights no task is launched and the table keeps its current content.
        if (mgr.hasAccessToViewLocks(dr)) {
            ChmiDataRelease currentDr = ChmiControllerAccess.getChmiControllerImplInstance().getCurrentDataRelease();
            DisplayLocksTask task = new DisplayLocksTask(context.append(EnvProcessContext.Display), currentDr,
                    dmrIdentifiers);
            launchForegroundTask(task);
        }
    }

    public void displayLocks(List<LockSignature> locksList) {
        // Replaces the whole table content with the locks returned by the display task.
        model.setContent(locksList);
    }

    public String getName() {
        return name;
    }

    protected void refreshViewState() {
        boolean active = isActive();

        // Nothing is updated while getFrameAdapter returns null, which also covers selection
        // events that arrive before a frame exists.
        if (getFrameAdapter() != null) {
            // The frame shows the waiting state whenever the controller is not active.
            getFrameAdapter().setWaiting(!active);

            ChmiDataRelease dr = ChmiControllerAccess.getChmiControllerImplInstance().getCurrentDataRelease();
            deleteAction.setEnabled(active && mgr.hasAccessToRemoveLocks(dr)
                    && model.getTable().getSelectedRowCount() >= 1);
        }
    }
}
