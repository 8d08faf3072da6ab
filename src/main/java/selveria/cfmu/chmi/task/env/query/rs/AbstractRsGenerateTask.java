package selveria.cfmu.chmi.task.env.query.rs;

import java.util.List;

import selveria.cfmu.airspace.iem.FlightPlanProcessing;
import selveria.cfmu.airspace.iem.RestrictionHeader;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.EnvApplicationControllerStub;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.env.query.AbstractEnvQueryTask;
import selveria.cfmu.cua.domain.ExtSpecialDayTimeTable;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.VLWeeklyDayTimeTable;
import selveria.cfmu.cua.domain.env.RestrictionEnabledType;
import selveria.cfmu.cua.domain.env.rs.AbstractRestriction;
import selveria.cfmu.cua.domain.env.rs.AbstractRestrictionState;

/**
 * Base of the tasks that generate restrictions from the saved data of another object: the
 * generated states get the values of a new restriction state and the restrictions open in
 * creation windows, in the DMR the user works in.
 *
 * @param <S> the stub of the controller launching the task
 */
abstract class AbstractRsGenerateTask<S extends ControllerStub> extends AbstractEnvQueryTask<S> {

    protected AbstractRsGenerateTask(UsageContext context, EnvApplicationControllerStub envApp) {
        // No map application is passed, so subclasses must not rely on one.
        super(context, envApp, null, true, false);
    }

    /**
     * Gives a generated state the values a new restriction state gets (no weekly or dependent
     * applicability, auto DST changes off, not airborne-only, active during its applicability,
     * enabled, externally available).
     *
     * @return the state
     */
    protected static <T extends AbstractRestrictionState> T initState(T state, Period period, String operationalGoal,
            ExtSpecialDayTimeTable[] eventApplicabilities) {
        state.setPeriod(period);
        state.setOperationalGoal(operationalGoal);
        // Only the event applicabilities of the caller decide when the state applies. The weekly
        // table is an empty array, not null.
        state.setDependentApplicability(null);
        state.setApplicabilities(new VLWeeklyDayTimeTable[0]);
        state.setEventApplicabilities(eventApplicabilities);
        state.setAutoDSTChangeEnabled(false);
        state.setAirborneOnly(false);
        state.setDuringApplicability(true);
        state.setEnabled(RestrictionEnabledType.ENABLED_TRUE);
        state.setExternallyAvailable(true);
        return state;
    }

    /**
     * Opens the generated restrictions in creation windows, in the DMR of the user (or the one he
     * picks): there he gives each its id and saves it.
     */
    protected void launchCreations(String name, List<? extends AbstractRestriction> restrictions,
            FlightPlanProcessing flightPlanProcessing) {
        // The DMR is chosen once, so every generated restriction opens in the same DMR. A null
        // choice cancels before any window opens.
        String dmr = chooseDmr();
        if (dmr == null) {
            setCancelled(name + " cancelled: no DMR selected.");
            return;
        }
        // Each restriction gets a new header holding only its flight plan processing. The id is
        // given in the creation window.
        for (AbstractRestriction restriction : restrictions) {
            RestrictionHeader header = new RestrictionHeader();
            header.setFlightPlanProcessing(flightPlanProcessing);
            getEnvApp().launchCreation(getContext(), getDataRelease(), dmr, header, restriction);
        }
    }
}
