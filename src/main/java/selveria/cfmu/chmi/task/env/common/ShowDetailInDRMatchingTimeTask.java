package selveria.cfmu.chmi.task.env.common;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.controller.EnvApplicationControllerStub;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.stubs.cua.CuaServerException;
import selveria.cfmu.stubs.cua.EnvObjectArea;

/**
 * Shows an object in the data release in force at a time: the latest release whose release date
 * is not after the time.
 */
public class ShowDetailInDRMatchingTimeTask extends AbstractTask<EnvApplicationControllerStub> {

    private final EnvObjectHeader _ref;

    private final DateTime _time;

    /**
     * @param context the usage context
     * @param ref the header of the object
     * @param time the time
     */
    public ShowDetailInDRMatchingTimeTask(UsageContext context, EnvObjectHeader ref, DateTime time) {
        super(context);
        _ref = ref;
        _time = time;
    }

    @Override
    protected void execute() throws Exception {
        ChmiDataRelease found = null;
        for (ChmiDataRelease dr : ChmiControllerAccess.getChmiControllerImplInstance().getExistingDataReleaseList()) {
            // Keeps the release with the latest date not after _time; a release dated exactly
            // _time counts. With dates 1, 5 and 9 and time 6, the release of 5 is taken. With
            // equal dates the first in the list stays.
            if (!dr.getMdr().getReleaseId().getReleaseDate().after(_time) && (found == null
                    || dr.getMdr().getReleaseId().getReleaseDate().after(found.getMdr().getReleaseId().getReleaseDate()))) {
                found = dr;
            }
        }
        // No release is dated at or before the time.
        if (found == null) {
            throw new CuaServerException("No data release is in force at " + _time + ".");
        }
        // The release is found first, and then the object must exist in it, or nothing is shown.
        if (getServer().area(EnvObjectArea.class).getHeader(found.getMdr().getDrId(), _ref) == null) {
            throw new CuaServerException("The object does not exist in data release " + found.getMdr().getDrId() + ".");
        }
        getControllerStub().showDetail(getContext(), found, _ref);
    }
}
