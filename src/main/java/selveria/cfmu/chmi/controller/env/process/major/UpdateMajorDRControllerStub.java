package selveria.cfmu.chmi.controller.env.process.major;

import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.chmi.controller.StubFactory;

/**
 * Thread-safe facade of a UpdateMajorDRController: every call runs on the Swing thread.
 */
public interface UpdateMajorDRControllerStub extends UpdateMajorDRController, UIControllerStub {

    /** Creates the stubs of UpdateMajorDRController. */
    final class Factory {
        private Factory() {
        }

        /**
         * Passes this stub interface as the type to build, so the result offers both the
         * controller's and UIControllerStub's methods.
         */
        public static UpdateMajorDRControllerStub newInstance(UpdateMajorDRController controller) {
            return StubFactory.newStub(UpdateMajorDRControllerStub.class, controller);
        }
    }
}
