package selveria.cfmu.chmi.controller.env.query.ac;

import selveria.cfmu.airspace.iem.AircraftHeader;
import selveria.cfmu.cua.domain.env.ac.AircraftType;
import selveria.cfmu.cua.domain.env.ac.AircraftTypeState;
import selveria.cfmu.cua.domain.env.update.EnvObjectUpdate;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionController;

/** The aircraft type detail window, as seen by its tasks. */
public interface AcEditionController extends EnvObjectEditionController<AircraftHeader, AircraftType, EnvObjectUpdate, AircraftTypeState> {
}
