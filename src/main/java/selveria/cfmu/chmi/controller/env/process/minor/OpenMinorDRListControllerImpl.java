/*
 * Swing controller that lists the open minor data releases of the current data release, shows the
 * live updates of the selected one, and lets the user connect to it, refresh the list or close the
 * window. The constructor builds the panel, gets an access manager for the EnvProcess/MinorDr
 * context, adds the release kind and status to the title, and then wires the table models and
 * button actions. Moving from NEW to RUNNING opens the frame and starts
 * DisplayOpenMinorDrListTask. displayMinorDr fills the list and merges in users and timestamps
 * stored earlier by the update methods. Each selection change runs refreshViewState, which fills
 * the live-update table.
 */
package selveria.cfmu.chmi.controller.env.process.minor;

import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.access.EnvProcessAccessManager;
import selveria.cfmu.chmi.controller.AbstractUIController;
import selveria.cfmu.chmi.controller.EnvProcessApplicationControllerStub;
import selveria.cfmu.chmi.controller.EnvProcessContext;
import selveria.cfmu.chmi.controller.env.process.model.DmrListTableModel;
import selveria.cfmu.chmi.controller.env.process.model.LiveUpdateListTableModel;
import selveria.cfmu.chmi.controller.env.process.model.SimpleMinorDrListTableModel;
import selveria.cfmu.chmi.desktop.DesktopManager;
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
import selveria.cfmu.chmi.task.env.process.minor.ConnectToMinorDrFromMajorDrTask;
import selveria.cfmu.chmi.task.env.process.minor.DisplayOpenMinorDrListTask;
import selveria.cfmu.chmi.task.env.process.minor.RichMiDRDetails;
import selveria.cfmu.chmi.view.DRSelectionDialog;
import selveria.cfmu.chmi.view.env.process.minor.OpenMinorDRListPanel;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.env.process.DMRSignature;
import selveria.cfmu.cua.domain.env.process.MiDRDetails;
import selveria.cfmu.cua.domain.env.process.MiDRLiveUpdate;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class OpenMinorDRListControllerImpl extends AbstractUIController<OpenMinorDRListControllerStub> implements
		OpenMinorDRListController {
	
	/**
	 * Base title; the constructor appends the kind and release status of the data release current
	 * at construction, so the title does not follow later release changes.
	 */
	private String name = "Open Minor Data Releases";
	private OpenMinorDRListPanel view;
	private EnvProcessAccessManager mgr;

	private SimpleMinorDrListTableModel minorDrListModel;
	private LiveUpdateListTableModel liveUpdateListModel;
	private Action closeAction;
	private Action connectAction;
	private Action refreshAction;

	private UsageContext context = new UsageContext(EnvProcessContext.EnvProcess);
	/**
	 * Parallel to timestamps and matched to the release list by index; null until
	 * updateMinorDrUsers is called.
	 */
	private List<String> users;
	private List<DateTime> timestamps;
	private ListSelectionListener listSelectionListener;
	
	public OpenMinorDRListControllerImpl() {
		context.append(EnvProcessContext.MinorDr);
		
		view = new OpenMinorDRListPanel();
		// Permission checks for viewing the minor release queue and for connecting go through this
		// manager.
		mgr = ChmiControllerAccess
				.getChmiControllerImplInstance()
				.getEnvProcessApplication()
				.getAccessManager(context);
		
		
		ChmiDataRelease dr = ChmiControllerAccess.getChmiControllerImplInstance().getCurrentDataRelease();
		String drType = DataReleaseKindHelper.getDescription(dr.getKind());
		String releaseStatus = DataReleaseTypeHelper.getDescription(dr.getMdr().getReleaseStatus());

		// dynamically add information about the current data release in the title bar	
		name+= " : " + drType + " - " + releaseStatus;
		
		// Must run after the panel exists, because the table models wrap the panel's tables.
		initViewProperties();
	}

	private void initViewProperties() {
		minorDrListModel= new SimpleMinorDrListTableModel(view.getMinorDrTable());
		minorDrListModel.getTable().getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		
		// Connect is enabled only when the user may create minor releases and exactly one row is
		// selected; the live-update table is refreshed first.
		listSelectionListener = new ListSelectionListener() {
			
			public void valueChanged(ListSelectionEvent e) {
				refreshViewState();
				view.getConnectButton().setEnabled(isReconnectToExistingMiDRAllowed() &&
						minorDrListModel.getTable().getSelectedRowCount() == 1);
			}
			
		};
		
		minorDrListModel.getTable().getSelectionModel().addListSelectionListener(listSelectionListener);
		
		liveUpdateListModel = new LiveUpdateListTableModel(view.getLiveUpdateTable());
		liveUpdateListModel.getTable().getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	
		closeAction = new AbstractAction("Close") {
			private static final long serialVersionUID = -2200682513724246023L;

			public void actionPerformed(ActionEvent e) {
				// The window closes only when shutdown preparation reports SUCCESS; any other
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

		connectAction = new AbstractAction("Connect") {
			
			private static final long serialVersionUID = -5635252844966297033L;

			public void actionPerformed(ActionEvent e) {
				ChmiDataRelease currentDr = ChmiControllerAccess.getChmiControllerImplInstance().getCurrentDataRelease();
				EnvProcessApplicationControllerStub envProcessStub = ChmiControllerAccess.getChmiControllerImplInstance().getEnvProcessApplication();
				
				// only a single selected minor data release is handled
				if (minorDrListModel.getSelection().size() == 1) {
					// The selected row holds a RichMiDRDetails; it is converted back, and only its
					// name is passed to the connect task.
					MiDRDetails minorDr = MiDRHelper.convert((RichMiDRDetails) minorDrListModel.getSelection().get(0));
					launchForegroundTask(new ConnectToMinorDrFromMajorDrTask(context, currentDr, envProcessStub, minorDr.getName()));
				}
				
			}
			
		};
		view.getConnectButton().setAction(connectAction);
		
		refreshAction = new AbstractAction("Refresh") {
			
			private static final long serialVersionUID = 1792136068946363706L;

			@Override
			public void actionPerformed(ActionEvent e) {
				// Refresh repeats the startup load, including the view-queue permission check.
				launchOpenMinorDrListView();
			}
			
		};
		view.getRefreshButton().setAction(refreshAction);
	}

	public JComponent getView() {
		return view;
	}
	
	///////////////////
	// INITIALISATION
	///////////////////
	protected void stateChanged(UIControllerState previousUIState, UIControllerState newUIState,
			ControllerState previousState, ControllerState newState) {

		// The frame must be launched before its adapter is used for the title, resizing and
		// visibility.
		if ((previousState == ControllerState.NEW) && (newState == ControllerState.RUNNING)) {
			launchInFrame(WorkspaceComponentOwner.ENV_PROCESS);
			getFrameAdapter().setTitle(getName());
			getFrameAdapter().setResizable(true);
			getFrameAdapter().setVisible(true);
			
			launchOpenMinorDrListView();
		} else if (newState == ControllerState.DISPOSED) {
			// Detaches the selection listener and the close action so the disposed controller no
			// longer reacts to the panel.
			minorDrListModel.getTable().getSelectionModel().removeListSelectionListener(listSelectionListener);
			view.getCloseButton().setAction(null);
		}
		
		// Runs on every state change; refreshViewState does nothing while no frame adapter exists.
		refreshViewState();
	}

	@Override
	public void doPrepareDRChange(ChmiDataRelease currentDr, ChmiDataRelease nextDr) {
		// The caller is told the preparation status, and the window shuts down only after a
		// SUCCESS has been reported.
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
	

	private void launchOpenMinorDrListView() {
		ChmiDataRelease dr = ChmiControllerAccess.getChmiControllerImplInstance().getCurrentDataRelease();
		// Without view access, no task runs and the tables keep their current content.
		if (mgr.hasAccessToViewMinorDRQueue(dr)) {
			ChmiDataRelease currentDr = ChmiControllerAccess.getChmiControllerImplInstance().getCurrentDataRelease();
			DisplayOpenMinorDrListTask task = new DisplayOpenMinorDrListTask(context.append(EnvProcessContext.Display), currentDr);
			launchForegroundTask(task);
		}
	}

	public String getName() {
		return name;
	}

	/////////////////////////////////////////////
	// SHARED CODE FOR THE IMPLEMENTATION
	/////////////////////////////////////////////
	private void refreshViewState() {
		boolean active = isActive();
		
		if (getFrameAdapter() != null) {
			// A waiting indicator is shown while the controller is not active.
			getFrameAdapter().setWaiting(! active);
			
			// only a single selected minor data release is handled
			if (minorDrListModel.getSelection().size() == 1) {
				MiDRDetails minorDr = MiDRHelper.convert((RichMiDRDetails) minorDrListModel.getSelection().get(0));
				// The first live update is preselected when there is one; with no single
				// selection, the live-update table is emptied.
				liveUpdateListModel.setContent(minorDr.getLiveUpdates());
				
				if (minorDr.getLiveUpdates().length > 0) {
					liveUpdateListModel.getTable().addRowSelectionInterval(0,0);
				} 
			} else {
				// clear content
				liveUpdateListModel.setContent(new MiDRLiveUpdate[0]);
			}
		}
	}

	/////////////////////////////
	// VIEW INTERACTION
	/////////////////////////////
	public void displayMinorDr(List<MiDRDetails> minorDrList) {
		// The details are converted to the rich form so stored users and timestamps can be
		// attached before display.
		RichMiDRDetails[] list = MiDRHelper.convert(minorDrList.toArray(new MiDRDetails[minorDrList.size()])); 
		addMissingInfo(list);
		minorDrListModel.setContent(list);
		if (minorDrList.size() > 0) {
			// Selecting the first row fires the selection listener, which fills the live-update
			// table for that release.
			minorDrListModel.getTable().addRowSelectionInterval(0,0);
		}
	}
	
	/**
	 * Add the stored minorDr User and Timestamp information to the MiDRDetails.
	 * <p>
	 * @param list
	 */
	private void addMissingInfo(RichMiDRDetails[] list) {
		// Merges only when both stored lists match the release count. With 3 releases, 3 users and
		// 3 timestamps, list[1] gets users.get(1) and timestamps.get(1). With 2 users, nothing is
		// set.
		if (users != null && users.size() != 0 && users.size() == list.length &&
				timestamps.size() == list.length) {
			for (int i = 0; i < users.size(); i++) {
				list[i].setUser(users.get(i));
				list[i].setTimestamp(timestamps.get(i));
			}
		}
	}

	/**
	 * Shows a dialog for choosing one major release and reads the choice after setVisible(true)
	 * returns. It returns the chosen signature, or null if the dialog was cancelled or closed
	 * without a choice.
	 */
	public DMRSignature selectMajorDataRelease(UsageContext context, List<DMRSignature> majorDrList, final boolean canCancel) {
		// Holds at most one entry; the anonymous listeners below write into it, which is why it is
		// final.
		final List<DMRSignature> selection = new ArrayList<DMRSignature>();

		// The model gets a copy, so the caller's list is not handed to the table.
		final List<DMRSignature> sortedContent = new ArrayList<DMRSignature>(majorDrList);

		// create dialog
		final DRSelectionDialog dlg = new DRSelectionDialog(DesktopManager.getInstance().getDesktopFrame(), "List Data Modification Request");
		// Closing is left to the window adapter: when canCancel is false the close request is
		// ignored and only OK can end the dialog.
		dlg.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		
		WindowAdapter windowAdapter = new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				if (canCancel) {
					selection.clear();
					dlg.dispose();
				}
			}
		};

		// add close listener
		dlg.addWindowListener(windowAdapter);

		// create table model
		final DmrListTableModel model = new DmrListTableModel(dlg.getDrTable(), false);
		dlg.getDrTable().setModel(model);
		dlg.getDrTable().getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		ListSelectionListener listSelectionListener = new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				// OK is usable only while exactly one row is selected.
				dlg.getOkButton().setEnabled(dlg.getDrTable().getSelectedRowCount() == 1);
			}
		};
		dlg.getDrTable().getSelectionModel().addListSelectionListener(listSelectionListener);
		
		model.setContent(sortedContent);
		
		ActionListener cancelAction = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				selection.clear();
				dlg.dispose();
			}
		};
		dlg.getCancelButton().addActionListener(cancelAction);

		final AbstractAction okAction = new AbstractAction() {
			private static final long serialVersionUID = -1392209124585488527L;
			
			public void actionPerformed(ActionEvent e) {
				selection.clear();
				// Maps the selected visible row back to its signature in the model.
				selection.add(model.getObjectAtVisibleRow(dlg.getDrTable().getSelectedRow()));
				dlg.dispose();
			}
		};
		dlg.getOkButton().addActionListener(okAction);
		// Cancel is disabled when cancelling is not allowed, so OK is then the only way out.
		dlg.getCancelButton().setEnabled(canCancel);
		
		// register Enter key action
		dlg.getDrTable().getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "defaultAction"); 
		// Pressing Enter in the table runs the same OK action.
		dlg.getDrTable().getActionMap().put("defaultAction", okAction); 
		
		// setup dialog state
		if (dlg.getDrTable().getRowCount() > 0) {
			// Preselecting the first row fires the listener, so OK is enabled as soon as the
			// dialog opens.
			dlg.getDrTable().getSelectionModel().setSelectionInterval(0, 0);
		}
		dlg.setVisible(true);
		
		// The listeners are removed once the dialog has closed, so they do not act on later use of
		// the dialog.
		dlg.removeWindowListener(windowAdapter);
		dlg.getCancelButton().removeActionListener(cancelAction);
		dlg.getOkButton().removeActionListener(okAction);
		dlg.getDrTable().getSelectionModel().removeListSelectionListener(listSelectionListener);
		
		return selection.size() == 1 ? selection.get(0) : null;
	}
	
	/**
	 * Check if the user has access to the reconnect to existing MiDR
	 * feature.
	 * <p>
	 * @return true if allowed, false else
	 */
	private boolean isReconnectToExistingMiDRAllowed() {
		ChmiDataRelease dr = ChmiControllerAccess.getChmiControllerImplInstance().getCurrentDataRelease();
		// Connecting to an existing minor release is governed by the create-minor-release right on
		// the current data release.
		return mgr.hasAccessToCreateMinorDR(dr);
	}

	//////////////////////////////////////////
	// CHMI CONTROLLER INTERACTION
	//////////////////////////////////////////

	public void updateMinorDrUsers(List<String> users) {
		// Only the list reference is stored; it takes effect at the next displayMinorDr, so it
		// must be called before that to be shown.
		this.users = users;
	}

	public void updateMinorDrTimestamps(List<DateTime> timestampList) {
		// Paired with the users list; its size must match the users list and the release list for
		// the merge to happen.
		this.timestamps = timestampList;
	}

}
