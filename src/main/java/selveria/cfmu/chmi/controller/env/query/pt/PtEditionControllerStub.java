package selveria.cfmu.chmi.controller.env.query.pt;

import selveria.cfmu.airspace.iem.PointHeader;
import selveria.cfmu.cua.domain.env.pt.Point;
import selveria.cfmu.cua.domain.env.pt.PointState;
import selveria.cfmu.cua.domain.env.update.pt.PointUpdate;
import selveria.cfmu.chmi.controller.StubFactory;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerStub;

/** Thread-safe facade of a PtEditionController: every call runs on the Swing thread. */
public interface PtEditionControllerStub extends PtEditionController,
        EnvObjectEditionControllerStub<PointHeader, Point, PointUpdate, PointState> {

    /** Creates the stubs of PtEditionController. */
    final class Factory {
        /**
         * Private so that Factory is never instantiated; it only holds the static factory method.
         */
        private Factory() {
        }

        /**
         * Returns the facade of the given controller, typed as PtEditionControllerStub; the
         * controller stays the object that does the work.
         */
        public static PtEditionControllerStub newInstance(PtEditionController controller) {
            return StubFactory.newStub(PtEditionControllerStub.class, controller);
        }
    }
}
