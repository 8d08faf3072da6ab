package selveria.cfmu.chmi.task.env.rs;

import selveria.cfmu.chmi.controller.env.query.rs.RsEditionControllerStub;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;

/** Has the restriction window rebuild its flow routing summary, once the routing has changed. */
public class RefreshFlowRoutingSummaryTask extends AbstractTask<RsEditionControllerStub> {

    /**
     * @param context the usage context
     */
    public RefreshFlowRoutingSummaryTask(UsageContext context) {
        super(context);
    }

    @Override
    protected void execute() throws Exception {
        // The task does nothing but ask the window to rebuild. Launch it only after the routing
        // has changed.
        getControllerStub().refreshFlowRoutingSummary();
    }
}
