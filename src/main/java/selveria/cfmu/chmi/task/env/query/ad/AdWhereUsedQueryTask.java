package selveria.cfmu.chmi.task.env.query.ad;

import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.EnvApplicationControllerStub;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.env.query.AbstractWhereUsedQueryTask;
import selveria.cfmu.cua.domain.env.common.WhereUsedQueryParameters;
import selveria.cfmu.cua.domain.env.ad.AdQueryParameters;
import selveria.cfmu.stubs.map.MapApplication;

/**
 * Finds the objects that use one of the aerodromes in the current data release.
 *
 * @param <S> the stub of the controller launching the task
 */
public class AdWhereUsedQueryTask<S extends ControllerStub> extends AbstractWhereUsedQueryTask<S> {

    public AdWhereUsedQueryTask(UsageContext context, EnvApplicationControllerStub envApp, MapApplication mapApp,
            AdQueryParameters subjectParams, WhereUsedQueryParameters whereUsedParams, boolean showData, boolean plot) {
        // Only the subject type is fixed here, to AERODROME. The aerodrome criteria pick the
        // subject, and the where-used parameters give the user types and the period; both pass
        // through unchanged.
        super(context, envApp, mapApp, EnvObjectType.AERODROME, subjectParams, whereUsedParams, showData, plot);
    }
}
