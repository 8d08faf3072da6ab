package selveria.cfmu.chmi.controller.env.process.env;

import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.chmi.controller.StubFactory;

/**
 * Thread-safe facade of a ValidationResultsController: every call runs on the Swing thread.
 */
public interface ValidationResultsControllerStub extends ValidationResultsController, UIControllerStub {

    /** Creates the stubs of ValidationResultsController. */
    final class Factory {
        private Factory() {
        }

        /**
         * Passes this stub interface as the type to build, so the result offers the methods of
         * UIControllerStub.
         */
        public static ValidationResultsControllerStub newInstance(ValidationResultsController controller) {
            return StubFactory.newStub(ValidationResultsControllerStub.class, controller);
        }
    }
}
