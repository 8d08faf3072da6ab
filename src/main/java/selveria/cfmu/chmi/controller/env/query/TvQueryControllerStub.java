package selveria.cfmu.chmi.controller.env.query;

import selveria.cfmu.chmi.controller.StubFactory;

/** Thread-safe facade of a TvQueryController: every call runs on the Swing thread. */
public interface TvQueryControllerStub extends TvQueryController, EnvQueryByTypeControllerStub {

    /** Creates the stubs of TvQueryController. */
    final class Factory {
        private Factory() {
        }

        public static TvQueryControllerStub newInstance(TvQueryController controller) {
            // The stub is also an EnvQueryByTypeControllerStub, so it can be held as the generic
            // form stub.
            return StubFactory.newStub(TvQueryControllerStub.class, controller);
        }
    }
}
