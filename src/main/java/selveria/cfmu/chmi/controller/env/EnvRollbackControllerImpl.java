/*
 * Drives the user's choice to roll back or commit the current minor data release before a data
 * release change or a shutdown, through a dialog rather than a view of its own.
 * doRollbackForDRChange and doPrepareShutdown first record in stateChangeStatus which procedure is
 * running, then launch a display-list task for the current release. displayInfoForDrChange shows
 * the live updates with Rollback, Commit and Cancel, and the first two launch their task only
 * after an OK confirmation. The outcome (cancelled, or the commit result judged in
 * displayCommitErrors) goes through setControllerStateChangeStatus and notifyStateChangeStatus. It
 * reaches the DR-change listener or the shutdown notification, picked by that recorded status, so
 * the status must be set before any outcome is reported.
 */
package selveria.cfmu.chmi.controller.env;

import selveria.cfmu.chmi.ChmiAccess;
import selveria.cfmu.chmi.controller.AbstractUIController;
import selveria.cfmu.chmi.controller.EnvProcessContext;
import selveria.cfmu.chmi.controller.env.process.EnvProcessControllerStatus;
import selveria.cfmu.chmi.controller.env.process.model.LiveUpdateListTableModel;
import selveria.cfmu.chmi.desktop.DesktopManager;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.ControllerState;
import selveria.cfmu.chmi.model.IProcedureStatusListener;
import selveria.cfmu.chmi.model.MessageLevel;
import selveria.cfmu.chmi.model.ProcedureStatus;
import selveria.cfmu.chmi.model.PromptChoices;
import selveria.cfmu.chmi.model.PromptOptions;
import selveria.cfmu.chmi.model.UIControllerState;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.chmi.task.env.EnvTaskHelper;
import selveria.cfmu.chmi.task.env.process.common.CommitForDrChangeTask;
import selveria.cfmu.chmi.task.env.process.common.DisplayListForDrChangeTask;
import selveria.cfmu.chmi.task.env.process.common.RollbackForDrChangeTask;
import selveria.cfmu.chmi.view.env.process.common.CommitErrorsDialog;
import selveria.cfmu.chmi.view.env.process.common.MinorDrContentDialog;
import selveria.cfmu.cua.domain.env.common.ValidationClassification;
import selveria.cfmu.cua.domain.env.common.ValidationReport;
import selveria.cfmu.cua.domain.env.process.MiDRLiveUpdate;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

