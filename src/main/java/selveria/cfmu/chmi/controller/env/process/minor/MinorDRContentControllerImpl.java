/*
 * Drives a window that lists the live updates of the current minor data release and lets the user
 * refresh, commit, roll back, print or close it. The constructor builds the panel, the table model
 * and five actions. stateChanged opens the frame on the NEW to RUNNING transition and starts a
 * DisplayMinorDrContentTask. The public display methods fill the table, show a commit's validation
 * report, or continue a commit. Commit runs in two stages: the Commit action only launches
 * DisplayLocksForCommitTask, while displayLocksAndCommit asks for confirmation when locks exist
 * and launches CommitMinorDrTask once the environment application has prepared the release change.
 * refreshViewState ties every action's enabled state to whether the controller is active.
 */
package selveria.cfmu.chmi.controller.env.process.minor;

import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.access.EnvProcessAccessManager;
import selveria.cfmu.chmi.controller.AbstractUIController;
import selveria.cfmu.chmi.controller.EnvProcessContext;
import selveria.cfmu.chmi.controller.env.process.model.LiveUpdateListTableModel;
import selveria.cfmu.chmi.controller.env.process.util.MnemonicAction;
import selveria.cfmu.chmi.desktop.ActionPublicationDestination;
import selveria.cfmu.chmi.desktop.DesktopMenu;
import selveria.cfmu.chmi.desktop.WorkspaceComponentOwner;
import selveria.cfmu.chmi.desktop.action.ChmiPrintAction;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.ControllerState;
import selveria.cfmu.chmi.model.IProcedureStatusListener;
import selveria.cfmu.chmi.model.MessageLevel;
import selveria.cfmu.chmi.model.ProcedureStatus;
import selveria.cfmu.chmi.model.PromptChoices;
import selveria.cfmu.chmi.model.PromptOptions;
import selveria.cfmu.chmi.model.UIControllerState;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.printing.IPrintService;
import selveria.cfmu.chmi.task.env.process.minor.CommitMinorDrTask;
import selveria.cfmu.chmi.task.env.process.minor.DisplayLocksForCommitTask;
import selveria.cfmu.chmi.task.env.process.minor.DisplayMinorDrContentTask;
import selveria.cfmu.chmi.task.env.process.minor.RollbackMinorDrTask;
import selveria.cfmu.chmi.view.ChmiIconManager;
import selveria.cfmu.chmi.view.env.process.common.CommitErrorsDialog;
import selveria.cfmu.chmi.view.env.process.minor.MinorDRContentPanel;
import selveria.cfmu.cua.domain.env.common.ValidationReport;
import selveria.cfmu.cua.domain.env.process.LockSignature;
import selveria.cfmu.cua.domain.env.process.MiDRLiveUpdate;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JComponent;

/**
 * {@link MinorDRContentControllerImpl} class.
 * 
 * 
 */
