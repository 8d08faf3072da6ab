/*
 * Drives a window that deletes a major data release, and the table only ever offers the current
 * release. The constructor builds the usage context, the panel and the access manager, wires
 * Delete and Close, and also registers Delete on the table's popup. On the NEW to RUNNING
 * transition, stateChanged opens the frame with Delete as the default button and, if the user may
 * delete the current release, shows it as the only row and selects it. refreshViewState enables
 * Delete only while the controller is active and exactly one table row is selected.
 */
package selveria.cfmu.chmi.controller.env.process.major;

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
import selveria.cfmu.chmi.task.env.process.major.DeleteMajorDrTask;
import selveria.cfmu.chmi.view.env.process.major.DeleteMajorDRPanel;
import selveria.cfmu.cua.domain.env.process.MDR;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Default {@linkplain DeleteMajorDRController controller} implementation.<br>
 * 
 */
@SuppressWarnings("serial")
public class DeleteMajorDRControllerImpl extends
        AbstractUIController<DeleteMajorDRControllerStub> implements DeleteMajorDRController {

    /**
     * Used as the frame title.
     */
    private String name;

    private DeleteMajorDRPanel view;

    /**
     * Actions published to the frame's menu; filled by initActionList.
     */
    private List<Action> actions;

    private Action deleteAction;

    private Action closeAction;

    private MdrListTableModel model;

    /**
     * Consulted both when filling the table and when a data release change is being prepared.
     */
    private EnvProcessAccessManager mgr;

    /**
     * Base context for the access manager and for the delete task.
     */
    private UsageContext context;

    /**
     * Kept in a field so the same instance can be removed on disposal.
     */
    private ListSelectionListener listSelectionListener;

    /**
     * Instantiates this controller.
     */
    public DeleteMajorDRControllerImpl() {

        name = "Delete Major Data Release";

        context = new UsageContext(EnvProcessContext.EnvProcess);
        context.append(EnvProcessContext.MajorDr).append(EnvProcessContext.Delete);

        view = new DeleteMajorDRPanel();

        mgr = ChmiControllerAccess.getChmiControllerImplInstance().getEnvProcessApplication()
                .getAccessManager(context);

        // Must run before initActionList, which adds deleteAction to the actions list; both are
        // created here.
        initViewProperties();

        initActionList();

    }

    /**
     * Initializes view properties.
     */
    private void initViewProperties() {

        actions = new ArrayList<Action>();

        model = new MdrListTableModel(view.getMdrTable(), false);

        // Single selection keeps the selection at zero or one row, matching the one-row check in
        // refreshViewState.
        model.getTable().getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // Each selection change re-evaluates whether Delete may be enabled.
        listSelectionListener = new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                refreshViewState();
            }
        };

        model.getTable().getSelectionModel().addListSelectionListener(listSelectionListener);

        deleteAction = new MnemonicAction("Delete", 'D') {

            private static final long serialVersionUID = 7570704434635989680L;

            @Override
            public void actionPerformed(ActionEvent e) {

                // Delete acts on the release of the selected row.
                ChmiDataRelease selectedDr = new ChmiDataRelease(model.getSelection().get(0));

                // The task receives the base context, the data release application and the
                // selected release. refreshViewState enables this action only when exactly one row
                // is selected, which the get(0) above depends on.
                DeleteMajorDrTask task = new DeleteMajorDrTask(context,
                        ChmiControllerAccess.getChmiControllerImplInstance()
                                .getDataReleaseApplication(), selectedDr);

                launchForegroundTask(task);

            }

           
        };

        view.getDeleteButton().setAction(deleteAction);

        // Close requests a shutdown and closes only when that request reports SUCCESS.
        closeAction = new AbstractAction("Close") {

            private static final long serialVersionUID = 603366579419902538L;

            @Override
            public void actionPerformed(ActionEvent e) {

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

        // The same Action instance serves the button, the menu and the table popup, so its enabled
        // state applies to all three.
        registerPopupActionForComponent(deleteAction, view.getMdrTable());

    }

    /**
     * Initializes the list of actions.
     */
    private void initActionList() {

        // Only Delete is published to the desktop menu; Close stays on the panel button.
        actions.add(deleteAction);

        for (Action action : actions) {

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

        if ((previousState == ControllerState.NEW) && (newState == ControllerState.RUNNING)) {

            launchInFrame(WorkspaceComponentOwner.ENV_PROCESS);
            getFrameAdapter().setTitle(getName());
            getFrameAdapter().setResizable(true);
            getFrameAdapter().setVisible(true);
            getFrameAdapter().setActions(actions);
            // Delete is made the frame's default button in addition to the setup the other windows
            // share.
            getFrameAdapter().setDefaultButton(view.getDeleteButton());

            // Fills the table only after the frame exists, so the selection event it triggers
            // reaches a non-null frame adapter.
            launchMajorDrView();

        } else if (newState == ControllerState.DISPOSED) {

            // Disposal removes the listener and detaches both button actions from the panel.
            model.getTable().getSelectionModel()
                    .removeListSelectionListener(listSelectionListener);

            view.getCloseButton().setAction(null);
            view.getDeleteButton().setAction(null);

        }

        // Runs for every transition so the table, the waiting state and Delete's enablement follow
        // each change.
        refreshViewState();

    }

    /**
     * @see selveria.cfmu.chmi.controller.AbstractUIController#doPrepareDRChange(selveria.cfmu.chmi.model.ChmiDataRelease,
     * selveria.cfmu.chmi.model.ChmiDataRelease)
     */
    public void doPrepareDRChange(ChmiDataRelease currentDr, ChmiDataRelease nextDr) {

        // Access is checked with the delete-major-release permission for the next release; if it
        // is denied, the window closes before the change and the shutdown status is reported.
        if (!mgr.hasAccessToDeleteMajorDR(nextDr)) {

            // On SUCCESS the change is reported as ready before shutdown; any other status is
            // forwarded and the window stays open.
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
            // With access granted, SUCCESS is reported at once, and nothing here reloads the table
            // for the new release.
            notifyDRChangePreparationStatus(ProcedureStatus.SUCCESS);
        }

    }

    /**
     * Launches the display of current env process data Release.
     */
    private void launchMajorDrView() {

        ChmiDataRelease dr = ChmiControllerAccess.getChmiControllerImplInstance()
                .getCurrentDataRelease();

        // Without delete rights on the current release the table stays empty, so no row can be
        // selected and Delete stays disabled.
        if (mgr.hasAccessToDeleteMajorDR(dr)) {

            ChmiDataRelease currentDr = ChmiControllerAccess.getChmiControllerImplInstance()
                    .getCurrentDataRelease();

            // Arrays.asList wraps the single MDR, so the table gets exactly one row.
            displayMdrList(Arrays.asList(currentDr.getMdr()));

        }

    }

    public String getName() {
        return name;
    }

    /**
     * Updates the state of the view, depending on the state of this controller.
     */
    private void refreshViewState() {

        boolean active = isActive();

        // The frame is null before launchInFrame, so earlier selection events change nothing.
        // While inactive, the table is disabled too. Delete counts selected rows on the table
        // itself; for example one selected row while active enables it, and zero rows disables it.
        if (getFrameAdapter() != null) {

            getFrameAdapter().setWaiting(!active);

            model.getTable().setEnabled(active);

            deleteAction.setEnabled(active && (model.getTable().getSelectedRowCount() == 1));

        }

    }

    @Override
    public void displayMdrList(List<MDR> listMdr) {

        model.setContent(listMdr);

        // The check uses the model's row count after setContent; selecting row 0 fires the
        // selection listener, which refreshes Delete's enablement.
        if (model.getRowCount() > 0) {
            model.getTable().setRowSelectionInterval(0, 0);
        }

    }
}
