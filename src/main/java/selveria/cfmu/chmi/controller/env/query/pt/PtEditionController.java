package selveria.cfmu.chmi.controller.env.query.pt;

import selveria.cfmu.airspace.iem.PointHeader;
import selveria.cfmu.cua.domain.env.pt.Point;
import selveria.cfmu.cua.domain.env.pt.PointState;
import selveria.cfmu.cua.domain.env.update.pt.PointUpdate;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionController;

/** The point detail window, as seen by its tasks. */
public interface PtEditionController extends EnvObjectEditionController<PointHeader, Point, PointUpdate, PointState> {
}
