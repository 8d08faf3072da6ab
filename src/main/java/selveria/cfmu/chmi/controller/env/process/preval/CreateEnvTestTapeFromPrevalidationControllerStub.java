package selveria.cfmu.chmi.controller.env.process.preval;

import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.chmi.controller.StubFactory;

/**
 * Thread-safe facade of a CreateEnvTestTapeFromPrevalidationController: every call runs on the Swing thread.
 */
public interface CreateEnvTestTapeFromPrevalidationControllerStub extends CreateEnvTestTapeFromPrevalidationController, UIControllerStub {

    /** Creates the stubs of CreateEnvTestTapeFromPrevalidationController. */
    final class Factory {
        private Factory() {
        }

        /**
         * Hand this stub, not the bare controller, to code that does not run on the Swing thread,
         * since only the stub moves calls onto it.
         */
        public static CreateEnvTestTapeFromPrevalidationControllerStub newInstance(CreateEnvTestTapeFromPrevalidationController controller) {
            return StubFactory.newStub(CreateEnvTestTapeFromPrevalidationControllerStub.class, controller);
        }
    }
}
