package selveria.cfmu.chmi.controller.env.query.as;

import selveria.cfmu.chmi.controller.StubFactory;
import selveria.cfmu.chmi.controller.UIControllerStub;

/** Thread-safe facade of an ErsaAvailabilityPanelController: every call runs on the Swing thread. */
public interface ErsaAvailabilityPanelControllerStub extends ErsaAvailabilityPanelController, UIControllerStub {

    /** Creates the stubs of ErsaAvailabilityPanelController. */
    final class Factory {
        private Factory() {
        }

        public static ErsaAvailabilityPanelControllerStub newInstance(ErsaAvailabilityPanelController controller) {
            // The class literal must name this stub interface to match the return type.
            return StubFactory.newStub(ErsaAvailabilityPanelControllerStub.class, controller);
        }
    }
}
