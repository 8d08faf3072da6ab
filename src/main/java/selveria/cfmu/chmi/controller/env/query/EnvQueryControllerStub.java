package selveria.cfmu.chmi.controller.env.query;

import selveria.cfmu.chmi.controller.StubFactory;
import selveria.cfmu.chmi.controller.UIControllerStub;

/** Thread-safe facade of an EnvQueryController: every call runs on the Swing thread. */
public interface EnvQueryControllerStub extends EnvQueryController, UIControllerStub {

    /** Creates the stubs of EnvQueryController. */
    final class Factory {
        private Factory() {
        }

        public static EnvQueryControllerStub newInstance(EnvQueryController controller) {
            // The class literal must name this stub interface to match the return type.
            return StubFactory.newStub(EnvQueryControllerStub.class, controller);
        }
    }
}
