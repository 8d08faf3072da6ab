/*
 * Builds the ENV Process menu for the desktop, keeps each entry's enabled flag in step with the
 * current data release and the user's access rights, and opens the dialog controller or task
 * behind each entry. doSelfStart creates the access manager that every later step reads. The NEW
 * to RUNNING transition then builds the action tree and, with process access, registers it and
 * runs refreshViewState. Each launch method wires a new child controller to its stub, registers it
 * and starts it, while the DST entries run an ActivateDeactivateDstTask instead. A static flag on
 * CreateMinorDrFromMajorDrTask disables the create-minor entries while it is set.
 */
package selveria.cfmu.chmi.controller;

import selveria.cfmu.chmi.ChmiAccess;
import selveria.cfmu.chmi.access.EnvProcessAccessManager;
import selveria.cfmu.chmi.controller.env.nes.NesControllerImpl;
import selveria.cfmu.chmi.controller.env.process.common.ExportDRControllerImpl;
import selveria.cfmu.chmi.controller.env.process.common.ExportDRControllerStub;
import selveria.cfmu.chmi.controller.env.process.common.MonitorProgressDRControllerImpl;
import selveria.cfmu.chmi.controller.env.process.common.MonitorProgressDRControllerStub;
import selveria.cfmu.chmi.controller.env.process.common.MonitorProgressType;
import selveria.cfmu.chmi.controller.env.process.common.ShowJobDetailControllerImpl;
import selveria.cfmu.chmi.controller.env.process.common.ShowJobDetailControllerStub;
import selveria.cfmu.chmi.controller.env.process.crisisregion.CrisisRegionControllerImpl;
import selveria.cfmu.chmi.controller.env.process.crisisregion.CrisisRegionControllerStub;
import selveria.cfmu.chmi.controller.env.process.dmr.DmrLocksControllerImpl;
import selveria.cfmu.chmi.controller.env.process.dmr.DmrLocksControllerStub;
import selveria.cfmu.chmi.controller.env.process.dmr.DmrQueryControllerImpl;
import selveria.cfmu.chmi.controller.env.process.dmr.DmrQueryControllerStub;
import selveria.cfmu.chmi.controller.env.process.env.InitiateValidationControllerImpl;
import selveria.cfmu.chmi.controller.env.process.env.InitiateValidationControllerStub;
import selveria.cfmu.chmi.controller.env.process.env.ValidationResultsControllerImpl;
import selveria.cfmu.chmi.controller.env.process.env.ValidationResultsControllerStub;
import selveria.cfmu.chmi.controller.env.process.major.CreateEnvTestTapeFromMajorDRControllerImpl;
import selveria.cfmu.chmi.controller.env.process.major.CreateEnvTestTapeFromMajorDRControllerStub;
import selveria.cfmu.chmi.controller.env.process.major.CreateMajorDRControllerImpl;
import selveria.cfmu.chmi.controller.env.process.major.CreateMajorDRControllerStub;
import selveria.cfmu.chmi.controller.env.process.major.DeleteMajorDRControllerImpl;
import selveria.cfmu.chmi.controller.env.process.major.DeleteMajorDRControllerStub;
import selveria.cfmu.chmi.controller.env.process.major.UpdateMajorDRControllerImpl;
import selveria.cfmu.chmi.controller.env.process.major.UpdateMajorDRControllerStub;
import selveria.cfmu.chmi.controller.env.process.major.UpgradeMajorDRControllerImpl;
import selveria.cfmu.chmi.controller.env.process.major.UpgradeMajorDRControllerStub;
import selveria.cfmu.chmi.controller.env.process.minor.CleanupMinorDRControllerImpl;
import selveria.cfmu.chmi.controller.env.process.minor.CleanupMinorDRControllerStub;
import selveria.cfmu.chmi.controller.env.process.minor.CreateMinorDRControllerImpl;
import selveria.cfmu.chmi.controller.env.process.minor.CreateMinorDRControllerStub;
import selveria.cfmu.chmi.controller.env.process.minor.MinorDRContentControllerImpl;
import selveria.cfmu.chmi.controller.env.process.minor.MinorDRContentControllerStub;
import selveria.cfmu.chmi.controller.env.process.minor.MinorDRQueueControllerImpl;
import selveria.cfmu.chmi.controller.env.process.minor.MinorDRQueueControllerStub;
import selveria.cfmu.chmi.controller.env.process.minor.OpenMinorDRListControllerImpl;
import selveria.cfmu.chmi.controller.env.process.minor.OpenMinorDRListControllerStub;
import selveria.cfmu.chmi.controller.env.process.nes.NesControllerStub;
import selveria.cfmu.chmi.controller.env.process.overview.EnvDataSetsOverviewControllerImpl;
import selveria.cfmu.chmi.controller.env.process.overview.EnvDataSetsOverviewControllerStub;
import selveria.cfmu.chmi.controller.env.process.overview.MonitorProgressOverviewControllerImpl;
import selveria.cfmu.chmi.controller.env.process.overview.MonitorProgressOverviewControllerStub;
import selveria.cfmu.chmi.controller.env.process.preval.CreateEnvTestTapeFromPrevalidationControllerImpl;
import selveria.cfmu.chmi.controller.env.process.preval.CreateEnvTestTapeFromPrevalidationControllerStub;
import selveria.cfmu.chmi.controller.env.process.preval.CreatePrevalFromMajorDRControllerImpl;
import selveria.cfmu.chmi.controller.env.process.preval.CreatePrevalFromMajorDRControllerStub;
import selveria.cfmu.chmi.controller.env.process.preval.CreatePrevalFromPreparationControllerImpl;
import selveria.cfmu.chmi.controller.env.process.preval.CreatePrevalFromPreparationControllerStub;
import selveria.cfmu.chmi.controller.env.process.preval.DeletePrevalidationControllerImpl;
import selveria.cfmu.chmi.controller.env.process.preval.DeletePrevalidationControllerStub;
import selveria.cfmu.chmi.controller.env.process.preval.UpdatePrevalidationReleaseControllerImpl;
import selveria.cfmu.chmi.controller.env.process.preval.UpdatePrevalidationReleaseControllerStub;
import selveria.cfmu.chmi.controller.env.process.report.ReportListQueryControllerImpl;
import selveria.cfmu.chmi.controller.env.process.report.ReportListQueryControllerStub;
import selveria.cfmu.chmi.controller.env.process.report.ValidationListQueryControllerImpl;
import selveria.cfmu.chmi.controller.env.process.report.ValidationListQueryControllerStub;
import selveria.cfmu.chmi.controller.env.process.util.MenuAction;
import selveria.cfmu.chmi.desktop.ActionPublicationDestination;
import selveria.cfmu.chmi.desktop.DesktopManager;
import selveria.cfmu.chmi.desktop.DesktopMenu;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.ControllerState;
import selveria.cfmu.chmi.model.MessageLevel;
import selveria.cfmu.chmi.model.ProcedureStatus;
import selveria.cfmu.chmi.model.PromptChoices;
import selveria.cfmu.chmi.model.PromptOptions;
import selveria.cfmu.chmi.model.TaskStatus;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.preference.EnvPreferences;
import selveria.cfmu.chmi.preference.PreferenceService;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.chmi.task.env.process.dst.ActivateDeactivateDstTask;
import selveria.cfmu.chmi.task.env.process.minor.CreateMinorDrFromMajorDrTask;
import selveria.cfmu.chmi.view.ChmiIconManager;
import selveria.cfmu.cua.domain.env.DataReleaseType;
import selveria.cfmu.cua.domain.env.process.DMRSignature;
import selveria.cfmu.cua.domain.env.process.Job;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;

