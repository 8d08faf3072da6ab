package selveria.cfmu.chmi.controller.env.query.rg;

import selveria.cfmu.airspace.iem.RestrictionGroupHeader;
import selveria.cfmu.cua.domain.env.rg.RestrictionGroup;
import selveria.cfmu.cua.domain.env.rg.RestrictionGroupState;
import selveria.cfmu.cua.domain.env.update.EnvObjectUpdate;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionController;

/** The restriction group detail window, as seen by its tasks. */
public interface RgEditionController extends EnvObjectEditionController<RestrictionGroupHeader, RestrictionGroup, EnvObjectUpdate, RestrictionGroupState> {
}
