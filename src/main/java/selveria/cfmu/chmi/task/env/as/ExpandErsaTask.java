package selveria.cfmu.chmi.task.env.as;

import selveria.cfmu.airspace.iem.AirspaceHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.airspace.iem.UnitHeader;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.env.common.ComplexModelObjectFactory;
import selveria.cfmu.chmi.controller.env.query.as.ErsaAvailabilityPanelControllerStub;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.cua.domain.ConstrainedWeeklyDayPeriod;
import selveria.cfmu.cua.domain.ExtSpecialDayTimeTable;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.BooleanStatus;
import selveria.cfmu.cua.domain.env.EnvObject;
import selveria.cfmu.cua.domain.env.common.ExpandResult;

import java.util.List;

/**
 * Expands the availability of an ERSA/ERAS/CRAS airspace over the period the window asks for
 * (see AvailabilityExpansion) and has the window show it.
 */
public class ExpandErsaTask<S extends ControllerStub> extends AbstractTask<S> {

    private final EnvObjectHeader _ref;

    private final ExtSpecialDayTimeTable[] _availability;

    /**
     * @param context the usage context
     * @param dr the data release
     * @param ref the header of the airspace
     * @param object the airspace
     * @param availability the availability shown
     */
    public ExpandErsaTask(UsageContext context, ChmiDataRelease dr, EnvObjectHeader ref, EnvObject object,
            ExtSpecialDayTimeTable[] availability) {
        super(context);
        _ref = ref;
        _availability = availability;
    }

    @Override
    protected void execute() throws Exception {
        // Only the ERSA availability panel's controller can run this task; any other stub fails
        // this cast.
        ErsaAvailabilityPanelControllerStub stub = (ErsaAvailabilityPanelControllerStub) getControllerStub();
        Period period = stub.getExpansionPeriod();
        // With no period chosen, nothing is expanded or shown.
        if (period == null) {
            setCancelled("No expansion period");
            return;
        }
        List<ConstrainedWeeklyDayPeriod> rows = AvailabilityExpansion.expand(_availability, period);
        // The expansion is done locally, so the status is always true.
        BooleanStatus status = new BooleanStatus();
        status.setStatus(true);
        ExpandResult result = new ExpandResult();
        result.setStatus(status);
        // An empty expansion gives an empty applicability array, not null.
        result.setApplicability(rows.toArray(new ConstrainedWeeklyDayPeriod[rows.size()]));
        // no special day is resolved, so no country's holidays were used: an empty reference
        result.setHolidayUnit((UnitHeader) ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.UNIT));
        // The header given must be an airspace header, or this cast fails.
        stub.displayExpandedAvailability((AirspaceHeader) _ref, period, result);
    }
}
