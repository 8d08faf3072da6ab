package selveria.cfmu.chmi.task.env.query.az;

import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.EnvApplicationControllerStub;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.env.query.AbstractWhereUsedQueryTask;
import selveria.cfmu.cua.domain.env.common.WhereUsedQueryParameters;
import selveria.cfmu.cua.domain.env.az.AzQueryParameters;
import selveria.cfmu.stubs.map.MapApplication;

/**
 * Finds the objects that use one of the aerodrome sets in the current data release.
 *
 * @param <S> the stub of the controller launching the task
 */
public class AzWhereUsedQueryTask<S extends ControllerStub> extends AbstractWhereUsedQueryTask<S> {

    public AzWhereUsedQueryTask(UsageContext context, EnvApplicationControllerStub envApp, MapApplication mapApp,
            AzQueryParameters subjectParams, WhereUsedQueryParameters whereUsedParams, boolean showData, boolean plot) {
        // Only the subject type is fixed here, to AERODROME_SET. The set criteria pick the
        // subject, and the where-used parameters give the user types and the period; both pass
        // through unchanged.
        super(context, envApp, mapApp, EnvObjectType.AERODROME_SET, subjectParams, whereUsedParams, showData, plot);
    }
}
