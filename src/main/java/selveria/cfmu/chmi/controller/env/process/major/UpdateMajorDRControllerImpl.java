/*
 * Lets the user change the cycle and release date of one major data release picked from a list.
 * The constructor sets up the usage context, the panel, the access manager and the actions. When
 * the controller first runs, it opens a frame and launches a task to fetch the list, which comes
 * back through displayMajorDRList. Each selection change calls refreshViewState, which copies the
 * selected row into the edit fields. Update builds a release id from those fields and the row's
 * sequence number, then launches UpdateMajorDrTask.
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
import selveria.cfmu.chmi.model.MessageLevel;
import selveria.cfmu.chmi.model.ProcedureStatus;
import selveria.cfmu.chmi.model.PromptOptions;
import selveria.cfmu.chmi.model.UIControllerState;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.env.process.common.DisplayMajorDrListTask;
import selveria.cfmu.chmi.task.env.process.major.UpdateMajorDrTask;
import selveria.cfmu.chmi.view.env.process.major.UpdateMajorDRPanel;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.env.process.DRId;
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

public class UpdateMajorDRControllerImpl extends
		AbstractUIController<UpdateMajorDRControllerStub> implements
		UpdateMajorDRController {

	/**
	 * Returned by getName and used as the frame title and as the title of the error message.
	 */
	private String name = "Update General Information Major Data Release";
	private UpdateMajorDRPanel view;
	private List<Action> actions;
	private Action updateAction;
	private Action closeAction;
	private MdrListTableModel model;
	private EnvProcessAccessManager mgr;
	private UsageContext context = new UsageContext(EnvProcessContext.EnvProcess);
	private ListSelectionListener listSelectionListener;
	
	public UpdateMajorDRControllerImpl() {
		// Narrows the context to major data release update before the access manager is looked up
		// with it below.
		context.append(EnvProcessContext.MajorDr).append(EnvProcessContext.Update);
		view = new UpdateMajorDRPanel();
		mgr = ChmiControllerAccess.getChmiControllerImplInstance()
        .getEnvProcessApplication().getAccessManager(context);
		// Has to run before initActionList, because it creates the actions list and updateAction
		// that initActionList uses.
		initViewProperties();
		initActionList();
	}
	
	private void initViewProperties(){
		actions = new ArrayList<Action>();
		
		view.getAiracNumberField().setEnabled(false); // airac number is derived from the release date
		
		// model
		model = new MdrListTableModel(view.getMdrTable(), false);
		// Single selection lets the Update handler and refreshViewState treat the first selected
		// item as the whole selection.
		model.getTable().getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Kept in a field so that stateChanged can detach this same instance on dispose.
		listSelectionListener = new ListSelectionListener() {
			
			@Override
			public void valueChanged(ListSelectionEvent e) {
				refreshViewState();
				
			}
		};
		model.getTable().getSelectionModel().addListSelectionListener(listSelectionListener);
		
    	updateAction= new MnemonicAction("Update", 'U'){
			
			private static final long serialVersionUID = 1021195457399806762L;

			@Override
			public void actionPerformed(ActionEvent e) {
		        	// With no row selected nothing happens; refreshViewState also disables the
		        	// action in that case.
		        	if (model.getSelection().size() == 1) {
		        		MDR selectedMdr = model.getSelection().get(0);
		        		
		        		
		        		DRId drId = new DRId();
		        		// Utiliser les donnéss de l'interface utilisateur pour définir le drId
		        		Integer airacCycleNumber;
		        		// Text that is not a whole number, such as "12a" or an empty field, shows
		        		// an error and returns before any task starts.
		        		try {
		        			airacCycleNumber = Integer.valueOf(view.getCfmuCycleField().getText());
		        		} catch (NumberFormatException ex) {
		        			notifyMessage(MessageLevel.ERROR, getName(), null, "The cycle must be a whole number.", PromptOptions.OK);
		        			return;
		        		}
		        		// The cast assumes the date field holds a DateTime value.
		        		DateTime releaseDate = (DateTime) view.getReleaseDateField().getValue();

		        		drId.setAiracCycleNumber(airacCycleNumber);
		        		drId.setReleaseDate(releaseDate);
		        		// The sequence number comes from the selected row and not from the form,
		        		// so only the cycle and the date come from user input.
		        		drId.setReleaseSequenceNumber(selectedMdr.getReleaseId().getReleaseSequenceNumber());
		        		
		                ChmiDataRelease dr = ChmiControllerAccess.getChmiControllerImplInstance()
		                        .getCurrentDataRelease();
		                // The task gets the current data release and the new id; the last argument
		                // is passed as an empty string.
		                launchForegroundTask(new UpdateMajorDrTask(context.append(EnvProcessContext.Update), 
		                        ChmiControllerAccess.getChmiControllerImplInstance()
		                                    .getDataReleaseApplication(),dr, drId, ""));
		        } 		
		        
			}
    	};
    	view.getUpdateButton().setAction(updateAction);
    	closeAction = new AbstractAction("Close"){

			private static final long serialVersionUID = 8492314276661136632L;

			@Override
			public void actionPerformed(ActionEvent e) {
				// The window shuts down only when preparation reports SUCCESS; any other status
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
	
		
	}
	
	/**
	 * Tags each published action so the desktop lists it in the frame's menu; only Update is
	 * published, and Close stays on its button.
	 */
	protected void initActionList(){
		actions.add(updateAction);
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
        // The frame setup runs only on the NEW to RUNNING transition, and the list is fetched
        // after the frame exists.
        if (previousState == ControllerState.NEW && newState == ControllerState.RUNNING){

            launchInFrame(WorkspaceComponentOwner.ENV_PROCESS);
            getFrameAdapter().setTitle(getName());
            getFrameAdapter().setResizable(true);
            getFrameAdapter().setVisible(true);
            getFrameAdapter().setActions(actions);
            
            launchMajorDrView(); // fetch mdr list
            
		} else if (newState == ControllerState.DISPOSED) {
			// On dispose, the listener and the button actions are detached so that the panel no
			// longer calls back into this controller.
			model.getTable().getSelectionModel().removeListSelectionListener(listSelectionListener);
			view.getCloseButton().setAction(null);
			view.getUpdateButton().setAction(null);
            
        }
        // Runs after every state change so that the waiting state and the enabled flags follow
        // isActive.
        refreshViewState();
    }

	@Override
	  public void doPrepareDRChange(ChmiDataRelease currentDr, ChmiDataRelease nextDr) {
        // When the next release does not allow major updates, the window is closed first; SUCCESS
        // is reported only after shutdown is confirmed, and any other status is passed on
        // unchanged.
        if (! mgr.hasAccessToUpdateMajorDR(nextDr)) {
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
	
	 private void launchMajorDrView() {
        ChmiDataRelease dr = ChmiControllerAccess.getChmiControllerImplInstance()
                .getCurrentDataRelease();
        // Without update access no fetch is launched, so the table stays empty and Update stays
        // disabled.
        if (mgr.hasAccessToUpdateMajorDR(dr)) {
                ChmiDataRelease currentDr = ChmiControllerAccess.getChmiControllerImplInstance().getCurrentDataRelease();

                launchForegroundTask(new DisplayMajorDrListTask(context.append(EnvProcessContext.MajorDr).append(EnvProcessContext.Display), currentDr));
        }
    }
	    
	public String getName() {
		return name;
	}

	protected void refreshViewState() {
        boolean active = isActive();
    
        // Does nothing until launchInFrame has created the frame, so selection events before that
        // change no fields.
        if (getFrameAdapter() != null) {
        
            getFrameAdapter().setWaiting((!active));
            model.getTable().setEnabled(active);
            // Enabled only while active and with exactly one row selected, which matches the check
            // in the Update handler.
            updateAction.setEnabled(active && model.getTable().getSelectedRowCount() == 1);
            
            if (model.getTable().getSelectedRowCount() == 1) {
            	MDR selectedMdr = model.getSelection().get(0);
                
                // cfmu cycle, release data, airac number
                String airacCycleNumber = Integer.toString(selectedMdr.getReleaseId().getAiracCycleNumber());
                DateTime releaseDate = selectedMdr.getReleaseId().getReleaseDate();
                // The read-only AIRAC field is derived from the release date here instead of being
                // read from the row.
                String airacNumber = ChmiDataRelease.getDerivedAiracCycleNumber(releaseDate);
                
                view.getCfmuCycleField().setText(airacCycleNumber);
                view.getReleaseDateField().setValue(releaseDate);
                view.getAiracNumberField().setText(airacNumber);
                
              
            }
            else {
            	// --NOT Mdr selected
            	view.getCfmuCycleField().setText("");
            	// With no selection, all three fields are cleared, so no stale values from an
            	// earlier row remain.
            	view.getReleaseDateField().setValue(null);
            	view.getAiracNumberField().setText("");
            }
        }
    }

	/**
	 * Receives the list fetched by DisplayMajorDrListTask; selecting the first row fires the
	 * listener, which fills the form. An empty list selects nothing.
	 */
	public void displayMajorDRList(List<MDR> mdrList) {
		model.setContent(mdrList);
        if (model.getRowCount() > 0) {
                model.getTable().setRowSelectionInterval(0,0);                                
        }
	}
}
