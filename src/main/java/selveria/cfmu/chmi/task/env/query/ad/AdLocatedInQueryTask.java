/*
 * Runs the located-in query for an aerodrome. All the work is done in the base class, which this
 * subclass configures with the aerodrome subject type and the aerodrome criteria. The result is
 * the airspaces of the requested subtypes that contain the matched aerodrome at the reference
 * time.
 */
package selveria.cfmu.chmi.task.env.query.ad;

import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.EnvApplicationControllerStub;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.env.query.AbstractLocatedInQueryTask;
import selveria.cfmu.cua.domain.env.common.LocatedInQueryParameters;
import selveria.cfmu.cua.domain.env.ad.AdQueryParameters;
import selveria.cfmu.stubs.map.MapApplication;

/**
 * Finds the airspaces one of the aerodromes lies in.
 *
 * @param <S> the stub of the controller launching the task
 */
public class AdLocatedInQueryTask<S extends ControllerStub> extends AbstractLocatedInQueryTask<S> {

    public AdLocatedInQueryTask(UsageContext context, EnvApplicationControllerStub envApp, MapApplication mapApp,
            AdQueryParameters subjectParams, LocatedInQueryParameters locatedInParams, boolean showData, boolean plot) {
        super(context, envApp, mapApp, EnvObjectType.AERODROME, subjectParams, locatedInParams, showData, plot);
    }
}
