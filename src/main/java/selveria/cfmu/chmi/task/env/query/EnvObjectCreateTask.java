package selveria.cfmu.chmi.task.env.query;


import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.controller.EnvApplicationControllerStub;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.env.common.DmrChoice;
import selveria.cfmu.cua.domain.env.EnvObject;
import selveria.cfmu.stubs.cua.CuaServerException;
import selveria.cfmu.stubs.cua.EnvObjectArea;

/**
 * Starts the creation of a new ENV object built from the query form: checks that its business id
 * is not in use in the current data release, lets the user choose the DMR, then opens the object
 * in creation mode. Launched by the query controllers of every type (hence raw).
 *
 * @param <O> the type of the new object
 * @param <H> the type of its header
 */
@SuppressWarnings("rawtypes")
public class EnvObjectCreateTask<O extends EnvObject, H extends EnvObjectHeader> extends selveria.cfmu.chmi.task.AbstractTask {

    private final String _name;
    private final EnvApplicationControllerStub _envApp;
    private final H _ref;
    private final O _object;

    /**
     * @param name the name of the operation ("AB Create", ...)
     * @param useNes whether NES creates the object (AD, PT, UT; off in this setup)
     */
    public EnvObjectCreateTask(UsageContext context, String name, EnvApplicationControllerStub envApp, H ref, O object,
            boolean useNes) {
        super(context);
        _name = name;
        _envApp = envApp;
        _ref = ref;
        _object = object;
    }

    @Override
    protected void execute() throws Exception {
        // The release comes from the global controller instance, not from the task, and the same
        // release is used for the check and the creation.
        ChmiDataRelease dr = ChmiControllerAccess.getChmiControllerImplInstance().getCurrentDataRelease();
        // The id check runs before the DMR dialog, so the user is never asked for a DMR for an
        // object that cannot be created. It throws rather than returning.
        checkNotInUse(dr);
        String dmr = DmrChoice.choose(getContext(), _envApp, null, getServer());
        // A null DMR ends the task as cancelled, with nothing created.
        if (dmr == null) {
            setCancelled(_name + " cancelled: no DMR selected.");
            return;
        }
        _envApp.launchCreation(getContext(), dr, dmr, _ref, _object);
    }

    /**
     * Refuses a business id already used by an object of the same type in the release.
     */
    protected void checkNotInUse(ChmiDataRelease dr) {
        String bid = EnvObjectHeaderHelper.getBusinessId(_ref);
        // A null or empty business id skips the check.
        if (bid == null || bid.length() == 0) {
            return;
        }
        for (EnvObjectHeader header : getServer().area(EnvObjectArea.class).list(dr.getMdr().getDrId(),
                EnvObjectHeaderHelper.getType(_ref))) {
            // The match is an exact, case-sensitive comparison against every object of the same
            // type in the release.
            if (bid.equals(header.getBusinessId())) {
                throw new CuaServerException(_name + ": " + EnvObjectHeaderHelper.getType(_ref) + " " + bid
                        + " already exists.");
            }
        }
    }
}
