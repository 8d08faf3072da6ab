/*
 * Combines AsEditionController with the generic edition stub. Its type arguments must match
 * AsEditionController's, including AirspaceUpdate, since Java rejects inheriting one generic
 * interface with differing arguments. Factory builds the instances.
 */
package selveria.cfmu.chmi.controller.env.query.as;

import selveria.cfmu.airspace.iem.AirspaceHeader;
import selveria.cfmu.cua.domain.env.as.Airspace;
import selveria.cfmu.cua.domain.env.as.AirspaceState;
import selveria.cfmu.cua.domain.env.update.as.AirspaceUpdate;
import selveria.cfmu.chmi.controller.StubFactory;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerStub;

/** Thread-safe facade of a AsEditionController: every call runs on the Swing thread. */
public interface AsEditionControllerStub extends AsEditionController,
        EnvObjectEditionControllerStub<AirspaceHeader, Airspace, AirspaceUpdate, AirspaceState> {

    /** Creates the stubs of AsEditionController. */
    final class Factory {
        /**
         * Private, so Factory is never instantiated.
         */
        private Factory() {
        }

        /**
         * Callers then use the returned stub instead of the controller.
         */
        public static AsEditionControllerStub newInstance(AsEditionController controller) {
            // Gives StubFactory this interface and the wrapped controller.
            return StubFactory.newStub(AsEditionControllerStub.class, controller);
        }
    }
}
