package selveria.cfmu.chmi.controller.env.query;

import selveria.cfmu.chmi.controller.StubFactory;

/** Thread-safe facade of a AcQueryController: every call runs on the Swing thread. */
public interface AcQueryControllerStub extends AcQueryController, EnvQueryByTypeControllerStub {

    /** Creates the stubs of AcQueryController. */
    final class Factory {
        private Factory() {
        }

        public static AcQueryControllerStub newInstance(AcQueryController controller) {
            // The stub is also an EnvQueryByTypeControllerStub, so it can be held as the generic
            // form stub.
            return StubFactory.newStub(AcQueryControllerStub.class, controller);
        }
    }
}
