package selveria.cfmu.chmi.task.env.rt;

import selveria.cfmu.airspace.iem.RouteHeader;
import selveria.cfmu.chmi.controller.env.query.rt.RouteTrackPortionsDirectionPanelControllerStub;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.rt.RouteTrackPortion;
import selveria.cfmu.cua.domain.env.rt.VerticalLimitPortion;
import selveria.cfmu.stubs.cua.RsRtArea;

/** Asks for a period and mode and shows the CDR availability of a route portion over that period. */
public class ExpandRouteTask extends AbstractTask<RouteTrackPortionsDirectionPanelControllerStub> {

    private final ChmiDataRelease _dr;

    private final RouteTrackPortion _portion;

    private final RouteHeader _ref;

    /**
     * @param context the usage context
     * @param dr the data release of the route
     * @param portion the portion expanded
     * @param vlPortions the vertical limit portions of the state
     * @param ref the route
     */
    public ExpandRouteTask(UsageContext context, ChmiDataRelease dr, RouteTrackPortion portion,
            VerticalLimitPortion[] vlPortions, RouteHeader ref) {
        super(context);
        _dr = dr;
        _portion = portion;
        _ref = ref;
    }

    @Override
    protected void execute() throws Exception {
        // The period and mode are read from this stub, so it must be the stub of the dialog where
        // the user chose them.
        RouteTrackPortionsDirectionPanelControllerStub stub = getControllerStub();
        Period period = stub.getExpansionPeriod();
        // A null period means no period was chosen. The task ends as cancelled, and the server is
        // never called.
        if (period == null) {
            setCancelled("No period chosen");
            return;
        }
        // The server expands the portion within the data release of the route, over the chosen
        // period only. The same portion is then passed to the display together with the result.
        stub.displayExpandedApplicability(_ref, period, getServer().area(RsRtArea.class)
                .expandPortion(_dr.getMdr().getDrId(), _ref, _portion, period),
                stub.getExpansionMode(), _portion);
    }
}
