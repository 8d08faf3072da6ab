package selveria.cfmu.chmi.controller.env.query.rt;

import selveria.cfmu.airspace.iem.RouteHeader;
import selveria.cfmu.chmi.controller.StubFactory;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerStub;
import selveria.cfmu.cua.domain.env.EnvObjectState;
import selveria.cfmu.cua.domain.env.rt.Route;
import selveria.cfmu.cua.domain.env.update.rt.RouteUpdate;

/** Thread-safe facade of an RtEditionController: every call runs on the Swing thread. */
public interface RtEditionControllerStub extends RtEditionController,
        EnvObjectEditionControllerStub<RouteHeader, Route, RouteUpdate, EnvObjectState> {

    /** Creates the stubs of RtEditionController. */
    final class Factory {
        /**
         * Private so that Factory is never instantiated; it only holds the static factory method.
         */
        private Factory() {
        }

        /**
         * Returns the facade of the given controller, typed as RtEditionControllerStub, covering
         * the OTS methods too.
         */
        public static RtEditionControllerStub newInstance(RtEditionController controller) {
            return StubFactory.newStub(RtEditionControllerStub.class, controller);
        }
    }
}
