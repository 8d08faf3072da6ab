package selveria.cfmu.chmi.controller.env.process.minor;

import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.StubFactory;

/**
 * Thread-safe facade of a CreateMinorDRController: every call runs on the Swing thread.
 */
public interface CreateMinorDRControllerStub extends CreateMinorDRController, ControllerStub {

    /** Creates the stubs of CreateMinorDRController. */
    final class Factory {
        private Factory() {
        }

        /**
         * Builds on ControllerStub rather than UIControllerStub, in line with this controller
         * having no window.
         */
        public static CreateMinorDRControllerStub newInstance(CreateMinorDRController controller) {
            return StubFactory.newStub(CreateMinorDRControllerStub.class, controller);
        }
    }
}
