package selveria.cfmu.chmi.task.env.rt;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.chmi.controller.env.query.rt.RtEditionControllerStub;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.rt.Route;
import selveria.cfmu.stubs.cua.RsRtArea;

/** Asks for a period and shows the stored route with the CDR availability of all its portions over it. */
public class ExpandAllPortionsTask extends AbstractTask<RtEditionControllerStub> {

    private final ChmiDataRelease _dr;

    private final EnvObjectHeader _ref;

    /**
     * @param context the usage context
     * @param dr the data release of the route
     * @param ref the route
     */
    public ExpandAllPortionsTask(UsageContext context, ChmiDataRelease dr, EnvObjectHeader ref) {
        super(context);
        _dr = dr;
        _ref = ref;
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
        // The route is expanded from the data release given at construction, not the current one.
        // The result is cast to Route and shown together with the period.
        getControllerStub().displayExpandAllPortionsResult(
                (Route) getServer().area(RsRtArea.class).expandAllPortions(_dr.getMdr().getDrId(), _ref, period), period);
    }
}
