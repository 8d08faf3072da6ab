package selveria.cfmu.chmi.controller.env.query.ut;

import selveria.cfmu.chmi.controller.StubFactory;
import selveria.cfmu.chmi.controller.UIControllerStub;

/** Thread-safe facade of an EntryNodeRelationshipsPanelController: every call runs on the Swing thread. */
public interface EntryNodeRelationshipsPanelControllerStub extends EntryNodeRelationshipsPanelController, UIControllerStub {

    /** Creates the stubs of EntryNodeRelationshipsPanelController. */
    final class Factory {
        /**
         * Private so that Factory is never instantiated; it only holds the static factory method.
         */
        private Factory() {
        }

        /**
         * Returns the facade of the given entry node panel controller.
         */
        public static EntryNodeRelationshipsPanelControllerStub newInstance(EntryNodeRelationshipsPanelController controller) {
            return StubFactory.newStub(EntryNodeRelationshipsPanelControllerStub.class, controller);
        }
    }
}
