package selveria.cfmu.chmi.task.env.as;

import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.env.query.as.FuaRsPanelControllerStub;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.cua.domain.DateTime;

/**
 * Lists the FUA restrictions of a restricted airspace: the restrictions of the data release whose
 * dependent applicability is FUA on it from a date on, and the groups holding them (see FuaRestrictions).
 */
public class GetFuaRestrictionsForRsaTask<S extends ControllerStub> extends AbstractTask<S> {

    private final ChmiDataRelease _dr;

    private final DateTime _date;

    private final String _airspaceUid;

    /**
     * @param context the usage context
     * @param dr the data release
     * @param date the start of the airspace state shown
     * @param airspaceUid the uid of the airspace
     */
    public GetFuaRestrictionsForRsaTask(UsageContext context, ChmiDataRelease dr, DateTime date, String airspaceUid) {
        super(context);
        _dr = dr;
        _date = date;
        _airspaceUid = airspaceUid;
    }

    /**
     * The panel must be a FUA restriction panel. It gets the top-level entries, with each group's
     * restrictions as its children, and no active flags resolved.
     */
    @Override
    protected void execute() throws Exception {
        ((FuaRsPanelControllerStub) getControllerStub()).fillFuaRestrictionsForRsa(
                FuaRestrictions.find(getServer(), _dr, _date, _airspaceUid));
    }
}
