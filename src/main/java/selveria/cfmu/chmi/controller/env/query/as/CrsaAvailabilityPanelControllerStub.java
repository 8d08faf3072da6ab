package selveria.cfmu.chmi.controller.env.query.as;

import selveria.cfmu.chmi.controller.StubFactory;
import selveria.cfmu.chmi.controller.UIControllerStub;

/** Thread-safe facade of a CrsaAvailabilityPanelController: every call runs on the Swing thread. */
public interface CrsaAvailabilityPanelControllerStub extends CrsaAvailabilityPanelController, UIControllerStub {

    /** Creates the stubs of CrsaAvailabilityPanelController. */
    final class Factory {
        private Factory() {
        }

        public static CrsaAvailabilityPanelControllerStub newInstance(CrsaAvailabilityPanelController controller) {
            // The class literal must name this stub interface to match the return type.
            return StubFactory.newStub(CrsaAvailabilityPanelControllerStub.class, controller);
        }
    }
}