public class EnvProcessApplicationControllerImpl extends AbstractApplicationController<EnvProcessApplicationControllerStub> implements EnvProcessApplicationController {

    /**
     * Created in doSelfStart from the logged-on profile. stateChanged, initProcessActions and
     * refreshViewState all dereference it, so it must be set before the NEW to RUNNING transition
     * is handled.
     */
    private EnvProcessAccessManager accessManager;

    /**
     * DMR selected within this application. It is cleared to null whenever the data release
     * changes, and it is read and written only through the accessors below, which ignore their
     * context argument.
     */
    private DMRSignature currentDmr;
    private String name = "Env Process Application Controller";
    /**
     * Base usage context handed to job details and DST tasks; doSelfDRChange derives a
     * SelfDrChange context from it with append.
     */
    private UsageContext context = new UsageContext(EnvProcessContext.EnvProcess);
    /**
     * Top-level actions handed to the DesktopManager. Each initProcessActions call adds one entry,
     * the "ENV Process" container, and doSelfShutdown unregisters whatever the list holds.
     */
    private final List<Action> processActions = new ArrayList<Action>();
    /**
     * One field per menu entry or submenu container. All stay null until initProcessActions
     * assigns them, and refreshViewState reads every one, including the DST container and the
     * crisis-region entry, which may never be placed in the menu.
     */
    private Action dmrRequestContainer;
    private Action queryDmrAction;
    private Action nesADMRsAction;
    private Action majorDrContainer;
    private Action createMajorDrAction;
    private Action updateMajorDrAction;
    private Action deleteMajorDrAction;
    private Action upgradeMajorDrAction;
    private Action monitorMajorDrProgressAction;
    private Action exportMajorDrAction;
    private Action createMajorTestTapeAction;
    private Action minorDrContainer;
    private Action createMinorDrFromMajorAction;
    private Action createMinorDrFromPrevalAction;
    private Action viewOpenMinorDrAction;
    private Action minorDrQueueAction;
    private Action cleanupMinorDrAction;
    private Action minorDrContentAction;
    private Action prevalContainer;
    private Action createPrevalFromPrepAction;
    private Action createPrevalFromMajorDrAction;
    private Action deletePrevalAction;
    private Action updatePrevalAction;
    private Action monitorPrevalProgressAction;
    private Action createPrevalTestTapeAction;
    private Action exportPrevalAction;
    private Action envvalContainer;
    private Action initiateEnvValidationAction;
    private Action monitorEnvValidationProgressAction;
    private Action reportsContainer;
    private Action reportListAction;
    private Action validationListAction;
    private Action overviewContainer;
    private Action monitorProgressOverviewAction;
    private Action envDataSetsOverviewAction;
    private Action activateDstAction;
    private Action deactivateDstAction;
    private Action validateActivateDstAction;
    private Action validateDeactivateDstAction;
    private Action summerWinterTimeContainer;
    private Action crisisRegionAction;
    private Action nesCastarAction;

    /**
     * Starts with no DMR selected; the access manager and the actions are created later in the
     * lifecycle.
     */
    public EnvProcessApplicationControllerImpl() {
        this.currentDmr = null;
    }

    /**
     * The launchers below follow the same order: build the controller, let the stub factory wrap
     * it, give the controller its stub, register it as a child of this controller, then start it
     * with a null argument, so the child already holds its stub when it starts. The identifier
     * list goes straight to the lock display's constructor.
     */
    public void launchDmrLocksDisplay(final List<String> dmrIdentifiers) {
        final DmrLocksControllerImpl ctrl = new DmrLocksControllerImpl(dmrIdentifiers);
        final DmrLocksControllerStub stub = DmrLocksControllerStub.Factory.newInstance(ctrl);
        ctrl.setControllerStub(stub);
        registerChildController(ctrl);
        ctrl.start(null);
    }

    public void launchCreateMajorDr() {
        final CreateMajorDRControllerImpl ctrl = new CreateMajorDRControllerImpl();
        final CreateMajorDRControllerStub stub = CreateMajorDRControllerStub.Factory.newInstance(ctrl);
        ctrl.setControllerStub(stub);
        registerChildController(ctrl);
        ctrl.start(null);
    }

    public void launchDeleteMajorDr() {
        final DeleteMajorDRControllerImpl ctrl = new DeleteMajorDRControllerImpl();
        final DeleteMajorDRControllerStub stub = DeleteMajorDRControllerStub.Factory.newInstance(ctrl);
        ctrl.setControllerStub(stub);
        registerChildController(ctrl);
        ctrl.start(null);
    }

    public void launchExportDr() {
        final ExportDRControllerImpl ctrl = new ExportDRControllerImpl();
        final ExportDRControllerStub stub = ExportDRControllerStub.Factory.newInstance(ctrl);
        ctrl.setControllerStub(stub);
        registerChildController(ctrl);
        ctrl.start(null);
    }

    /**
     * The three monitor launchers share launchMonitorProgressDr and differ only in the
     * MonitorProgressType they pass: MAJOR here, PREVAL and VALIDATION below.
     */
    public void launchMajorMonitorProgressDr() {
        launchMonitorProgressDr(MonitorProgressType.MAJOR);
    }

    /**
     * Uses its own overview controller rather than MonitorProgressDRControllerImpl, so it takes no
     * progress type.
     */
    public void launchOverviewMonitorProgressDr() {
        final MonitorProgressOverviewControllerImpl ctrl = new MonitorProgressOverviewControllerImpl();
        final MonitorProgressOverviewControllerStub stub = MonitorProgressOverviewControllerStub.Factory.newInstance(ctrl);
        ctrl.setControllerStub(stub);
        registerChildController(ctrl);
        ctrl.start(null);
    }

    public void launchPrevalMonitorProgressDr() {
        launchMonitorProgressDr(MonitorProgressType.PREVAL);
    }

    public void launchValidationMonitorProgressDr() {
        launchMonitorProgressDr(MonitorProgressType.VALIDATION);
    }

