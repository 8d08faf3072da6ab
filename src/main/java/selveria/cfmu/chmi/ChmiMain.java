package selveria.cfmu.chmi;

import javax.swing.SwingUtilities;

import selveria.cfmu.chmi.controller.ChmiControllerImpl;
import selveria.cfmu.chmi.controller.ChmiControllerStub;
import selveria.cfmu.chmi.desktop.DesktopManager;
import selveria.cfmu.chmi.preference.EnvPreferences;
import selveria.cfmu.chmi.preference.PreferenceService;
import selveria.cfmu.stubs.logon.LogonController;

/**
 * Starts the client: sign-in, preferences, desktop, then the root controller, all on the Swing
 * thread.
 */
public final class ChmiMain {

    private ChmiMain() {
    }

    public static void main(String[] args) throws Exception {
        // invokeAndWait blocks main until the session has started. An exception thrown in
        // startSession reaches main wrapped in InvocationTargetException.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                startSession();
            }
        });
    }

    /**
     * Signs in, registers the preferences, shows the desktop, creates the root controller and
     * starts it. Runs on the Swing thread.
     *
     * @return the root controller
     */
    public static ChmiControllerImpl startSession() {
        LogonController logon = new LogonController();
        ChmiAccess.setLogonControllerInstance(logon);
        // The profile is stored before the preferences and the desktop come up, so code they run
        // already sees it.
        ChmiAccess.setProfile(logon.logon());
        PreferenceService.registerPreferences(EnvPreferences.getPreferences());
        DesktopManager.getInstance().getDesktopFrame().setVisible(true);
        ChmiControllerImpl root = new ChmiControllerImpl();
        // The stub wraps the root and must exist before the root is stored in the access classes
        // below.
        root.setControllerStub(ChmiControllerStub.Factory.newInstance(root));
        ChmiControllerAccess.setChmiControllerImplInstance(root);
        ChmiAccess.setChmiControllerInstance(root.getControllerStub());
        // Both access classes hold the controller before start is called, so code run by start can
        // reach it through either one.
        root.start(null);
        return root;
    }
}
