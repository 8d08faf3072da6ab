package selveria.cfmu.chmi.controller.env.query.as;

import selveria.cfmu.chmi.controller.StubFactory;
import selveria.cfmu.chmi.controller.UIControllerStub;

/** Thread-safe facade of a FuaRsPanelController: every call runs on the Swing thread. */
public interface FuaRsPanelControllerStub extends FuaRsPanelController, UIControllerStub {

    /** Creates the stubs of FuaRsPanelController. */
    final class Factory {
        private Factory() {
        }

        public static FuaRsPanelControllerStub newInstance(FuaRsPanelController controller) {
            // The class literal must name this stub interface to match the return type.
            return StubFactory.newStub(FuaRsPanelControllerStub.class, controller);
        }
    }
}
