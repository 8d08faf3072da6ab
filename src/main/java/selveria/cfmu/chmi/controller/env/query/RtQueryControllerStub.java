package selveria.cfmu.chmi.controller.env.query;

import selveria.cfmu.chmi.controller.StubFactory;

/** Thread-safe facade of a RtQueryController: every call runs on the Swing thread. */
public interface RtQueryControllerStub extends RtQueryController, EnvQueryByTypeControllerStub {

    /** Creates the stubs of RtQueryController. */
    final class Factory {
        private Factory() {
        }

        public static RtQueryControllerStub newInstance(RtQueryController controller) {
            // The stub is also an EnvQueryByTypeControllerStub, so it can be held as the generic
            // form stub.
            return StubFactory.newStub(RtQueryControllerStub.class, controller);
        }
    }
}
