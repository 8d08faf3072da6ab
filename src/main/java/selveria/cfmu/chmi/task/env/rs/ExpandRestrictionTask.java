package selveria.cfmu.chmi.task.env.rs;

import selveria.cfmu.airspace.iem.RestrictionHeader;
import selveria.cfmu.chmi.controller.env.query.rs.BasicOverallApplicabilityPanelControllerStub;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.rs.AbstractRestriction;
import selveria.cfmu.cua.domain.env.rs.AbstractRestrictionState;
import selveria.cfmu.stubs.cua.RsRtArea;

/** Asks for a period and shows the applicability of a restriction state expanded over it. */
public class ExpandRestrictionTask extends AbstractTask<BasicOverallApplicabilityPanelControllerStub> {

    private final RestrictionHeader _ref;

    private final AbstractRestrictionState _state;

    /**
     * @param context the usage context
     * @param dr the data release of the restriction
     * @param restriction the restriction
     * @param ref the header of the restriction
     * @param state the state whose applicability is expanded
     */
    public ExpandRestrictionTask(UsageContext context, ChmiDataRelease dr, AbstractRestriction restriction,
            RestrictionHeader ref, AbstractRestrictionState state) {
        super(context);
        _ref = ref;
        _state = state;
    }

    @Override
    protected void execute() throws Exception {
        Period period = getControllerStub().getExpansionPeriod();
        // A null period means none was chosen, so the task ends as cancelled without calling the
        // server.
        if (period == null) {
            setCancelled("No period chosen");
            return;
        }
        // The state object given at construction is expanded as it is, not reloaded through the
        // header. The header goes only to the display.
        getControllerStub().displayExpandedApplicability(_ref, period,
                getServer().area(RsRtArea.class).expandApplicability(_state, period));
    }
}
