package selveria.cfmu.chmi.task.env.ut;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.env.query.ut.AtssRelationshipsPanelControllerStub;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.stubs.cua.AsUtArea;

/**
 * Loads the ATC units an ATSS comprises: the ACC, APP, UAC and OAC units whose parent units include it in the period shown.
 */
public class LoadAtcUnitsTask<S extends ControllerStub> extends AbstractLoadUnitsTask<S> {

    /**
     * @param context the usage context
     * @param dr the data release
     * @param period the period of the unit state shown
     * @param ref the unit
     */
    public LoadAtcUnitsTask(UsageContext context, ChmiDataRelease dr, Period period, EnvObjectHeader ref) {
        super(context, dr, period, ref);
    }

    /**
     * The target of the call is evaluated before its argument, so a controller that is not an
     * AtssRelationshipsPanelControllerStub fails on the cast before the server is asked for
     * anything.
     */
    @Override
    protected void load(AsUtArea area, String drId, EnvObjectHeader ref, Period period) {
        ((AtssRelationshipsPanelControllerStub) getControllerStub()).displayAtcUnits(area.atcUnits(drId, ref, period));
    }
}
