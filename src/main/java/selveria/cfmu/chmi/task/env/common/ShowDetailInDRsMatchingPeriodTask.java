package selveria.cfmu.chmi.task.env.common;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.controller.EnvApplicationControllerStub;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.stubs.cua.CuaServerException;
import selveria.cfmu.stubs.cua.EnvObjectArea;

/**
 * Shows an object in every data release in force during a period (released before its end and
 * not replaced by another release before its start) that holds the object.
 */
public class ShowDetailInDRsMatchingPeriodTask extends AbstractTask<EnvApplicationControllerStub> {

    private final EnvObjectHeader _ref;

    private final Period _period;

    /**
     * @param context the usage context
     * @param ref the header of the object
     * @param period the period
     */
    public ShowDetailInDRsMatchingPeriodTask(UsageContext context, EnvObjectHeader ref, Period period) {
        super(context);
        _ref = ref;
        _period = period;
    }

    @Override
    protected void execute() throws Exception {
        int shown = 0;
        for (ChmiDataRelease dr : ChmiControllerAccess.getChmiControllerImplInstance().getExistingDataReleaseList()) {
            DateTime date = dr.getMdr().getReleaseId().getReleaseDate();
            // Shown when dated strictly before the end, not replaced by the start, and holding the
            // object. With dates 1, 5 and 9 and period 6 to 10, releases 5 and 9 are shown; 1 was
            // replaced by 5 before 6.
            if (date.before(_period.getEnd()) && !replacedBefore(dr, _period.getStart())
                    && getServer().area(EnvObjectArea.class).getHeader(dr.getMdr().getDrId(), _ref) != null) {
                getControllerStub().showDetail(getContext(), dr, _ref);
                shown++;
            }
        }
        // Fails only when no release at all was shown, so some windows may already be open from
        // the loop.
        if (shown == 0) {
            throw new CuaServerException("The object exists in no data release in force in " + _period + ".");
        }
    }

    /** @return true when another release came in force after dr and not after the time */
    private static boolean replacedBefore(ChmiDataRelease dr, DateTime time) {
        // A release dated exactly at the time replaces dr; one with the same date as dr does not.
        DateTime date = dr.getMdr().getReleaseId().getReleaseDate();
        // The full list is scanned on each call, so the outer loop costs the square of the number
        // of releases.
        for (ChmiDataRelease other : ChmiControllerAccess.getChmiControllerImplInstance().getExistingDataReleaseList()) {
            DateTime otherDate = other.getMdr().getReleaseId().getReleaseDate();
            if (otherDate.after(date) && !otherDate.after(time)) {
                return true;
            }
        }
        return false;
    }
}
