package selveria.cfmu.chmi.controller;

/**
 * Thread-safe facade of an EnvProcessApplicationController: every call runs on the Swing thread.
 */
public interface EnvProcessApplicationControllerStub extends EnvProcessApplicationController, ControllerStub {

    /** Creates the stubs of EnvProcessApplicationController. */
    final class Factory {
        private Factory() {
        }

        /**
         * The controller needs a public method for every ControllerStub method; a missing one
         * shows only when that method is first called, not here.
         */
        public static EnvProcessApplicationControllerStub newInstance(EnvProcessApplicationController controller) {
            return StubFactory.newStub(EnvProcessApplicationControllerStub.class, controller);
        }
    }
}
