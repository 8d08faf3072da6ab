package selveria.cfmu.chmi.controller.env.process.dmr;

import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.chmi.controller.StubFactory;

/**
 * Thread-safe facade of a DmrLocksController: every call runs on the Swing thread.
 */
public interface DmrLocksControllerStub extends DmrLocksController, UIControllerStub {

    /** Creates the stubs of DmrLocksController. */
    final class Factory {
        private Factory() {
        }

        /**
         * Hand this stub, not the bare controller, to code that does not run on the Swing thread.
         */
        public static DmrLocksControllerStub newInstance(DmrLocksController controller) {
            return StubFactory.newStub(DmrLocksControllerStub.class, controller);
        }
    }
}
