package selveria.cfmu.chmi.controller;

import java.awt.event.ActionEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import javax.swing.AbstractAction;
import javax.swing.Action;

import selveria.cfmu.chmi.desktop.DesktopManager;
import selveria.cfmu.chmi.desktop.DesktopMenu;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.ControllerState;
import selveria.cfmu.chmi.model.IProcedureStatusListener;
import selveria.cfmu.chmi.model.ProcedureStatus;
import selveria.cfmu.chmi.model.TaskStatus;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.LoadDataReleasesTask;

/**
 * The root controller of the session. It owns the application controllers in the build (each
 * created, stubbed and registered in the constructor, and started with the root), reads the data
 * releases and the current one from the server at start, shows them in the desktop's "Data
 * Release" menu and status line, and runs the data release changes: every application prepares
 * the change, and when all agree the release becomes current and every controller is told.
 * <p>
 * An application joins in the constructor with two lines, for example:
 * {@code EnvLoggingApplicationControllerImpl logging = new EnvLoggingApplicationControllerImpl();}
 * {@code envLoggingApplication = addApplication(logging, EnvLoggingApplicationControllerStub.Factory.newInstance(logging));}
 */
public class ChmiControllerImpl extends AbstractApplicationController<ChmiControllerStub> implements ChmiController {

    /** Usage context values of the root controller. */
    public enum ChmiContext {
        /** Data release handling. */
        DataRelease
    }

    private static final String NAME = "CHMI";

    private EnvApplicationControllerStub envApplication;
    private EnvProcessApplicationControllerStub envProcessApplication;
    private EnvLoggingApplicationControllerStub envLoggingApplication;
    /**
     * Created with the root, so getMapApplication never returns null.
     */
    private final selveria.cfmu.stubs.map.MapApplication mapApplication = new selveria.cfmu.stubs.map.MapApplication();

    /**
     * Volatile, so a value written from a task callback is visible to readers on other threads.
     * Empty until the first load, never null.
     */
    private volatile List<ChmiDataRelease> dataReleases = Collections.emptyList();
    private volatile ChmiDataRelease currentDataRelease;
    /**
     * Its sub-actions are replaced on each showDataReleases.
     */
    private final AbstractAction dataReleaseMenu;

