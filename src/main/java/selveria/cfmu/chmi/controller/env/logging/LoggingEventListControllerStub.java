package selveria.cfmu.chmi.controller.env.logging;

import selveria.cfmu.chmi.controller.StubFactory;
import selveria.cfmu.chmi.controller.UIControllerStub;

/**
 * Thread-safe facade of a LoggingEventListController: every call runs on the Swing thread.
 */
public interface LoggingEventListControllerStub extends LoggingEventListController, UIControllerStub {

    /**
     * Creates the stubs of LoggingEventListController.
     */
    final class Factory {
        /**
         * Never instantiated; the class only holds the static factory method.
         */
        private Factory() {
        }

        /**
         * Hand this stub, not the bare controller, to code running off the Swing thread.
         */
        public static LoggingEventListControllerStub newInstance(LoggingEventListController controller) {
            return StubFactory.newStub(LoggingEventListControllerStub.class, controller);
        }
    }
}
