package selveria.cfmu.chmi.controller.env.query.ut;

import selveria.cfmu.chmi.controller.StubFactory;
import selveria.cfmu.chmi.controller.UIControllerStub;

/** Thread-safe facade of an AtssRelationshipsPanelController: every call runs on the Swing thread. */
public interface AtssRelationshipsPanelControllerStub extends AtssRelationshipsPanelController, UIControllerStub {

    /** Creates the stubs of AtssRelationshipsPanelController. */
    final class Factory {
        /**
         * Private so that Factory is never instantiated; it only holds the static factory method.
         */
        private Factory() {
        }

        /**
         * Returns the facade of the given ATSS panel controller.
         */
        public static AtssRelationshipsPanelControllerStub newInstance(AtssRelationshipsPanelController controller) {
            return StubFactory.newStub(AtssRelationshipsPanelControllerStub.class, controller);
        }
    }
}
