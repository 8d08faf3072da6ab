package selveria.cfmu.chmi.task.env.query.rl;

import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.EnvApplicationControllerStub;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.env.query.AbstractWhereUsedQueryTask;
import selveria.cfmu.cua.domain.env.common.WhereUsedQueryParameters;
import selveria.cfmu.cua.domain.env.rl.RlQueryParameters;
import selveria.cfmu.stubs.map.MapApplication;

/**
 * Finds the objects that use one of the reference locations in the current data release.
 *
 * @param <S> the stub of the controller launching the task
 */
public class RlWhereUsedQueryTask<S extends ControllerStub> extends AbstractWhereUsedQueryTask<S> {

    public RlWhereUsedQueryTask(UsageContext context, EnvApplicationControllerStub envApp, MapApplication mapApp,
            RlQueryParameters subjectParams, WhereUsedQueryParameters whereUsedParams, boolean showData, boolean plot) {
        // Fixes the subject type to REFERENCE_LOCATION, so the subject parameters are read as
        // reference location criteria. The rest goes to the base unchanged.
        super(context, envApp, mapApp, EnvObjectType.REFERENCE_LOCATION, subjectParams, whereUsedParams, showData, plot);
    }
}
