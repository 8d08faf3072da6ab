/*
 * Drives a window that lists prevalidation data releases and lets the user update the selected
 * one's cycle, release date and note, or reset it. The constructor builds the EnvProcess,
 * PreValidation, Update context and looks up an access manager for it. It then wires the table,
 * the Update, Reset and Close actions and the form fields. Every selection change refills the form
 * from the selected release through resetFieldValues, then refreshes the Update enablement. On the
 * first NEW to RUNNING transition the frame opens and a task loads the list, which returns through
 * displayPrevalDRList. Disposal detaches the listener and the button actions.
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
import selveria.cfmu.chmi.model.MessageLevel;
import selveria.cfmu.chmi.model.ProcedureStatus;
import selveria.cfmu.chmi.model.PromptOptions;
import selveria.cfmu.chmi.model.UIControllerState;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.env.process.preval.DisplayPrevalDrListTask;
import selveria.cfmu.chmi.task.env.process.preval.ResetPrevalDrTask;
import selveria.cfmu.chmi.task.env.process.preval.UpdatePrevalDrTask;
import selveria.cfmu.chmi.view.DrListTableModel;
import selveria.cfmu.chmi.view.env.process.preval.UpdatePrevalDRPanel;
import selveria.cfmu.cua.domain.DateTime;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class UpdatePrevalidationReleaseControllerImpl extends
        AbstractUIController<UpdatePrevalidationReleaseControllerStub>
        implements UpdatePrevalidationReleaseController {

    private String name;

    private UpdatePrevalDRPanel view;

    /**
     * Access manager for this controller's usage context; doPrepareDRChange asks it whether update
     * access exists for the next data release.
     */
    private EnvProcessAccessManager mgr;

    /**
     * Actions handed to the frame adapter; initActionList adds Update and Reset, so Close is
     * reached only through its button.
     */
    private List<Action> actions;

    private Action updateAction;

    private Action resetAction;

    private Action closeAction;

    private UsageContext context;

    private DrListTableModel model;

    /**
     * Kept in a field so the same instance can be removed from the selection model on disposal.
     */
    private ListSelectionListener listSelectionListener;

    public UpdatePrevalidationReleaseControllerImpl() {
        super();
        this.name = "Update ENV Test Tape From PreValidation Data Release";
        this.view = new UpdatePrevalDRPanel();
        this.context = new UsageContext(EnvProcessContext.EnvProcess);
        this.context.append(EnvProcessContext.PreValidation).append(
                EnvProcessContext.Update);
        this.mgr = ChmiControllerAccess.getChmiControllerImplInstance()
                .getEnvProcessApplication().getAccessManager(this.context);
        // initViewProperties must run first, because it creates the actions list and the Update
        // and Reset actions that initActionList adds.
        initViewProperties();
        initActionList();
    }

    private void initViewProperties() {

        actions = new ArrayList<Action>();

        // The AIRAC number field is disabled; resetFieldValues fills it from the selected release,
        // and the Update action never reads it.
        view.getAiracNumberField().setEnabled(false);

        model = new DrListTableModel(view.getDrListTable());
        // Single selection keeps at most one row selected, which every size() == 1 check in this
        // class relies on.
        model.getTable().getSelectionModel().setSelectionMode(
                ListSelectionModel.SINGLE_SELECTION);
        listSelectionListener = new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // Fields are reloaded before the view state is refreshed, so edits in the form are
                // replaced by the newly selected release's values, or cleared when nothing is
                // selected.
                resetFieldValues();
                refreshViewState();
            }
        };
        model.getTable().getSelectionModel().addListSelectionListener(
                listSelectionListener);

        updateAction = new MnemonicAction("Update", 'U') {
            private static final long serialVersionUID = -5930358441413815445L;

            public void actionPerformed(ActionEvent e) {
                // Does nothing unless exactly one release is selected.
                if (model.getSelection().size() == 1) {
                    ChmiDataRelease selectedDr = (ChmiDataRelease) model
                            .getSelection().get(0);
                    // TODO : Add data validation here
                    Integer airacCycleNumber;
                    try {
                        // The cycle field must hold a whole number: "12" parses to 12, while "" or
                        // "12a" raises NumberFormatException, shows an error and launches no task.
                        airacCycleNumber = Integer.parseInt(view
                                .getCfmuCycleField().getText());
                    } catch (NumberFormatException ex) {
                        notifyMessage(MessageLevel.ERROR, getName(), null,
                                "The cycle must be a whole number.", PromptOptions.OK);
                        return;
                    }
                    // The release date is the field's current value cast to DateTime, so the field
                    // must hold a DateTime or null here.
                    DateTime releaseDate = (DateTime) view
                            .getReleaseDateField().getValue();
                    // The sequence number has no form field; it is copied from the selected
                    // release's existing release id.
                    Integer seqNumber = selectedDr.getMdr().getReleaseId()
                            .getReleaseSequenceNumber();
                    String note = view.getNoteField().getText();
                    UpdatePrevalDrTask task = new UpdatePrevalDrTask(
                            context,
                            ChmiControllerAccess.getChmiControllerImplInstance().getDataReleaseApplication(),
                            selectedDr, airacCycleNumber, releaseDate,
                            seqNumber, note);
                    launchForegroundTask(task);
                }
            }
        };
        view.getUpdateButton().setAction(updateAction);

        resetAction = new MnemonicAction("Reset", 'R') {
            private static final long serialVersionUID = -4367806932230050815L;

            public void actionPerformed(ActionEvent e) {
                if (model.getSelection().size() == 1) {
                    ChmiDataRelease selectedDr = (ChmiDataRelease) model
                            .getSelection().get(0);
                    // Reset sends only the context, the data release application and the selected
                    // release, with nothing from the form fields.
                    ResetPrevalDrTask task = new ResetPrevalDrTask(context,
                            ChmiControllerAccess.getChmiControllerImplInstance().getDataReleaseApplication(),
                            selectedDr);
                    launchForegroundTask(task);
                }
            }
        };
        view.getResetButton().setAction(resetAction);

        closeAction = new AbstractAction("Close") {

            private static final long serialVersionUID = 2375056917419426673L;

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

    /**
     * Tags each listed action with the DesktopMenu.ACTION and MENU publication values before
     * stateChanged hands the list to the frame adapter.
     */
    protected void initActionList() {
        actions.add(updateAction);
        actions.add(resetAction);
        for (Action action : actions) {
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
            // On disposal the listener and all three button actions are detached from the panel.
            this.model.getTable().getSelectionModel()
                    .removeListSelectionListener(listSelectionListener);
            view.getCloseButton().setAction(null);
            view.getUpdateButton().setAction(null);
            view.getResetButton().setAction(null);
        }
        // Runs after every transition so the waiting indicator and the Update enablement follow
        // the new state.
        refreshViewState();
    }

    public void doPrepareDRChange(ChmiDataRelease currentDr,
            ChmiDataRelease nextDr) {
        // Without update access on the next release, the window shuts down and SUCCESS is reported
        // once preparation succeeds, while a failed preparation passes its status on and keeps the
        // window; with access, SUCCESS is reported at once.
        if (!mgr.hasAccessToUpdatePreVal(nextDr)) {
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

    protected void refreshViewState() {
        boolean active = isActive();
        // Skipped while there is no frame adapter yet, so selection events before the frame exists
        // change nothing here.
        if (getFrameAdapter() != null) {
            getFrameAdapter().setWaiting(!active);
            // Update is enabled only when the controller is active and exactly one row is
            // selected; for example, inactive with one row selected gives false.
            updateAction.setEnabled(active
                    && (this.model.getSelection().size() == 1));
        }
    }

    /**
     * Copies the selected release into the form: its AIRAC cycle number goes into the CFMU cycle
     * field as text, e.g. 7 becomes "7", next to the release date, the derived AIRAC number and
     * the note from getPrv(); with no single selection every field is blanked.
     */
    public void resetFieldValues() {
        if (model.getSelection().size() == 1) {
            ChmiDataRelease selectedDr = (ChmiDataRelease) model.getSelection()
                    .get(0);
            int airacCycleNumber = selectedDr.getMdr().getReleaseId()
                    .getAiracCycleNumber();
            DateTime releaseDate = selectedDr.getMdr().getReleaseId()
                    .getReleaseDate();
            String airacNumber = ChmiDataRelease
                    .getDerivedAiracCycleNumber(selectedDr);
            view.getCfmuCycleField().setText(
                    Integer.toString(airacCycleNumber));
            view.getReleaseDateField().setValue(releaseDate);
            view.getAiracNumberField().setText(airacNumber);
            view.getNoteField().setText(selectedDr.getPrv().getNote());
        } else {
            view.getCfmuCycleField().setText("");
            view.getReleaseDateField().setText("");
            view.getAiracNumberField().setText("");
            view.getNoteField().setText("");
        }
    }

    public void launchDisplayPrevalDrList() {
        launchForegroundTask(new DisplayPrevalDrListTask(this.context.append(
                EnvProcessContext.DataSet).append(EnvProcessContext.Display)));
    }

    public void displayPrevalDRList(List<ChmiDataRelease> drList) {
        model.setContent(drList);
        // Selecting row 0 fires the listener, which already refills the fields; the call after
        // this block still keeps the form in step when the list is empty and no row is selected.
        if (drList.size() != 0) {
            model.getTable().addRowSelectionInterval(0, 0);
        }
        resetFieldValues();
    }

    /**
     * Refreshes the form from the current selection, then launches the list reload, whose result
     * comes back through displayPrevalDRList.
     */
    public void updatePrevalDRList() {
        resetFieldValues();
        launchDisplayPrevalDrList();
    }

}
