/*
 * Combines AdEditionController with the generic edition stub. Its type arguments must match
 * AdEditionController's, including AerodromeUpdate, since Java rejects inheriting one generic
 * interface with differing arguments. Factory builds the instances.
 */
package selveria.cfmu.chmi.controller.env.query.ad;

import selveria.cfmu.airspace.iem.AerodromeHeader;
import selveria.cfmu.cua.domain.env.ad.Aerodrome;
import selveria.cfmu.cua.domain.env.ad.AerodromeState;
import selveria.cfmu.cua.domain.env.update.ad.AerodromeUpdate;
import selveria.cfmu.chmi.controller.StubFactory;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerStub;

/** Thread-safe facade of a AdEditionController: every call runs on the Swing thread. */
public interface AdEditionControllerStub extends AdEditionController,
        EnvObjectEditionControllerStub<AerodromeHeader, Aerodrome, AerodromeUpdate, AerodromeState> {

    /** Creates the stubs of AdEditionController. */
    final class Factory {
        /**
         * Private, so Factory is never instantiated.
         */
        private Factory() {
        }

        /**
         * Callers then use the returned stub instead of the controller.
         */
        public static AdEditionControllerStub newInstance(AdEditionController controller) {
            // Gives StubFactory this interface and the wrapped controller.
            return StubFactory.newStub(AdEditionControllerStub.class, controller);
        }
    }
}
