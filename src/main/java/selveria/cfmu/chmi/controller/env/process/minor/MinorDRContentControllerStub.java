package selveria.cfmu.chmi.controller.env.process.minor;

import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.chmi.controller.StubFactory;

/**
 * Thread-safe facade of a MinorDRContentController: every call runs on the Swing thread.
 */
public interface MinorDRContentControllerStub extends MinorDRContentController, UIControllerStub {

    /** Creates the stubs of MinorDRContentController. */
    final class Factory {
        private Factory() {
        }

        /**
         * Hand this stub, not the bare controller, to code that does not run on the Swing thread.
         */
        public static MinorDRContentControllerStub newInstance(MinorDRContentController controller) {
            return StubFactory.newStub(MinorDRContentControllerStub.class, controller);
        }
    }
}
