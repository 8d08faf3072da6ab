/*
 * Drives a validation-list report window. It builds a ReportListPanel and a table model, and wires
 * buttons, checkbox groups and three row popup actions to the panel. The constructor takes the
 * frame title from the current data release. It then calls initViewProperties, which creates the
 * actions and listeners, and initActionList, which publishes Query and Clear to the desktop menu.
 * The frame opens only on the NEW to RUNNING transition, and on DISPOSED the listeners are
 * detached. Selection, checkbox and state changes all funnel into refreshViewState, which keeps
 * the description, the master checkboxes and the action enablement consistent.
 */
package selveria.cfmu.chmi.controller.env.process.report;

import selveria.cfmu.chmi.ChmiAccess;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.access.EnvAccessManager;
import selveria.cfmu.chmi.access.EnvProcessAccessManager;
import selveria.cfmu.chmi.controller.AbstractUIController;
import selveria.cfmu.chmi.controller.EnvApplicationControllerStub;
import selveria.cfmu.chmi.controller.EnvProcessContext;
import selveria.cfmu.chmi.controller.env.process.model.ListEntryModel;
import selveria.cfmu.chmi.controller.env.process.util.MnemonicAction;
import selveria.cfmu.chmi.desktop.ActionPublicationDestination;
import selveria.cfmu.chmi.desktop.DesktopMenu;
import selveria.cfmu.chmi.desktop.WorkspaceComponentOwner;
import selveria.cfmu.chmi.domain.env.DataReleaseKindHelper;
import selveria.cfmu.chmi.domain.env.DataReleaseTypeHelper;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.ControllerState;
import selveria.cfmu.chmi.model.IProcedureStatusListener;
import selveria.cfmu.chmi.model.ProcedureStatus;
import selveria.cfmu.chmi.model.UIControllerState;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.chmi.task.env.process.report.DisplayValidationListTask;
import selveria.cfmu.chmi.task.env.process.report.EditValidationEntityTask;
import selveria.cfmu.chmi.task.env.process.report.RevalidationAffectedEntityTask;
import selveria.cfmu.chmi.view.env.process.report.ReportListPanel;
import selveria.cfmu.cua.domain.env.process.ListEntry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Implementation of {@link ValidationListQueryController}
 * 
 */
