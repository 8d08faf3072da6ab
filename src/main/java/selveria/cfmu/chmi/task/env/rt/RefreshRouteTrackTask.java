package selveria.cfmu.chmi.task.env.rt;

import selveria.cfmu.chmi.controller.env.query.rt.RtEditionControllerStub;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;

/** Has the route window rebuild its complete route track, once a point of it has changed. */
public class RefreshRouteTrackTask extends AbstractTask<RtEditionControllerStub> {

    /**
     * @param context the usage context
     */
    public RefreshRouteTrackTask(UsageContext context) {
        super(context);
    }

    @Override
    protected void execute() throws Exception {
        // The task makes no server call itself. The rebuild is left entirely to the controller.
        getControllerStub().refreshRouteTrack();
    }
}
