/*
 * Runs the minor data release cleanup for the env-process application as a controller whose
 * lifecycle drives the work. The constructor builds a usage context (env process, minor DR,
 * cleanup) and then fetches the access manager for it. When the controller moves from NEW to
 * RUNNING, it launches the cleanup task for the current data release if access allows. On a data
 * release change it keeps running while the next release is still accessible; otherwise it
 * prepares shutdown and reports the outcome. Task failures are shown as error dialogs, and other
 * task statuses go to the base controller.
 */
package selveria.cfmu.chmi.controller.env.process.minor;

import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.access.EnvProcessAccessManager;
import selveria.cfmu.chmi.controller.AbstractController;
import selveria.cfmu.chmi.controller.EnvProcessContext;
import selveria.cfmu.chmi.desktop.DesktopManager;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.ControllerState;
import selveria.cfmu.chmi.model.IProcedureStatusListener;
import selveria.cfmu.chmi.model.MessageLevel;
import selveria.cfmu.chmi.model.ProcedureStatus;
import selveria.cfmu.chmi.model.PromptChoices;
import selveria.cfmu.chmi.model.PromptOptions;
import selveria.cfmu.chmi.model.TaskStatus;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.chmi.task.env.process.minor.CleanupMinorDrTask;

public class CleanupMinorDRControllerImpl extends AbstractController<CleanupMinorDRControllerStub>  implements CleanupMinorDRController
{
    private String name = "Cleanup Minor Data Release";
    private EnvProcessAccessManager mgr;
    /**
     * The constructor extends this context before it asks for the access manager, so the manager
     * is obtained for the full cleanup context.
     */
    private UsageContext context = new UsageContext(EnvProcessContext.EnvProcess);
        
    public CleanupMinorDRControllerImpl()
    {
        context.append(EnvProcessContext.MinorDr).append(EnvProcessContext.Cleanup);
        this.mgr = ChmiControllerAccess.getChmiControllerImplInstance().getEnvProcessApplication().getAccessManager(context);
    }
    
    @Override
    protected void stateChanged(ControllerState previousState, ControllerState newState)
    {
        // Only the NEW to RUNNING transition starts the cleanup, so later state changes never
        // launch a second task.
        if (previousState==ControllerState.NEW && newState==ControllerState.RUNNING) launchCleanupProcess();
    }

    public void doPrepareDRChange(final ChmiDataRelease currentDr, ChmiDataRelease nextDr)
    {
        // Access is checked against the release being switched to, not the current one. When
        // access is kept, the controller just reports success and stays up.
        if (!mgr.hasAccessToCleanUpMinorDR(nextDr))
        {
            prepareShutdown(new IProcedureStatusListener()
            {
                public void procedureCompleted(final ProcedureStatus status)
                {
                    // Shutdown controller if the shutdown preparation was successful
                    if (status==ProcedureStatus.SUCCESS) 
                    {
                        notifyDRChangePreparationStatus(ProcedureStatus.SUCCESS);
                        // Shutdown happens only after success has been reported. Any other status
                        // is passed on and the controller stays alive.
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
            notifyDRChangePreparationStatus(ProcedureStatus.SUCCESS);
        }      
    }
    
    private void launchCleanupProcess()
    {
        ChmiDataRelease dr = ChmiControllerAccess.getChmiControllerImplInstance().getCurrentDataRelease();
        // Without access, nothing is launched and no message is shown.
        if (mgr.hasAccessToCleanUpMinorDR(dr))
        {
            CleanupMinorDrTask task = new CleanupMinorDrTask(context.append(EnvProcessContext.Cleanup), dr);
            launch(task);
        }
    }
    
    /** Controller name */
    public String getName()
    {
        return name;
    }
    
    protected PromptChoices doNotifyMessage(MessageLevel level, String title, String primaryText,
            String secondaryText, PromptOptions choices)
    {
        return DesktopManager.notifyMessage(null, level, title, primaryText, secondaryText, choices);
    }
    
    /**
     * Show message method : does nothing ...
     */
    protected void doShowMessage(String msg)
    {
    }
    
    @Override
    public void taskStatusChanged(long taskId, TaskStatus status, String message)
    {
        if (status==TaskStatus.FINISHED_ERROR)
        {
            // A null message falls back to "Task failed". This branch shows the dialog instead of
            // calling the base handler.
            message = ((message!=null)? message: "Task failed");
            notifyMessage(MessageLevel.ERROR, getName(), null, message, PromptOptions.OK);
        }
        else super.taskStatusChanged(taskId, status, message);
    }
    
    public void notifyPrintingStatus(ProcedureStatus status)
    {
    }
    
}
