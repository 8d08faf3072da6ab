package selveria.cfmu.chmi.controller.env.process.major;

import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.chmi.controller.StubFactory;

/**
 * Thread-safe facade of a CreateMajorDRController: every call runs on the Swing thread.
 */
public interface CreateMajorDRControllerStub extends CreateMajorDRController, UIControllerStub {

    /** Creates the stubs of CreateMajorDRController. */
    final class Factory {
        private Factory() {
        }

        /**
         * Passes this stub interface as the type to build, so the result offers the methods of
         * UIControllerStub.
         */
        public static CreateMajorDRControllerStub newInstance(CreateMajorDRController controller) {
            return StubFactory.newStub(CreateMajorDRControllerStub.class, controller);
        }
    }
}
