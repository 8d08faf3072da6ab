/*
 * Combines RsEditionController, including its flow routing and operational goal methods, with the
 * generic edition stub over restriction header, AbstractRestriction, its update and its state; the
 * nested Factory builds the facade around a concrete controller.
 */
package selveria.cfmu.chmi.controller.env.query.rs;

import selveria.cfmu.airspace.iem.RestrictionHeader;
import selveria.cfmu.chmi.controller.StubFactory;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerStub;
import selveria.cfmu.cua.domain.env.rs.AbstractRestriction;
import selveria.cfmu.cua.domain.env.rs.AbstractRestrictionState;
import selveria.cfmu.cua.domain.env.update.rs.AbstractRestrictionUpdate;

/** Thread-safe facade of an RsEditionController: every call runs on the Swing thread. */
public interface RsEditionControllerStub extends RsEditionController, EnvObjectEditionControllerStub<RestrictionHeader,
        AbstractRestriction, AbstractRestrictionUpdate, AbstractRestrictionState> {

    /** Creates the stubs of RsEditionController. */
    final class Factory {
        /**
         * Hidden constructor: the factory is a holder for its static method only.
         */
        private Factory() {
        }

        public static RsEditionControllerStub newInstance(RsEditionController controller) {
            // Delegates to StubFactory with RsEditionControllerStub.class, so the returned object
            // implements both the controller and the stub interfaces.
            return StubFactory.newStub(RsEditionControllerStub.class, controller);
        }
    }
}
