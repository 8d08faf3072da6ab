package selveria.cfmu.chmi.controller.env.process.crisisregion;

import selveria.cfmu.chmi.controller.env.EnvObjectQueryControllerStub;
import selveria.cfmu.chmi.controller.StubFactory;

/**
 * Thread-safe facade of a CrisisRegionController: every call runs on the Swing thread.
 */
public interface CrisisRegionControllerStub extends CrisisRegionController, EnvObjectQueryControllerStub {

    /** Creates the stubs of CrisisRegionController. */
    final class Factory {
        private Factory() {
        }

        /**
         * Passes this stub interface as the type to build, so the result also offers the methods
         * of EnvObjectQueryControllerStub.
         */
        public static CrisisRegionControllerStub newInstance(CrisisRegionController controller) {
            return StubFactory.newStub(CrisisRegionControllerStub.class, controller);
        }
    }
}
