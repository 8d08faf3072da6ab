package selveria.cfmu.chmi.controller.env.process.nes;

import selveria.cfmu.chmi.controller.StubFactory;
import selveria.cfmu.chmi.controller.UIControllerStub;

/**
 * Thread-safe facade of a NesController: every call runs on the Swing thread.
 */
public interface NesControllerStub extends NesController, UIControllerStub {

    /** Creates the stubs of NesController. */
    final class Factory {
        private Factory() {
        }

        /**
         * Passes this stub interface as the type to build, so the result offers the methods of
         * UIControllerStub.
         */
        public static NesControllerStub newInstance(NesController controller) {
            return StubFactory.newStub(NesControllerStub.class, controller);
        }
    }
}
