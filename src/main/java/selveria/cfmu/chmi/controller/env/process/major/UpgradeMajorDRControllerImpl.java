/*
 * Moves a major data release to its next status. At start the panel shows the current and the next
 * status of the current data release, and it lists the major releases the user may pick from.
 * Upgrade wraps the selected release and launches UpgradeMajorDrTask. The lifecycle matches the
 * update controller: the frame is opened and the list is fetched on the first run, selection
 * changes refresh the enabled state, and listeners are detached on dispose.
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
import selveria.cfmu.chmi.domain.env.DataReleaseTypeHelper;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.ControllerState;
import selveria.cfmu.chmi.model.IProcedureStatusListener;
import selveria.cfmu.chmi.model.ProcedureStatus;
import selveria.cfmu.chmi.model.UIControllerState;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.env.process.common.DisplayMajorDrListTask;
import selveria.cfmu.chmi.task.env.process.major.UpgradeMajorDrTask;
import selveria.cfmu.chmi.view.env.process.major.UpgradeMajorDRPanel;
import selveria.cfmu.cua.domain.env.DataReleaseType;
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

public class UpgradeMajorDRControllerImpl extends
		AbstractUIController<UpgradeMajorDRControllerStub> implements
		UpgradeMajorDRController {

	private String name = "Upgrade Status Major Data Release";
	private UpgradeMajorDRPanel view;
	private List<Action> actions;
	private Action upgradeAction;
	private Action closeAction;
	private MdrListTableModel model;
	private EnvProcessAccessManager mgr;
	private UsageContext context = new UsageContext(EnvProcessContext.EnvProcess);
	private ListSelectionListener listSelectionListener;
	
	public UpgradeMajorDRControllerImpl() {
		// Narrows the context to major data release upgrade before the access manager is looked up
		// with it.
		context.append(EnvProcessContext.MajorDr).append(EnvProcessContext.Upgrade);
		view = new UpgradeMajorDRPanel();
		mgr = ChmiControllerAccess.getChmiControllerImplInstance()
        .getEnvProcessApplication().getAccessManager(context);
		initViewProperties();
		initActionList();
	}
	
	private void initViewProperties(){
		actions = new ArrayList<Action>();
		
		// Both status fields are display-only; only setInitialValues writes them.
		view.getCurrentStatusField().setEnabled(false);
		view.getNewStatusField().setEnabled(false);
		
		model = new MdrListTableModel(view.getMdrTable(), false);
		model.getTable().getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Kept in a field so that stateChanged can remove this instance on dispose.
		listSelectionListener = new ListSelectionListener() {
			
			@Override
			public void valueChanged(ListSelectionEvent e) {
				refreshViewState();
				
			}
		};
		model.getTable().getSelectionModel().addListSelectionListener(listSelectionListener);
		
    	upgradeAction= new MnemonicAction("Upgrade", 'U'){
			
			private static final long serialVersionUID = -79552869348948504L;

			@Override
			public void actionPerformed(ActionEvent e) {
				// A row must be selected; the task acts on the release of the selected row.
				if (model.getSelection().size() == 1) {
					// The task acts on the selected row, while the status fields describe the
					// current data release read in setInitialValues.
					ChmiDataRelease dr = new ChmiDataRelease(model.getSelection().get(0));
					UpgradeMajorDrTask task = new UpgradeMajorDrTask(context.append(EnvProcessContext.Upgrade),ChmiControllerAccess.getChmiControllerImplInstance().getDataReleaseApplication(), dr);
					launchForegroundTask(task);
		        }
			}
    	};
    	view.getUpgradeButton().setAction(upgradeAction);
    	closeAction = new AbstractAction("Close"){

			private static final long serialVersionUID = 5440325179207185986L;

			@Override
			public void actionPerformed(ActionEvent e) {
				// Shuts down only once preparation reports SUCCESS; any other status keeps the
				// window open.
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
	 * Only Upgrade is published to the frame menu; Close stays on its button.
	 */
	protected void initActionList(){
		actions.add(upgradeAction);
        for (Action action : actions) {
            action.putValue("Desktop Menu",
                    DesktopMenu.ACTION);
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
        if (previousState == ControllerState.NEW && newState == ControllerState.RUNNING){

            launchInFrame(WorkspaceComponentOwner.ENV_PROCESS);
            getFrameAdapter().setTitle(getName());
            getFrameAdapter().setResizable(true);
            getFrameAdapter().setVisible(true);
            getFrameAdapter().setActions(actions);
            
            // The status fields are filled once here, before the list fetch, and are not refreshed
            // on selection changes.
            setInitialValues();

            launchMajorDrView(); // fetch mdr list
            
		} else if (newState == ControllerState.DISPOSED) {
			model.getTable().getSelectionModel().removeListSelectionListener(listSelectionListener);
			view.getCloseButton().setAction(null);
			view.getUpgradeButton().setAction(null);
            
        }
        refreshViewState();
    }

	@Override
	  public void doPrepareDRChange(ChmiDataRelease currentDr, ChmiDataRelease nextDr) {
        // This checks upgrade access, as opening the list does. Without it the window shuts down,
        // and success is reported only after that shutdown.
        if (! mgr.hasAccessToUpgradeMajorDR(nextDr)) {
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
	 * Maps the current release's status one step forward: VALIDATION to CFMU_VALIDATION,
	 * CFMU_VALIDATION to PREOPS, and PREOPS to OPS. Each pair is written to the current and new
	 * status fields.
	 */
	private void setInitialValues(){
		ChmiDataRelease dr = ChmiAccess.getChmiControllerInstance().getCurrentDataRelease();
		String prevstatus="";
		String newstatus="";
		switch (dr.getKind()) {
		case MAJOR:
            switch (dr.getMdr().getReleaseStatus()) {

                case VALIDATION:
                    prevstatus = DataReleaseTypeHelper.getDescription(DataReleaseType.VALIDATION);
                    newstatus=DataReleaseTypeHelper.getDescription(DataReleaseType.CFMU_VALIDATION);
                    
                    view.getCurrentStatusField().setText(prevstatus);
                	view.getNewStatusField().setText(newstatus);

                    break;
                case CFMU_VALIDATION:
                	prevstatus = DataReleaseTypeHelper.getDescription(DataReleaseType.CFMU_VALIDATION);
                	newstatus=DataReleaseTypeHelper.getDescription(DataReleaseType.PREOPS);
                	
                	view.getCurrentStatusField().setText(prevstatus);
                	view.getNewStatusField().setText(newstatus);
                	
                	break;
                case PREOPS:
                	prevstatus = DataReleaseTypeHelper.getDescription(DataReleaseType.PREOPS);
                	newstatus=DataReleaseTypeHelper.getDescription(DataReleaseType.OPS);
                	
                	view.getCurrentStatusField().setText(prevstatus);
                	view.getNewStatusField().setText(newstatus);
                	
                	break;
                // Any status not listed above leaves both fields as the panel had them.
                default:
                	break;
            }
            break;
		// A current release whose kind is not MAJOR also leaves both fields untouched.
		default:
			break;
		}
	} 
	
	private void launchMajorDrView() {
		ChmiDataRelease dr = ChmiControllerAccess.getChmiControllerImplInstance()
				.getCurrentDataRelease();
    	// Without upgrade access no list is fetched, so the table stays empty and Upgrade stays
    	// disabled.
    	if (mgr.hasAccessToUpgradeMajorDR(dr)) {
    		ChmiDataRelease currentDr = ChmiControllerAccess.getChmiControllerImplInstance().getCurrentDataRelease();

    		launchForegroundTask(new DisplayMajorDrListTask(context.append(EnvProcessContext.MajorDr).append(EnvProcessContext.Display), currentDr));
    	}
	}
	    
	public String getName() {
		return name;
	}

	protected void refreshViewState() {
        boolean active = isActive();
    
        // Does nothing until the frame exists.
        if (getFrameAdapter() != null) {
        
            getFrameAdapter().setWaiting((!active));
            model.getTable().setEnabled(active);
            // Enabled only while active and with exactly one row selected; the form fields do not
            // depend on the selection.
            upgradeAction.setEnabled(active && model.getTable().getSelectedRowCount() == 1);
                         
        }
    }

	/**
	 * Selecting the first row right away enables Upgrade when the list is not empty.
	 */
	public void displayMajorDRList(List<MDR> mdrList) {
		model.setContent(mdrList);
        if (model.getRowCount() > 0) {
                model.getTable().setRowSelectionInterval(0,0);                                
        }
	}
}
