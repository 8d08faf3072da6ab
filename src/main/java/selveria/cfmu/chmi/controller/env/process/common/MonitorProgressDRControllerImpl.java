/*
 * Drives a Swing window that lists process jobs for the current data release and lets the user
 * refresh the list, see one job's detail, cancel a running job, or close the window. The
 * constructor picks a title and usage context from the MonitorProgressType, gets an access manager
 * for that context, then builds the table model, actions and selection listener. On the move from
 * NEW to RUNNING it opens its frame and launches a foreground fetch task, and displayProgress
 * fills and sorts the table from a job list. Each selection change and each state change
 * recomputes which actions are enabled from activity, selection and the manager's access checks.
 */
package selveria.cfmu.chmi.controller.env.process.common;

import selveria.cfmu.chmi.ChmiAccess;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.access.EnvProcessAccessManager;
import selveria.cfmu.chmi.controller.AbstractUIController;
import selveria.cfmu.chmi.controller.EnvProcessContext;
import selveria.cfmu.chmi.controller.env.process.model.MonitorProgressTableModel;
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
import selveria.cfmu.chmi.task.env.process.common.CancelJobTask;
import selveria.cfmu.chmi.task.env.process.common.DisplayEnvMonitorProgressTask;
import selveria.cfmu.chmi.task.env.process.common.DisplayMonitorProgressTask;
import selveria.cfmu.chmi.view.ChmiIconManager;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.env.process.common.MonitorProgressPanel;
import selveria.cfmu.cua.domain.env.process.Job;
import selveria.cfmu.cua.domain.env.process.JobFilter;
import selveria.cfmu.cua.domain.env.process.JobStatus;
import selveria.cfmu.cua.domain.env.process.JobType;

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
 * Main controller to display the DR Management process, composed of data release preparation and
 * validation jobs (ie for major and pre-validation release)
 */
