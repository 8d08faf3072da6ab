/*
 * Queries DMRs by identifier, description and status, lists them in a table, and lets the user
 * create, modify or delete a DMR, or open the locks of the selected ones. The constructor fills
 * the status combo with OPEN preselected, then builds the table model and six actions. On the NEW
 * to RUNNING transition, the frame opens and a first query runs with those defaults. Results
 * arrive through displayDmr, which replaces the table content and selects the first row. Create
 * and Modify open dialogs built on DmrDetailPanel, whose OK button launches the matching task
 * together with the current query criteria. refreshViewState sets each action from the active
 * flag, the selected row count and the access manager's rights for the current data release.
 */
package selveria.cfmu.chmi.controller.env.process.dmr;

import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.access.EnvProcessAccessManager;
import selveria.cfmu.chmi.controller.AbstractUIController;
import selveria.cfmu.chmi.controller.EnvProcessContext;
import selveria.cfmu.chmi.controller.env.process.model.DmrListTableModel;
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
import selveria.cfmu.chmi.task.env.process.dmr.CreateDmrTask;
import selveria.cfmu.chmi.task.env.process.dmr.DeleteDmrTask;
import selveria.cfmu.chmi.task.env.process.dmr.ModifyDmrTask;
import selveria.cfmu.chmi.task.env.process.dmr.QueryDmrTask;
import selveria.cfmu.chmi.view.env.process.dmr.DmrDetailPanel;
import selveria.cfmu.chmi.view.env.process.dmr.DmrQueryPanel;
import selveria.cfmu.cua.domain.env.process.DMRSignature;
import selveria.cfmu.cua.domain.env.process.DMRStatus;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class DmrQueryControllerImpl extends AbstractUIController<DmrQueryControllerStub> implements
        DmrQueryController {
    /**
     * Name of the controller.
     */
    private String name = "Query Data Modification Request";

    /**
     * view.
     */
    private DmrQueryPanel view;

    /**
     * Access manager for the DmrQuery usage context; every action checks it against the current
     * data release.
     */
    private EnvProcessAccessManager mgr;

    /**
     * Action list.
     */
    private List<Action> actions;

    /**
     * Table model over the query result; its selection drives Modify, Delete and Locks.
     */
    private DmrListTableModel model;

    /**
     * Starts at EnvProcess; the constructor appends DmrQuery before the access manager is
     * requested.
     */
    private UsageContext context = new UsageContext(EnvProcessContext.EnvProcess);

    public DmrQueryControllerImpl() {
        context.append(EnvProcessContext.DmrQuery);
        view = new DmrQueryPanel();
        mgr = ChmiControllerAccess.getChmiControllerImplInstance().getEnvProcessApplication().getAccessManager(context);

        // Must run before initActionList, because it creates the actions list and every action
        // that list receives.
        initViewProperties();

        initActionList();
    }

    private void initViewProperties() {
        actions = new ArrayList<Action>();

        // populate combo box
        view.getStatus().removeAllItems();
        // The combo lists every DMRStatus value, and OPEN is preselected, so the first automatic
        // query asks for open DMRs.
        for (DMRStatus status : DMRStatus.values()) {
            view.getStatus().addItem(status);
        }
        view.getStatus().setSelectedItem(DMRStatus.OPEN);

        // fill table
        model = new DmrListTableModel(view.getDmrTable(), true);
        // Multiple selection matters only for Locks; Modify and Delete require exactly one
        // selected row.
        model.getTable().getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

        // Kept in a field so the same instance can be removed when the controller is disposed.
        listSelectionListener = new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                refreshViewState();
            }
        };

        model.getTable().getSelectionModel().addListSelectionListener(listSelectionListener);

        displayAction = new AbstractAction("Display") {
            private static final long serialVersionUID = 8682301277523190125L;

            public void actionPerformed(ActionEvent e) {
                launchDmrQueryDisplay();
            }
        };
        view.getDisplayButton().setAction(displayAction);

        clearAction = new AbstractAction("Clear") {
            private static final long serialVersionUID = -3889259481963795740L;

            public void actionPerformed(ActionEvent e) {
                view.getIdentifier().setText("");
                view.getDmrDescription().setText("");
                // Resets to index 0, which is the first declared DMRStatus value; this is OPEN
                // only if OPEN is declared first.
                view.getStatus().setSelectedIndex(0);
            }
        };
        view.getClearButton().setAction(clearAction);

        createAction = new MnemonicAction("Create", 'C') {
            private static final long serialVersionUID = 4587630824124149284L;

            public void actionPerformed(ActionEvent e) {
                // The dialog is owned by the topmost frame and is centred on it by its own
                // constructor.
                CreateDmrDialog createDialog = new CreateDmrDialog(getFrameAdapter().getTopmostFrame());
                createDialog.setVisible(true);
            }
        };
        view.getCreateButton().setAction(createAction);

        modifyAction = new MnemonicAction("Modify", 'M') {
            private static final long serialVersionUID = 2677912859479616617L;

            public void actionPerformed(ActionEvent e) {
                // Repeats the one-row rule that refreshViewState uses for enabling, because the
                // dialog reads selection entry 0.
                if (model.getTable().getSelectedRowCount() == 1) {
                    ModifyDmrDialog modifyDialog = new ModifyDmrDialog(getFrameAdapter().getTopmostFrame());
                    modifyDialog.setVisible(true);
                }
            }
        };
        view.getModifyButton().setAction(modifyAction);

        deleteAction = new MnemonicAction("Delete", 'D') {
            private static final long serialVersionUID = 1336338113409165659L;

            public void actionPerformed(ActionEvent e) {
                if (model.getTable().getSelectedRowCount() == 1) {
                    DMRSignature selectedDmr = model.getSelection().get(0);

                    ChmiDataRelease dr = ChmiControllerAccess.getChmiControllerImplInstance().getCurrentDataRelease();
                    // Rights are checked again at click time against the current data release, not
                    // only when the action was enabled.
                    if (mgr.hasAccessToDmrDelete(dr)) {
                        // Besides the selected DMR, the delete task receives the current
                        // identifier, description and status criteria.
                        DeleteDmrTask task = new DeleteDmrTask(context.append(EnvProcessContext.Delete), selectedDmr,
                                view.getIdentifier().getText(), view.getDmrDescription().getText(),
                                (DMRStatus) view.getStatus().getSelectedItem());
                        launchForegroundTask(task);
                    }
                }
            }
        };
        view.getDeleteButton().setAction(deleteAction);

        locksAction = new MnemonicAction("Locks", 'L') {
            private static final long serialVersionUID = 3174763080212830142L;

            public void actionPerformed(ActionEvent e) {
                // Collects the data id of every selected DMR and hands the whole list to
                // launchDmrLocksDisplay; for example, two selected rows give one list with two
                // identifiers.
                List<DMRSignature> signatures = model.getSelection();
                List<String> dmrIdentifiers = new ArrayList<String>();

                for (DMRSignature signature : signatures) {
                    dmrIdentifiers.add(signature.getData().getId());
                }

                ChmiControllerAccess.getChmiControllerImplInstance().getEnvProcessApplication()
                        .launchDmrLocksDisplay(dmrIdentifiers);
            }
        };
        view.getLocksButton().setAction(locksAction);

        // adds popup for popup menu on editor's table
        registerPopupActionForComponent(modifyAction, model.getTable(), true);
        registerPopupActionForComponent(deleteAction, model.getTable(), true);
    }

    protected void initActionList() {
        actions.add(displayAction);
        actions.add(clearAction);
        actions.add(createAction);
        actions.add(modifyAction);
        actions.add(deleteAction);
        actions.add(locksAction);

        // All six actions are tagged for the desktop Action menu.
        for (Action a : actions) {
            a.putValue("Desktop Menu", DesktopMenu.ACTION);
            a.putValue("Action Publication Destination", ActionPublicationDestination.MENU);
        }
    }

    public JComponent getView() {
        return view;
    }

    protected void refreshViewState() {
        boolean active = isActive();

        if (getFrameAdapter() != null) {
            getFrameAdapter().setWaiting(!active);

            // The query fields and the table are locked while inactive, so the criteria cannot
            // change during a running task.
            view.getIdentifier().setEnabled(active);
            view.getStatus().setEnabled(active);
            view.getDmrDescription().setEnabled(active);
            model.getTable().setEnabled(active);
            ChmiDataRelease dr = ChmiControllerAccess.getChmiControllerImplInstance().getCurrentDataRelease();
            displayAction.setEnabled(active && mgr.hasAccessToDmrRetrieve(dr));
            clearAction.setEnabled(active);
            createAction.setEnabled(active && mgr.hasAccessToDmrCreate(dr));
            // For example, with two rows selected, Modify and Delete are disabled while Locks
            // stays enabled, if viewing locks is allowed.
            modifyAction.setEnabled(active && model.getTable().getSelectedRowCount() == 1
                    && mgr.hasAccessToDmrModify(dr));
            deleteAction.setEnabled(active && model.getTable().getSelectedRowCount() == 1
                    && mgr.hasAccessToDmrDelete(dr));
            locksAction.setEnabled(active && model.getTable().getSelectedRowCount() >= 1
                    && mgr.hasAccessToViewLocks(dr));
        }
    }

    @Override
    protected void stateChanged(UIControllerState previousUIState, UIControllerState newUIState,
            ControllerState previousState, ControllerState newState) {
        // The frame is built only on the NEW to RUNNING transition, and Display becomes its
        // default button.
        if (previousState == ControllerState.NEW && newState == ControllerState.RUNNING) {
            launchInFrame(WorkspaceComponentOwner.ENV_PROCESS);
            getFrameAdapter().setTitle(getName());
            getFrameAdapter().setResizable(false);
            getFrameAdapter().setVisible(true);

            getFrameAdapter().setActions(actions);
            getFrameAdapter().setDefaultButton(view.getDisplayButton());

            // Runs the initial query with the default criteria as soon as the frame is shown.
            launchDmrQueryDisplay();
        } else if (newState == ControllerState.DISPOSED) {
            // On disposal, the listener and all six button actions are detached from the Swing
            // components.
            model.getTable().getSelectionModel().removeListSelectionListener(listSelectionListener);
            view.getDisplayButton().setAction(null);
            view.getClearButton().setAction(null);
            view.getCreateButton().setAction(null);
            view.getModifyButton().setAction(null);
            view.getDeleteButton().setAction(null);
            view.getLocksButton().setAction(null);
        }
        refreshViewState();
    }

    public void doPrepareDRChange(ChmiDataRelease currentDr, ChmiDataRelease nextDr) {
        // Whether the controller survives a data release change depends only on the right to view
        // locks in the next release; when that right is missing, shutdown is prepared and its
        // status is reported, with shutdown following only on SUCCESS.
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

    public String getName() {
        return name;
    }

    /**
     * The six action fields below are assigned in initViewProperties and remain non-null from
     * construction on.
     */
    private Action displayAction;

    private Action clearAction;

    private Action createAction;

    private Action modifyAction;

    private Action deleteAction;

    private Action locksAction;

    private ListSelectionListener listSelectionListener;

    private void launchDmrQueryDisplay() {
        ChmiDataRelease dr = ChmiControllerAccess.getChmiControllerImplInstance().getCurrentDataRelease();
        // Without retrieve rights, nothing is launched and the table keeps its previous content.
        if (mgr.hasAccessToDmrRetrieve(dr)) {
            // Criteria are read from the view when the task is launched; the status comes from the
            // combo box as a DMRStatus.
            QueryDmrTask task = new QueryDmrTask(context.append(EnvProcessContext.Retreive),
                    view.getIdentifier().getText(), view.getDmrDescription().getText(), (DMRStatus) view.getStatus()
                            .getSelectedItem());
            launchForegroundTask(task);
        }
    }

    /**
     * Replaces the table content and, when the list is non-empty, selects row 0, which through the
     * listener re-evaluates the selection-based actions.
     */
    public void displayDmr(List<DMRSignature> dmrList) {
        model.setContent(dmrList);

        if (dmrList.size() > 0) {
            model.getTable().addRowSelectionInterval(0, 0);
        }
    }

    /**
     * Dialog for a new DMR, in which only the identifier and description are shown.
     */
    private class CreateDmrDialog extends JDialog {
        private static final long serialVersionUID = 3860526645641339451L;

        public CreateDmrDialog(Frame owner) {
            super(owner);

            setTitle("CreateData");

            // The data release is captured when the dialog is built, and the OK-time access check
            // uses that release.
            ChmiDataRelease dr = ChmiControllerAccess.getChmiControllerImplInstance().getCurrentDataRelease();
            final DmrDetailPanel createDetailPanel = new DmrDetailPanel();
            // Status controls are hidden because a new DMR takes no status here.
            createDetailPanel.setStatusComponentsVisible(false);
            createDetailPanel.getOkButton().addActionListener(new AbstractAction() {
                private static final long serialVersionUID = -8278936638439311561L;

                public void actionPerformed(ActionEvent e) {
                    // If create rights are missing, no task is launched, but the dialog still
                    // closes.
                    if (mgr.hasAccessToDmrCreate(dr)) {
                        // The task carries the new identifier and description, followed by the
                        // current query criteria from the main view.
                        CreateDmrTask task = new CreateDmrTask(context.append(EnvProcessContext.Create),
                                createDetailPanel.getIdentifierField().getText(), createDetailPanel
                                        .getDmrDescriptionArea().getText(), view.getIdentifier().getText(), view
                                        .getDmrDescription().getText(), (DMRStatus) view.getStatus().getSelectedItem());
                        launchForegroundTask(task);
                    }
                    dispose();
                }
            });
            createDetailPanel.getCancelButton().addActionListener(new AbstractAction() {
                private static final long serialVersionUID = 2730933355308404760L;

                public void actionPerformed(ActionEvent e) {
                    dispose();
                }
            });

            setSize(new Dimension(350, 200));
            setResizable(false);
            setContentPane(createDetailPanel);
            setLocationRelativeTo(owner);
        }
    }

    /**
     * Dialog for editing the description and status of the single selected DMR; the identifier
     * controls are hidden.
     */
    private class ModifyDmrDialog extends JDialog {
        private static final long serialVersionUID = 7522886847683393314L;

        public ModifyDmrDialog(Frame owner) {
            super(owner);

            setTitle("ModifyData");

            ChmiDataRelease dr = ChmiControllerAccess.getChmiControllerImplInstance().getCurrentDataRelease();
            // Edits are applied to the object returned by copy() rather than to the entry in the
            // selection list, and that object is what the modify task receives.
            final DMRSignature selectedDmr = model.getSelection().get(0).copy();
            final DmrDetailPanel modifyDetailPanel = new DmrDetailPanel();
            modifyDetailPanel.setIdentifierComponentsVisible(false);
            // OPEN selects the Open radio button; any other status selects Closed.
            if (selectedDmr.getData().getStatus() == DMRStatus.OPEN) {
                modifyDetailPanel.getOpenRadioButton().setSelected(true);
            } else {
                modifyDetailPanel.getClosedRadioButton().setSelected(true);
            }
            modifyDetailPanel.getDmrDescriptionArea().setText(selectedDmr.getData().getDescription());
            modifyDetailPanel.getOkButton().addActionListener(new AbstractAction() {
                private static final long serialVersionUID = -718965528528417651L;

                public void actionPerformed(ActionEvent e) {
                    if (mgr.hasAccessToDmrModify(dr)) {
                        selectedDmr.getData().setDescription(modifyDetailPanel.getDmrDescriptionArea().getText());
                        // Open selected sets OPEN; any other choice sets CLOSED.
                        if (modifyDetailPanel.getOpenRadioButton().isSelected()) {
                            selectedDmr.getData().setStatus(DMRStatus.OPEN);
                        } else {
                            selectedDmr.getData().setStatus(DMRStatus.CLOSED);
                        }

                        ModifyDmrTask task = new ModifyDmrTask(context.append(EnvProcessContext.Modify),
                                selectedDmr, view.getIdentifier().getText(), view.getDmrDescription().getText(),
                                (DMRStatus) view.getStatus().getSelectedItem());
                        launchForegroundTask(task);
                    }
                    // The dialog closes whether or not the task was launched, including when
                    // modify rights are missing.
                    dispose();
                }
            });
            modifyDetailPanel.getCancelButton().addActionListener(new AbstractAction() {
                private static final long serialVersionUID = 3976790632882601517L;

                public void actionPerformed(ActionEvent e) {
                    dispose();
                }
            });

            setSize(new Dimension(350, 200));
            setResizable(false);
            setContentPane(modifyDetailPanel);
            setLocationRelativeTo(owner);
        }
    }

}
