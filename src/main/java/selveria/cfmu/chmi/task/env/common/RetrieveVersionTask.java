package selveria.cfmu.chmi.task.env.common;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.cua.domain.DateHelper;
import selveria.cfmu.cua.domain.env.EnvObject;
import selveria.cfmu.cua.domain.env.VersionInfo;
import selveria.cfmu.chmi.ChmiAccess;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerStub;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.stubs.cua.EnvEditionArea;

/** Fetches an object as it was in one version and shows it in a window of its own. */
public class RetrieveVersionTask<S extends ControllerStub> extends AbstractTask<S> {

    private final ChmiDataRelease _dr;

    private final EnvObjectHeader _ref;

    private final VersionInfo _version;

    /**
     * @param context the usage context
     * @param dr the data release of the object
     * @param ref the header of the object
     * @param object the object
     * @param version the version wanted
     */
    public RetrieveVersionTask(UsageContext context, ChmiDataRelease dr, EnvObjectHeader ref, EnvObject object,
            VersionInfo version) {
        super(context);
        _dr = dr;
        _ref = ref;
        _version = version;
    }

    /**
     * The version is fetched by header and version alone; the data release only goes to the window
     * with it.
     */
    @Override
    @SuppressWarnings("rawtypes")
    protected void execute() throws Exception {
        // The checkpoint is shown with the version's timestamp turned into a DateTime.
        EnvObject object = getServer().area(EnvEditionArea.class).getVersion(_ref, _version);
        ((EnvObjectEditionControllerStub) getControllerStub()).showHistoryCheckpoint(_version, _dr, object,
                DateHelper.createDateTime(_version.getTimestamp()));
    }
}
