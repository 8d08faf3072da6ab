package selveria.cfmu.chmi.controller.env.query.fw;

import selveria.cfmu.airspace.iem.FlowHeader;
import selveria.cfmu.cua.domain.env.fw.Flow;
import selveria.cfmu.cua.domain.env.fw.FlowState;
import selveria.cfmu.cua.domain.env.update.EnvObjectUpdate;
import selveria.cfmu.chmi.controller.StubFactory;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerStub;

/** Thread-safe facade of a FwEditionController: every call runs on the Swing thread. */
public interface FwEditionControllerStub extends FwEditionController,
        EnvObjectEditionControllerStub<FlowHeader, Flow, EnvObjectUpdate, FlowState> {

    /** Creates the stubs of FwEditionController. */
    final class Factory {
        /**
         * Never instantiated; only the static method is used.
         */
        private Factory() {
        }

        public static FwEditionControllerStub newInstance(FwEditionController controller) {
            // The four type arguments of this stub repeat those of FwEditionController; keep both
            // lists in step when one changes.
            return StubFactory.newStub(FwEditionControllerStub.class, controller);
        }
    }
}
