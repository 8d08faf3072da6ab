package selveria.cfmu.chmi.controller.env.query.rl;

import selveria.cfmu.airspace.iem.ReferenceLocationHeader;
import selveria.cfmu.cua.domain.env.rl.ReferenceLocation;
import selveria.cfmu.cua.domain.env.rl.ReferenceLocationState;
import selveria.cfmu.cua.domain.env.update.rl.ReferenceLocationUpdate;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionController;

/** The reference location detail window, as seen by its tasks. */
public interface RlEditionController extends EnvObjectEditionController<ReferenceLocationHeader, ReferenceLocation, ReferenceLocationUpdate, ReferenceLocationState> {
}
