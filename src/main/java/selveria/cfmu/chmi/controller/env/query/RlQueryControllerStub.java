package selveria.cfmu.chmi.controller.env.query;

import selveria.cfmu.chmi.controller.StubFactory;

/** Thread-safe facade of a RlQueryController: every call runs on the Swing thread. */
public interface RlQueryControllerStub extends RlQueryController, EnvQueryByTypeControllerStub {

    /** Creates the stubs of RlQueryController. */
    final class Factory {
        private Factory() {
        }

        public static RlQueryControllerStub newInstance(RlQueryController controller) {
            // The stub is also an EnvQueryByTypeControllerStub, so it can be held as the generic
            // form stub.
            return StubFactory.newStub(RlQueryControllerStub.class, controller);
        }
    }
}