    /**
     * The only place a MonitorProgressDRControllerImpl is built; the type chosen by the caller is
     * the only input that differs between the three monitor entries.
     */
    private void launchMonitorProgressDr(final MonitorProgressType progressType) {
        final MonitorProgressDRControllerImpl ctrl = new MonitorProgressDRControllerImpl(progressType);
        final MonitorProgressDRControllerStub stub = MonitorProgressDRControllerStub.Factory.newInstance(ctrl);
        ctrl.setControllerStub(stub);
        registerChildController(ctrl);
        ctrl.start(null);
    }

    /**
     * Passes this controller's base context along with the job, unlike the other launchers, whose
     * children are built without a context.
     */
    public void launchShowJobDetail(final Job job) {
        final ShowJobDetailControllerImpl ctrl = new ShowJobDetailControllerImpl(context, job);
        final ShowJobDetailControllerStub stub = ShowJobDetailControllerStub.Factory.newInstance(ctrl);
        ctrl.setControllerStub(stub);
        registerChildController(ctrl);
        ctrl.start(null);
    }

    public void launchQueryDmr() {
        final DmrQueryControllerImpl ctrl = new DmrQueryControllerImpl();
        final DmrQueryControllerStub stub = DmrQueryControllerStub.Factory.newInstance(ctrl);
        ctrl.setControllerStub(stub);
        registerChildController(ctrl);
        ctrl.start(null);
    }

    /**
     * Both NES launchers reuse NesControllerImpl and differ only in the path loaded. The path is
     * set before the stub is created and before start, so the controller already has it when it
     * starts.
     */
    public void launchNesADMRs() {
        final NesControllerImpl ctrl = new NesControllerImpl();
        ctrl.loadUrl("/airspace/project/embeddable");
        final NesControllerStub stub = NesControllerStub.Factory.newInstance(ctrl);
        ctrl.setControllerStub(stub);
        registerChildController(ctrl);
        ctrl.start(null);
    }

    /**
     * Same steps as launchNesADMRs, with the CASTAR path instead of the project path.
     */
    public void launchNesCastar() {
        final NesControllerImpl ctrl = new NesControllerImpl();
        ctrl.loadUrl("/airspace/castar/embeddable");
        final NesControllerStub stub = NesControllerStub.Factory.newInstance(ctrl);
        ctrl.setControllerStub(stub);
        registerChildController(ctrl);
        ctrl.start(null);
    }

    public void launchUpdateMajorDr() {
        final UpdateMajorDRControllerImpl ctrl = new UpdateMajorDRControllerImpl();
        final UpdateMajorDRControllerStub stub = UpdateMajorDRControllerStub.Factory.newInstance(ctrl);
        ctrl.setControllerStub(stub);
        registerChildController(ctrl);
        ctrl.start(null);
    }

    public void launchUpgradeMajorDr() {
        final UpgradeMajorDRControllerImpl ctrl = new UpgradeMajorDRControllerImpl();
        final UpgradeMajorDRControllerStub stub = UpgradeMajorDRControllerStub.Factory.newInstance(ctrl);
        ctrl.setControllerStub(stub);
        registerChildController(ctrl);
        ctrl.start(null);
    }

    public void launchMinorDrQueue() {
        final MinorDRQueueControllerImpl ctrl = new MinorDRQueueControllerImpl();
        final MinorDRQueueControllerStub stub = MinorDRQueueControllerStub.Factory.newInstance(ctrl);
        ctrl.setControllerStub(stub);
        registerChildController(ctrl);
        ctrl.start(null);
    }

    public void launchMinorDrContent() {
        final MinorDRContentControllerImpl ctrl = new MinorDRContentControllerImpl();
        final MinorDRContentControllerStub stub = MinorDRContentControllerStub.Factory.newInstance(ctrl);
        ctrl.setControllerStub(stub);
        registerChildController(ctrl);
        ctrl.start(null);
    }

    public void launchOpenMinorDrList() {
        final OpenMinorDRListControllerImpl ctrl = new OpenMinorDRListControllerImpl();
        final OpenMinorDRListControllerStub stub = OpenMinorDRListControllerStub.Factory.newInstance(ctrl);
        ctrl.setControllerStub(stub);
        registerChildController(ctrl);
        ctrl.start(null);
    }

    /**
     * Raises the shared creatingMinorDr flag before opening the dialog, then refreshes at once so
     * both create-minor entries are disabled while creation is under way. refreshViewState reads
     * the same flag under the same lock, and this method itself never clears it.
     */
    public void launchCreateMinorDr() {
        synchronized (CreateMinorDrFromMajorDrTask.creatingMinorDr) {
            CreateMinorDrFromMajorDrTask.creatingMinorDr = true;
        }
        refreshViewState();

        // The same controller serves both the from-major and the from-prevalidation menu entries,
        // since both call this launcher.
        final CreateMinorDRControllerImpl ctrl = new CreateMinorDRControllerImpl();
        final CreateMinorDRControllerStub stub = CreateMinorDRControllerStub.Factory.newInstance(ctrl);
        ctrl.setControllerStub(stub);
        registerChildController(ctrl);
        ctrl.start(null);
    }

    public void launchCleanupMinorDr() {
        final CleanupMinorDRControllerImpl ctrl = new CleanupMinorDRControllerImpl();
        final CleanupMinorDRControllerStub stub = CleanupMinorDRControllerStub.Factory.newInstance(ctrl);
        ctrl.setControllerStub(stub);
        registerChildController(ctrl);
        ctrl.start(null);
    }

    public void launchEnvDataSetsOverview() {
        final EnvDataSetsOverviewControllerImpl ctrl = new EnvDataSetsOverviewControllerImpl();
        final EnvDataSetsOverviewControllerStub stub = EnvDataSetsOverviewControllerStub.Factory.newInstance(ctrl);
        ctrl.setControllerStub(stub);
        registerChildController(ctrl);
        ctrl.start(null);
    }

    public void launchDeletePrevalidationDr() {
        final DeletePrevalidationControllerImpl ctrl = new DeletePrevalidationControllerImpl();
        final DeletePrevalidationControllerStub stub = DeletePrevalidationControllerStub.Factory.newInstance(ctrl);
        ctrl.setControllerStub(stub);
        registerChildController(ctrl);
        ctrl.start(null);
    }

    public void launchCreateEnvPrevalTestTape() {
        final CreateEnvTestTapeFromPrevalidationControllerImpl ctrl = new CreateEnvTestTapeFromPrevalidationControllerImpl();
        final CreateEnvTestTapeFromPrevalidationControllerStub stub = CreateEnvTestTapeFromPrevalidationControllerStub.Factory
                .newInstance(ctrl);
        ctrl.setControllerStub(stub);
        registerChildController(ctrl);
        ctrl.start(null);
    }

