/*
 * Joins TvEditionController with the generic edition stub over the traffic volume header, object,
 * update and state types; the nested Factory turns an existing controller into that combined
 * facade.
 */
package selveria.cfmu.chmi.controller.env.query.tv;

import selveria.cfmu.airspace.iem.TrafficVolumeHeader;
import selveria.cfmu.cua.domain.env.tv.TrafficVolume;
import selveria.cfmu.cua.domain.env.tv.TrafficVolumeState;
import selveria.cfmu.cua.domain.env.update.tv.TrafficVolumeUpdate;
import selveria.cfmu.chmi.controller.StubFactory;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerStub;

/** Thread-safe facade of a TvEditionController: every call runs on the Swing thread. */
public interface TvEditionControllerStub extends TvEditionController,
        EnvObjectEditionControllerStub<TrafficVolumeHeader, TrafficVolume, TrafficVolumeUpdate, TrafficVolumeState> {

    /** Creates the stubs of TvEditionController. */
    final class Factory {
        /**
         * Never instantiated; only newInstance is meant to be used.
         */
        private Factory() {
        }

        public static TvEditionControllerStub newInstance(TvEditionController controller) {
            // The stub is made by StubFactory from the interface class and the controller it
            // fronts.
            return StubFactory.newStub(TvEditionControllerStub.class, controller);
        }
    }
}
