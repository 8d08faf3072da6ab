package selveria.cfmu.chmi.controller.env;

import selveria.cfmu.chmi.controller.StubFactory;
import selveria.cfmu.chmi.controller.UIControllerStub;

/** Thread-safe facade of an EnvRollbackController: every call runs on the Swing thread. */
public interface EnvRollbackControllerStub extends EnvRollbackController, UIControllerStub {

    /** Creates the stubs of EnvRollbackController. */
    final class Factory {
        private Factory() {
        }

        /**
         * The result is both an EnvRollbackController and a UIControllerStub, as the stub
         * interface extends both.
         */
        public static EnvRollbackControllerStub newInstance(EnvRollbackController controller) {
            return StubFactory.newStub(EnvRollbackControllerStub.class, controller);
        }
    }
}
