package selveria.cfmu.chmi.controller.env.process.major;

import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.chmi.controller.StubFactory;

/**
 * Thread-safe facade of a CreateEnvTestTapeFromMajorDRController: every call runs on the Swing thread.
 */
public interface CreateEnvTestTapeFromMajorDRControllerStub extends CreateEnvTestTapeFromMajorDRController, UIControllerStub {

    /** Creates the stubs of CreateEnvTestTapeFromMajorDRController. */
    final class Factory {
        private Factory() {
        }

        /**
         * Hand this stub, not the bare controller, to code that does not run on the Swing thread,
         * since only the stub moves calls there.
         */
        public static CreateEnvTestTapeFromMajorDRControllerStub newInstance(CreateEnvTestTapeFromMajorDRController controller) {
            return StubFactory.newStub(CreateEnvTestTapeFromMajorDRControllerStub.class, controller);
        }
    }
}
