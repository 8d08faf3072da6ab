/*
 * Combines the aircraft-free airblock controller interface with the generic edition stub. The type
 * arguments must equal those of AbEditionController, since Java rejects inheriting one generic
 * interface with different arguments. Factory builds the instances.
 */
package selveria.cfmu.chmi.controller.env.query.ab;

import selveria.cfmu.airspace.iem.AirblockHeader;
import selveria.cfmu.cua.domain.env.ab.Airblock;
import selveria.cfmu.cua.domain.env.ab.AirblockState;
import selveria.cfmu.cua.domain.env.update.EnvObjectUpdate;
import selveria.cfmu.chmi.controller.StubFactory;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerStub;

/** Thread-safe facade of a AbEditionController: every call runs on the Swing thread. */
public interface AbEditionControllerStub extends AbEditionController,
        EnvObjectEditionControllerStub<AirblockHeader, Airblock, EnvObjectUpdate, AirblockState> {

    /** Creates the stubs of AbEditionController. */
    final class Factory {
        /**
         * Private, so Factory is never instantiated.
         */
        private Factory() {
        }

        /**
         * Callers then use the returned stub instead of the controller.
         */
        public static AbEditionControllerStub newInstance(AbEditionController controller) {
            // Gives StubFactory this interface and the wrapped controller.
            return StubFactory.newStub(AbEditionControllerStub.class, controller);
        }
    }
}
