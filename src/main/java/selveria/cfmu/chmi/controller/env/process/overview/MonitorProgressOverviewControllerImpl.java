/*
 * Lets the user query ENV process jobs by type and open the detail of one job. Check boxes on the
 * panel decide which JobType filters are built. Query checks access on the current data release
 * and then launches a foreground display task with those filters. displayProgress fills the table
 * and sorts it. A single-selection table plus a selection listener keep Detail enabled only when
 * exactly one row is selected and access is granted. Query and Detail are published to the frame's
 * menu, and Detail also to the table's popup menu. Close and data release changes shut down
 * through prepareShutdown.
 */
package selveria.cfmu.chmi.controller.env.process.overview;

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
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.chmi.task.env.process.overview.DisplayMonitorProgressOverviewTask;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.env.process.overview.MonitorProgressOverviewPanel;
import selveria.cfmu.cua.domain.env.process.Job;
import selveria.cfmu.cua.domain.env.process.JobFilter;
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

public class MonitorProgressOverviewControllerImpl
      extends AbstractUIController<MonitorProgressOverviewControllerStub>
      implements MonitorProgressOverviewController
{
   /**
    * Returned by getName and used as the frame title.
    */
   private String name = "Monitor All Jobs";

   private MonitorProgressOverviewPanel view;
   private EnvProcessAccessManager mgr;
   /**
    * Holds only Query and Detail; it is handed to the frame once the frame is launched.
    */
   private List<Action> actions;

   private MonitorProgressTableModel model;

   private UsageContext context;

   private Action queryAction;
   private Action detailAction;
   private Action closeAction;
   /**
    * Kept in a field so the same listener instance can be removed on disposal.
    */
   private ListSelectionListener listSelectionListener;



   public MonitorProgressOverviewControllerImpl()
   {
      // Built as EnvProcess, MonitorProgress and Overview before the access manager is requested
      // for it.
      context = new UsageContext(EnvProcessContext.EnvProcess);
      context.append(EnvProcessContext.MonitorProgress).append(EnvProcessContext.Overview);

      view = new MonitorProgressOverviewPanel();

      // create the access manager
      mgr = ChmiControllerAccess.getChmiControllerImplInstance().getEnvProcessApplication().
         getAccessManager(context);

      // Creates the action list and the actions, so it must run before initActionList, which adds
      // those action fields to that list.
      initViewProperties();

      // init the action list
      initActionList();
   }

   private void initViewProperties()
   {
      actions = new ArrayList<Action>();

      // defaults
      view.getDataExportCheckBox().setSelected(true);
      view.getMajorDrCheckBox().setSelected(true);
      view.getErsDataExportCheckBox().setSelected(true);
      view.getPrevalDrCheckBox().setSelected(true);
      view.getOtherCheckBox().setSelected(true);
      view.getValidationCheckBox().setSelected(true);

      model = new MonitorProgressTableModel(view.getJobTable());
      // Single selection keeps the model selection at zero or one row.
      model.getTable().getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

      listSelectionListener = new ListSelectionListener() {
         public void valueChanged(ListSelectionEvent e)
         {
            // refresh the view state
            refreshViewState();
         }
      };
      // Each selection change re-evaluates the enabled state of Detail.
      model.getTable().getSelectionModel().addListSelectionListener(listSelectionListener);

      // build the query action
      queryAction = new MnemonicAction("Query", 'Q') {

         private static final long serialVersionUID = -5086084608387118525L;

         public void actionPerformed(ActionEvent e)
         {
            launchMonitorProgressDisplay();
         }
      };
      view.getQueryButton().setAction(queryAction);

      // build the detail action
      detailAction = new MnemonicAction("Detail", 'D') {

         private static final long serialVersionUID = 3480272729176483359L;

         public void actionPerformed(ActionEvent e)
         {
            // Checked again because Detail can also run from the popup menu. The cast relies on
            // the rows being the Job objects passed to displayProgress.
            if(model.getSelection().size() == 1)
            {
               Job job = (Job) model.getSelection().get(0);
               
               ChmiControllerAccess.getChmiControllerImplInstance().getEnvProcessApplication().
                  launchShowJobDetail(job);
            }
         }
      };
      view.getDetailButton().setAction(detailAction);

      // build the close action
      this.closeAction = new AbstractAction("Close") {

         private static final long serialVersionUID = 4910039654369102410L;

         public void actionPerformed(ActionEvent e)
         {
            // Shutdown happens only when prepareShutdown reports SUCCESS; any other status keeps
            // the frame open.
            prepareShutdown(new IProcedureStatusListener() {
               public void procedureCompleted(ProcedureStatus status)
               {
                  if(status == ProcedureStatus.SUCCESS)
                  {
                     shutdown();
                  }
               }
            });
         }
      };


      view.getCloseButton().setAction(closeAction);

      // register the detail action as an entry in the contextual menu
      registerPopupActionForComponent(detailAction, model.getTable(), true);
   }

   private void initActionList()
   {
      actions.add(queryAction);
      actions.add(detailAction);

      for(Action action: actions)
      {
         // Tags each published action for the desktop menu. Close is not in the list, so it is
         // reachable only from its button.
         action.putValue("Desktop Menu", DesktopMenu.ACTION);
         action.putValue("Action Publication Destination", ActionPublicationDestination.MENU);
      }
   }

   /**
    * {@inheritDoc}
    */
   public JComponent getView()
   {
      return view;
   }

   private void refreshViewState()
   {
      boolean active = isActive();

      if(getFrameAdapter() != null)
      {
         // set wait cursor depending on the active state
         getFrameAdapter().setWaiting(!active);

         // Access is checked against the release current at refresh time.
         ChmiDataRelease dr = ChmiControllerAccess.getChmiControllerImplInstance().getCurrentDataRelease();

         // set enabled depending on the active state for all widgets
         model.getTable().setEnabled(active);
         // Query needs an active controller plus access. Detail additionally needs exactly one
         // selected row, so with no selection it stays disabled even when active. Close needs only
         // an active controller.
         queryAction.setEnabled(active && mgr.hasAccessToMonitorGeneric(dr));
         detailAction.setEnabled(active &&
                                 model.getTable().getSelectedRowCount() == 1 &&
                                 mgr.hasAccessToMonitorGeneric(dr));
         closeAction.setEnabled(active);

      }
   }

   /**
    * {@inheritDoc}
    */
   protected void stateChanged(UIControllerState previousUIState,
                               UIControllerState newUIState,
                               ControllerState previousState,
                               ControllerState newState)
   {
      // if we just started then we want to create and display our View
      if(previousState == ControllerState.NEW && newState == ControllerState.RUNNING)
      {
         // let's create a frame to insert our main view into it
         launchInFrame(WorkspaceComponentOwner.ENV_PROCESS);
         // The frame adapter exists only after launchInFrame, so these calls must follow it.
         getFrameAdapter().setTitle(getName());
         getFrameAdapter().setResizable(true);
         getFrameAdapter().setVisible(true);

         // Publishes Query and Detail to the frame once, at start.
         getFrameAdapter().setActions(actions);
      }
      else if(newState == ControllerState.DISPOSED)
      {
         // Removes the listener and unbinds all three buttons so the panel no longer refers to
         // this controller's listener or actions.
         model.getTable().getSelectionModel().removeListSelectionListener(listSelectionListener);
         view.getCloseButton().setAction(null);
         view.getQueryButton().setAction(null);
         view.getDetailButton().setAction(null);
      }

      // refresh the view state
      refreshViewState();
   }

   /**
    * {@inheritDoc}
    */
   public void doPrepareDRChange(ChmiDataRelease currentDr, ChmiDataRelease nextDr)
   {
      // if we do not have access anymore, then just kill everything
      if(!mgr.hasAccessToMonitorGeneric(nextDr))
      {
         // Preparation status must be reported in every branch. If access is lost, SUCCESS is
         // reported before shutdown; if shutdown preparation fails, its status is passed on and
         // the frame stays.
         prepareShutdown(new IProcedureStatusListener() {
            public void procedureCompleted(ProcedureStatus status)
            {
               if(status == ProcedureStatus.SUCCESS)
               {
                  notifyDRChangePreparationStatus(ProcedureStatus.SUCCESS);
                  shutdown();
               }
               else
               {
                  notifyDRChangePreparationStatus(status);
               }
            }
         });
      }
      else
      {
         // Access is kept on the next release, so the change is accepted at once.
         notifyDRChangePreparationStatus(ProcedureStatus.SUCCESS);
      }
   }

   /**
    * {@inheritDoc}
    */
   public String getName()
   {
      return name;
   }

   private void launchMonitorProgressDisplay()
   {
      // Access is checked again at click time, since the release can change after the button was
      // enabled.
      ChmiDataRelease dr = ChmiControllerAccess.getChmiControllerImplInstance().getCurrentDataRelease();

      if(mgr.hasAccessToMonitorGeneric(dr))
      {
         // Each query builds a new task from the current check box state.
         DisplayMonitorProgressOverviewTask task =
            new DisplayMonitorProgressOverviewTask(context.append(EnvProcessContext.Display), getMonitorJobFilters());
         launchForegroundTask((AbstractTask) task);
      }
   }

   public void displayProgress(List<Job> jobList)
   {
      // Content is set before sorting so the new rows come out ordered, descending on column 1.
      this.model.setContent(jobList);
      this.model.setSorting(1, ChmiSortableTableModel.SortingOrder.DEC);
   }

   private JobFilter[] getMonitorJobFilters()
   {
      List<JobFilter> filterList = new ArrayList<JobFilter>();

      // A selected All box adds every one of the seven types regardless of its own box. For
      // example, with All unchecked and only Validation checked, the result is a single VALIDATION
      // filter. With nothing checked, an empty array is returned and still passed to the task.
      if(view.getAllCheckBox().isSelected() || view.getInternalCheckBox().isSelected())
      {
         filterList.add(JobFilterFactory.createJobFilter(JobType.INTERNAL));
      }
      if(view.getAllCheckBox().isSelected() || view.getDataExportCheckBox().isSelected())
      {
         filterList.add(JobFilterFactory.createJobFilter(JobType.DATA_EXPORT));
      }
      if(view.getAllCheckBox().isSelected() || view.getMajorDrCheckBox().isSelected())
      {
         filterList.add(JobFilterFactory.createJobFilter(JobType.MDR_DRM));
      }
      if(view.getAllCheckBox().isSelected() || view.getErsDataExportCheckBox().isSelected())
      {
         filterList.add(JobFilterFactory.createJobFilter(JobType.ERS_EXPORT));
      }
      if(view.getAllCheckBox().isSelected() || view.getOtherCheckBox().isSelected())
      {
         // The Other box maps to JobType.UNKNOWN.
         filterList.add(JobFilterFactory.createJobFilter(JobType.UNKNOWN));
      }
      if(view.getAllCheckBox().isSelected() || view.getValidationCheckBox().isSelected())
      {
         filterList.add(JobFilterFactory.createJobFilter(JobType.VALIDATION));
      }
      if(view.getAllCheckBox().isSelected() || view.getPrevalDrCheckBox().isSelected())
      {
         filterList.add(JobFilterFactory.createJobFilter(JobType.PRV_DRM));
      }

      JobFilter[] jobFilter;
      {
         // Sized exactly, so toArray fills this array. The filters keep the order of the checks
         // above.
         jobFilter = new JobFilter[filterList.size()];
      }
      jobFilter = filterList.toArray(jobFilter);

      return jobFilter;
   }


   /**
    * Builds one JobFilter restricted to a single JobType; getMonitorJobFilters calls it once per
    * selected type.
    */
   public static class JobFilterFactory
   {
      public static JobFilter createJobFilter(JobType jobType)
      {
         JobFilter jobFilter = new JobFilter();
         jobFilter.setFilter(jobType);

         return jobFilter;
      }
   }
}
