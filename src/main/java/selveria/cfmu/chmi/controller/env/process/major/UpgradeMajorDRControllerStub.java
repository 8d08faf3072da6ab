package selveria.cfmu.chmi.controller.env.process.major;

import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.chmi.controller.StubFactory;

/**
 * Thread-safe facade of a UpgradeMajorDRController: every call runs on the Swing thread.
 */
public interface UpgradeMajorDRControllerStub extends UpgradeMajorDRController, UIControllerStub {

    /** Creates the stubs of UpgradeMajorDRController. */
    final class Factory {
        private Factory() {
        }

        /**
         * Hand this stub, not the bare controller, to code that does not run on the Swing thread.
         */
        public static UpgradeMajorDRControllerStub newInstance(UpgradeMajorDRController controller) {
            return StubFactory.newStub(UpgradeMajorDRControllerStub.class, controller);
        }
    }
}