public class MonitorProgressDRControllerImpl extends AbstractUIController<MonitorProgressDRControllerStub>
		implements MonitorProgressDRController {

	private String name = "Monitor Progress";
	private MonitorProgressPanel view;
	private EnvProcessAccessManager mgr;
	private List<Action> actions;
	private MonitorProgressTableModel model;
	/**
	 * Starts with only EnvProcess; the constructor then appends MonitorProgress and, for every
	 * type but OVERVIEW, one type-specific element.
	 */
	private UsageContext context = new UsageContext(EnvProcessContext.EnvProcess);
	private MonitorProgressType progressType;

	private Action refreshAction;
	private Action detailAction;
	private Action cancelAction;
	private Action closeAction;

    private ListSelectionListener listSelectionListener;



	/**
	 * Order matters: the view must exist before initViewProperties wraps its job table, and mgr is
	 * fetched only after the context holds its type-specific element.
	 */
	public MonitorProgressDRControllerImpl(MonitorProgressType progressType) {
		super();

		context.append(EnvProcessContext.MonitorProgress);
		this.progressType = progressType;

		this.view = new MonitorProgressPanel();

		// OVERVIEW and any unlisted type keep the generic title and add nothing to the context, so
		// their access manager is resolved from the shorter context.
		switch (progressType) {
		case MAJOR:
			this.name = "Monitor Progress Data Release Management";
			context.append(EnvProcessContext.MajorDr);
			break;

		case PREVAL:
			this.name = "Monitor Progress PreValidation Release(s)";
			context.append(EnvProcessContext.PreValidation);
			break;

		case VALIDATION:
			this.name = "Monitor Progress ENV Validation";
			context.append(EnvProcessContext.Validation);
			break;

		case OVERVIEW:
		default:
			this.name = "Monitor Progress";
			break;

		}

		mgr = ChmiControllerAccess.getChmiControllerImplInstance().getEnvProcessApplication().getAccessManager(context);

		initViewProperties();
		// Must run after initViewProperties, which creates the actions list and the actions this
		// method adds to it; called earlier it would hit null.
		initActionList();

	}

	private void initViewProperties() {

		this.actions = new ArrayList<Action>();
		this.model = new MonitorProgressTableModel(view.getJobTable());
		// Keeps at most one row selected, which the detail and cancel actions rely on when they
		// read element 0 of the selection.
		this.model.getTable().getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		listSelectionListener = new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				// Recomputes action enabling on every selection change, including the one made
				// programmatically in displayProgress.
				refreshViewState();
			}
		};
		model.getTable().getSelectionModel().addListSelectionListener(listSelectionListener);

		// Refresh button
		refreshAction = new RefreshAction();
		view.getRefreshButton().setAction(refreshAction);

		// Detail button
		detailAction = new MnemonicAction("Detail", 'D') {
			private static final long serialVersionUID = 1134679701467257621L;

			@Override
			public void actionPerformed(ActionEvent e) {
				// Guards against an empty selection, since the action can also fire from the popup
				// or menu.
				if (model.getSelection().size() == 1) {
					Job job = model.getSelection().get(0);
					ChmiControllerAccess.getChmiControllerImplInstance().getEnvProcessApplication()
							.launchShowJobDetail(job);
				}
			}
		};
		view.getDetailButton().setAction(detailAction);

		cancelAction = new MnemonicAction("Cancel Job", 'C') {
			private static final long serialVersionUID = -9207515601146224278L;

			@Override
			public void actionPerformed(ActionEvent e) {
				if (model.getSelection().size() == 1) {
					ChmiDataRelease currentDr = ChmiAccess.getChmiControllerInstance().getCurrentDataRelease();

					Job selectedJob = model.getSelection().get(0);
					// The cancel task gets the current data release, the job id and the job's last
					// update time.
					CancelJobTask task = new CancelJobTask(context.append(EnvProcessContext.Cancel), currentDr,
							selectedJob.getJobId(), selectedJob.getLastUpdateTime());
					launchForegroundTask(task);
				}
			}
		};
		view.getCancelButton().setAction(cancelAction);

		// Close button
		closeAction = new AbstractAction("Close") {
			private static final long serialVersionUID = 6782131715824078248L;

			@Override
			public void actionPerformed(ActionEvent e) {

				// The window closes only when shutdown preparation reports SUCCESS; any other
				// status leaves it open.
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

		// Detail and cancel are also offered from a popup on the job table.
		registerPopupActionForComponent(detailAction, model.getTable(), true);
		registerPopupActionForComponent(cancelAction, model.getTable(), true);

	}

	private void initActionList() {
		actions.add(detailAction);
		actions.add(cancelAction);
		// Only detail and cancel are tagged as menu-only; refresh is added after the loop so it
		// keeps the menu-and-toolbar destination set in RefreshAction's constructor.
		for (Action action : actions) {
			action.putValue("Desktop Menu", DesktopMenu.ACTION);
			action.putValue("Action Publication Destination", ActionPublicationDestination.MENU);
		}
		actions.add(refreshAction);

	}

	@Override
	public JComponent getView() {
		return view;
	}

	private void refreshViewState() {
		boolean active = isActive();

		// Before launchInFrame there is no frame adapter, so nothing changes and the actions keep
		// their initial enabled state.
		if (getFrameAdapter() != null) {

			// Shows the waiting indicator whenever the controller is not active, e.g. while a
			// foreground task runs.
			getFrameAdapter().setWaiting(!active);
			ChmiDataRelease dr = ChmiControllerAccess.getChmiControllerImplInstance().getCurrentDataRelease();

			model.getTable().setEnabled(active);
			refreshAction.setEnabled(active && mgr.hasAccessToMonitorDRMgt(dr));
			detailAction.setEnabled(active && model.getTable().getSelectedRowCount() == 1
					&& mgr.hasAccessToMonitorDRMgt(dr));
			// Cancel needs the DMR create right rather than the monitor right, plus a single
			// selected job whose status is RUNNING or STARTED; the row-count check comes first so
			// element 0 is read only when a row is selected.
			cancelAction.setEnabled(active
					&& model.getTable().getSelectedRowCount() == 1
					&& mgr.hasAccessToDmrCreate(dr)
					&& (model.getSelection().get(0).getStatus() == JobStatus.RUNNING || model.getSelection().get(0)
							.getStatus() == JobStatus.STARTED));
			closeAction.setEnabled(active);

		}
	}

	@Override
	protected void stateChanged(UIControllerState previousUIState, UIControllerState newUIState,
			ControllerState previousState, ControllerState newState) {

		// Only the NEW to RUNNING transition opens the frame; the frame adapter calls below depend
		// on launchInFrame having run first.
		if (previousState == ControllerState.NEW && newState == ControllerState.RUNNING) {
			// launch in frame
			launchInFrame(WorkspaceComponentOwner.ENV_PROCESS);

			// set title
			getFrameAdapter().setTitle(getName());
			getFrameAdapter().setResizable(true);
			getFrameAdapter().setVisible(true);
			getFrameAdapter().setActions(actions);

			// launch monitor progress task
			launchMonitorProgressDisplay();

		} else if (newState == ControllerState.DISPOSED) {
			// clean up
			model.getTable().getSelectionModel().removeListSelectionListener(listSelectionListener);
			// Detaching the actions on DISPOSED means the buttons no longer invoke this
			// controller.
			view.getRefreshButton().setAction(null);
			view.getDetailButton().setAction(null);
			view.getCancelButton().setAction(null);
			view.getCloseButton().setAction(null);
		}

		// refresh view state
		refreshViewState();

	}

	/**
	 * If the user lacks monitor access for the next release, the window is shut down first and the
	 * preparation status reports that shutdown's outcome; with access, SUCCESS is reported at once
	 * and the window stays.
	 */
	@Override
	public void doPrepareDRChange(ChmiDataRelease currentDr, ChmiDataRelease nextDr) {

		// check auth for the next data release
		if (!mgr.hasAccessToMonitorDRMgt(nextDr)) {
			// close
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

	@Override
	public String getName() {
		return name;
	}

	/**
	 * Reruns the same fetch as the initial display and is published to both menu and toolbar.
	 */
	private final class RefreshAction extends MnemonicAction {
		private static final long serialVersionUID = 7470150400451030838L;

		public RefreshAction() {
			super("Refresh", 'R');
			this.putValue(Action.SMALL_ICON, ChmiIconManager.getIcon("/selveria/cfmu/chmi/view/icon/refresh.gif"));

			this.putValue("Desktop Menu", DesktopMenu.ACTION);
			this.putValue("Action Publication Destination", ActionPublicationDestination.MENU_AND_TOOLBAR);

		}

		@Override
		public void actionPerformed(ActionEvent e) {
			launchMonitorProgressDisplay();
		}

	}

	/**
	 * MAJOR and PREVAL need the data release monitor right and pass type-specific job filters;
	 * VALIDATION needs the ENV validation right and uses a task without filters; OVERVIEW launches
	 * nothing. Without the right nothing happens and no message is shown.
	 */
	private void launchMonitorProgressDisplay() {
		ChmiDataRelease dr = ChmiControllerAccess.getChmiControllerImplInstance().getCurrentDataRelease();
		switch (progressType) {
		case MAJOR:
			// check auth
			if (mgr.hasAccessToMonitorDRMgt(dr)) {
				// launch monitor progress task
				DisplayMonitorProgressTask task = new DisplayMonitorProgressTask(context.append(EnvProcessContext.Display),
						dr, getMonitorDrJobFilters(progressType));
				launchForegroundTask(task);
			}
			break;

		case PREVAL:
			// check auth
			if (mgr.hasAccessToMonitorDRMgt(dr)) {
				// launch monitor progress task
				DisplayMonitorProgressTask task = new DisplayMonitorProgressTask(context.append(EnvProcessContext.Display),
						dr, getMonitorDrJobFilters(progressType));
				launchForegroundTask(task);
			}
			break;

		case VALIDATION:
			// check auth
			if (mgr.hasAccessToMonitorEnvValidation(dr)) {
				// launch monitor progress task
				DisplayEnvMonitorProgressTask task = new DisplayEnvMonitorProgressTask(context
						.append(EnvProcessContext.Display), dr);
				launchForegroundTask(task);
			}
			break;

		case OVERVIEW:
		default:
			break;

		}
	}

	@Override
	public void displayProgress(List<Job> jobList) {
		model.setContent(jobList);
		// Re-sorts on column index 1, descending, after every new content, so row 0 selected below
		// is the top of the sorted order.
		model.setSorting(1, ChmiSortableTableModel.SortingOrder.DEC);

		// select first row if any
		if (jobList.size() > 0) {
			// Selecting row 0 fires the selection listener, which enables detail and, for a
			// running job, cancel; an empty list leaves no selection and both stay disabled.
			model.getTable().addRowSelectionInterval(0, 0);
		}

	}

	/**
	 * set up the job filters of the progress type, ie preparation, dr mgt and data export
	 */
	private JobFilter[] getMonitorDrJobFilters(MonitorProgressType progressType) {
		// The access check is repeated here. MAJOR yields three filters, ERS_EXPORT, MDR_DRM and
		// DATA_EXPORT, while PREVAL differs only in the middle one, PRV_DRM. Any other type, or
		// missing access, yields an empty array.
		List<JobFilter> filterList = new ArrayList<JobFilter>();
		ChmiDataRelease dr = ChmiControllerAccess.getChmiControllerImplInstance().getCurrentDataRelease();
		switch (progressType) {
		case MAJOR:
			if (mgr.hasAccessToMonitorDRMgt(dr)) { // check auth

				// 1. preparation
				filterList.add(JobFilterFactory.createJobFilter(JobType.ERS_EXPORT));

				// 2. dr mgt
				filterList.add(JobFilterFactory.createJobFilter(JobType.MDR_DRM));

				// 3. data export
				filterList.add(JobFilterFactory.createJobFilter(JobType.DATA_EXPORT));
			}
			break;

		case PREVAL:
			if (mgr.hasAccessToMonitorDRMgt(dr)) { // check auth

				// 1. preparation
				filterList.add(JobFilterFactory.createJobFilter(JobType.ERS_EXPORT));

				// 2. dr mgt
				filterList.add(JobFilterFactory.createJobFilter(JobType.PRV_DRM));

				// 3. data export
				filterList.add(JobFilterFactory.createJobFilter(JobType.DATA_EXPORT));
			}
			break;

		case VALIDATION:
			break;

		case OVERVIEW:
		default:

			break;
		}
		// The presized array is filled by toArray, so an empty list gives a zero-length array, not
		// null.
		JobFilter[] jobFilter = new JobFilter[filterList.size()];
		jobFilter = filterList.toArray(jobFilter);
		return jobFilter;
	}

	public static class JobFilterFactory {

		/**
		 * Builds one filter that selects a single job type; each call returns a new instance.
		 */
		public static JobFilter createJobFilter(JobType jobType) {
			JobFilter jobFilter = new JobFilter();
			jobFilter.setFilter(jobType);
			return jobFilter;
		}

	}

}