    /**
     * Creates the root with the application controllers in the build; nothing is started.
     */
    public ChmiControllerImpl() {
        // Registration order is logging, process, env; the children's shutdown therefore runs env
        // first and logging last.
        EnvLoggingApplicationControllerImpl logging = new EnvLoggingApplicationControllerImpl();
        envLoggingApplication = addApplication(logging, EnvLoggingApplicationControllerStub.Factory.newInstance(logging));
        EnvProcessApplicationControllerImpl process = new EnvProcessApplicationControllerImpl();
        envProcessApplication = addApplication(process, EnvProcessApplicationControllerStub.Factory.newInstance(process));
        EnvApplicationControllerImpl env = new EnvApplicationControllerImpl();
        envApplication = addApplication(env, EnvApplicationControllerStub.Factory.newInstance(env));

        dataReleaseMenu = new AbstractAction("Data Release") {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e) {
                // a container: its sub-actions do the work
            }
        };
        dataReleaseMenu.putValue(DesktopManager.DESKTOP_MENU, DesktopMenu.APPLICATION);
        // An empty sub-action list lets the menu be registered before the releases are read.
        dataReleaseMenu.putValue(DesktopManager.SUB_ACTIONS, new ArrayList<Action>());
    }

    /**
     * Sets the stub of an application controller and registers it; it is started with the root.
     *
     * @param application the application controller
     * @param stub its stub
     * @return the stub
     */
    private <T extends ControllerStub> T addApplication(AbstractController<T> application, T stub) {
        // The stub is set before registration.
        application.setControllerStub(stub);
        registerChildController(application);
        return stub;
    }

    @Override
    public String getName() {
        return NAME;
    }

    /**
     * @return the map application (the map stand-in), never null
     */
    public selveria.cfmu.stubs.map.MapApplication getMapApplication() {
        return mapApplication;
    }

    /**
     * @return the stub of the ENV application, null while it is not in the build
     */
    public EnvApplicationControllerStub getEnvApplication() {
        return envApplication;
    }

    /**
     * @return the stub of the ENV Process application, null while it is not in the build
     */
    public EnvProcessApplicationControllerStub getEnvProcessApplication() {
        return envProcessApplication;
    }

    /**
     * @return the stub of the ENV Logging application, null while it is not in the build
     */
    public EnvLoggingApplicationControllerStub getEnvLoggingApplication() {
        return envLoggingApplication;
    }

    /**
     * @return the data release application given to the tasks that create, change or delete
     *         releases: the root's own stub
     */
    public ChmiControllerStub getDataReleaseApplication() {
        return getControllerStub();
    }

    public ChmiDataRelease getCurrentDataRelease() {
        return currentDataRelease;
    }

    public List<ChmiDataRelease> getExistingDataReleaseList() {
        return dataReleases;
    }

    /**
     * Starts by reading the data releases; the start completes in setDataReleases.
     */
    @Override
    protected void doSelfStart() {
        // The start stays pending until setDataReleases, or until the loading task fails or is
        // cancelled.
        launch(new LoadDataReleasesTask(new UsageContext(ChmiContext.DataRelease)));
    }

    public void setDataReleases(List<ChmiDataRelease> releases, ChmiDataRelease current) {
        // A copy wrapped unmodifiable, so the caller's list and this one stay apart; a null list
        // throws.
        dataReleases = Collections.unmodifiableList(new ArrayList<ChmiDataRelease>(releases));
        // Only during the start is the server's current release taken. Later loads keep the
        // client's own current release.
        if (getState() == ControllerState.NEW) {
            currentDataRelease = current;
            showDataReleases();
            notifyStartProcedureStatus(ProcedureStatus.SUCCESS);
            return;
        }
        ChmiDataRelease refreshed = find(currentDataRelease);
        if (refreshed != null) {
            // The reloaded release keeps the minor release id the client had.
            currentDataRelease = new ChmiDataRelease(refreshed, currentDataRelease.getMinorDRId());
            showDataReleases();
        } else {
            // The current release is no longer listed: the server's current release goes through
            // the full prepared change. If the server names none, the old release stays current.
            showDataReleases();
            if (current != null) {
                changeDataRelease(current);
            }
        }
    }

    public void refreshDataReleaseList() {
        launch(new LoadDataReleasesTask(new UsageContext(ChmiContext.DataRelease)));
    }

    public void changeDataRelease(final ChmiDataRelease nextDr) {
        // The previous release is read before the preparation, which may complete later.
        final ChmiDataRelease previousDr = currentDataRelease;
        prepareDRChange(previousDr, nextDr, new IProcedureStatusListener() {
            public void procedureCompleted(ProcedureStatus status) {
                // Any other status leaves the current release unchanged.
                if (status == ProcedureStatus.SUCCESS) {
                    commitDataReleaseChange(nextDr);
                }
            }
        });
    }

    public void commitDataReleaseChange(ChmiDataRelease nextDr) {
        ChmiDataRelease previousDr = currentDataRelease;
        // Set before drChange, so controllers told of the change read the new release.
        currentDataRelease = nextDr;
        drChange(previousDr, nextDr);
    }

    @Override
    protected void doSelfDRChange(ChmiDataRelease previousDr, ChmiDataRelease newDr) {
        showDataReleases();
    }

    /**
     * A failed reading of the data releases at start ends the start with FAILURE.
     */
    @Override
    public void taskStatusChanged(long taskId, TaskStatus status, String message) {
        // Only during the start does a failed or cancelled load end the start. super still runs
        // its task bookkeeping and error prompt.
        if ((getState() == ControllerState.NEW)
                && ((status == TaskStatus.FINISHED_ERROR) || (status == TaskStatus.CANCELLED))) {
            notifyStartProcedureStatus(ProcedureStatus.FAILURE);
        }
        super.taskStatusChanged(taskId, status, message);
    }

    @Override
    protected void stateChanged(ControllerState previousState, ControllerState newState) {
        // The menu and exit handler are registered once, on entering RUNNING.
        if ((previousState == ControllerState.NEW) && (newState == ControllerState.RUNNING)) {
            DesktopManager.getInstance().registerAction(dataReleaseMenu);
            DesktopManager.getInstance().setExitHandler(new Runnable() {
                public void run() {
                    exit();
                }
            });
        }
    }

    @Override
    protected void doSelfShutdown() {
        DesktopManager.getInstance().unregisterAction(dataReleaseMenu);
    }

    /**
     * Ends the session when every controller agrees: shutdown of the tree, then of the program.
     */
    public void exit() {
        prepareShutdown(new IProcedureStatusListener() {
            public void procedureCompleted(ProcedureStatus status) {
                if (status == ProcedureStatus.SUCCESS) {
                    // Order: the controller tree, then the desktop frame, then the process. Any
                    // status other than SUCCESS keeps the session going.
                    shutdown();
                    DesktopManager.getInstance().getDesktopFrame().dispose();
                    System.exit(0);
                }
            }
        });
    }

    private ChmiDataRelease find(ChmiDataRelease release) {
        if (release != null) {
            for (ChmiDataRelease candidate : dataReleases) {
                // Releases match on the DrId of their Mdr. A null release matches nothing.
                if (candidate.getMdr().getDrId().equals(release.getMdr().getDrId())) {
                    return candidate;
                }
            }
        }
        return null;
    }

    /** Shows the current release in the status line and rebuilds the "Data Release" menu. */
    private void showDataReleases() {
        DesktopManager desktop = DesktopManager.getInstance();
        desktop.setDataReleaseText((currentDataRelease == null) ? "No Data Release Available"
                : "Data Release: " + describe(currentDataRelease));
        List<Action> items = new ArrayList<Action>();
        for (final ChmiDataRelease release : dataReleases) {
            boolean current = (currentDataRelease != null)
                    && currentDataRelease.getMdr().getDrId().equals(release.getMdr().getDrId());
            AbstractAction item = new AbstractAction((current ? "\u2713 " : "    ") + describe(release)) {
                private static final long serialVersionUID = 1L;

                public void actionPerformed(ActionEvent e) {
                    changeDataRelease(release);
                }
            };
            // The current release is disabled, so picking it again starts no change.
            item.setEnabled(!current);
            items.add(item);
        }
        // Null adds a separator above "Refresh List".
        items.add(null);
        items.add(new AbstractAction("Refresh List") {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e) {
                refreshDataReleaseList();
            }
        });
        boolean registered = desktop.getRegisteredActions().contains(dataReleaseMenu);
        // Unregistering and registering again makes the desktop rebuild the menu with the new
        // sub-actions. During the start the menu is not yet registered and stays so until
        // stateChanged.
        desktop.unregisterAction(dataReleaseMenu);
        dataReleaseMenu.putValue(DesktopManager.SUB_ACTIONS, items);
        if (registered) {
            desktop.registerAction(dataReleaseMenu);
        }
    }

    /**
     * @param release a data release
     * @return its id, kind, level, AIRAC cycle and release date, and its minor release if any
     */
    private static String describe(ChmiDataRelease release) {
        // A new format on each call, since SimpleDateFormat is not thread-safe. UTC keeps the
        // printed date from shifting with the local zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Gives "<id>  <kind> <status>", then "  AIRAC <cycle>  <yyyy-MM-dd>" when a cycle is
        // derived, then "  minor <id>" when set.
        StringBuilder text = new StringBuilder(release.getMdr().getDrId());
        text.append("  ").append(release.getKind()).append(' ').append(release.getMdr().getReleaseStatus());
        String airac = ChmiDataRelease.getDerivedAiracCycleNumber(release);
        if (airac != null) {
            text.append("  AIRAC ").append(airac).append("  ")
                    .append(format.format(release.getMdr().getReleaseId().getReleaseDate()));
        }
        if (release.getMinorDRId() != null) {
            text.append("  minor ").append(release.getMinorDRId());
        }
        return text.toString();
    }
}
