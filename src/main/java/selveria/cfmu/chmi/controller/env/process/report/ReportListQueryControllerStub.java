package selveria.cfmu.chmi.controller.env.process.report;

import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.chmi.controller.StubFactory;

/**
 * Thread-safe facade of a ReportListQueryController: every call runs on the Swing thread.
 */
public interface ReportListQueryControllerStub extends ReportListQueryController, UIControllerStub {

    /** Creates the stubs of ReportListQueryController. */
    final class Factory {
        /**
         * Never instantiated; only the static method is used.
         */
        private Factory() {
        }

        public static ReportListQueryControllerStub newInstance(ReportListQueryController controller) {
            // The class literal must name this stub interface to match the return type.
            return StubFactory.newStub(ReportListQueryControllerStub.class, controller);
        }
    }
}
