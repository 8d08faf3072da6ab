package selveria.cfmu.chmi.controller.env.query.az;

import selveria.cfmu.airspace.iem.AerodromeSetHeader;
import selveria.cfmu.cua.domain.env.az.AerodromeSet;
import selveria.cfmu.cua.domain.env.az.AerodromeSetState;
import selveria.cfmu.cua.domain.env.update.EnvObjectUpdate;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionController;

/** The aerodrome set detail window, as seen by its tasks. */
public interface AzEditionController extends EnvObjectEditionController<AerodromeSetHeader, AerodromeSet, EnvObjectUpdate, AerodromeSetState> {
}
