package selveria.cfmu.chmi.controller.env.query;

import selveria.cfmu.chmi.controller.StubFactory;

/** Thread-safe facade of a AsQueryController: every call runs on the Swing thread. */
public interface AsQueryControllerStub extends AsQueryController, EnvQueryByTypeControllerStub {

    /** Creates the stubs of AsQueryController. */
    final class Factory {
        private Factory() {
        }

        public static AsQueryControllerStub newInstance(AsQueryController controller) {
            // The stub is also an EnvQueryByTypeControllerStub, so it can be held as the generic
            // form stub.
            return StubFactory.newStub(AsQueryControllerStub.class, controller);
        }
    }
}