public class MinorDRContentControllerImpl extends
                AbstractUIController<MinorDRContentControllerStub> implements
                MinorDRContentController {

    /**
     * Title used for the frame and for every prompt this controller raises.
     */
    private String name = "Minor Data Release Content";

    private MinorDRContentPanel view;

    private EnvProcessAccessManager mgr;

    /**
     * Actions handed to the frame through setActions: commit, rollback, refresh and print, but
     * never close.
     */
    private List<Action> actions;

    /**
     * Wraps the panel's content table; its row count gates the Commit action in refreshViewState.
     */
    private LiveUpdateListTableModel model;

    private Action refreshAction;

    private Action commitAction;

    private Action rollbackAction;

    private Action printAction;

    private Action closeAction;

    /**
     * Starts at EnvProcess; the constructor appends further segments, and each task is created
     * with one more segment appended.
     */
    private UsageContext context = new UsageContext(EnvProcessContext.EnvProcess);

    /**
     * {@link MinorDRContentControllerImpl} constructor.
     */
    public MinorDRContentControllerImpl()
    {
        // Extends the usage context before it is passed to getAccessManager two statements below.
        context.append(EnvProcessContext.MinorDr).append(EnvProcessContext.Content);
        view = new MinorDRContentPanel();
        mgr = ChmiControllerAccess.getChmiControllerImplInstance().getEnvProcessApplication()
                        .getAccessManager(context);

        // initViewProperties must run first: it creates the actions list and the action fields,
        // and initActionList would otherwise call add on a null list.
        initViewProperties();
        initActionList();
    }

    /**
     * Initializes the view
     */
    private void initViewProperties()
    {
        actions = new ArrayList<>();

        model = new LiveUpdateListTableModel(view.getContentTable());
        model.getTable().setFocusable(false);

        refreshAction = new RefreshAction();
        view.getRefreshButton().setAction(refreshAction);

        // Read once here and captured by the Commit and Rollback actions, so both act on the
        // release that was current when the controller was built, not at click time.
        final ChmiDataRelease currentDr = ChmiControllerAccess.getChmiControllerImplInstance()
                        .getCurrentDataRelease();

        commitAction = new MnemonicAction("Commit", 'm') {

            private static final long serialVersionUID = 2709093969784794746L;

            @Override
            public void actionPerformed(ActionEvent e)
            {
                // Commit does not commit directly; it launches a task with the captured release,
                // and the real commit is started later from displayLocksAndCommit.
                DisplayLocksForCommitTask task =
                                new DisplayLocksForCommitTask(context.append(EnvProcessContext.Commit),
                                                currentDr);
                launchForegroundTask(task);
            }
        };

        view.getCommitButton().setAction(commitAction);

        rollbackAction = new MnemonicAction("Rollback", 'o') {

            private static final long serialVersionUID = 205985962765756664L;

            @Override
            public void actionPerformed(ActionEvent e)
            {
                // Only an OK answer continues; Cancel or any other choice leaves the release
                // untouched.
                PromptChoices prompt =
                                notifyMessage(
                                                MessageLevel.INFO,
                                                getName(),
                                                null,
                                                "Rolling back Minor Data Release "
                                                                + currentDr.getMinorDRId(),
                                                PromptOptions.OK_CANCEL);

                if (prompt.equals(PromptChoices.OK))
                {

                    // The target release is built from the current one with a null second
                    // argument. RollbackMinorDrTask is launched only if prepareDRChange reports
                    // SUCCESS; any other status drops the rollback without a message.
                    final ChmiDataRelease newDr = new ChmiDataRelease(currentDr, null);
                    ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication()
                                    .prepareDRChange(currentDr, newDr, new IProcedureStatusListener() {

                                        public void procedureCompleted(ProcedureStatus status)
                                        {
                                            if (status == ProcedureStatus.SUCCESS)
                                            {
                                                RollbackMinorDrTask task =
                                                                new RollbackMinorDrTask(context.append(EnvProcessContext.Rollback),
                                                                                currentDr);
                                                launchForegroundTask(task);
                                            }
                                        }
                                    });
                }
            }
        };

        view.getRollbackButton().setAction(rollbackAction);

        printAction = new ChmiPrintAction() {

            private static final long serialVersionUID = -4001022067723065383L;

            @Override
            public void actionPerformed(ActionEvent e)
            {
                // Prints under the same title the window shows.
                print("-screen", "Minor Data Release Content", 0, null, false);
            }
        };
        view.getPrintButton().setAction(printAction);

        closeAction = new MnemonicAction("Close", 'C') {

            private static final long serialVersionUID = 1029368477555214640L;

            @Override
            public void actionPerformed(ActionEvent e)
            {
                // The window closes only when prepareShutdown reports SUCCESS; any other status
                // leaves it open.
                prepareShutdown(new IProcedureStatusListener() {

                    public void procedureCompleted(ProcedureStatus status)
                    {
                        if (status == ProcedureStatus.SUCCESS)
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
     * Initialization method which is used to fill the {@link Action} list.
     */
    protected void initActionList()
    {
        // The update menu
        actions.add(commitAction);
        actions.add(rollbackAction);

        // At this point only commit and rollback are in the list, so only they receive the ACTION
        // menu and MENU publication values.
        for (Action action : actions)
        {
            action.putValue("Desktop Menu", DesktopMenu.ACTION);
            action.putValue("Action Publication Destination",
                            ActionPublicationDestination.MENU);
        }

        // The other actions
        actions.add(refreshAction);
        // Added after the loop, so neither refresh nor print is overwritten. Refresh carries its
        // own MENU_AND_TOOLBAR setting from its constructor, and print gets no menu values here.
        // Close is never added.
        actions.add(printAction);
    }

    public JComponent getView()
    {
        return view;
    }

    protected void stateChanged(UIControllerState previousUIState,
                                UIControllerState newUIState,
                                ControllerState previousState,
                                ControllerState newState)
    {

        // Only the NEW to RUNNING transition opens the frame. launchInFrame must come before the
        // getFrameAdapter calls, and making Refresh the default button lets Enter reload the
        // content.
        if (previousState == ControllerState.NEW && newState == ControllerState.RUNNING)
        {

            launchInFrame(WorkspaceComponentOwner.ENV_PROCESS);

            getFrameAdapter().setTitle(getName());
            getFrameAdapter().setResizable(true);
            getFrameAdapter().setVisible(true);
            getFrameAdapter().setActions(actions);
            getFrameAdapter().setDefaultButton(view.getRefreshButton());

            // Loads the table as soon as the frame is visible.
            launchLiveUpdatesView();

        } else if (newState == ControllerState.DISPOSED)
        {
            // On disposal the five actions are detached from their buttons.
            view.getCloseButton().setAction(null);
            view.getCommitButton().setAction(null);
            view.getRefreshButton().setAction(null);
            view.getRollbackButton().setAction(null);
            view.getPrintButton().setAction(null);
        }

        // Runs on every transition, including those matched by neither branch, so action states
        // always follow isActive.
        refreshViewState();
    }

    @Override
    public void doPrepareDRChange(ChmiDataRelease currentDr, ChmiDataRelease nextDr)
    {
        // On SUCCESS the preparation status is reported before shutdown; on any other status it is
        // forwarded and the window stays open.
        prepareShutdown(new IProcedureStatusListener() {

            public void procedureCompleted(ProcedureStatus status)
            {
                if (status == ProcedureStatus.SUCCESS)
                {
                    notifyDRChangePreparationStatus(ProcedureStatus.SUCCESS);
                    shutdown();
                } else
                {
                    notifyDRChangePreparationStatus(status);
                }
            }
        });
    }

    /**
     * Prints the data release content information.
     */
    @Override
    protected void doPrint(IPrintService printService)
    {
        // Layout: two blank lines, the content table, then one blank line.
        printService.newLine();
        printService.newLine();

        printService.print(model.getTable(), null, new double[] { 25, 25, 40 });

        printService.newLine();
    }

    private void launchLiveUpdatesView()
    {
        ChmiDataRelease dr = ChmiControllerAccess.getChmiControllerImplInstance().getCurrentDataRelease();
        // If access is denied, no task is launched and the table keeps its previous rows, with no
        // message shown.
        if (mgr.hasAccessToViewMinorDRQueue(dr))
        {
            ChmiDataRelease currentDr = ChmiControllerAccess.getChmiControllerImplInstance().getCurrentDataRelease();
            DisplayMinorDrContentTask task = new DisplayMinorDrContentTask(context.append(EnvProcessContext.Display), currentDr);
            launchForegroundTask(task);
        }

    }

    /**
     * @return the name of current controller.
     */
    public String getName()
    {
        return name;
    }

    protected void refreshViewState()
    {
        // Example: active with 0 rows leaves Commit disabled and the other four actions enabled;
        // inactive disables all five and puts the frame into its waiting state.
        boolean active = this.isActive();

        // Nothing is changed while getFrameAdapter returns null.
        if (this.getFrameAdapter() != null)
        {
            this.getFrameAdapter().setWaiting(!active);
            commitAction.setEnabled(active && model.getRowCount() > 0);
            refreshAction.setEnabled(active);
            rollbackAction.setEnabled(active);
            printAction.setEnabled(active);
            closeAction.setEnabled(active);
        }

    }

    public void displayMinorDrContent(List<MiDRLiveUpdate> liveUpdateList)
    {
        // Replaces all table rows with the given list.
        model.setContent(liveUpdateList);

    }

    public void displayCommitErrors(ValidationReport report)
    {
        // The dialog is parented to the frame adapter's topmost frame.
        CommitErrorsDialog commitErrorsDialog = new CommitErrorsDialog(getFrameAdapter().getTopmostFrame(), report);
        commitErrorsDialog.setVisible(true);

    }

    public void displayLocksAndCommit(final List<LockSignature> locks, final ChmiDataRelease release)
    {
        // The release's getMdr() DR id names the locking DMR in the prompt header.
        String currentDrId = release.getMdr().getDrId();

        // An empty lock list skips the prompt and goes straight to release-change preparation.
        if (locks.size() > 0)
        {
            String msg = "The following objects are locked by DMR " + currentDrId + ":\n";
            for (LockSignature lock : locks)
            {
                // Example: two locks give the header followed by two lines of the form " - <type>
                // <bid>", then the COMMIT question.
                msg += "\n - " + lock.getObjectType().toString() + "   "
                                + lock.getBid();
            }

            msg += "\n\n Do you wish to continue with the COMMIT?\n";
            PromptChoices prompt =
                            notifyMessage(MessageLevel.INFO, getName(), null, msg, PromptOptions.YES_NO);

            // Only NO cancels; any other answer continues with the commit.
            if (prompt.equals(PromptChoices.NO))
            {
                return;
            }
        }

        // Same pattern as rollback: CommitMinorDrTask is launched with the original release only
        // when preparation reports SUCCESS.
        final ChmiDataRelease newDr = new ChmiDataRelease(release, null);
        ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication()
                        .prepareDRChange(release, newDr, new IProcedureStatusListener() {

                            public void procedureCompleted(ProcedureStatus status)
                            {

                                if (status == ProcedureStatus.SUCCESS)
                                {
                                    CommitMinorDrTask commitTask =
                                                    new CommitMinorDrTask(
                                                                    context.append(EnvProcessContext.Commit),
                                                                    release);
                                    launchForegroundTask(commitTask);
                                }

                            }
                        });

    }

    // /////////////////////////////Helper
    // Classes//////////////////////////////////////////////

    private final class RefreshAction extends MnemonicAction
    {

        private static final long serialVersionUID = 5788602546582506154L;

        public RefreshAction()
        {
            // Label Refresh with mnemonic R, plus an icon, published to both the menu and the
            // toolbar.
            super("Refresh", 'R');
            putValue(SMALL_ICON, ChmiIconManager
                            .getIcon("/selveria/cfmu/chmi/view/icon/refresh.gif"));
            putValue("Desktop Menu", DesktopMenu.ACTION);
            putValue("Action Publication Destination",
                            ActionPublicationDestination.MENU_AND_TOOLBAR);
        }

        @Override
        public void actionPerformed(ActionEvent e)
        {
            // Refresh reruns the same access check and display task as the initial load.
            launchLiveUpdatesView();

        }
    }

}
