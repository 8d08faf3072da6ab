package selveria.cfmu.chmi.task.env.query.fw;

import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.EnvApplicationControllerStub;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.env.query.AbstractWhereUsedQueryTask;
import selveria.cfmu.cua.domain.env.common.WhereUsedQueryParameters;
import selveria.cfmu.cua.domain.env.fw.FwQueryParameters;
import selveria.cfmu.stubs.map.MapApplication;

/**
 * Finds the objects that use one of the flows in the current data release.
 *
 * @param <S> the stub of the controller launching the task
 */
public class FwWhereUsedQueryTask<S extends ControllerStub> extends AbstractWhereUsedQueryTask<S> {

    /**
     * Fixes the subject type to FLOW, so the subject parameters are read as flow criteria; the
     * where-used parameters and the show and plot flags go to the base unchanged.
     */
    public FwWhereUsedQueryTask(UsageContext context, EnvApplicationControllerStub envApp, MapApplication mapApp,
            FwQueryParameters subjectParams, WhereUsedQueryParameters whereUsedParams, boolean showData, boolean plot) {
        // Only the subject type differs from the other where-used tasks.
        super(context, envApp, mapApp, EnvObjectType.FLOW, subjectParams, whereUsedParams, showData, plot);
    }
}
