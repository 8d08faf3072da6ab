/*
 * Combines AzEditionController with the generic edition stub. The four type arguments must equal
 * those of AzEditionController, since Java rejects inheriting one generic interface with two
 * different argument sets. Factory builds the instances.
 */
package selveria.cfmu.chmi.controller.env.query.az;

import selveria.cfmu.airspace.iem.AerodromeSetHeader;
import selveria.cfmu.cua.domain.env.az.AerodromeSet;
import selveria.cfmu.cua.domain.env.az.AerodromeSetState;
import selveria.cfmu.cua.domain.env.update.EnvObjectUpdate;
import selveria.cfmu.chmi.controller.StubFactory;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerStub;

/** Thread-safe facade of a AzEditionController: every call runs on the Swing thread. */
public interface AzEditionControllerStub extends AzEditionController,
        EnvObjectEditionControllerStub<AerodromeSetHeader, AerodromeSet, EnvObjectUpdate, AerodromeSetState> {

    /** Creates the stubs of AzEditionController. */
    final class Factory {
        /**
         * Private, so Factory is never instantiated.
         */
        private Factory() {
        }

        /**
         * Callers then use the returned stub instead of the controller.
         */
        public static AzEditionControllerStub newInstance(AzEditionController controller) {
            // Gives StubFactory this interface and the wrapped controller.
            return StubFactory.newStub(AzEditionControllerStub.class, controller);
        }
    }
}
