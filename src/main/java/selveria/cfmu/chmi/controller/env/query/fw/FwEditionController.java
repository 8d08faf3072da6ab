package selveria.cfmu.chmi.controller.env.query.fw;

import selveria.cfmu.airspace.iem.FlowHeader;
import selveria.cfmu.cua.domain.env.fw.Flow;
import selveria.cfmu.cua.domain.env.fw.FlowState;
import selveria.cfmu.cua.domain.env.update.EnvObjectUpdate;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionController;

/** The flow detail window, as seen by its tasks. */
public interface FwEditionController extends EnvObjectEditionController<FlowHeader, Flow, EnvObjectUpdate, FlowState> {
}
