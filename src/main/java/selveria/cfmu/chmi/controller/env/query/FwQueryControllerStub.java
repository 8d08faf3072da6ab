package selveria.cfmu.chmi.controller.env.query;

import selveria.cfmu.chmi.controller.StubFactory;

/** Thread-safe facade of a FwQueryController: every call runs on the Swing thread. */
public interface FwQueryControllerStub extends FwQueryController, EnvQueryByTypeControllerStub {

    /** Creates the stubs of FwQueryController. */
    final class Factory {
        private Factory() {
        }

        public static FwQueryControllerStub newInstance(FwQueryController controller) {
            // The stub is also an EnvQueryByTypeControllerStub, so it can be held as the generic
            // form stub.
            return StubFactory.newStub(FwQueryControllerStub.class, controller);
        }
    }
}
