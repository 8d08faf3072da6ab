package selveria.cfmu.chmi.controller.env.process.env;

import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.chmi.controller.StubFactory;

/**
 * Thread-safe facade of a InitiateValidationController: every call runs on the Swing thread.
 */
public interface InitiateValidationControllerStub extends InitiateValidationController, UIControllerStub {

    /** Creates the stubs of InitiateValidationController. */
    final class Factory {
        private Factory() {
        }

        /**
         * Hand this stub, not the bare controller, to code that does not run on the Swing thread.
         */
        public static InitiateValidationControllerStub newInstance(InitiateValidationController controller) {
            return StubFactory.newStub(InitiateValidationControllerStub.class, controller);
        }
    }
}
