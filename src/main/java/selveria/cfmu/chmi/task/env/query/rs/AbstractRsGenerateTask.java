package selveria.cfmu.chmi.task.env.query.rs;

import java.util.ArrayList;
import java.util.List;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.airspace.iem.FlightPlanProcessing;
import selveria.cfmu.airspace.iem.RestrictionHeader;
import selveria.cfmu.chmi.ChmiAccess;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.EnvApplicationControllerStub;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.env.query.AbstractEnvQueryTask;
import selveria.cfmu.cua.domain.ExtSpecialDayTimeTable;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.VLWeeklyDayTimeTable;
import selveria.cfmu.cua.domain.env.EnvObject;
import selveria.cfmu.cua.domain.env.RestrictionEnabledType;
import selveria.cfmu.cua.domain.env.common.ValidationReport;
import selveria.cfmu.cua.domain.env.process.DMRSignature;
import selveria.cfmu.cua.domain.env.rs.AbstractRestriction;
import selveria.cfmu.cua.domain.env.rs.AbstractRestrictionState;
import selveria.cfmu.stubs.cua.CuaServerException;
import selveria.cfmu.stubs.cua.EnvEditionArea;
import selveria.cfmu.stubs.cua.EnvObjectArea;

/**
 * Base of the tasks that generate restrictions from the saved data of another object: the
 * generated states get the values of a new restriction state, the restrictions are created in the
 * DMR the user works in and the ones created are shown in a restriction list.
 *
 * @param <S> the stub of the controller launching the task
 */
abstract class AbstractRsGenerateTask<S extends ControllerStub> extends AbstractEnvQueryTask<S> {

    protected AbstractRsGenerateTask(UsageContext context, EnvApplicationControllerStub envApp) {
        super(context, envApp, null, true, false);
    }

    /**
     * @return the saved object of the reference in the data release (an error when there is none)
     */
    protected EnvObject load(String drId, EnvObjectHeader ref) {
        EnvObject object = getServer().area(EnvObjectArea.class).get(drId, ref);
        if (object == null) {
            throw new CuaServerException(EnvObjectHeaderHelper.getType(ref) + " "
                    + EnvObjectHeaderHelper.getBusinessId(ref) + " does not exist in data release " + drId + ".");
        }
        return object;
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
     * Creates the generated restrictions in the DMR of the user (or the one he picks) and shows
     * the ones created; those the server refuses (e.g. an id already used) are told in a warning.
     */
    protected void createAndShow(String name, List<? extends AbstractRestriction> restrictions,
            FlightPlanProcessing flightPlanProcessing) {
        ChmiDataRelease dr = getDataRelease();
        String drId = dr.getMdr().getDrId();
        DMRSignature dmr = chooseDmr();
        if (dmr == null) {
            setCancelled(name + " cancelled: no DMR selected.");
            return;
        }
        EnvEditionArea area = getServer().area(EnvEditionArea.class);
        String user = ChmiAccess.getProfile().getUserName();
        List<EnvObjectHeader> created = new ArrayList<EnvObjectHeader>();
        List<String> refused = new ArrayList<String>();
        for (AbstractRestriction restriction : restrictions) {
            RestrictionHeader header = new RestrictionHeader();
            header.setBusinessId(restriction.getBid());
            header.setFlightPlanProcessing(flightPlanProcessing);
            ValidationReport report = area.create(drId, dmr.getDmrId(), header, restriction, user);
            if (EnvEditionArea.hasErrors(report)) {
                refused.add(restriction.getBid());
            } else {
                header.setUid(report.getUid());
                created.add(getServer().area(EnvObjectArea.class).getHeader(drId, header));
            }
        }
        if (!refused.isEmpty()) {
            setWarning(name + ": restrictions refused by the server: " + refused);
        }
        if (!created.isEmpty()) {
            showResults(EnvObjectType.RESTRICTION, dr, created, null);
        }
    }
}