public class ValidationListQueryControllerImpl extends
                AbstractUIController<ValidationListQueryControllerStub> implements
                ValidationListQueryController {

    /**
     * Base title; the constructor appends " : <kind description> - <release status description>"
     * taken from the data release current at construction, and it is not updated later.
     */
    private String name = "Validation List";

    private ReportListPanel view;

    private EnvProcessAccessManager envProcessMgr;

    private EnvAccessManager envMgr;

    private List<Action> actions;

    private Action queryAction;

    private Action clearAction;

    private Action closeAction;
    
    private Action editAffectedEntity;
    
    private Action attemptAffectedEntityRevalidation;
    
    private Action editCausingEntity;
    
    private ListEntryModel model;

    /**
     * Usage context passed to the access managers and to every task launched here; the constructor
     * extends it with Report and List after the access managers are fetched.
     */
    private UsageContext context = new UsageContext(EnvProcessContext.EnvProcess);

    /**
     * Listener fields are kept, rather than being anonymous, so that stateChanged can remove
     * exactly these instances when the controller is disposed.
     */
    private ListSelectionListener listSelectionListener;
    
    private ActionListener allAffCbActionListener;
    private ActionListener allCauCbActionListener;
    
    private ActionListener refreshActionListener;
    
    /**
     * Default constructor, inits model and view
     */
    public ValidationListQueryControllerImpl() {
        // The view must exist before initViewProperties, because the model is built around the
        // view's table.
        view = new ReportListPanel();
        envProcessMgr = ChmiControllerAccess.getChmiControllerImplInstance().getEnvProcessApplication()
                        .getAccessManager(context);
        envMgr = ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication()
        				.getAccessManager(context);
        this.context.append(EnvProcessContext.Report).append(EnvProcessContext.List);
        ChmiDataRelease dr = ChmiControllerAccess.getChmiControllerImplInstance().getCurrentDataRelease();

        String drType = DataReleaseKindHelper.getDescription(dr.getKind());
        String releaseStatus = DataReleaseTypeHelper.getDescription(dr.getMdr()
                        .getReleaseStatus());
        // For example, a kind description "K" and a status description "S" give the title
        // "Validation List : K - S".
        name += " : " + drType + " - " + releaseStatus;

        // Order matters: initViewProperties creates the actions list and the Query and Clear
        // actions that initActionList adds to it; reversing the calls would dereference a null
        // list.
        initViewProperties();
        initActionList();

    }

    private void initViewProperties() {
        this.actions = new ArrayList<Action>();
        // The model wraps the panel's table, and all row selection is read back through
        // model.getSelection().
        this.model = new ListEntryModel(view.getListTable());

        // Allow only single object selection
        model.getTable().getSelectionModel().setSelectionMode(
                        ListSelectionModel.SINGLE_SELECTION);
        // Every selection change re-runs refreshViewState, so the description text and the
        // enablement and labels of the row actions follow the selected row.
        listSelectionListener = new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                refreshViewState();
            }
        };
        model.getTable().getSelectionModel().addListSelectionListener(listSelectionListener);

        this.queryAction = new MnemonicAction("Query",'Q') {
            private static final long serialVersionUID = -3301815187965668947L;

            public void actionPerformed(ActionEvent e) {
                ChmiDataRelease currentDr = ChmiAccess.getChmiControllerInstance()
                                .getCurrentDataRelease();
                // Reads the data release current at click time, not the one used for the title,
                // plus the user id and DMR text and the selected affected and causing types.
                AbstractTask task = new DisplayValidationListTask(context, currentDr, view.getUserIdField().getText(), view.getDmrField().getText(), view.getSelectedAffectedTypes(), view.getSelectedCausingTypes());
                launchForegroundTask(task);
            }
        };
        view.getQueryButton().setAction(queryAction);

        this.clearAction = new AbstractAction("Clear") {
            private static final long serialVersionUID = 4049001897052087077L;

            public void actionPerformed(ActionEvent e) {
            	// Resets both text fields and unchecks every box. Calling setSelected
            	// programmatically fires no ActionEvent, so the checkbox listeners do not run
            	// here.
            	view.getUserIdField().setText("");
            	view.getDmrField().setText("");
            	view.getAllAffCheckBox().setSelected(false);
            	for(JCheckBox cBox : view.getAffCheckboxList()) { 
            		cBox.setSelected(false);
            	}
            	view.getAllCauCheckBox().setSelected(false);
            	for(JCheckBox cBox : view.getCauCheckboxList()) { 
            		cBox.setSelected(false);
            	}
            }
        };
        view.getClearButton().setAction(clearAction);
        
        // Only query, clear and close are offered; the panel's delete button is hidden for this
        // list.
        view.getDeleteButton().setVisible(false);

        this.closeAction = new AbstractAction("Close") {

            private static final long serialVersionUID = 2347987207677286100L;

            public void actionPerformed(ActionEvent e) {
                // The window closes only if shutdown preparation reports SUCCESS; any other status
                // leaves it open.
                prepareShutdown(new IProcedureStatusListener() {
                    public void procedureCompleted(ProcedureStatus status) {
                        if ( status == ProcedureStatus.SUCCESS ) {
                            shutdown();
                        }
                    }
                });
            }
        };
        view.getCloseButton().setAction(closeAction);
        
        this.editAffectedEntity = new AbstractAction("Edit Affected Env Id") {
			private static final long serialVersionUID = 1700158052436708224L;

			public void actionPerformed(ActionEvent e) {
                // Acts only when exactly one row is selected; single-selection mode keeps the
                // selection to zero or one rows, so an empty selection does nothing.
                if ( model.getSelection().size() == 1 ) {
                	ListEntry entry = (ListEntry) model.getSelection().get(0);
                    EnvApplicationControllerStub envCtrl = ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication();
                    // Opens the affected entity by its uid, type and bid as a background task,
                    // whereas revalidation below runs as a foreground task.
                    launchBackgroundTask((AbstractTask) new EditValidationEntityTask(context.append(EnvProcessContext.EditAffectedEntity), envCtrl, entry.getAffectedEnvDataUid(), entry.getAffectedEnvDataType(), entry.getAffectedEnvDataBid()));
                }
            }
        };
        
        this.attemptAffectedEntityRevalidation = new AbstractAction("Attempt Revalidation of Affected Env Id") {
			
            private static final long serialVersionUID = -8643113274835982392L;

            public void actionPerformed(ActionEvent e) {
                if ( model.getSelection().size() == 1 ) {
                	
                	ListEntry entry = (ListEntry) model.getSelection().get(0);
                    EnvApplicationControllerStub envCtrl = ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication();
                    
                    // Uses the same affected-entity identifiers and the EditAffectedEntity context
                    // as the edit action; only the task type differs.
                    RevalidationAffectedEntityTask task = new RevalidationAffectedEntityTask(context.append(EnvProcessContext.EditAffectedEntity), envCtrl, entry.getAffectedEnvDataUid(), entry.getAffectedEnvDataType(), entry.getAffectedEnvDataBid()); 
                    launchForegroundTask((AbstractTask) task);
                }
            }
        };
        
        this.editCausingEntity = new AbstractAction("Edit Causing Env Id") {
			private static final long serialVersionUID = 6478511567442259998L;

			public void actionPerformed(ActionEvent e) {
                if ( model.getSelection().size() == 1 ) {
                	ListEntry entry = (ListEntry) model.getSelection().get(0);
                    EnvApplicationControllerStub envCtrl = ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication();
                    // Same pattern as the affected edit, but it uses the causing entity's uid,
                    // type and bid and the EditCausingEntity context.
                    launchBackgroundTask((AbstractTask) new EditValidationEntityTask(context.append(EnvProcessContext.EditCausingEntity), envCtrl, entry.getCausingEnvDataUid(), entry.getCausingEnvDataType(), entry.getCausingEnvDataBid()));
                }
            }
        };
        
        // The master "all affected" box copies its own state onto every affected box, then
        // refreshViewState recomputes the master from the children so the two stay consistent.
        this.allAffCbActionListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				for(JCheckBox cBox : view.getAffCheckboxList()) { 
            		cBox.setSelected(view.getAllAffCheckBox().isSelected());
            	}
				refreshViewState();
			}
        };
        view.getAllAffCheckBox().addActionListener(allAffCbActionListener);
        // Initial state is all selected; setSelected fires no ActionEvent, so the children are
        // checked explicitly in the loop below.
        view.getAllAffCheckBox().setSelected(true);
        
        this.refreshActionListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				refreshViewState();
			}
        };
        
        // Each child box triggers a refresh on click, so unchecking one child clears the master
        // box and rechecking the last one sets it again.
        for(JCheckBox cBox : view.getAffCheckboxList()) { 
        	cBox.addActionListener(refreshActionListener);
        	cBox.setSelected(true);
    	}
        
        // Mirror of the affected master listener, applied to the causing checkbox group.
        this.allCauCbActionListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				for(JCheckBox cBox : view.getCauCheckboxList()) { 
            		cBox.setSelected(view.getAllCauCheckBox().isSelected());
            	}
				refreshViewState();
			}
        };
        view.getAllCauCheckBox().addActionListener(allCauCbActionListener);
        view.getAllCauCheckBox().setSelected(true);
        
        // The causing children share refreshActionListener with the affected children, since a
        // refresh recomputes both master boxes either way.
        for(JCheckBox cBox : view.getCauCheckboxList()) { 
        	cBox.addActionListener(refreshActionListener);
        	cBox.setSelected(true);
    	}
        
        view.getAllAffCheckBox().setSelected(true);
        
        // The description area only shows the selected entry's description and cannot be edited.
        view.getDescriptionArea().setEditable(false);
        
        // The three entity actions are reachable only from the table's popup menu; they are not in
        // the actions list published to the frame.
        registerPopupActionForComponent(editAffectedEntity, model.getTable(), false);
        registerPopupActionForComponent(attemptAffectedEntityRevalidation, model.getTable(), false);
        registerPopupActionForComponent(editCausingEntity, model.getTable(), false);
    }

    /**
     * Publishes only Query and Clear; Close lives solely on its button and the entity actions live
     * in the popup.
     */
    protected void initActionList() {
        // Initialize actions list, to be used inside the frame
        actions.add(queryAction);
        actions.add(clearAction);

        // Mark each action as Desktop and put in menu
        for (Action action : actions) {
            // Tags each listed action with the desktop menu and menu-publication properties under
            // string keys.
            action.putValue("Desktop Menu", DesktopMenu.ACTION);

            action
                            .putValue("Action Publication Destination",
                                            ActionPublicationDestination.MENU);
        }
    }

    public JComponent getView() {
        return view;
    }

    protected void stateChanged(UIControllerState previousUIState,
                    UIControllerState newUIState, ControllerState previousState,
                    ControllerState newState) {
        // The frame is created, titled and shown only on the first NEW to RUNNING transition;
        // other transitions to RUNNING do not reopen it.
        if (previousState == ControllerState.NEW && newState == ControllerState.RUNNING) {

            launchInFrame(WorkspaceComponentOwner.ENV_PROCESS);
            getFrameAdapter().setTitle(getName());
            getFrameAdapter().setResizable(true);

            // Add actions
            getFrameAdapter().setVisible(true);
            // Hands the frame the same list that initActionList filled with Query and Clear.
            getFrameAdapter().setActions(actions);

        }
        else if (newState == ControllerState.DISPOSED) {
            // On disposal, removes the exact listener instances registered in initViewProperties
            // and unbinds the button actions, so the panel no longer calls into this controller.
            model.getTable().getSelectionModel().removeListSelectionListener(listSelectionListener);
            view.getCloseButton().setAction(null);
            view.getQueryButton().setAction(null);
            view.getClearButton().setAction(null);
            view.getAllAffCheckBox().removeActionListener(allAffCbActionListener);
            for(JCheckBox cBox : view.getAffCheckboxList()) { 
            	cBox.removeActionListener(refreshActionListener);
        	}
            view.getAllCauCheckBox().removeActionListener(allCauCbActionListener);
            for(JCheckBox cBox : view.getCauCheckboxList()) { 
            	cBox.removeActionListener(refreshActionListener);
        	}
        }

        // Runs after every transition, including DISPOSED; it has no effect while
        // getFrameAdapter() returns null.
        refreshViewState();
    }

    @Override
    public void doPrepareDRChange(ChmiDataRelease currentDr, ChmiDataRelease nextDr) {
        // If the user may not view the validation list in the next release, the window shuts down
        // before the change; otherwise the change is approved at once.
        if (!envProcessMgr.hasAccessToViewValidationList(nextDr)) {
            prepareShutdown(new IProcedureStatusListener() {
                public void procedureCompleted(ProcedureStatus status) {
                    if ( status == ProcedureStatus.SUCCESS ) {
                        // Success is reported before shutdown so that the release change can go
                        // ahead; on failure the original status is forwarded instead and the
                        // window stays.
                        notifyDRChangePreparationStatus(ProcedureStatus.SUCCESS);
                        shutdown();
                    }
                    else {
                        notifyDRChangePreparationStatus(status);
                    }
                }
            });

        }
        else {
            notifyDRChangePreparationStatus(ProcedureStatus.SUCCESS);
        }
    }

    public String getName() {
        return name;
    }

    /**
     * Updates the view on state change
     * 
     */
    protected void refreshViewState() {
        // The frame shows its waiting state whenever the controller is not active, and Query is
        // also disabled then.
        boolean active = isActive();

        if (getFrameAdapter() != null) {
            getFrameAdapter().setWaiting(!active);

            // Update description field
            if ( model.getSelection().size() == 1 ) {
            	ListEntry o = (ListEntry) model.getSelection().get(0);
                view.getDescriptionArea().setText(o.getDescription());
            }
            else {
                view.getDescriptionArea().setText("");
            }
            
            // The master box is checked only when the number of selected affected types equals the
            // number of affected boxes; for example, 3 of 4 selected leaves it unchecked.
            boolean allAffTypesSelected = view.getSelectedAffectedTypes().size() == view.getAffCheckboxList().size();
            view.getAllAffCheckBox().setSelected(allAffTypesSelected);
            
            boolean allCauTypesSelected = view.getSelectedCausingTypes().size() == view.getCauCheckboxList().size();
            view.getAllCauCheckBox().setSelected(allCauTypesSelected);

            // Update actions state
            queryAction.setEnabled(active && (view.getSelectedAffectedTypes().size() != 0 || view.getSelectedCausingTypes().size() != 0));
            // Query needs an active controller and at least one type selected in either group.
            // Each entity action needs update access to the current release and exactly one
            // selected row.
            ChmiDataRelease dr = ChmiAccess.getChmiControllerInstance().getCurrentDataRelease();
            editAffectedEntity.setEnabled(envMgr.hasAccessToUpdate(dr) && model.getSelection().size() == 1);
            attemptAffectedEntityRevalidation.setEnabled(envMgr.hasAccessToUpdate(dr) && model.getSelection().size() == 1);
            editCausingEntity.setEnabled(envMgr.hasAccessToUpdate(dr) && model.getSelection().size() == 1);
            
            // Labels carry the selected row's bid, for example "Edit Causing Env Id " followed by
            // the causing bid; without a single selection they revert to the plain text used at
            // creation.
            if ( model.getSelection().size() == 1 ) {
	              ListEntry e = (ListEntry) model.getSelection().get(0);
	              editAffectedEntity.putValue(AbstractAction.NAME, "Edit Affected Env Id " + e.getAffectedEnvDataBid());
	              attemptAffectedEntityRevalidation.putValue(AbstractAction.NAME, "Attempt Revalidation of Affected Env Id " + e.getAffectedEnvDataBid());
	              editCausingEntity.putValue(AbstractAction.NAME, "Edit Causing Env Id " + e.getCausingEnvDataBid());
            }
            else {
            	editAffectedEntity.putValue(AbstractAction.NAME, "Edit Affected Env Id");
                attemptAffectedEntityRevalidation.putValue(AbstractAction.NAME, "Attempt Revalidation of Affected Env Id");
            	editCausingEntity.putValue(AbstractAction.NAME, "Edit Causing Env Id");
            }
        }
    }

    /**
     * Replaces the table rows through the model; it does not call refreshViewState itself.
     */
    public void setValidationList(List<ListEntry> validationList) {
        model.setContent(validationList);

    }

}
