/*
 * Binds the located-in query to points: the point criteria, the located-in parameters and the
 * show/plot flags go to AbstractLocatedInQueryTask together with the POINT type, and any behaviour
 * beyond that choice lies in the base class.
 */
package selveria.cfmu.chmi.task.env.query.pt;

import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.EnvApplicationControllerStub;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.env.query.AbstractLocatedInQueryTask;
import selveria.cfmu.cua.domain.env.common.LocatedInQueryParameters;
import selveria.cfmu.cua.domain.env.pt.PtQueryParameters;
import selveria.cfmu.stubs.map.MapApplication;

/**
 * Finds the airspaces one of the points lies in.
 *
 * @param <S> the stub of the controller launching the task
 */
public class PtLocatedInQueryTask<S extends ControllerStub> extends AbstractLocatedInQueryTask<S> {

    public PtLocatedInQueryTask(UsageContext context, EnvApplicationControllerStub envApp, MapApplication mapApp,
            PtQueryParameters subjectParams, LocatedInQueryParameters locatedInParams, boolean showData, boolean plot) {
        // The type is fixed here rather than taken from the caller, so this task always queries
        // points, whatever flags it is given.
        super(context, envApp, mapApp, EnvObjectType.POINT, subjectParams, locatedInParams, showData, plot);
    }
}
