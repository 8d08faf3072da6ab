package selveria.cfmu.chmi.controller.env.query;

import selveria.cfmu.chmi.controller.StubFactory;
import selveria.cfmu.chmi.controller.UIControllerStub;

/** Thread-safe facade of an EnvObjectListController: every call runs on the Swing thread. */
public interface EnvObjectListControllerStub extends EnvObjectListController, UIControllerStub {

    /** Creates the stubs of EnvObjectListController. */
    final class Factory {
        private Factory() {
        }

        public static EnvObjectListControllerStub newInstance(EnvObjectListController controller) {
            // The class literal must name this stub interface to match the return type.
            return StubFactory.newStub(EnvObjectListControllerStub.class, controller);
        }
    }
}
