package selveria.cfmu.chmi.controller.env.query.rs;

import selveria.cfmu.airspace.iem.RestrictionHeader;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionController;
import selveria.cfmu.cua.domain.env.rs.AbstractRestriction;
import selveria.cfmu.cua.domain.env.rs.AbstractRestrictionState;
import selveria.cfmu.cua.domain.env.update.rs.AbstractRestrictionUpdate;

/** The restriction detail window, as seen by its tasks. */
public interface RsEditionController extends EnvObjectEditionController<RestrictionHeader, AbstractRestriction,
        AbstractRestrictionUpdate, AbstractRestrictionState> {

    /** Rebuilds the flow routing summary from the routings of the shown state. */
    void refreshFlowRoutingSummary();

    /**
     * Puts a generated operational goal into the shown state.
     *
     * @param opGoal the operational goal text
     */
    void updateOperationalGoal(String opGoal);
}
