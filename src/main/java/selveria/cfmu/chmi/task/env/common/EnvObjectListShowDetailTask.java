package selveria.cfmu.chmi.task.env.common;

import java.util.List;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.EnvApplicationControllerStub;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.stubs.cua.EnvObjectArea;

/** Opens the detail of each object selected in a result list, in the current data release. */
public class EnvObjectListShowDetailTask<S extends ControllerStub> extends AbstractTask<S> {

    private final List<EnvObjectHeader> _objects;

    private final EnvApplicationControllerStub _envApp;

    /**
     * @param context the usage context
     * @param objects the headers of the objects
     * @param envApp the ENV application, which opens the detail windows
     */
    public EnvObjectListShowDetailTask(UsageContext context, List<EnvObjectHeader> objects,
            EnvApplicationControllerStub envApp) {
        super(context);
        _objects = objects;
        _envApp = envApp;
    }

    @Override
    protected void execute() throws Exception {
        // The current data release at run time is used, not the one the list came from.
        ChmiDataRelease dr = ChmiControllerAccess.getChmiControllerImplInstance().getCurrentDataRelease();
        int missing = 0;
        for (EnvObjectHeader ref : _objects) {
            // Objects with no header in that release are skipped and counted; the others are
            // opened.
            if (getServer().area(EnvObjectArea.class).getHeader(dr.getMdr().getDrId(), ref) == null) {
                missing++;
            } else {
                _envApp.showDetail(getContext(), dr, ref);
            }
        }
        // Missing objects only give a warning, e.g. 3 missing reads "3 object(s) not found in the
        // current data release".
        if (missing > 0) {
            setWarning(missing + " object(s) not found in the current data release");
        }
    }
}
