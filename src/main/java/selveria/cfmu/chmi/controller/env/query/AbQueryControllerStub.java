package selveria.cfmu.chmi.controller.env.query;

import selveria.cfmu.chmi.controller.StubFactory;

/** Thread-safe facade of a AbQueryController: every call runs on the Swing thread. */
public interface AbQueryControllerStub extends AbQueryController, EnvQueryByTypeControllerStub {

    /** Creates the stubs of AbQueryController. */
    final class Factory {
        private Factory() {
        }

        public static AbQueryControllerStub newInstance(AbQueryController controller) {
            // The stub is also an EnvQueryByTypeControllerStub, so it can be held as the generic
            // form stub.
            return StubFactory.newStub(AbQueryControllerStub.class, controller);
        }
    }
}
