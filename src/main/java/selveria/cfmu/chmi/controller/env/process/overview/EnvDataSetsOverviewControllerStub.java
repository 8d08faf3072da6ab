package selveria.cfmu.chmi.controller.env.process.overview;

import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.chmi.controller.StubFactory;

/**
 * Thread-safe facade of a EnvDataSetsOverviewController: every call runs on the Swing thread.
 */
public interface EnvDataSetsOverviewControllerStub extends EnvDataSetsOverviewController, UIControllerStub {

    /** Creates the stubs of EnvDataSetsOverviewController. */
    final class Factory {
        private Factory() {
        }

        /**
         * Hand this stub, not the bare controller, to code that does not run on the Swing thread,
         * since only the stub moves calls there.
         */
        public static EnvDataSetsOverviewControllerStub newInstance(EnvDataSetsOverviewController controller) {
            return StubFactory.newStub(EnvDataSetsOverviewControllerStub.class, controller);
        }
    }
}