    public void launchCreateEnvMajorTestTape() {
        final CreateEnvTestTapeFromMajorDRControllerImpl ctrl = new CreateEnvTestTapeFromMajorDRControllerImpl();
        final CreateEnvTestTapeFromMajorDRControllerStub stub = CreateEnvTestTapeFromMajorDRControllerStub.Factory.newInstance(ctrl);
        ctrl.setControllerStub(stub);
        registerChildController(ctrl);
        ctrl.start(null);
    }

    public void launchUpdatePrevalidationDr() {
        final UpdatePrevalidationReleaseControllerImpl ctrl = new UpdatePrevalidationReleaseControllerImpl();
        final UpdatePrevalidationReleaseControllerStub stub = UpdatePrevalidationReleaseControllerStub.Factory.newInstance(ctrl);
        ctrl.setControllerStub(stub);
        registerChildController(ctrl);
        ctrl.start(null);
    }

    public void launchCreatePrevalFromPreparation() {
        final CreatePrevalFromPreparationControllerImpl ctrl = new CreatePrevalFromPreparationControllerImpl();
        final CreatePrevalFromPreparationControllerStub stub = CreatePrevalFromPreparationControllerStub.Factory.newInstance(ctrl);
        ctrl.setControllerStub(stub);
        registerChildController(ctrl);
        ctrl.start(null);
    }

    public void launchCreatePrevalFromMajorDr() {
        final CreatePrevalFromMajorDRControllerImpl ctrl = new CreatePrevalFromMajorDRControllerImpl();
        final CreatePrevalFromMajorDRControllerStub stub = CreatePrevalFromMajorDRControllerStub.Factory.newInstance(ctrl);
        ctrl.setControllerStub(stub);
        registerChildController(ctrl);
        ctrl.start(null);
    }

    public void launchInitiateValidation() {
        final InitiateValidationControllerImpl ctrl = new InitiateValidationControllerImpl();
        final InitiateValidationControllerStub stub = InitiateValidationControllerStub.Factory.newInstance(ctrl);
        ctrl.setControllerStub(stub);
        registerChildController(ctrl);
        ctrl.start(null);
    }

    public void launchReportListQuery() {
        final ReportListQueryControllerImpl ctrl = new ReportListQueryControllerImpl();
        final ReportListQueryControllerStub stub = ReportListQueryControllerStub.Factory.newInstance(ctrl);
        ctrl.setControllerStub(stub);
        registerChildController(ctrl);
        ctrl.start(null);
    }

    public void launchValidationListQuery() {
        final ValidationListQueryControllerImpl ctrl = new ValidationListQueryControllerImpl();
        final ValidationListQueryControllerStub stub = ValidationListQueryControllerStub.Factory.newInstance(ctrl);
        ctrl.setControllerStub(stub);
        registerChildController(ctrl);
        ctrl.start(null);
    }

    /**
     * The validation result list goes straight to the results controller's constructor.
     */
    public void launchDisplayEnvValidationResults(final List<String> validationResult) {
        final ValidationResultsControllerImpl ctrl = new ValidationResultsControllerImpl(validationResult);
        final ValidationResultsControllerStub stub = ValidationResultsControllerStub.Factory.newInstance(ctrl);
        ctrl.setControllerStub(stub);
        registerChildController(ctrl);
        ctrl.start(null);
    }

    public void launchCrisisRegion() {
        final CrisisRegionControllerImpl ctrl = new CrisisRegionControllerImpl();
        final CrisisRegionControllerStub stub = CrisisRegionControllerStub.Factory.newInstance(ctrl);
        ctrl.setControllerStub(stub);
        registerChildController(ctrl);
        ctrl.start(null);
    }

    /**
     * The four DST launchers build the same task on the current data release and differ only in
     * the two boolean arguments: (true, false) here, (false, false) for deactivate, (true, true)
     * for validate-activate and (false, true) for validate-deactivate. They run through launch as
     * tasks, not as child controllers.
     */
    public void launchActivateDst() {
        // The data release is fetched when the entry is used, so the task works on whichever
        // release is current at that moment.
        final ActivateDeactivateDstTask activateDeactivateDstTask = new ActivateDeactivateDstTask(context,
                ChmiAccess.getChmiControllerInstance().getCurrentDataRelease(), true, false);
        this.launch((AbstractTask) activateDeactivateDstTask);
    }

    public void launchDeactivateDst() {
        final ActivateDeactivateDstTask activateDeactivateDstTask = new ActivateDeactivateDstTask(context,
                ChmiAccess.getChmiControllerInstance().getCurrentDataRelease(), false, false);
        this.launch((AbstractTask) activateDeactivateDstTask);
    }

    public void launchValidateActivateDst() {
        final ActivateDeactivateDstTask activateDeactivateDstTask = new ActivateDeactivateDstTask(context,
                ChmiAccess.getChmiControllerInstance().getCurrentDataRelease(), true, true);
        this.launch((AbstractTask) activateDeactivateDstTask);
    }

    public void launchValidateDeactivateDst() {
        final ActivateDeactivateDstTask activateDeactivateDstTask = new ActivateDeactivateDstTask(context,
                ChmiAccess.getChmiControllerInstance().getCurrentDataRelease(), false, true);
        this.launch((AbstractTask) activateDeactivateDstTask);
    }

    public String getName() {
        return name;
    }

    public void taskStatusChanged(long taskId, final TaskStatus status, final String message) {
    }

    /**
     * Must run before stateChanged builds the actions, because those steps read the access manager
     * created here. Without process access, no preferences are registered and the session
     * keep-alive is left untouched, but the start is still reported as SUCCESS either way.
     */
    @Override
    protected void doSelfStart() {
        this.accessManager = new EnvProcessAccessManager(ChmiAccess.getProfile());
        if (this.accessManager.hasAccessTo_env_Process()) {
            PreferenceService.registerPreferences(EnvPreferences.getPreferences());
            ChmiAccess.getLogonControllerInstance().setKeepAliveSession(true);
        }

        notifyStartProcedureStatus(ProcedureStatus.SUCCESS);
    }

    /**
     * The context argument is ignored; this returns the same manager as the no-argument overload,
     * which is null until doSelfStart has run.
     */
    public EnvProcessAccessManager getAccessManager(final UsageContext context) {
        return this.accessManager;
    }

    /**
     * Unregisters every action in processActions, which holds only the top container. Its child
     * entries are reached through that container and were never registered one by one.
     */
    @Override
    protected void doSelfShutdown() {
        for (final Action action : this.processActions) {
            DesktopManager.getInstance().unregisterAction(action);
        }
    }

