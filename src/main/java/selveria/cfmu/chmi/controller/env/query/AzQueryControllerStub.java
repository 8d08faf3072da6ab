package selveria.cfmu.chmi.controller.env.query;

import selveria.cfmu.chmi.controller.StubFactory;

/** Thread-safe facade of a AzQueryController: every call runs on the Swing thread. */
public interface AzQueryControllerStub extends AzQueryController, EnvQueryByTypeControllerStub {

    /** Creates the stubs of AzQueryController. */
    final class Factory {
        private Factory() {
        }

        public static AzQueryControllerStub newInstance(AzQueryController controller) {
            // The stub is also an EnvQueryByTypeControllerStub, so it can be held as the generic
            // form stub.
            return StubFactory.newStub(AzQueryControllerStub.class, controller);
        }
    }
}
