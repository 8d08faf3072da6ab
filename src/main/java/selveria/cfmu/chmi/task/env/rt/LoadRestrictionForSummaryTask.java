package selveria.cfmu.chmi.task.env.rt;

import selveria.cfmu.airspace.iem.RouteHeader;
import selveria.cfmu.chmi.controller.env.query.rt.RtEditionControllerStub;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.stubs.cua.RsRtArea;

/** Lists, for the route summary, the restrictions that name the route in the period of the state shown. */
public class LoadRestrictionForSummaryTask extends AbstractTask<RtEditionControllerStub> {

    private final ChmiDataRelease _dr;

    private final Period _period;

    private final RouteHeader _ref;

    /**
     * @param context the usage context
     * @param dr the data release of the route
     * @param period the period of the state shown
     * @param ref the route
     * @param visibleRouteId the id the route is shown with
     */
    public LoadRestrictionForSummaryTask(UsageContext context, ChmiDataRelease dr, Period period, RouteHeader ref,
            String visibleRouteId) {
        super(context);
        _dr = dr;
        // Only restrictions that name the route within this period are listed. Showing another
        // state of the same route needs a new task with that state's period.
        _period = period;
        _ref = ref;
    }

    @Override
    protected void execute() throws Exception {
        // The query runs in the data release of the route, so restrictions from other releases are
        // never listed.
        getControllerStub().displayRestrictionsForSummary(
                getServer().area(RsRtArea.class).restrictionsNaming(_dr.getMdr().getDrId(), _period, _ref));
    }
}
