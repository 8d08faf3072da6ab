package selveria.cfmu.chmi.controller.env.process.common;

import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.chmi.controller.StubFactory;

/**
 * Thread-safe facade of a MonitorProgressDRController: every call runs on the Swing thread.
 */
public interface MonitorProgressDRControllerStub extends MonitorProgressDRController, UIControllerStub {

    /** Creates the stubs of MonitorProgressDRController. */
    final class Factory {
        private Factory() {
        }

        /**
         * Passes this stub interface as the type to build, so the result offers both the
         * controller's and UIControllerStub's methods.
         */
        public static MonitorProgressDRControllerStub newInstance(MonitorProgressDRController controller) {
            return StubFactory.newStub(MonitorProgressDRControllerStub.class, controller);
        }
    }
}
