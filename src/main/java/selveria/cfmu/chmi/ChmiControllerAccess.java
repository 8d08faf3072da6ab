package selveria.cfmu.chmi;

import selveria.cfmu.chmi.controller.ChmiControllerImpl;

/**
 * Static access to the root controller of the session. Set once at start by ChmiMain.
 */
public final class ChmiControllerAccess {

    /**
     * Null until startSession stores the root controller, which it does before calling start.
     */
    private static ChmiControllerImpl _instance;

    private ChmiControllerAccess() {
    }

    /**
     * @return the root controller
     */
    public static ChmiControllerImpl getChmiControllerImplInstance() {
        return _instance;
    }

    public static void setChmiControllerImplInstance(ChmiControllerImpl instance) {
        _instance = instance;
    }
}
