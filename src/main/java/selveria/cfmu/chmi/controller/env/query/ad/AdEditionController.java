package selveria.cfmu.chmi.controller.env.query.ad;

import selveria.cfmu.airspace.iem.AerodromeHeader;
import selveria.cfmu.cua.domain.env.ad.Aerodrome;
import selveria.cfmu.cua.domain.env.ad.AerodromeState;
import selveria.cfmu.cua.domain.env.update.ad.AerodromeUpdate;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionController;

/** The aerodrome detail window, as seen by its tasks. */
public interface AdEditionController extends EnvObjectEditionController<AerodromeHeader, Aerodrome, AerodromeUpdate, AerodromeState> {
}
