package selveria.cfmu.chmi.task.env.query.rt;

import java.util.Arrays;
import java.util.List;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.airspace.iem.RouteType;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.EnvApplicationControllerStub;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.env.query.AbstractCriteriaQueryTask;
import selveria.cfmu.cua.domain.env.rt.RtQueryParameters;
import selveria.cfmu.stubs.cua.OtsArea;
import selveria.cfmu.stubs.map.MapApplication;

/**
 * Finds the routes matching the criteria in the current data release and shows them, or (edit)
 * opens the chosen one for modification. Criteria asking for OTS routes only (the "OTS Routes"
 * tab) find the OTS routes with a daily track of the direction in the NAT signal period.
 *
 * @param <S> the stub of the controller launching the task
 */
public class RtCriteriaQueryTask<S extends ControllerStub> extends AbstractCriteriaQueryTask<S> {

    /**
     * @param edit true to open the object found for modification, false to show the results
     */
    public RtCriteriaQueryTask(UsageContext context, EnvApplicationControllerStub envApp, MapApplication mapApp,
            RtQueryParameters params, boolean edit, boolean showData, boolean plot) {
        // The object type has to be known before super is called, so it comes from a static check
        // of the parameters.
        super(context, envApp, mapApp, isOts(params) ? EnvObjectType.OTS_ROUTE : EnvObjectType.ROUTE, params,
                params.getReferencePeriod(), edit, showData, plot);
    }

    private static boolean isOts(RtQueryParameters params) {
        // True only when OTS is the sole route type. OTS together with another type, an empty
        // array, or null all query plain routes.
        return Arrays.equals(params.getRouteTypes(), new RouteType[] {RouteType.OTS});
    }

    @Override
    protected List<EnvObjectHeader> query(EnvObjectType type, Object params) {
        // OTS routes are looked up in the OTS area for the current data release. Every other type
        // goes through the base query.
        if (type == EnvObjectType.OTS_ROUTE) {
            return getServer().area(OtsArea.class).query(getDataRelease().getMdr().getDrId(), (RtQueryParameters) params);
        }
        return super.query(type, params);
    }
}