    /**
     * Only the NEW to RUNNING transition does any work; every other transition is ignored.
     */
    @Override
    protected void stateChanged(final ControllerState previousState, final ControllerState newState) {
        if ((previousState == ControllerState.NEW) && (newState == ControllerState.RUNNING)) {
            // Actions are built even without process access, so every action field is non-null
            // afterwards whatever the profile.
            initProcessActions();

            // Registration and the first refresh happen only with process access. Without it, the
            // menu is never published and the entries keep the enabled state they were created
            // with.
            if (this.accessManager.hasAccessTo_env_Process()) {
                for (final Action action : this.processActions) {
                    DesktopManager.getInstance().registerAction(action);
                }
                refreshViewState();
            }
        }
    }

    public EnvProcessAccessManager getAccessManager() {
        return this.accessManager;
    }

    /**
     * Context is not consulted. This returns null until setCurrentDmr stores a DMR, and again
     * after each data release change.
     */
    public DMRSignature getCurrentDmr(final UsageContext context) {
        return this.currentDmr;
    }

    /**
     * Stores one DMR for all contexts alike; passing null clears it.
     */
    public void setCurrentDmr(final UsageContext context, final DMRSignature dmr) {
        this.currentDmr = dmr;
    }

    /**
     * A release change invalidates the selected DMR, so it is cleared. The enabled flags are
     * recomputed because every leaf flag tests the release. refreshViewState dereferences the
     * action fields, so this relies on initProcessActions having run.
     */
    @Override
    protected void doSelfDRChange(ChmiDataRelease previousDr, final ChmiDataRelease newDr) {
        // The appended context is built only for this call, and setCurrentDmr does not read it.
        setCurrentDmr(this.context.append(EnvProcessContext.SelfDrChange), null);
        refreshViewState();
    }

