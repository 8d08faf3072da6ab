package selveria.cfmu.chmi.controller.env.query.ab;

import selveria.cfmu.airspace.iem.AirblockHeader;
import selveria.cfmu.cua.domain.env.ab.Airblock;
import selveria.cfmu.cua.domain.env.ab.AirblockState;
import selveria.cfmu.cua.domain.env.update.EnvObjectUpdate;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionController;

/** The airblock detail window, as seen by its tasks. */
public interface AbEditionController extends EnvObjectEditionController<AirblockHeader, Airblock, EnvObjectUpdate, AirblockState> {
}
