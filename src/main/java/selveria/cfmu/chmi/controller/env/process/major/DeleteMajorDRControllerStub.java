package selveria.cfmu.chmi.controller.env.process.major;

import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.chmi.controller.StubFactory;

/**
 * Thread-safe facade of a DeleteMajorDRController: every call runs on the Swing thread.
 */
public interface DeleteMajorDRControllerStub extends DeleteMajorDRController, UIControllerStub {

    /** Creates the stubs of DeleteMajorDRController. */
    final class Factory {
        private Factory() {
        }

        /**
         * Hand this stub, not the bare controller, to code that does not run on the Swing thread.
         */
        public static DeleteMajorDRControllerStub newInstance(DeleteMajorDRController controller) {
            return StubFactory.newStub(DeleteMajorDRControllerStub.class, controller);
        }
    }
}
