package selveria.cfmu.chmi.controller.env.query.as;

import selveria.cfmu.chmi.controller.StubFactory;
import selveria.cfmu.chmi.controller.UIControllerStub;

/** Thread-safe facade of an AsActivationPanelController: every call runs on the Swing thread. */
public interface AsActivationPanelControllerStub extends AsActivationPanelController, UIControllerStub {

    /** Creates the stubs of AsActivationPanelController. */
    final class Factory {
        private Factory() {
        }

        public static AsActivationPanelControllerStub newInstance(AsActivationPanelController controller) {
            // The class literal must name this stub interface to match the return type.
            return StubFactory.newStub(AsActivationPanelControllerStub.class, controller);
        }
    }
}
