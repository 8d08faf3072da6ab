package selveria.cfmu.chmi.task.env.as;

import java.util.ArrayList;
import java.util.List;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.env.query.as.CrsaAvailabilityPanelControllerStub;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.cua.domain.ConstrainedWeeklyDayPeriod;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.EnvObject;
import selveria.cfmu.cua.domain.env.as.Airspace;
import selveria.cfmu.cua.domain.env.as.AirspaceState;
import selveria.cfmu.cua.domain.env.as.RsaState;
import selveria.cfmu.cua.domain.env.as.RsagState;
import selveria.cfmu.stubs.cua.EnvEditionArea;
import selveria.cfmu.stubs.cua.RsRtArea;

/**
 * Expands the availability of a CRSA state over the period the window asks for and has the window
 * show it: the availabilities of the RSAs the state is made of, as the data release holds them, each
 * RSA state's over the part of the period that state and the CRSA state are in force (see
 * AvailabilityExpansion).
 */
public class ExpandCrsaTask<S extends ControllerStub> extends AbstractTask<S> {

    private final ChmiDataRelease _dr;

    private final RsagState _state;

    /**
     * @param context the usage context
     * @param dr the data release
     * @param object the airspace
     * @param state the state shown
     */
    public ExpandCrsaTask(UsageContext context, ChmiDataRelease dr, EnvObject object, RsagState state) {
        super(context);
        _dr = dr;
        _state = state;
    }

    @Override
    protected void execute() throws Exception {
        // The launching stub must be a CRSA availability panel stub; any other stub fails here and
        // ends the task as FINISHED_ERROR.
        CrsaAvailabilityPanelControllerStub stub = (CrsaAvailabilityPanelControllerStub) getControllerStub();
        Period period = stub.getExpansionPeriod();
        // With no period the task is cancelled and the window gets no rows.
        if (period == null) {
            setCancelled("No expansion period");
            return;
        }
        List<ConstrainedWeeklyDayPeriod> rows = new ArrayList<ConstrainedWeeklyDayPeriod>();
        // A null result means the period and the CRSA state do not meet; the RSAs are then still
        // loaded, but they yield no rows.
        Period asked = RsRtArea.intersection(period, _state.getPeriod());
        for (EnvObjectHeader ref : _state.getComposedAirspaces()) {
            // One server load per composed RSA, in the data release the task was given.
            Airspace rsa = (Airspace) getServer().area(EnvEditionArea.class).load(_dr.getMdr().getDrId(), ref);
            for (AirspaceState state : rsa.getStates()) {
                // Each RSA state contributes only over the part of the asked period it is in
                // force.
                Period within = asked == null ? null : RsRtArea.intersection(asked, state.getPeriod());
                if (within != null) {
                    // Every state of a composed airspace is taken to be an RSA state.
                    rows.addAll(AvailabilityExpansion.expand(((RsaState) state).getAvailability(), within));
                }
            }
        }
        // The window gets back the period it asked for, not the narrowed one.
        stub.fillCrsaAvailabilityExpansion(period, rows);
    }
}
