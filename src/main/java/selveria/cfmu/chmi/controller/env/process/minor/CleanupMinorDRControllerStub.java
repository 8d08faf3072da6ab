package selveria.cfmu.chmi.controller.env.process.minor;

import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.StubFactory;

/**
 * Thread-safe facade of a CleanupMinorDRController: every call runs on the Swing thread.
 */
public interface CleanupMinorDRControllerStub extends CleanupMinorDRController, ControllerStub {

    /** Creates the stubs of CleanupMinorDRController. */
    final class Factory {
        private Factory() {
        }

        /**
         * Builds on ControllerStub rather than UIControllerStub, in line with this controller
         * having no window.
         */
        public static CleanupMinorDRControllerStub newInstance(CleanupMinorDRController controller) {
            return StubFactory.newStub(CleanupMinorDRControllerStub.class, controller);
        }
    }
}
