package selveria.cfmu.chmi.controller.env.query.rs;

import selveria.cfmu.chmi.controller.StubFactory;
import selveria.cfmu.chmi.controller.UIControllerStub;

/** Thread-safe facade of a BasicOverallApplicabilityPanelController: every call runs on the Swing thread. */
public interface BasicOverallApplicabilityPanelControllerStub extends BasicOverallApplicabilityPanelController,
        UIControllerStub {

    /** Creates the stubs of BasicOverallApplicabilityPanelController. */
    final class Factory {
        /**
         * Private so that Factory is never instantiated; it only holds the static factory method.
         */
        private Factory() {
        }

        /**
         * Returns the facade of the given panel controller, typed as
         * BasicOverallApplicabilityPanelControllerStub.
         */
        public static BasicOverallApplicabilityPanelControllerStub newInstance(
                BasicOverallApplicabilityPanelController controller) {
            return StubFactory.newStub(BasicOverallApplicabilityPanelControllerStub.class, controller);
        }
    }
}
