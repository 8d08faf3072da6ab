/*
 * Starts the creation of a minor data release from a major one and offers a modal chooser for the
 * major release. When the controller goes from NEW to RUNNING, it launches the creation task for
 * the current data release and passes the env-process application stub along. Each later task
 * status change ends with a refresh of the env-process view state. On a data release change, the
 * controller shuts itself down only if the user lacks create access to the next release and
 * shutdown preparation succeeds. The static selection method builds, shows and tears down a
 * dialog, and returns the single chosen signature or null.
 */
package selveria.cfmu.chmi.controller.env.process.minor;

import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.access.EnvProcessAccessManager;
import selveria.cfmu.chmi.controller.AbstractController;
import selveria.cfmu.chmi.controller.EnvProcessApplicationControllerStub;
import selveria.cfmu.chmi.controller.EnvProcessContext;
import selveria.cfmu.chmi.controller.env.process.model.DmrListTableModel;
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
import selveria.cfmu.chmi.task.env.process.minor.CreateMinorDrFromMajorDrTask;
import selveria.cfmu.chmi.view.DRSelectionDialog;
import selveria.cfmu.cua.domain.env.process.DMRSignature;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class CreateMinorDRControllerImpl extends AbstractController<CreateMinorDRControllerStub>  implements CreateMinorDRController
{
    private String name = "Create Minor Data Release";
    private EnvProcessAccessManager mgr;
    /**
     * Holds env process plus minor DR only, with no cleanup entry. The same context is later
     * handed to the creation task.
     */
    private UsageContext context = new UsageContext(EnvProcessContext.EnvProcess);
        
    public CreateMinorDRControllerImpl()
    {
        context.append(EnvProcessContext.MinorDr);
        this.mgr = ChmiControllerAccess.getChmiControllerImplInstance().getEnvProcessApplication().getAccessManager(context);
    } 
    
    @Override
    protected void stateChanged(ControllerState previousState, ControllerState newState)
    {
        // Only the NEW to RUNNING transition launches the creation task. No access check is made
        // before launching, unlike on the data release change path.
        if (previousState==ControllerState.NEW && newState==ControllerState.RUNNING) launchCreateMinorDrFromMajorDr();
    }

    public void doPrepareDRChange(final ChmiDataRelease currentDr, ChmiDataRelease nextDr)
    {
        // With create access to the next release, the controller reports success and keeps
        // running.
        if (!mgr.hasAccessToCreateMinorDR(nextDr))
        {
            prepareShutdown(new IProcedureStatusListener()
            {
                public void procedureCompleted(final ProcedureStatus status)
                {
                    // Shutdown controller if the shutdown preparation was successful
                    if (status==ProcedureStatus.SUCCESS) 
                    {
                        notifyDRChangePreparationStatus(ProcedureStatus.SUCCESS);
                        // Shutdown follows only a successful preparation. Otherwise the status is
                        // reported and the controller stays up.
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
    
    /** Controller name */
    public String getName()
    {
        return name;
    }
    
    public DMRSignature selectMajorDataRelease(UsageContext context, List<DMRSignature> majorDrList, boolean canCancel)
    {
        // The context argument is not used; the call goes straight to the static overload.
        return selectMajorDataRelease(majorDrList, canCancel);
    }
    
    /** 
     * Launches a dialog box to select the Major data release the user wants to target for MiDR creation
     * @param majorDrList : the major data releases to choose from
     * @param canCancel : indicates if the user can cancel this procedure step
     * @return the selected data release or <code>null</code> if no selection was made
     */
    public static DMRSignature selectMajorDataRelease(List<DMRSignature> majorDrList, boolean canCancel)
    {
        // The listeners are anonymous classes, so they record the choice through this final list,
        // which is either empty or holds one item. The method returns an item only when the list
        // holds exactly one.
        final List<DMRSignature> selection = new ArrayList<DMRSignature>();
        // Copies the caller's list before giving it to the table model. A null list throws here,
        // before any dialog is built.
        final List<DMRSignature> sortedContent = new ArrayList<DMRSignature>(majorDrList);

        final DRSelectionDialog dlg = new DRSelectionDialog(DesktopManager.getInstance().getDesktopFrame(), "List Data Modification Request");
        // With the default close disabled, the window-close handler decides what happens. When
        // cancelling is not allowed, clicking the close box leaves the dialog open.
        dlg.setDefaultCloseOperation(DRSelectionDialog.DO_NOTHING_ON_CLOSE);
        WindowAdapter windowAdapter = new WindowAdapter() {
            public void windowClosing(WindowEvent e)
            {
                // Window must be closed by one of the buttons.
                if(canCancel)
                {
                    selection.clear();
                    dlg.dispose();
                }
            }
        };
        dlg.addWindowListener(windowAdapter);

        final DmrListTableModel model = new DmrListTableModel(dlg.getDrTable(), false);
        dlg.getDrTable().setModel(model);
        dlg.getDrTable().getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);    

        ListSelectionListener listSelectionListener = new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // OK is enabled only while exactly one row is selected, which matches the
                // single-selection mode set on the table.
                dlg.getOkButton().setEnabled(dlg.getDrTable().getSelectedRowCount() == 1);
            }};
            dlg.getDrTable().getSelectionModel().addListSelectionListener(listSelectionListener);

            model.setContent(sortedContent);

            ActionListener cancelAction = new ActionListener(){
                public void actionPerformed(ActionEvent e)
                {
                    selection.clear();
                    dlg.dispose();}
            };
            dlg.getCancelButton().addActionListener(cancelAction);

            Action okAction = new AbstractAction()
            {
				private static final long serialVersionUID = -2378769884911469832L;

				public void actionPerformed(ActionEvent e)
				{
					// Clearing first keeps at most one entry in the list, even if the action fires
					// more than once.
					selection.clear();
					selection.add(model.getObjectAtVisibleRow(dlg.getDrTable().getSelectedRow()));
					dlg.dispose();
				}}; 
				dlg.getOkButton().addActionListener(okAction);

				// When cancelling is not allowed, the Cancel button is disabled and the close box
				// is ignored, so OK is the only way out.
				dlg.getCancelButton().setEnabled(canCancel);

				// Associates the jtable with the enter key
				dlg.getDrTable().getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "defaultAction");
				// Enter in the table runs the same action as the OK button: it records the
				// selected row and closes the dialog.
				dlg.getDrTable().getActionMap().put("defaultAction", okAction);

				// Selection of the first DM Request
				if(dlg.getDrTable().getRowCount() > 0)
					dlg.getDrTable().getSelectionModel().setSelectionInterval(0, 0);			

				// The lines below run only once the dialog has been disposed by OK, Cancel or an
				// allowed close.
				dlg.setVisible(true); // Enters into modal state

				// Cleanup
				dlg.removeWindowListener(windowAdapter);
				dlg.getCancelButton().removeActionListener(cancelAction);
				dlg.getOkButton().removeActionListener(okAction);
				// Each listener added above is removed again once the dialog has closed.
				dlg.getDrTable().getSelectionModel().removeListSelectionListener(listSelectionListener);

				// Cancel and an allowed close leave the list empty, which gives null. OK leaves
				// one signature, which is returned.
				return (selection.size() == 1) ? selection.get(0) : null ;    
    }
    
    /**
     * Launches the task that creates the minor DR from the major DR
     */
    public void launchCreateMinorDrFromMajorDr()
    {
        ChmiDataRelease currentDr = ChmiControllerAccess.getChmiControllerImplInstance().getCurrentDataRelease();
        // The application stub is passed to the task along with the current release and this
        // controller's context.
        EnvProcessApplicationControllerStub envProcessStub = ChmiControllerAccess.getChmiControllerImplInstance().getEnvProcessApplication();
        CreateMinorDrFromMajorDrTask task = new CreateMinorDrFromMajorDrTask(context, currentDr, envProcessStub);
        launch(task);
    }

    /** 
     * Print a confirmation or message dialog 
     * @return the choice made by the user
     */
    protected PromptChoices doNotifyMessage(MessageLevel level, String title, String primaryText, String secondaryText, PromptOptions choices)
    {
        return DesktopManager.notifyMessage(null, level, title, primaryText, secondaryText, choices);
    }
    
    /**
     * Show message method : does nothing ...
     */
    protected void doShowMessage(String msg)
    {
    }
    
    public void taskStatusChanged(long taskId, TaskStatus status, String message)
    {
        // Whatever the status, the env-process view state is refreshed after handling, including
        // after the error dialog call. A null error message falls back to "Task failed".
        if (status==TaskStatus.FINISHED_ERROR)
        {
            message = ((message!=null)? message: "Task failed");
            notifyMessage(MessageLevel.ERROR, getName(), null, message, PromptOptions.OK);
        }
        else super.taskStatusChanged(taskId, status, message);
        // Refresh state of the Env Process
        ChmiControllerAccess.getChmiControllerImplInstance().getEnvProcessApplication().refreshViewState();
    }
    
    public void notifyPrintingStatus(ProcedureStatus status)
    {
    }
    
}
