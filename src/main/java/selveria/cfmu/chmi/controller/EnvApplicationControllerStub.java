package selveria.cfmu.chmi.controller;

/**
 * Thread-safe facade of an EnvApplicationController: every call runs on the Swing thread.
 */
public interface EnvApplicationControllerStub extends EnvApplicationController, ControllerStub {

    /** Creates the stubs of EnvApplicationController. */
    final class Factory {
        private Factory() {
        }

        /**
         * The controller needs a public method for every ControllerStub method; a missing one
         * shows only when that method is first called.
         */
        public static EnvApplicationControllerStub newInstance(EnvApplicationController controller) {
            return StubFactory.newStub(EnvApplicationControllerStub.class, controller);
        }
    }
}
