package selveria.cfmu.chmi.controller.env.process.overview;

import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.chmi.controller.StubFactory;

/**
 * Thread-safe facade of a MonitorProgressOverviewController: every call runs on the Swing thread.
 */
public interface MonitorProgressOverviewControllerStub extends MonitorProgressOverviewController, UIControllerStub {

    /** Creates the stubs of MonitorProgressOverviewController. */
    final class Factory {
        private Factory() {
        }

        /**
         * Passes this stub interface as the type to build, so the result offers both the
         * controller's methods and those of UIControllerStub.
         */
        public static MonitorProgressOverviewControllerStub newInstance(MonitorProgressOverviewController controller) {
            return StubFactory.newStub(MonitorProgressOverviewControllerStub.class, controller);
        }
    }
}
