package selveria.cfmu.chmi.task.env.ut;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.stubs.cua.AsUtArea;

/**
 * Base of the tasks that load the units related to a unit in the period of the state shown, and
 * hand them to the panel that shows them.
 *
 * @param <S> the stub type of the launching controller
 */
abstract class AbstractLoadUnitsTask<S extends ControllerStub> extends AbstractTask<S> {

    private final ChmiDataRelease _dr;

    /**
     * The relations loaded are limited to this period, so each state of a unit needs its own task.
     */
    private final Period _period;

    private final EnvObjectHeader _ref;

    /**
     * @param context the usage context
     * @param dr the data release
     * @param period the period of the unit state shown
     * @param ref the unit
     */
    AbstractLoadUnitsTask(UsageContext context, ChmiDataRelease dr, Period period, EnvObjectHeader ref) {
        super(context);
        _dr = dr;
        _period = period;
        _ref = ref;
    }

    @Override
    protected void execute() throws Exception {
        // The area and the release id are resolved here once. Subclasses then only pick the server
        // call and the panel method that shows the result.
        load(getServer().area(AsUtArea.class), _dr.getMdr().getDrId(), _ref, _period);
    }

    /**
     * Asks the server for the related units and hands them to the panel.
     */
    protected abstract void load(AsUtArea area, String drId, EnvObjectHeader ref, Period period);
}
