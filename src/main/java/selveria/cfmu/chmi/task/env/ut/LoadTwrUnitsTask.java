package selveria.cfmu.chmi.task.env.ut;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.env.query.ut.AtssRelationshipsPanelControllerStub;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.stubs.cua.AsUtArea;

/**
 * Loads the towers an ATSS services: the TWR units whose parent units include it in the period shown.
 */
public class LoadTwrUnitsTask<S extends ControllerStub> extends AbstractTask<S> {

    private final ChmiDataRelease _dr;

    private final Period _period;

    private final EnvObjectHeader _ref;

    /**
     * @param context the usage context
     * @param dr the data release
     * @param period the period of the unit state shown
     * @param ref the unit
     */
    public LoadTwrUnitsTask(UsageContext context, ChmiDataRelease dr, Period period, EnvObjectHeader ref) {
        super(context);
        _dr = dr;
        _period = period;
        _ref = ref;
    }

    @Override
    protected void execute() throws Exception {
        ((AtssRelationshipsPanelControllerStub) getControllerStub()).displayServicingTowers(
                getServer().area(AsUtArea.class).servicingTowers(_dr.getMdr().getDrId(), _ref, _period));
    }
}
