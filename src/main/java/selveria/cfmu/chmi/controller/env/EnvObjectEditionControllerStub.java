/*
 * Declares the stub contract for ENV object edition windows. It joins the generic edition
 * controller methods with the query controller stub and UI controller stub contracts. Its nested
 * Factory builds a stub by handing this interface's class and the wrapped controller to
 * StubFactory.newStub.
 */
package selveria.cfmu.chmi.controller.env;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.chmi.controller.StubFactory;
import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.cua.domain.env.EnvObject;
import selveria.cfmu.cua.domain.env.EnvObjectState;
import selveria.cfmu.cua.domain.env.update.EnvObjectUpdate;

/** Thread-safe facade of an EnvObjectEditionController: every call runs on the Swing thread. */
public interface EnvObjectEditionControllerStub<R extends EnvObjectHeader, O extends EnvObject,
        L extends EnvObjectUpdate, S extends EnvObjectState>
        extends EnvObjectEditionController<R, O, L, S>, EnvObjectQueryControllerStub, UIControllerStub {

    /** Creates the stubs of EnvObjectEditionController. */
    final class Factory {
        private Factory() {
        }

        /**
         * The class literal of a generic interface is raw, so the type arguments R, O, L and S
         * cannot be checked on the returned stub.
         */
        @SuppressWarnings("unchecked")
        public static <R extends EnvObjectHeader, O extends EnvObject, L extends EnvObjectUpdate, S extends EnvObjectState>
                EnvObjectEditionControllerStub<R, O, L, S> newInstance(EnvObjectEditionController<R, O, L, S> controller) {
            return StubFactory.newStub(EnvObjectEditionControllerStub.class, controller);
        }
    }
}
