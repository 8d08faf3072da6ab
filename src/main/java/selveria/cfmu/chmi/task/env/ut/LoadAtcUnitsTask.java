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
 * Loads the ATC units an ATSS comprises: the ACC, APP, UAC and OAC units whose parent units include it in the period shown.
 */
public class LoadAtcUnitsTask<S extends ControllerStub> extends AbstractTask<S> {

    private final ChmiDataRelease _dr;

    private final Period _period;

    private final EnvObjectHeader _ref;

    /**
     * @param context the usage context
     * @param dr the data release
     * @param period the period of the unit state shown
     * @param ref the unit
     */
    public LoadAtcUnitsTask(UsageContext context, ChmiDataRelease dr, Period period, EnvObjectHeader ref) {
        super(context);
        _dr = dr;
        _period = period;
        _ref = ref;
    }

    @Override
    protected void execute() throws Exception {
        ((AtssRelationshipsPanelControllerStub) getControllerStub()).displayAtcUnits(
                getServer().area(AsUtArea.class).atcUnits(_dr.getMdr().getDrId(), _ref, _period));
    }
}
