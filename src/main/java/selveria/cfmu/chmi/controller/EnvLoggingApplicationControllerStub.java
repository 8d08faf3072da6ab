package selveria.cfmu.chmi.controller;

/**
 * Thread-safe facade of an EnvLoggingApplicationController: every call runs on the Swing thread.
 */
public interface EnvLoggingApplicationControllerStub extends EnvLoggingApplicationController, ControllerStub {

    /** Creates the stubs of EnvLoggingApplicationController. */
    final class Factory {
        private Factory() {
        }

        /**
         * The controller needs a public method for every ControllerStub method; a missing one
         * shows only when that method is first called, not here.
         */
        public static EnvLoggingApplicationControllerStub newInstance(EnvLoggingApplicationController controller) {
            return StubFactory.newStub(EnvLoggingApplicationControllerStub.class, controller);
        }
    }
}
