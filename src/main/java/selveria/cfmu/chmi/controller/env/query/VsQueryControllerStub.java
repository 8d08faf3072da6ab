package selveria.cfmu.chmi.controller.env.query;

import selveria.cfmu.chmi.controller.StubFactory;

/** Thread-safe facade of a VsQueryController: every call runs on the Swing thread. */
public interface VsQueryControllerStub extends VsQueryController, EnvQueryByTypeControllerStub {

    /** Creates the stubs of VsQueryController. */
    final class Factory {
        private Factory() {
        }

        public static VsQueryControllerStub newInstance(VsQueryController controller) {
            // The stub is also an EnvQueryByTypeControllerStub, so it can be held as the generic
            // form stub.
            return StubFactory.newStub(VsQueryControllerStub.class, controller);
        }
    }
}