    /**
     * Builds the whole menu tree. Each group's leaf actions go into a list, createContainer wraps
     * the list as a submenu, and the submenus go into processContainerList together with the DST
     * submenu, the crisis-region entry and the NES CASTAR entry. That list becomes the single "ENV
     * Process" container, and the order of the adds is the order of the lists handed to the
     * containers.
     */
    private void initProcessActions() {
        final List<Action> processContainerList = new ArrayList<Action>();

        final List<Action> dmrRequestActionList = new ArrayList<Action>();
        // Each MenuAction subclass only forwards actionPerformed to the matching launch method,
        // which holds the actual work.
        this.queryDmrAction = new MenuAction("Query DMR") {

            private static final long serialVersionUID = -837415048150326317L;

            public void actionPerformed(final ActionEvent e) {
                launchQueryDmr();
            }

        };

        dmrRequestActionList.add(this.queryDmrAction);

        this.nesADMRsAction = new MenuAction("NES ADMRs") {

            private static final long serialVersionUID = -837415048150326317L;

            public void actionPerformed(final ActionEvent e) {
                launchNesADMRs();
            }

        };

        dmrRequestActionList.add(this.nesADMRsAction);

        // The DMR group holds two entries; refreshViewState enables this container when either of
        // them is enabled.
        this.dmrRequestContainer = createContainer("Data Modification Request", dmrRequestActionList);

        processContainerList.add(this.dmrRequestContainer);

        final List<Action> majorDrActionList = new ArrayList<Action>();
        this.createMajorDrAction = new MenuAction("Create") {

            private static final long serialVersionUID = -508994041290785110L;

            public void actionPerformed(final ActionEvent e) {
                launchCreateMajorDr();
            }

        };

        majorDrActionList.add(this.createMajorDrAction);
        this.updateMajorDrAction = new MenuAction("Update") {

            private static final long serialVersionUID = -1429401966899594883L;

            public void actionPerformed(final ActionEvent e) {
                launchUpdateMajorDr();
            }

        };

        majorDrActionList.add(this.updateMajorDrAction);
        this.deleteMajorDrAction = new MenuAction("Delete") {

            private static final long serialVersionUID = -3886338905969385737L;

            public void actionPerformed(final ActionEvent e) {
                launchDeleteMajorDr();
            }

        };

        majorDrActionList.add(this.deleteMajorDrAction);
        this.upgradeMajorDrAction = new MenuAction("Upgrade") {

            private static final long serialVersionUID = -6782552360837771826L;

            public void actionPerformed(final ActionEvent e) {
                launchUpgradeMajorDr();
            }

        };

        majorDrActionList.add(this.upgradeMajorDrAction);
        this.createMajorTestTapeAction = new MenuAction("Create ENV Test Tape") {
            private static final long serialVersionUID = 4145028643119826350L;

            public void actionPerformed(ActionEvent e) {
                launchCreateEnvMajorTestTape();
            }
        };

        majorDrActionList.add(this.createMajorTestTapeAction);

        this.monitorMajorDrProgressAction = new MenuAction("Monitor Progress") {
            private static final long serialVersionUID = -8525566525720683181L;

            public void actionPerformed(ActionEvent e) {
                launchMajorMonitorProgressDr();
            }
        };

        majorDrActionList.add(this.monitorMajorDrProgressAction);

        this.exportMajorDrAction = new MenuAction("Export Data Release") {
            private static final long serialVersionUID = 5521905821843825382L;

            public void actionPerformed(ActionEvent e) {
                launchExportDr();
            }
        };

        majorDrActionList.add(this.exportMajorDrAction);
        // Seven leaves, the most of any group: create, update, delete, upgrade, test tape, monitor
        // and export.
        this.majorDrContainer = createContainer("Major Data Release", majorDrActionList);
        processContainerList.add(this.majorDrContainer);

        final List<Action> minorDrActionList = new ArrayList<Action>();
        ImageIcon icon = ChmiIconManager.getIcon("/selveria/cfmu/chmi/view/icon/process_create.gif");
        // This entry gets an icon and two extra string arguments, unlike the plain entries. The
        // prevalidation variant below passes the same "F11" string.
        this.createMinorDrFromMajorAction = new MenuAction("Create From Major Data Release", icon,
                "Create Minor Data Release from Major Data Release", "F11") {

            private static final long serialVersionUID = 1738990966304764334L;

            public void actionPerformed(final ActionEvent e) {
                launchCreateMinorDr();
            }

        };

        minorDrActionList.add(this.createMinorDrFromMajorAction);
        icon = ChmiIconManager.getIcon("/selveria/cfmu/chmi/view/icon/process_create_other.gif");
        // This entry calls launchCreateMinorDr, the same launcher as the from-major entry. The two
        // differ only in label, icon and the access check that refreshViewState applies.
        this.createMinorDrFromPrevalAction = new MenuAction("Create From PreValidation Data Release", icon,
                "Create From PreValidation Data Release", "F11") {
            private static final long serialVersionUID = 8126459608818585125L;

            public void actionPerformed(final ActionEvent e) {
                launchCreateMinorDr();
            }
        };
        minorDrActionList.add(this.createMinorDrFromPrevalAction);

        this.viewOpenMinorDrAction = new MenuAction("View Open Minor Data Releases") {
            private static final long serialVersionUID = 5484961630274488726L;

            public void actionPerformed(ActionEvent e) {
                launchOpenMinorDrList();
            }
        };
        minorDrActionList.add(this.viewOpenMinorDrAction);
        this.minorDrQueueAction = new MenuAction("View Minor Data Release Queue") {
            private static final long serialVersionUID = 6388311738381290049L;

            public void actionPerformed(ActionEvent e) {
                launchMinorDrQueue();
            }
        };
        minorDrActionList.add(this.minorDrQueueAction);
        this.cleanupMinorDrAction = new MenuAction("Clean Up Minor Data Releases") {
            private static final long serialVersionUID = 4099377592961884123L;

            public void actionPerformed(ActionEvent e) {
                launchCleanupMinorDr();
            }
        };
        minorDrActionList.add(this.cleanupMinorDrAction);
        icon = ChmiIconManager.getIcon("/selveria/cfmu/chmi/view/icon/process_content.gif");
        // Content also gets an icon and the "F9" string. refreshViewState enables it only when the
        // release already has a minor DR id, the opposite of the two create entries.
        this.minorDrContentAction = new MenuAction("Content", icon, "Content", "F9") {
            private static final long serialVersionUID = -4766067266026114564L;

            public void actionPerformed(ActionEvent e) {
                launchMinorDrContent();
            }
        };
        minorDrActionList.add(this.minorDrContentAction);

        this.minorDrContainer = createContainer("Minor Data Release", minorDrActionList);
        processContainerList.add(this.minorDrContainer);

        final List<Action> prevalActionList = new ArrayList<Action>();
        this.createPrevalFromPrepAction = new MenuAction("Create From Preparation") {
            private static final long serialVersionUID = -1691653729128377500L;

            public void actionPerformed(ActionEvent e) {
                launchCreatePrevalFromPreparation();
            }
        };

        prevalActionList.add(this.createPrevalFromPrepAction);
        this.createPrevalFromMajorDrAction = new MenuAction("Create From Major Data Release") {
            private static final long serialVersionUID = 3038646320569250359L;

            public void actionPerformed(ActionEvent e) {
                launchCreatePrevalFromMajorDr();
            }
        };

        prevalActionList.add(this.createPrevalFromMajorDrAction);
        this.deletePrevalAction = new MenuAction("Delete") {
            private static final long serialVersionUID = -262506710225470679L;

            public void actionPerformed(ActionEvent e) {
                launchDeletePrevalidationDr();
            }
        };

        prevalActionList.add(this.deletePrevalAction);
        this.updatePrevalAction = new MenuAction("Update") {
            private static final long serialVersionUID = -8226044077741490143L;

            public void actionPerformed(ActionEvent e) {
                launchUpdatePrevalidationDr();
            }
        };

        prevalActionList.add(this.updatePrevalAction);
        this.monitorPrevalProgressAction = new MenuAction("Monitor Progress") {
            private static final long serialVersionUID = 4507854095975040623L;

            public void actionPerformed(ActionEvent e) {
                launchPrevalMonitorProgressDr();
            }
        };

        prevalActionList.add(this.monitorPrevalProgressAction);
        this.createPrevalTestTapeAction = new MenuAction("Create ENV Test Tape") {
            private static final long serialVersionUID = -8428940296953095723L;

            public void actionPerformed(ActionEvent e) {
                launchCreateEnvPrevalTestTape();
            }
        };

        prevalActionList.add(this.createPrevalTestTapeAction);
        // Export here uses the same launchExportDr as the major group's export entry.
        this.exportPrevalAction = new MenuAction("Export Data Release") {
            private static final long serialVersionUID = 5001876798779800845L;

            public void actionPerformed(ActionEvent e) {
                launchExportDr();
            }
        };

        prevalActionList.add(this.exportPrevalAction);
        this.prevalContainer = createContainer("PreValidation Release(s)", prevalActionList);
        processContainerList.add(this.prevalContainer);

        final List<Action> envvalActionList = new ArrayList<Action>();
        this.initiateEnvValidationAction = new MenuAction("Initiate") {

            private static final long serialVersionUID = 1995410193319371512L;

            public void actionPerformed(final ActionEvent e) {
                launchInitiateValidation();
            }

        };

        envvalActionList.add(this.initiateEnvValidationAction);
        this.monitorEnvValidationProgressAction = new MenuAction("Monitor Progress") {

            private static final long serialVersionUID = 2423165787568828764L;

            public void actionPerformed(final ActionEvent e) {
                launchValidationMonitorProgressDr();
            }

        };

        envvalActionList.add(this.monitorEnvValidationProgressAction);
        this.envvalContainer = createContainer("ENV Validation", envvalActionList);
        processContainerList.add(this.envvalContainer);

        final List<Action> reportsActionList = new ArrayList<Action>();
        this.reportListAction = new MenuAction("Report List") {
            private static final long serialVersionUID = -3388158955662904711L;

            public void actionPerformed(ActionEvent e) {
                launchReportListQuery();
            }
        };

        reportsActionList.add(this.reportListAction);
        this.validationListAction = new MenuAction("Validation List") {
            private static final long serialVersionUID = -6906722479349325075L;

            public void actionPerformed(ActionEvent e) {
                launchValidationListQuery();
            }
        };

        reportsActionList.add(this.validationListAction);
        this.reportsContainer = createContainer("Reports", reportsActionList);
        processContainerList.add(this.reportsContainer);

        final List<Action> overviewActionList = new ArrayList<Action>();
        this.monitorProgressOverviewAction = new MenuAction("Monitor Progress Overview") {
            private static final long serialVersionUID = -5576114746584325703L;

            public void actionPerformed(ActionEvent e) {
                launchOverviewMonitorProgressDr();
            }
        };

        overviewActionList.add(this.monitorProgressOverviewAction);
        this.envDataSetsOverviewAction = new MenuAction("ENV Data Sets Overview") {
            private static final long serialVersionUID = 2343333512255558890L;

            public void actionPerformed(ActionEvent e) {
                launchEnvDataSetsOverview();
            }
        };

        overviewActionList.add(this.envDataSetsOverviewAction);
        this.overviewContainer = createContainer("Overview", overviewActionList);
        processContainerList.add(this.overviewContainer);

        // Each of the four DST entries asks a yes/no question before launching. It returns without
        // action unless the answer compares equal to PromptChoices.OK.
        final List<Action> summerWinterTimeActionList = new ArrayList<Action>();
        this.activateDstAction = new MenuAction("Apply Summer Time") {
            private static final long serialVersionUID = -1182303926733539796L;

            public void actionPerformed(final ActionEvent e) {
                if (PromptChoices.OK != DesktopManager.notifyMessage(DesktopManager.getInstance().getDesktopFrame(),
                        MessageLevel.QUESTION, "Daylight Saving Time", "", "Apply Summer Time?",
                        PromptOptions.YES_NO)) {
                    return;
                }
                launchActivateDst();
            }
        };

        summerWinterTimeActionList.add(this.activateDstAction);
        this.deactivateDstAction = new MenuAction("Apply Winter Time") {
            private static final long serialVersionUID = 2709862080260451021L;

            public void actionPerformed(final ActionEvent e) {
                if (PromptChoices.OK != DesktopManager.notifyMessage(DesktopManager.getInstance().getDesktopFrame(),
                        MessageLevel.QUESTION, "Daylight Saving Time", "", "Apply Winter Time?",
                        PromptOptions.YES_NO)) {
                    return;
                }
                launchDeactivateDst();
            }
        };

        summerWinterTimeActionList.add(this.deactivateDstAction);
        this.validateActivateDstAction = new MenuAction("Validate Summer Time") {
            private static final long serialVersionUID = -772457821167745003L;

            public void actionPerformed(final ActionEvent e) {
                if (PromptChoices.OK != DesktopManager.notifyMessage(DesktopManager.getInstance().getDesktopFrame(),
                        MessageLevel.QUESTION, "Daylight Saving Time", "", "Validate Summer Time?",
                        PromptOptions.YES_NO)) {
                    return;
                }
                launchValidateActivateDst();
            }
        };

        summerWinterTimeActionList.add(this.validateActivateDstAction);
        this.validateDeactivateDstAction = new MenuAction("Validate Winter Time") {
            private static final long serialVersionUID = -773630748728352339L;

            public void actionPerformed(final ActionEvent e) {
                if (PromptChoices.OK != DesktopManager.notifyMessage(DesktopManager.getInstance().getDesktopFrame(),
                        MessageLevel.QUESTION, "Daylight Saving Time", "", "Validate Winter Time?",
                        PromptOptions.YES_NO)) {
                    return;
                }
                launchValidateDeactivateDst();
            }
        };

        summerWinterTimeActionList.add(this.validateDeactivateDstAction);
        // The DST submenu is always created so refreshViewState can set its flags. It appears in
        // the menu only for profiles with hasAccessTo_prep_ActivateDeactivateDST, while its leaf
        // flags use a separate per-release check.
        this.summerWinterTimeContainer = createContainer("Summer/Winter Time", summerWinterTimeActionList);

        if (this.accessManager.hasAccessTo_prep_ActivateDeactivateDST()) {
            processContainerList.add(this.summerWinterTimeContainer);
        }

        // Added directly at the top level, not inside a submenu, and only with live crisis-region
        // access; refreshViewState still sets its flag either way.
        this.crisisRegionAction = new MenuAction("Crisis Region") {
            private static final long serialVersionUID = -7549456076574964267L;

            public void actionPerformed(final ActionEvent e) {
                launchCrisisRegion();
            }
        };

        if (this.accessManager.hasAccessTo_live_CrisisRegion()) {
            processContainerList.add(this.crisisRegionAction);
        }

        // Added at the top level for every profile, with no access check here; whether it is
        // usable is decided in refreshViewState.
        this.nesCastarAction = new MenuAction("NES CASTAR") {

            private static final long serialVersionUID = -837415048150326317L;

            public void actionPerformed(final ActionEvent e) {
                launchNesCastar();
            }

        };

        processContainerList.add(this.nesCastarAction);

        // The top container is the only action stored in processActions, and so the only one
        // registered with the desktop.
        final Action processContainer = createContainer("ENV Process", processContainerList);
        this.processActions.add(processContainer);
    }

