package selveria.cfmu.chmi;

import selveria.cfmu.chmi.controller.ChmiControllerStub;
import selveria.cfmu.stubs.logon.LogonController;
import selveria.cfmu.stubs.logon.Profile;

/**
 * Static access to the session: the profile of the signed-in user, the logon controller and the
 * root controller (through its stub). Set once at start by ChmiMain.
 */
public final class ChmiAccess {

    /**
     * Static and unsynchronized. These are written in ChmiMain.startSession on the Swing thread
     * and are null before it runs.
     */
    private static Profile _profile;
    private static LogonController _logonController;
    private static ChmiControllerStub _chmiController;

    private ChmiAccess() {
    }

    /**
     * @return the profile of the signed-in user
     */
    public static Profile getProfile() {
        // Null until the logon in startSession has returned.
        return _profile;
    }

    public static void setProfile(Profile profile) {
        _profile = profile;
    }

    /**
     * @return the logon controller of the session
     */
    public static LogonController getLogonControllerInstance() {
        return _logonController;
    }

    public static void setLogonControllerInstance(LogonController logonController) {
        _logonController = logonController;
    }

    /**
     * @return the stub of the root controller
     */
    public static ChmiControllerStub getChmiControllerInstance() {
        // Holds the stub, while ChmiControllerAccess holds the implementation behind it. Both are
        // set before the controller starts.
        return _chmiController;
    }

    public static void setChmiControllerInstance(ChmiControllerStub chmiController) {
        _chmiController = chmiController;
    }
}
