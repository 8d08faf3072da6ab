package selveria.cfmu.chmi.controller.env.query;

import selveria.cfmu.chmi.controller.StubFactory;

/** Thread-safe facade of a RgQueryController: every call runs on the Swing thread. */
public interface RgQueryControllerStub extends RgQueryController, EnvQueryByTypeControllerStub {

    /** Creates the stubs of RgQueryController. */
    final class Factory {
        private Factory() {
        }

        public static RgQueryControllerStub newInstance(RgQueryController controller) {
            // The stub is also an EnvQueryByTypeControllerStub, so it can be held as the generic
            // form stub.
            return StubFactory.newStub(RgQueryControllerStub.class, controller);
        }
    }
}
