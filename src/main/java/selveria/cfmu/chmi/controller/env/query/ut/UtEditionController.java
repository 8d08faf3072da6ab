package selveria.cfmu.chmi.controller.env.query.ut;

import selveria.cfmu.airspace.iem.UnitHeader;
import selveria.cfmu.cua.domain.env.update.ut.UnitUpdate;
import selveria.cfmu.cua.domain.env.ut.Unit;
import selveria.cfmu.cua.domain.env.ut.UnitState;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionController;

/** The unit detail window, as seen by its tasks. */
public interface UtEditionController extends EnvObjectEditionController<UnitHeader, Unit, UnitUpdate, UnitState> {
}
