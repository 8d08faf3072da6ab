package selveria.cfmu.chmi.controller.env.process.preval;

import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.chmi.controller.StubFactory;

/**
 * Thread-safe facade of a CreatePrevalFromMajorDRController: every call runs on the Swing thread.
 */
public interface CreatePrevalFromMajorDRControllerStub extends CreatePrevalFromMajorDRController, UIControllerStub {

    /** Creates the stubs of CreatePrevalFromMajorDRController. */
    final class Factory {
        private Factory() {
        }

        /**
         * Passes this stub interface as the type to build, so the result offers both the
         * controller's and UIControllerStub's methods.
         */
        public static CreatePrevalFromMajorDRControllerStub newInstance(CreatePrevalFromMajorDRController controller) {
            return StubFactory.newStub(CreatePrevalFromMajorDRControllerStub.class, controller);
        }
    }
}
