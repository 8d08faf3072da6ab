package selveria.cfmu.chmi.controller.env.process.minor;

import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.chmi.controller.StubFactory;

/**
 * Thread-safe facade of a MinorDRQueueController: every call runs on the Swing thread.
 */
public interface MinorDRQueueControllerStub extends MinorDRQueueController, UIControllerStub {

    /** Creates the stubs of MinorDRQueueController. */
    final class Factory {
        private Factory() {
        }

        /**
         * Passes this stub interface as the type to build, so the result offers the methods of
         * UIControllerStub.
         */
        public static MinorDRQueueControllerStub newInstance(MinorDRQueueController controller) {
            return StubFactory.newStub(MinorDRQueueControllerStub.class, controller);
        }
    }
}
