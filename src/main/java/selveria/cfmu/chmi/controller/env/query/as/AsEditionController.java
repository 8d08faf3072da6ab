package selveria.cfmu.chmi.controller.env.query.as;

import selveria.cfmu.airspace.iem.AirspaceHeader;
import selveria.cfmu.cua.domain.env.as.Airspace;
import selveria.cfmu.cua.domain.env.as.AirspaceState;
import selveria.cfmu.cua.domain.env.update.as.AirspaceUpdate;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionController;

/** The airspace detail window, as seen by its tasks. */
public interface AsEditionController extends EnvObjectEditionController<AirspaceHeader, Airspace, AirspaceUpdate, AirspaceState> {
}
