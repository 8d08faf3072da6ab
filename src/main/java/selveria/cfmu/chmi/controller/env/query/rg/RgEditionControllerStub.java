/*
 * Declares the restriction group detail controller as a facade typed to RestrictionGroupHeader,
 * RestrictionGroup, EnvObjectUpdate and RestrictionGroupState, merging RgEditionController with
 * the generic edition stub; the nested Factory is how such a facade is built around a controller.
 */
package selveria.cfmu.chmi.controller.env.query.rg;

import selveria.cfmu.airspace.iem.RestrictionGroupHeader;
import selveria.cfmu.cua.domain.env.rg.RestrictionGroup;
import selveria.cfmu.cua.domain.env.rg.RestrictionGroupState;
import selveria.cfmu.cua.domain.env.update.EnvObjectUpdate;
import selveria.cfmu.chmi.controller.StubFactory;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerStub;

/** Thread-safe facade of a RgEditionController: every call runs on the Swing thread. */
public interface RgEditionControllerStub extends RgEditionController,
        EnvObjectEditionControllerStub<RestrictionGroupHeader, RestrictionGroup, EnvObjectUpdate, RestrictionGroupState> {

    /** Creates the stubs of RgEditionController. */
    final class Factory {
        /**
         * Private so the factory is never instantiated; it only holds the static builder.
         */
        private Factory() {
        }

        public static RgEditionControllerStub newInstance(RgEditionController controller) {
            // StubFactory builds the facade from the interface class and the wrapped controller;
            // the result is returned unchanged.
            return StubFactory.newStub(RgEditionControllerStub.class, controller);
        }
    }
}
