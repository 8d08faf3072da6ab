package selveria.cfmu.chmi.task.env.as;

import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.env.query.as.CrsaAvailabilityPanelControllerStub;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.EnvObject;
import selveria.cfmu.cua.domain.env.as.RsagState;

/**
 * Expands the availability of a CRSA state over the period the window asks for (see
 * AvailabilityExpansion) and has the window show it.
 */
public class ExpandCrsaTask<S extends ControllerStub> extends AbstractTask<S> {

    private final RsagState _state;

    /**
     * @param context the usage context
     * @param dr the data release
     * @param object the airspace
     * @param state the state shown
     */
    public ExpandCrsaTask(UsageContext context, ChmiDataRelease dr, EnvObject object, RsagState state) {
        super(context);
        _state = state;
    }

    @Override
    protected void execute() throws Exception {
        CrsaAvailabilityPanelControllerStub stub = (CrsaAvailabilityPanelControllerStub) getControllerStub();
        Period period = stub.getExpansionPeriod();
        if (period == null) {
            setCancelled("No expansion period");
            return;
        }
        stub.fillCrsaAvailabilityExpansion(period, AvailabilityExpansion.expand(_state.getAvailability(), period));
    }
}
