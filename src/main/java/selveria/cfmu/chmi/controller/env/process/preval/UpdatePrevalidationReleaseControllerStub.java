package selveria.cfmu.chmi.controller.env.process.preval;

import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.chmi.controller.StubFactory;

/**
 * Thread-safe facade of a UpdatePrevalidationReleaseController: every call runs on the Swing thread.
 */
public interface UpdatePrevalidationReleaseControllerStub extends UpdatePrevalidationReleaseController, UIControllerStub {

    /** Creates the stubs of UpdatePrevalidationReleaseController. */
    final class Factory {
        /**
         * Never instantiated; only the static method is used.
         */
        private Factory() {
        }

        public static UpdatePrevalidationReleaseControllerStub newInstance(UpdatePrevalidationReleaseController controller) {
            // The class literal must name this stub interface, since the result is returned as
            // that type.
            return StubFactory.newStub(UpdatePrevalidationReleaseControllerStub.class, controller);
        }
    }
}