public class EnvRollbackControllerImpl extends AbstractUIController<EnvRollbackControllerStub> 
                                        implements EnvRollbackController {

     /**
      * Base usage context; each task launched here receives it extended through append with the
      * EnvProcessContext value of its step (SelfDrChange, SelfDrShutdown, Rollback or Commit).
      */
     private UsageContext context = new UsageContext(EnvProcessContext.RollbackAtShutdown);
     /**
      * Last dialog built by displayInfoForDrChange; it owns the commit error dialog and is
      * disposed by setControllerStateChangeStatus, and it is null until the first display.
      */
     private MinorDrContentDialog dlg;
     /**
      * Procedure in progress (DR change or shutdown); it decides where notifyStateChangeStatus
      * delivers the final status and is reset to null after each delivery.
      */
     private EnvProcessControllerStatus stateChangeStatus;
     /**
      * Listener given to doRollbackForDRChange; it is only notified while the DR change status is
      * active.
      */
     private IProcedureStatusListener drChangeRollbackListener; 

    /**
     * This controller does not have any specific UI elements.
     */
    @Override
    public JComponent getView() {
        return new JPanel();
    }

    /**
     * Nothing to do.
     */
    @Override
    protected void stateChanged(UIControllerState previousUIState, UIControllerState newUIState, ControllerState previousState, ControllerState newState) {
    }

    @Override
    public String getName() {
        // Also used as the title of the rollback and commit confirmation prompts.
        return "Rollback for shutdown Controller";
    }
    
    @Override
    public void doRollbackForDRChange(final ChmiDataRelease currentDr, final ChmiDataRelease nextDr, final IProcedureStatusListener listener) {
        // Set before the task is launched so that every outcome of the dialog flow is routed to
        // this listener rather than to the shutdown notification.
        stateChangeStatus = EnvProcessControllerStatus.DR_CHANGE_STATUS;
        drChangeRollbackListener = listener;
        final DisplayListForDrChangeTask task = new DisplayListForDrChangeTask(context.append(EnvProcessContext.SelfDrChange), currentDr);
        launch(task);        
     }

    @Override
    public void doPrepareShutdown() {
        final ChmiDataRelease currentDr = ChmiAccess.getChmiControllerInstance().getCurrentDataRelease();
        // The dialog is only offered when a current release exists and carries a minor DR id;
        // otherwise shutdown preparation goes straight to the superclass with no prompt and no
        // status change here.
        if ((currentDr != null) && (currentDr.getMinorDRId() != null)) {
            stateChangeStatus = EnvProcessControllerStatus.SHUTDOWN_STATUS;
            final DisplayListForDrChangeTask task = new DisplayListForDrChangeTask(context.append(EnvProcessContext.SelfDrShutdown), currentDr);
            launch(task);
        } else {
            super.doPrepareShutdown();
        }
    }
        
    @Override
    public void displayInfoForDrChange(final List< MiDRLiveUpdate > liveUpdateList) {
        dlg = new MinorDrContentDialog(DesktopManager.getInstance().getDesktopFrame());
        // DO_NOTHING_ON_CLOSE sends the window close button through the listener below, which
        // reports CANCELLED before disposing; a plain dispose would close the window without
        // reporting any outcome.
        dlg.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        dlg.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(final WindowEvent e) {
                notifyStateChangeStatus(ProcedureStatus.CANCELLED);
                dlg.dispose();
            }
        });
        // The model is bound to the dialog's table and receives the live update list; single
        // selection keeps at most one row highlighted.
        final LiveUpdateListTableModel model = new LiveUpdateListTableModel(dlg.getDrTable());
        dlg.getDrTable().setModel(model);
        dlg.getDrTable().getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        model.setContent(liveUpdateList);
        dlg.getRollbackButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                // The release is read again at click time, so the prompt and the task use whatever
                // release is current then.
                final ChmiDataRelease currentDr = ChmiAccess.getChmiControllerInstance().getCurrentDataRelease();
                final PromptChoices prompt = notifyMessage(MessageLevel.INFO,
                        getName(), null, "Rolling back Minor Data Release " + currentDr.getMinorDRId(), PromptOptions.OK_CANCEL);
                // Only OK launches the rollback; any other choice reports CANCELLED through
                // setControllerStateChangeStatus, which also disposes the dialog.
                if (prompt.equals(PromptChoices.OK)) {
                    final RollbackForDrChangeTask task = new RollbackForDrChangeTask(context.append(EnvProcessContext.Rollback), currentDr);
                    launch(task);                
                } else {
                    setControllerStateChangeStatus(ProcedureStatus.CANCELLED);
                }
            }
        });
        // Commit is usable only with at least one live update; with an empty list the user can
        // only roll back or cancel.
        dlg.getCommitButton().setEnabled(liveUpdateList.size() > 0);
        dlg.getCommitButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                final ChmiDataRelease currentDr = ChmiAccess.getChmiControllerInstance().getCurrentDataRelease();
                final PromptChoices prompt = notifyMessage(MessageLevel.INFO,
                        getName(), null, "Committing Minor Data Release " + currentDr.getMinorDRId(), PromptOptions.OK_CANCEL);
                if (prompt.equals(PromptChoices.OK)) {
                    final CommitForDrChangeTask task = new CommitForDrChangeTask(context.append(EnvProcessContext.Commit), currentDr);
                    launch(task);                
                } else {
                    setControllerStateChangeStatus(ProcedureStatus.CANCELLED);
                }
            }
        });
        dlg.getCancelButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                // Same path as closing the window: report CANCELLED to the active procedure, then
                // close the dialog.
                notifyStateChangeStatus(ProcedureStatus.CANCELLED);
                dlg.dispose();
            }
        });
        // Queued on the event queue, so the initial selection and focus request are handled after
        // setVisible below has started showing the dialog.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                // With updates, row 0 is selected and Commit gets focus; with none, focus goes to
                // Rollback because Commit is disabled.
                if (liveUpdateList.size() > 0) {
                    dlg.getDrTable().getSelectionModel().setSelectionInterval(0, 0);
                    dlg.getCommitButton().requestFocusInWindow();
                }
                else {
                     dlg.getRollbackButton().requestFocusInWindow();
                }
            }

        });
        dlg.setVisible(true);
    }
    
    @Override
    public void displayCommitErrors(final ValidationReport report) { 
        // The report is shown first, owned by the list dialog; the procedure outcome is then
        // derived from its most serious error.
        final CommitErrorsDialog commitErrorsDialog = new CommitErrorsDialog(dlg, report);
        commitErrorsDialog.setVisible(true);
        // A FATAL error shows a warning naming the procedure being cancelled and ends it with
        // FAILURE; any other classification, including non-fatal errors, ends it with SUCCESS.
        if (EnvTaskHelper.getMostSeriousError(report) == ValidationClassification.FATAL) {
            if (stateChangeStatus == EnvProcessControllerStatus.DR_CHANGE_STATUS) {
                notifyMessage(MessageLevel.WARNING, "Commit failed", "The Data Release change procedure is cancelled due to fatal error(s) during the commit operation.", null, PromptOptions.OK);
            }
            else {
                notifyMessage(MessageLevel.WARNING, "Commit failed", "The Shutdown procedure is cancelled due to fatal error(s) during the commit operation.", null, PromptOptions.OK);
            }
            setControllerStateChangeStatus(ProcedureStatus.FAILURE);
        } else {
            setControllerStateChangeStatus(ProcedureStatus.SUCCESS);
        }    
    }
    
    private void notifyStateChangeStatus(final ProcedureStatus status) {
        // A DR change goes to the stored listener when one was given; a shutdown goes to the
        // inherited notifyShutdownStatus.
        switch (stateChangeStatus) {
            case DR_CHANGE_STATUS:
                if (drChangeRollbackListener != null) {
                    drChangeRollbackListener.procedureCompleted(status);
                }
                break;
            case SHUTDOWN_STATUS:
                notifyShutdownStatus(status);
                break;
            default:
                break;
        }
        // Cleared so the finished procedure no longer steers later notifications.
        stateChangeStatus = null;
    }
    
    @Override
    public void setControllerStateChangeStatus(final ProcedureStatus status) {
        // The null check covers calls made before any dialog was created; the status is reported
        // either way.
        if (dlg != null) {
            dlg.dispose();
        }    
        notifyStateChangeStatus(status);
    }

}
