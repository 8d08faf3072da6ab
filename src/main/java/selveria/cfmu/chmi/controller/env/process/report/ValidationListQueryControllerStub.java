package selveria.cfmu.chmi.controller.env.process.report;

import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.chmi.controller.StubFactory;

/**
 * Thread-safe facade of a ValidationListQueryController: every call runs on the Swing thread.
 */
public interface ValidationListQueryControllerStub extends ValidationListQueryController, UIControllerStub {

    /** Creates the stubs of ValidationListQueryController. */
    final class Factory {
        /**
         * Never instantiated; only the static method is used.
         */
        private Factory() {
        }

        public static ValidationListQueryControllerStub newInstance(ValidationListQueryController controller) {
            // The class literal must name this stub interface to match the return type.
            return StubFactory.newStub(ValidationListQueryControllerStub.class, controller);
        }
    }
}
