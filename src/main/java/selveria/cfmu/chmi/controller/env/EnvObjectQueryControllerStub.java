package selveria.cfmu.chmi.controller.env;

import selveria.cfmu.chmi.controller.StubFactory;
import selveria.cfmu.chmi.controller.UIControllerStub;

/** Thread-safe facade of an EnvObjectQueryController: every call runs on the Swing thread. */
public interface EnvObjectQueryControllerStub extends EnvObjectQueryController, UIControllerStub {

    /** Creates the stubs of EnvObjectQueryController. */
    final class Factory {
        private Factory() {
        }

        /**
         * The result is both an EnvObjectQueryController and a UIControllerStub, as the stub
         * interface extends both.
         */
        public static EnvObjectQueryControllerStub newInstance(EnvObjectQueryController controller) {
            return StubFactory.newStub(EnvObjectQueryControllerStub.class, controller);
        }
    }
}
