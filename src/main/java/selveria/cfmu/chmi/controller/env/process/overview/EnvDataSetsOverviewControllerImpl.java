/*
 * Shows the list of data releases for the ENV process in its own workspace frame. The constructor
 * builds the usage context and panel, then gets an access manager for that context. When the
 * controller goes from NEW to RUNNING, it opens the frame and launches one foreground display
 * task. displayEnvDataSets is the entry that puts a list of releases into the table. The Close
 * button and a data release change both go through prepareShutdown, and shutdown happens only once
 * that reports SUCCESS.
 */
package selveria.cfmu.chmi.controller.env.process.overview;

import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.access.EnvProcessAccessManager;
import selveria.cfmu.chmi.controller.AbstractUIController;
import selveria.cfmu.chmi.controller.EnvProcessContext;
import selveria.cfmu.chmi.desktop.WorkspaceComponentOwner;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.ControllerState;
import selveria.cfmu.chmi.model.IProcedureStatusListener;
import selveria.cfmu.chmi.model.ProcedureStatus;
import selveria.cfmu.chmi.model.UIControllerState;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.chmi.task.env.process.overview.DisplayEnvDataSetsTask;
import selveria.cfmu.chmi.view.DrListTableModel;
import selveria.cfmu.chmi.view.env.process.overview.EnvDataSetsPanel;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;

public class EnvDataSetsOverviewControllerImpl
      extends AbstractUIController<EnvDataSetsOverviewControllerStub>
      implements EnvDataSetsOverviewController
{
   /**
    * Returned by getName and used as the frame title.
    */
   private String name = "ENV Data Sets : Overview";
   private EnvProcessAccessManager mgr;

   private EnvDataSetsPanel view;
   private DrListTableModel model;

   private Action closeAction;

   /**
    * Holds EnvProcess followed by DataSet and Overview. It is used both to get the access manager
    * and, extended with Display, to build the display task.
    */
   private UsageContext context;


   public EnvDataSetsOverviewControllerImpl()
   {
      // The context must be fully appended before the access manager is requested, because the
      // manager is obtained for this exact context.
      context = new UsageContext(EnvProcessContext.EnvProcess);
      context.append(EnvProcessContext.DataSet).append(EnvProcessContext.Overview);

      view = new EnvDataSetsPanel();

      // create the access manager
      mgr = ChmiControllerAccess.getChmiControllerImplInstance().getEnvProcessApplication().
         getAccessManager(context);

      // Must follow the panel creation, since it reads the panel's table and close button.
      initViewProperties();
   }

   private void initViewProperties()
   {
      // The table model wraps the panel's own table, so content set through it shows directly in
      // the view.
      model = new DrListTableModel(view.getDataSetsTable());
      model.getTable().setFocusable(false);

      // build the close action
      this.closeAction = new AbstractAction("Close") {

         private static final long serialVersionUID = 9074336537242153653L;

         public void actionPerformed(ActionEvent e)
         {
            // Close does not shut down directly: only a SUCCESS status from prepareShutdown leads
            // to shutdown, and any other status leaves the frame open.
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
   }

   /**
    * {@inheritDoc}
    */
   public JComponent getView()
   {
      return view;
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
         // The frame adapter exists only after launchInFrame, so title, resizing and visibility
         // must come after it.
         getFrameAdapter().setTitle(getName());
         getFrameAdapter().setResizable(true);
         getFrameAdapter().setVisible(true);         

         // The data is requested only on this NEW to RUNNING transition, not on later state
         // changes.
         launchDataSetsView();
      }
      else if(newState == ControllerState.DISPOSED)
      {
         // Unbinding the action on disposal releases the button's reference to this controller's
         // close action.
         view.getCloseButton().setAction(null);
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
         // Every branch must report a preparation status. If the next release denies generic
         // monitoring access, the frame is shut down after reporting SUCCESS; a failed shutdown
         // preparation passes its status on and leaves the frame open.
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
         // Access is kept, so the change is accepted at once and the table keeps its current
         // content.
         notifyDRChangePreparationStatus(ProcedureStatus.SUCCESS);
      }
   }

   private void launchDataSetsView()
   {
      DisplayEnvDataSetsTask task = new DisplayEnvDataSetsTask(context.append(EnvProcessContext.Display));
      launchForegroundTask((AbstractTask) task);
   }

   /**
    * {@inheritDoc}
    */
   public String getName()
   {
      return name;
   }

   private void refreshViewState()
   {
      // The wait cursor is shown whenever the controller is not active.
      boolean active = isActive();

      // The adapter is null until launchInFrame runs, so calls made before RUNNING do nothing
      // here.
      if(getFrameAdapter() != null)
      {
         // set wait cursor depending on the active state
         getFrameAdapter().setWaiting(!active);
      }
   }

   public void displayEnvDataSets(List<ChmiDataRelease> dataSetsList)
   {
      // Replaces the whole table content with the given list rather than adding to it.
      this.model.setContent(dataSetsList);
   }
}
