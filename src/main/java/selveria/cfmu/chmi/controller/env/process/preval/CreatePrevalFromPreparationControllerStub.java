package selveria.cfmu.chmi.controller.env.process.preval;

import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.chmi.controller.StubFactory;

/**
 * Thread-safe facade of a CreatePrevalFromPreparationController: every call runs on the Swing thread.
 */
public interface CreatePrevalFromPreparationControllerStub extends CreatePrevalFromPreparationController, UIControllerStub {

    /** Creates the stubs of CreatePrevalFromPreparationController. */
    final class Factory {
        private Factory() {
        }

        /**
         * Hand this stub, not the bare controller, to code that does not run on the Swing thread,
         * since only the stub moves calls there.
         */
        public static CreatePrevalFromPreparationControllerStub newInstance(CreatePrevalFromPreparationController controller) {
            return StubFactory.newStub(CreatePrevalFromPreparationControllerStub.class, controller);
        }
    }
}
