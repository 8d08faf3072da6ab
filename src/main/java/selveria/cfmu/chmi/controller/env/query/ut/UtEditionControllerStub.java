package selveria.cfmu.chmi.controller.env.query.ut;

import selveria.cfmu.airspace.iem.UnitHeader;
import selveria.cfmu.cua.domain.env.update.ut.UnitUpdate;
import selveria.cfmu.cua.domain.env.ut.Unit;
import selveria.cfmu.cua.domain.env.ut.UnitState;
import selveria.cfmu.chmi.controller.StubFactory;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerStub;

/** Thread-safe facade of a UtEditionController: every call runs on the Swing thread. */
public interface UtEditionControllerStub extends UtEditionController,
        EnvObjectEditionControllerStub<UnitHeader, Unit, UnitUpdate, UnitState> {

    /** Creates the stubs of UtEditionController. */
    final class Factory {
        /**
         * Private so that Factory is never instantiated; it only holds the static factory method.
         */
        private Factory() {
        }

        /**
         * Returns the facade of the given controller, typed as UtEditionControllerStub, covering
         * the child unit methods too.
         */
        public static UtEditionControllerStub newInstance(UtEditionController controller) {
            return StubFactory.newStub(UtEditionControllerStub.class, controller);
        }
    }
}
