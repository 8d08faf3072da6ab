package selveria.cfmu.chmi.controller.env.query;

import selveria.cfmu.chmi.controller.StubFactory;
import selveria.cfmu.chmi.controller.UIControllerStub;

/** Thread-safe facade of an EnvQueryByTypeController: every call runs on the Swing thread. */
public interface EnvQueryByTypeControllerStub extends EnvQueryByTypeController, UIControllerStub {

    /** Creates the stubs of EnvQueryByTypeController. */
    final class Factory {
        private Factory() {
        }

        public static EnvQueryByTypeControllerStub newInstance(EnvQueryByTypeController controller) {
            // The per-type form stubs extend this one, so each can be used wherever this stub type
            // is expected.
            return StubFactory.newStub(EnvQueryByTypeControllerStub.class, controller);
        }
    }
}
