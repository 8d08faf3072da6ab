package selveria.cfmu.chmi.controller.env.process.dmr;

import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.chmi.controller.StubFactory;

/**
 * Thread-safe facade of a DmrQueryController: every call runs on the Swing thread.
 */
public interface DmrQueryControllerStub extends DmrQueryController, UIControllerStub {

    /** Creates the stubs of DmrQueryController. */
    final class Factory {
        private Factory() {
        }

        /**
         * Passes this stub interface as the type to build, so the result offers both the
         * controller's and UIControllerStub's methods.
         */
        public static DmrQueryControllerStub newInstance(DmrQueryController controller) {
            return StubFactory.newStub(DmrQueryControllerStub.class, controller);
        }
    }
}
