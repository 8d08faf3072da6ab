package selveria.cfmu.chmi.controller.env.logging;

import selveria.cfmu.chmi.controller.StubFactory;
import selveria.cfmu.chmi.controller.UIControllerStub;

/**
 * Thread-safe facade of a LoggingQueryController: every call runs on the Swing thread.
 */
public interface LoggingQueryControllerStub extends LoggingQueryController, UIControllerStub {

    /**
     * Creates the stubs of LoggingQueryController.
     */
    final class Factory {
        private Factory() {
        }

        /**
         * Passes this stub interface as the type to build, so the result offers the query methods
         * and those of UIControllerStub.
         */
        public static LoggingQueryControllerStub newInstance(LoggingQueryController controller) {
            return StubFactory.newStub(LoggingQueryControllerStub.class, controller);
        }
    }
}
