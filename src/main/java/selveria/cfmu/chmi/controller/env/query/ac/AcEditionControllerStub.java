/*
 * Combines AcEditionController with the generic edition stub. The four type arguments must equal
 * those of AcEditionController, since Java rejects inheriting one generic interface with two
 * different argument sets. Factory builds the instances.
 */
package selveria.cfmu.chmi.controller.env.query.ac;

import selveria.cfmu.airspace.iem.AircraftHeader;
import selveria.cfmu.cua.domain.env.ac.AircraftType;
import selveria.cfmu.cua.domain.env.ac.AircraftTypeState;
import selveria.cfmu.cua.domain.env.update.EnvObjectUpdate;
import selveria.cfmu.chmi.controller.StubFactory;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerStub;

/** Thread-safe facade of a AcEditionController: every call runs on the Swing thread. */
public interface AcEditionControllerStub extends AcEditionController,
        EnvObjectEditionControllerStub<AircraftHeader, AircraftType, EnvObjectUpdate, AircraftTypeState> {

    /** Creates the stubs of AcEditionController. */
    final class Factory {
        /**
         * Private, so Factory is never instantiated.
         */
        private Factory() {
        }

        /**
         * Callers then use the returned stub instead of the controller.
         */
        public static AcEditionControllerStub newInstance(AcEditionController controller) {
            // Gives StubFactory this interface and the wrapped controller.
            return StubFactory.newStub(AcEditionControllerStub.class, controller);
        }
    }
}
