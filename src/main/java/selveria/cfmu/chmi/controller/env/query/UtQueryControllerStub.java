package selveria.cfmu.chmi.controller.env.query;

import selveria.cfmu.chmi.controller.StubFactory;

/** Thread-safe facade of a UtQueryController: every call runs on the Swing thread. */
public interface UtQueryControllerStub extends UtQueryController, EnvQueryByTypeControllerStub {

    /** Creates the stubs of UtQueryController. */
    final class Factory {
        private Factory() {
        }

        public static UtQueryControllerStub newInstance(UtQueryController controller) {
            // The stub is also an EnvQueryByTypeControllerStub, so it can be held as the generic
            // form stub.
            return StubFactory.newStub(UtQueryControllerStub.class, controller);
        }
    }
}
