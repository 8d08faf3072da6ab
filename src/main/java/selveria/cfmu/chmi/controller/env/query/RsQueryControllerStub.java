package selveria.cfmu.chmi.controller.env.query;

import selveria.cfmu.chmi.controller.StubFactory;

/** Thread-safe facade of a RsQueryController: every call runs on the Swing thread. */
public interface RsQueryControllerStub extends RsQueryController, EnvQueryByTypeControllerStub {

    /** Creates the stubs of RsQueryController. */
    final class Factory {
        private Factory() {
        }

        public static RsQueryControllerStub newInstance(RsQueryController controller) {
            // The stub is also an EnvQueryByTypeControllerStub, so it can be held as the generic
            // form stub.
            return StubFactory.newStub(RsQueryControllerStub.class, controller);
        }
    }
}
