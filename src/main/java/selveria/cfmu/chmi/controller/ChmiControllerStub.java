package selveria.cfmu.chmi.controller;

/**
 * Thread-safe facade of the root controller: every call runs on the Swing thread.
 */
public interface ChmiControllerStub extends ChmiController, ControllerStub {

    /** Creates the stubs of ChmiController. */
    final class Factory {
        private Factory() {
        }

        /**
         * The controller needs a public method for every ControllerStub method; a missing one
         * shows only when that method is first called, not here.
         */
        public static ChmiControllerStub newInstance(ChmiController controller) {
            return StubFactory.newStub(ChmiControllerStub.class, controller);
        }
    }
}
