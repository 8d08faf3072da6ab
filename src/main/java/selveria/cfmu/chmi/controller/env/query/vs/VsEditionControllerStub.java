/*
 * Joins VsEditionController with the generic edition stub typed to the traffic volume set header,
 * object, update and state; facades are built only through the nested Factory from an existing
 * controller.
 */
package selveria.cfmu.chmi.controller.env.query.vs;

import selveria.cfmu.airspace.iem.TrafficVolumeSetHeader;
import selveria.cfmu.cua.domain.env.update.vs.TrafficVolumeSetUpdate;
import selveria.cfmu.cua.domain.env.vs.TrafficVolumeSet;
import selveria.cfmu.cua.domain.env.vs.TrafficVolumeSetState;
import selveria.cfmu.chmi.controller.StubFactory;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerStub;

/** Thread-safe facade of a VsEditionController: every call runs on the Swing thread. */
public interface VsEditionControllerStub extends VsEditionController,
        EnvObjectEditionControllerStub<TrafficVolumeSetHeader, TrafficVolumeSet, TrafficVolumeSetUpdate, TrafficVolumeSetState> {

    /** Creates the stubs of VsEditionController. */
    final class Factory {
        /**
         * Blocks instances, since the factory only serves its static method.
         */
        private Factory() {
        }

        public static VsEditionControllerStub newInstance(VsEditionController controller) {
            // StubFactory creates the facade from VsEditionControllerStub.class around the given
            // controller and returns it as is.
            return StubFactory.newStub(VsEditionControllerStub.class, controller);
        }
    }
}
