package selveria.cfmu.chmi.controller.env;

import selveria.cfmu.chmi.controller.StubFactory;
import selveria.cfmu.chmi.controller.UIControllerStub;

/** Thread-safe facade of an EnvObjectListEditionController: every call runs on the Swing thread. */
public interface EnvObjectListEditionControllerStub extends EnvObjectListEditionController, UIControllerStub {

    /** Creates the stubs of EnvObjectListEditionController. */
    final class Factory {
        private Factory() {
        }

        /**
         * The stub interface extends both the controller and UIControllerStub, so the result can
         * be handed to code that expects either.
         */
        public static EnvObjectListEditionControllerStub newInstance(EnvObjectListEditionController controller) {
            return StubFactory.newStub(EnvObjectListEditionControllerStub.class, controller);
        }
    }
}
