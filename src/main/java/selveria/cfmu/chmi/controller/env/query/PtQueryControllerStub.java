package selveria.cfmu.chmi.controller.env.query;

import selveria.cfmu.chmi.controller.StubFactory;

/** Thread-safe facade of a PtQueryController: every call runs on the Swing thread. */
public interface PtQueryControllerStub extends PtQueryController, EnvQueryByTypeControllerStub {

    /** Creates the stubs of PtQueryController. */
    final class Factory {
        private Factory() {
        }

        public static PtQueryControllerStub newInstance(PtQueryController controller) {
            // The stub is also an EnvQueryByTypeControllerStub, so it can be held as the generic
            // form stub.
            return StubFactory.newStub(PtQueryControllerStub.class, controller);
        }
    }
}
