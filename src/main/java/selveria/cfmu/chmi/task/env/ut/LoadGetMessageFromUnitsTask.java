package selveria.cfmu.chmi.task.env.ut;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.env.query.ut.UtEditionControllerStub;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.stubs.cua.AsUtArea;

/**
 * Loads the units a unit gets messages from: the units passing messages to it in the period shown.
 */
public class LoadGetMessageFromUnitsTask<S extends ControllerStub> extends AbstractLoadUnitsTask<S> {

    /**
     * @param context the usage context
     * @param dr the data release
     * @param period the period of the unit state shown
     * @param ref the unit
     */
    public LoadGetMessageFromUnitsTask(UsageContext context, ChmiDataRelease dr, Period period, EnvObjectHeader ref) {
        super(context, dr, period, ref);
    }

    /**
     * The launching controller must be a UtEditionControllerStub, whatever S is. The cast fails
     * before the server is asked for the units, because the call target is evaluated before its
     * argument.
     */
    @Override
    protected void load(AsUtArea area, String drId, EnvObjectHeader ref, Period period) {
        ((UtEditionControllerStub) getControllerStub()).displayGetMessageFromUnits(area.getMessageFromUnits(drId, ref, period));
    }
}