    /**
     * Builds a submenu node: an action whose own actionPerformed does nothing, carrying its
     * placement and children as property values. The list is stored as given, so the caller's add
     * order is the order of its children.
     */
    private static Action createContainer(final String name, final List<Action> content) {
        final Action container = new AbstractAction(name) {

            private static final long serialVersionUID = -1856911529999023076L;

            public void actionPerformed(final ActionEvent e) {
            }

        };

        container.putValue("Action Publication Destination", ActionPublicationDestination.MENU);
        container.putValue("Desktop Menu", DesktopMenu.APPLICATION);
        container.putValue("Sub Actions", content);

        return container;
    }

    /**
     * Recomputes every enabled flag from the current data release. A leaf is enabled only when a
     * release is selected and the access manager, or for NES a preference, allows it. A container
     * is enabled when at least one of its children is. For example, with a release selected and
     * only hasAccessToExportMajorDR true among the major checks, exportMajorDrAction alone is
     * enabled and majorDrContainer is enabled through it. With no release selected, every flag
     * becomes false.
     */
    public void refreshViewState() {
        final ChmiDataRelease dr = ChmiAccess.getChmiControllerInstance().getCurrentDataRelease();

        // The dr != null test comes first in each expression, so short-circuiting keeps a null
        // release from ever reaching the access checks.
        this.queryDmrAction.setEnabled((dr != null) && (this.accessManager.hasAccessToViewLocks(dr)));
        // The NES entries depend on the embedding preference rather than an access right.
        this.nesADMRsAction.setEnabled((dr != null) && (EnvPreferences.useNesEmbeddeding()));
        // Each container flag must be computed after its children's flags, because it reads their
        // isEnabled results.
        this.dmrRequestContainer.setEnabled(this.queryDmrAction.isEnabled() || this.nesADMRsAction.isEnabled());

        this.createMajorDrAction.setEnabled((dr != null) && (this.accessManager.hasAccessToCreateMajorDR(dr)));
        this.updateMajorDrAction.setEnabled((dr != null) && (this.accessManager.hasAccessToUpdateMajorDR(dr)));
        this.deleteMajorDrAction.setEnabled((dr != null) && (this.accessManager.hasAccessToDeleteMajorDR(dr)));
        this.upgradeMajorDrAction.setEnabled((dr != null) && (this.accessManager.hasAccessToUpgradeMajorDR(dr)));
        this.monitorMajorDrProgressAction.setEnabled((dr != null) && (this.accessManager.hasAccessToMonitorMajorDRMgt(dr)));
        this.exportMajorDrAction.setEnabled((dr != null) && (this.accessManager.hasAccessToExportMajorDR(dr)));
        this.createMajorTestTapeAction.setEnabled((dr != null) && (this.accessManager.hasAccessToCreateTestTape(dr)));
        this.majorDrContainer.setEnabled(this.createMajorDrAction.isEnabled() || this.updateMajorDrAction.isEnabled() ||
                                         this.deleteMajorDrAction.isEnabled() ||
                                         this.upgradeMajorDrAction.isEnabled() ||
                                         this.monitorMajorDrProgressAction.isEnabled() ||
                                         this.exportMajorDrAction.isEnabled() ||
                                         this.createMajorTestTapeAction.isEnabled());

        // Reads the shared creatingMinorDr flag under the lock used by launchCreateMinorDr. While
        // the flag is true, both create entries are disabled whatever the access rights.
        synchronized (CreateMinorDrFromMajorDrTask.creatingMinorDr) {
            // Creation needs a release without a minor DR id. For example, a release whose
            // getMinorDRId() is non-null disables both create entries even with full access.
            this.createMinorDrFromMajorAction.setEnabled((dr != null) && (dr.getMinorDRId() == null) &&
                                                         (this.accessManager.hasAccessToCreateMinorDRFromMajor(dr)) &&
                                                         !CreateMinorDrFromMajorDrTask.creatingMinorDr);
            this.createMinorDrFromPrevalAction.setEnabled((dr != null) && (dr.getMinorDRId() == null) &&
                                                          (this.accessManager.hasAccessToCreateMinorDRFromPreVal(dr)) &&
                                                          !CreateMinorDrFromMajorDrTask.creatingMinorDr);
        }

        this.viewOpenMinorDrAction
                .setEnabled((dr != null) && (this.accessManager.hasAccessToRetrieveOpenMiDRs(dr)));
        this.minorDrQueueAction.setEnabled((dr != null) && (this.accessManager.hasAccessToViewMinorDRQueue(dr)));
        this.cleanupMinorDrAction.setEnabled((dr != null) && (this.accessManager.hasAccessToCleanUpMinorDR(dr)));
        // Content is the reverse case and needs a minor DR id to be present.
        this.minorDrContentAction
                .setEnabled((dr != null) && (dr.getMinorDRId() != null) &&
                            (this.accessManager.hasAccessToViewMinorDRContent(dr)));
        this.minorDrContainer.setEnabled(this.createMinorDrFromMajorAction.isEnabled() || this.createMinorDrFromPrevalAction.isEnabled() ||
                                         this.viewOpenMinorDrAction.isEnabled() ||
                                         this.minorDrQueueAction.isEnabled() ||
                                         this.cleanupMinorDrAction.isEnabled() ||
                                         this.minorDrContentAction.isEnabled());

        this.createPrevalFromPrepAction.setEnabled((dr != null) && (this.accessManager.hasAccessToCreatePreValRelFromPrep(dr)));
        // Several preval entries need two rights, the action right plus a retrieve right, and
        // lacking either one disables the entry.
        this.createPrevalFromMajorDrAction.setEnabled((dr != null) && (this.accessManager.hasAccessToCreatePreValRelFromMajor(dr)) &&
                                                      this.accessManager.hasAccessToRetrieveMajorDR(dr));
        this.deletePrevalAction.setEnabled((dr != null) && (this.accessManager.hasAccessToDeletePreVal(dr)) &&
                                           this.accessManager.hasAccessToRetrievePreVal(dr));
        this.updatePrevalAction.setEnabled((dr != null) && (this.accessManager.hasAccessToUpdatePreVal(dr)) &&
                                           this.accessManager.hasAccessToRetrievePreVal(dr));
        this.monitorPrevalProgressAction.setEnabled((dr != null) && (this.accessManager.hasAccessToMonitorPreValDRMgt(dr)));
        this.createPrevalTestTapeAction.setEnabled((dr != null) && (this.accessManager.hasAccessToCreateEnvPreValTape(dr)) &&
                                                   this.accessManager.hasAccessToRetrievePreVal(dr));
        this.exportPrevalAction.setEnabled((dr != null) && (this.accessManager.hasAccessToExportPreVal(dr)));
        this.prevalContainer.setEnabled(this.createPrevalFromPrepAction.isEnabled() ||
                                        this.createPrevalFromMajorDrAction.isEnabled() ||
                                        this.deletePrevalAction.isEnabled() ||
                                        this.updatePrevalAction.isEnabled() ||
                                        this.monitorPrevalProgressAction.isEnabled() ||
                                        this.createPrevalTestTapeAction.isEnabled() ||
                                        this.exportPrevalAction.isEnabled());

        this.initiateEnvValidationAction
                .setEnabled((dr != null) && (this.accessManager.hasAccessToInitiateEnvValidation(dr)));
        this.monitorEnvValidationProgressAction
                .setEnabled((dr != null) && (this.accessManager.hasAccessToMonitorEnvValidation(dr)));
        this.envvalContainer
                .setEnabled(this.initiateEnvValidationAction.isEnabled() || this.monitorEnvValidationProgressAction.isEnabled());
        this.reportListAction.setEnabled((dr != null) && (this.accessManager.hasAccessToViewReportList(dr)));
        this.validationListAction.setEnabled((dr != null) && (this.accessManager.hasAccessToViewValidationList(dr)));
        this.reportsContainer.setEnabled(this.reportListAction.isEnabled() || this.validationListAction.isEnabled());
        this.monitorProgressOverviewAction.setEnabled((dr != null) &&
                                                      (this.accessManager.hasAccessToMonitorGeneric(dr)));
        // Uses the general process right rather than a per-release check, so any selected release
        // enables it for a profile with process access.
        this.envDataSetsOverviewAction.setEnabled((dr != null) &&
                                                  (this.accessManager.hasAccessTo_env_Process()));
        this.overviewContainer
                .setEnabled(this.monitorProgressOverviewAction.isEnabled() || this.envDataSetsOverviewAction.isEnabled());
        // All four DST leaves share one per-release right, so they are enabled or disabled
        // together, and their container follows them.
        this.activateDstAction.setEnabled((dr != null) &&
                                          (this.accessManager.hasAccessToActivateDeactivateDST(dr)));
        this.deactivateDstAction.setEnabled((dr != null) &&
                                            (this.accessManager.hasAccessToActivateDeactivateDST(dr)));
        this.validateActivateDstAction.setEnabled((dr != null) &&
                                                  (this.accessManager.hasAccessToActivateDeactivateDST(dr)));
        this.validateDeactivateDstAction.setEnabled((dr != null) &&
                                                    (this.accessManager.hasAccessToActivateDeactivateDST(dr)));
        this.summerWinterTimeContainer.setEnabled(this.activateDstAction.isEnabled() || this.deactivateDstAction.isEnabled() || this.validateActivateDstAction.isEnabled() ||
                                                  this.validateDeactivateDstAction.isEnabled());
        this.crisisRegionAction.setEnabled((dr != null) &&
                                           (this.accessManager.hasAccessToCrisisRegion(dr)));
        // getMdr() is reached only when a release is selected and the preference is on. The entry
        // is enabled only for a release whose status is PREPARATION, so a release in any other
        // status disables it even with embedding switched on.
        this.nesCastarAction.setEnabled((dr != null) && (EnvPreferences.useNesEmbeddeding())
                                        && (dr.getMdr().getReleaseStatus() == DataReleaseType.PREPARATION));
    }
}
