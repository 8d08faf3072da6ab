package selveria.cfmu.chmi.controller.env.process.preval;

import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.chmi.controller.StubFactory;

/**
 * Thread-safe facade of a DeletePrevalidationController: every call runs on the Swing thread.
 */
public interface DeletePrevalidationControllerStub extends DeletePrevalidationController, UIControllerStub {

    /** Creates the stubs of DeletePrevalidationController. */
    final class Factory {
        private Factory() {
        }

        /**
         * Passes this stub interface as the type to build, so the result offers both the
         * controller's and UIControllerStub's methods.
         */
        public static DeletePrevalidationControllerStub newInstance(DeletePrevalidationController controller) {
            return StubFactory.newStub(DeletePrevalidationControllerStub.class, controller);
        }
    }
}
