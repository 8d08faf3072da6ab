package selveria.cfmu.chmi.controller.env.process.minor;

import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.chmi.controller.StubFactory;

/**
 * Thread-safe facade of a OpenMinorDRListController: every call runs on the Swing thread.
 */
public interface OpenMinorDRListControllerStub extends OpenMinorDRListController, UIControllerStub {

    /** Creates the stubs of OpenMinorDRListController. */
    final class Factory {
        private Factory() {
        }

        /**
         * Hand this stub, not the bare controller, to code that does not run on the Swing thread.
         */
        public static OpenMinorDRListControllerStub newInstance(OpenMinorDRListController controller) {
            return StubFactory.newStub(OpenMinorDRListControllerStub.class, controller);
        }
    }
}
