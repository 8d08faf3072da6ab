package selveria.cfmu.chmi.controller.env.query.tv;

import selveria.cfmu.airspace.iem.TrafficVolumeHeader;
import selveria.cfmu.cua.domain.env.tv.TrafficVolume;
import selveria.cfmu.cua.domain.env.tv.TrafficVolumeState;
import selveria.cfmu.cua.domain.env.update.tv.TrafficVolumeUpdate;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionController;

/** The traffic volume detail window, as seen by its tasks. */
public interface TvEditionController extends EnvObjectEditionController<TrafficVolumeHeader, TrafficVolume, TrafficVolumeUpdate, TrafficVolumeState> {
}
