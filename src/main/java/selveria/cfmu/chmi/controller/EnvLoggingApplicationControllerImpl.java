/*
 * Runs the ENV Logging application: the constructor builds one desktop menu action that opens a
 * logging query window. doSelfStart creates the access manager from the current profile and, only
 * when access is granted, registers the ENV preferences and keeps the logon session alive. The
 * first NEW to RUNNING transition registers the action with the desktop and sets its enabled
 * state, and shutdown unregisters it. stateChanged reads accessManager, so doSelfStart must run
 * before that transition. displayEventList opens an event list window through the same create,
 * wire stub, register, start sequence as the menu action.
 */
package selveria.cfmu.chmi.controller;

import selveria.cfmu.chmi.ChmiAccess;
import selveria.cfmu.chmi.access.EnvLoggingAccessManager;
import selveria.cfmu.chmi.controller.env.logging.LoggingEventListControllerImpl;
import selveria.cfmu.chmi.controller.env.logging.LoggingEventListControllerStub;
import selveria.cfmu.chmi.controller.env.logging.LoggingQueryControllerImpl;
import selveria.cfmu.chmi.controller.env.logging.LoggingQueryControllerStub;
import selveria.cfmu.chmi.controller.env.process.util.MenuAction;
import selveria.cfmu.chmi.desktop.DesktopManager;
import selveria.cfmu.chmi.desktop.DesktopMenu;
import selveria.cfmu.chmi.log.LoggerAccess;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.ControllerState;
import selveria.cfmu.chmi.model.ProcedureStatus;
import selveria.cfmu.chmi.model.TaskStatus;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.preference.EnvPreferences;
import selveria.cfmu.chmi.preference.PreferenceService;
import selveria.cfmu.cua.domain.logging.LoggingEvent;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

/**
 * The ENV Logging application controller.
 */
public class EnvLoggingApplicationControllerImpl extends AbstractApplicationController<EnvLoggingApplicationControllerStub>
        implements EnvLoggingApplicationController {


    /**
     * System property key that getLoggingUser reads to get the logging user name.
     */
    private static final String ENV_LOGGING_USER = "selveria.cfmu.env_logging.UserName";


    private EnvLoggingAccessManager accessManager;

    private String name = "Env Logging Application Controller";


    /**
     * Filled once by initProcessActions; stateChanged and doSelfShutdown walk this list to
     * register and unregister the actions.
     */
    private final List<Action> loggingActions = new ArrayList<Action>();

    /**
     * ENV Logging action.
     */
    private Action envLoggingAction;


    /**
     * Actions are built at construction so that the list is already filled when stateChanged
     * registers it.
     */
    public EnvLoggingApplicationControllerImpl() {
        super();
        
        // create Actions for the Desktop
        initProcessActions();
    }

    @Override
    public void displayEventList(List<LoggingEvent> eventList, List<String> columns) {
        // setup Controller
        LoggingEventListControllerImpl ctrl = new LoggingEventListControllerImpl(eventList, columns);
        // The stub is made from the controller and handed back to it, so both are linked before
        // the child is registered and started.
        LoggingEventListControllerStub stub = LoggingEventListControllerStub.Factory.newInstance(ctrl);
        ctrl.setControllerStub(stub);

        // register it to the parent one (self) for desktop manager
        this.registerChildController(ctrl);

        // and start it.
        ctrl.start(null);
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public void taskStatusChanged(long taskId, TaskStatus status, String message) {
        // ignored
    }

    @Override
    protected void doSelfStart() {
        // Create the access manager here
        this.accessManager = new EnvLoggingAccessManager(ChmiAccess.getProfile());

        /*
         * set preference here if user has access.
         */
        if (accessManager.hasAccessTo_env_Logging()) {
            // register preferences
            PreferenceService.registerPreferences(EnvPreferences.getPreferences());

            // Reached only when the user has access, like the preference registration above.
            ChmiAccess.getLogonControllerInstance().setKeepAliveSession(true);
        }
        // Success is reported even without access; the action is then never registered because
        // stateChanged checks access again.
        notifyStartProcedureStatus(ProcedureStatus.SUCCESS);

    }

    @Override
    public EnvLoggingAccessManager getAccessManager(UsageContext context) {
        // The context is ignored, so this returns the same manager as the no-argument getter.
        return accessManager;
    }

    protected void doSelfShutdown() {
        for (Action action : loggingActions) {
            DesktopManager.getInstance().unregisterAction(action);
        }
    }

    @Override
    protected void stateChanged(ControllerState previousState, ControllerState newState) {
        // Only the NEW to RUNNING transition with access granted registers actions; every other
        // transition does nothing here.
        if (((previousState == ControllerState.NEW) && (newState == ControllerState.RUNNING))
                // check also if user has access to the application here.
                && accessManager.hasAccessTo_env_Logging()) {
            for (Action action : loggingActions) {
                DesktopManager.getInstance().registerAction(action);
            }
            refreshViewState();
        }

    }

    @Override
    public EnvLoggingAccessManager getAccessManager() {
        return accessManager;
    }

    /**
     * A data release change only recomputes whether the menu action is enabled.
     */
    protected void doSelfDRChange(ChmiDataRelease oldDr, ChmiDataRelease newDr) {
        refreshViewState();
    }

    private void initProcessActions() {

        // Each click builds a new query controller, so several query windows can be open at once.
        envLoggingAction = new MenuAction("ENV Logging") {

            /**
             * serial version id.
             */
            private static final long serialVersionUID = -7574386252853089134L;


            public void actionPerformed(ActionEvent e) {
                // setup Controller
                LoggingQueryControllerImpl ctrl = new LoggingQueryControllerImpl();
                LoggingQueryControllerStub stub = LoggingQueryControllerStub.Factory.newInstance(ctrl);
                ctrl.setControllerStub(stub);

                // register it to the parent one (self) for desktop manager
                registerChildController(ctrl);

                // and start it.
                ctrl.start(null);
            }
        };
        // Stores DesktopMenu.APPLICATION under the "Desktop Menu" key of the action.
        envLoggingAction.putValue("Desktop Menu", DesktopMenu.APPLICATION);
        loggingActions.add(envLoggingAction);


    }

    /**
     * The action stays disabled while accessManager is still null, which is the case before
     * doSelfStart.
     */
    private void refreshViewState() {

        // Refresh enabled state of Actions.
        envLoggingAction.setEnabled((accessManager != null) ? accessManager.hasAccessTo_env_Logging() : false);
    }

    public String getLoggingUser() {

        // Returns null when the property is not set.
        String entityName = System.getProperty(ENV_LOGGING_USER);

        // A missing property is logged and replaced by an empty string, so callers never receive
        // null.
        if (entityName == null) {
            LoggerAccess.getLogger().log("No Env Logging User defined, using " + "empty String value");
            entityName = "";
        }
        return entityName;

    }


}
