package selveria.cfmu.chmi.controller.env.process.common;

import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.chmi.controller.StubFactory;

/**
 * Thread-safe facade of a ExportDRController: every call runs on the Swing thread.
 */
public interface ExportDRControllerStub extends ExportDRController, UIControllerStub {

    /** Creates the stubs of ExportDRController. */
    final class Factory {
        private Factory() {
        }

        /**
         * Hand this stub, not the bare controller, to code that does not run on the Swing thread.
         */
        public static ExportDRControllerStub newInstance(ExportDRController controller) {
            return StubFactory.newStub(ExportDRControllerStub.class, controller);
        }
    }
}
