package selveria.cfmu.chmi.controller.env.query.rt;

import selveria.cfmu.chmi.controller.StubFactory;
import selveria.cfmu.chmi.controller.UIControllerStub;

/** Thread-safe facade of a RouteTrackPortionsDirectionPanelController: every call runs on the Swing thread. */
public interface RouteTrackPortionsDirectionPanelControllerStub extends RouteTrackPortionsDirectionPanelController,
        UIControllerStub {

    /** Creates the stubs of RouteTrackPortionsDirectionPanelController. */
    final class Factory {
        /**
         * Private so that Factory is never instantiated; it only holds the static factory method.
         */
        private Factory() {
        }

        /**
         * Returns the facade of the given up or down portions panel controller.
         */
        public static RouteTrackPortionsDirectionPanelControllerStub newInstance(
                RouteTrackPortionsDirectionPanelController controller) {
            return StubFactory.newStub(RouteTrackPortionsDirectionPanelControllerStub.class, controller);
        }
    }
}
