package selveria.cfmu.chmi.controller;

/**
 * Thread-safe facade of an EnvEditionController: every call runs on the Swing thread.
 */
public interface EnvEditionControllerStub extends EnvEditionController, ControllerStub {

    /** Creates the stubs of EnvEditionController. */
    final class Factory {
        private Factory() {
        }

        /**
         * The controller needs a public method for every ControllerStub method; a missing one
         * shows only when that method is first called.
         */
        public static EnvEditionControllerStub newInstance(EnvEditionController controller) {
            return StubFactory.newStub(EnvEditionControllerStub.class, controller);
        }
    }
}
