package selveria.cfmu.chmi.controller.env.query.vs;

import selveria.cfmu.airspace.iem.TrafficVolumeSetHeader;
import selveria.cfmu.cua.domain.env.update.vs.TrafficVolumeSetUpdate;
import selveria.cfmu.cua.domain.env.vs.TrafficVolumeSet;
import selveria.cfmu.cua.domain.env.vs.TrafficVolumeSetState;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionController;

/** The traffic volume set detail window, as seen by its tasks. */
public interface VsEditionController extends EnvObjectEditionController<TrafficVolumeSetHeader, TrafficVolumeSet, TrafficVolumeSetUpdate, TrafficVolumeSetState> {
}
