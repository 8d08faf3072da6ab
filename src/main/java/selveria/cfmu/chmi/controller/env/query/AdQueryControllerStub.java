package selveria.cfmu.chmi.controller.env.query;

import selveria.cfmu.chmi.controller.StubFactory;

/** Thread-safe facade of a AdQueryController: every call runs on the Swing thread. */
public interface AdQueryControllerStub extends AdQueryController, EnvQueryByTypeControllerStub {

    /** Creates the stubs of AdQueryController. */
    final class Factory {
        private Factory() {
        }

        public static AdQueryControllerStub newInstance(AdQueryController controller) {
            // The stub is also an EnvQueryByTypeControllerStub, so it can be held as the generic
            // form stub.
            return StubFactory.newStub(AdQueryControllerStub.class, controller);
        }
    }
}
