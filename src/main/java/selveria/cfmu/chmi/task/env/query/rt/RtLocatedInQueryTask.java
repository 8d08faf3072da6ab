/*
 * Runs a located-in query whose subject is always a route: the constructor passes ROUTE as the
 * object type, together with the route criteria and the located-in parameters, to the inherited
 * located-in query task, which does the querying and display.
 */
package selveria.cfmu.chmi.task.env.query.rt;

import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.EnvApplicationControllerStub;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.env.query.AbstractLocatedInQueryTask;
import selveria.cfmu.cua.domain.env.common.LocatedInQueryParameters;
import selveria.cfmu.cua.domain.env.rt.RtQueryParameters;
import selveria.cfmu.stubs.map.MapApplication;

/**
 * Finds the airspaces one of the routes lies in.
 *
 * @param <S> the stub of the controller launching the task
 */
public class RtLocatedInQueryTask<S extends ControllerStub> extends AbstractLocatedInQueryTask<S> {

    public RtLocatedInQueryTask(UsageContext context, EnvApplicationControllerStub envApp, MapApplication mapApp,
            RtQueryParameters subjectParams, LocatedInQueryParameters locatedInParams, boolean showData, boolean plot) {
        // The route criteria pick the subject route, and showData and plot are passed on
        // unchanged.
        super(context, envApp, mapApp, EnvObjectType.ROUTE, subjectParams, locatedInParams, showData, plot);
    }
}
