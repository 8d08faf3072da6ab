package selveria.cfmu.chmi.task.env.common;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.cua.domain.env.EnvObject;
import selveria.cfmu.chmi.ChmiAccess;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerStub;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.stubs.cua.EnvEditionArea;

/** Lists the versions of an object and offers them to the user. */
public class GetVersionSummaryTask<S extends ControllerStub> extends AbstractTask<S> {

    private final EnvObjectHeader _ref;

    /**
     * @param context the usage context
     * @param dr the data release of the object
     * @param ref the header of the object
     * @param object the object
     */
    public GetVersionSummaryTask(UsageContext context, ChmiDataRelease dr, EnvObjectHeader ref, EnvObject object) {
        super(context);
        _ref = ref;
    }

    /**
     * Only the header goes to the server. The cast requires an edition controller, which gets the
     * versions as returned.
     */
    @Override
    @SuppressWarnings("rawtypes")
    protected void execute() throws Exception {
        ((EnvObjectEditionControllerStub) getControllerStub()).showHistoryCheckpoints(
                getServer().area(EnvEditionArea.class).getVersions(_ref));
    }
}
