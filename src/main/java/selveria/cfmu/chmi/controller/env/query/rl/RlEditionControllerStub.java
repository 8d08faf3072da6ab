/*
 * Pairs RlEditionController with the generic edition stub over the reference location header,
 * object, update and state types, so tasks can hold one reference for both roles; instances come
 * only from the nested Factory, which wraps an existing controller.
 */
package selveria.cfmu.chmi.controller.env.query.rl;

import selveria.cfmu.airspace.iem.ReferenceLocationHeader;
import selveria.cfmu.cua.domain.env.rl.ReferenceLocation;
import selveria.cfmu.cua.domain.env.rl.ReferenceLocationState;
import selveria.cfmu.cua.domain.env.update.rl.ReferenceLocationUpdate;
import selveria.cfmu.chmi.controller.StubFactory;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerStub;

/** Thread-safe facade of a RlEditionController: every call runs on the Swing thread. */
public interface RlEditionControllerStub extends RlEditionController,
        EnvObjectEditionControllerStub<ReferenceLocationHeader, ReferenceLocation, ReferenceLocationUpdate, ReferenceLocationState> {

    /** Creates the stubs of RlEditionController. */
    final class Factory {
        /**
         * No instances: the class exists only to carry newInstance.
         */
        private Factory() {
        }

        public static RlEditionControllerStub newInstance(RlEditionController controller) {
            // The facade is produced by StubFactory from RlEditionControllerStub.class and the
            // given controller, so every interface method reaches that controller.
            return StubFactory.newStub(RlEditionControllerStub.class, controller);
        }
    }
}
