package selveria.cfmu.chmi.controller.env.process.common;

import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.chmi.controller.StubFactory;

/**
 * Thread-safe facade of a ShowJobDetailController: every call runs on the Swing thread.
 */
public interface ShowJobDetailControllerStub extends ShowJobDetailController, UIControllerStub {

    /** Creates the stubs of ShowJobDetailController. */
    final class Factory {
        private Factory() {
        }

        /**
         * Hand this stub, not the bare controller, to code that does not run on the Swing thread.
         */
        public static ShowJobDetailControllerStub newInstance(ShowJobDetailController controller) {
            return StubFactory.newStub(ShowJobDetailControllerStub.class, controller);
        }
    }
}
