package selveria.cfmu.chmi.task.env.ots;

import java.util.List;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.EnvApplicationControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerStub;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.cua.domain.env.EnvObject;
import selveria.cfmu.cua.domain.env.EnvObjectState;
import selveria.cfmu.cua.domain.env.update.EnvObjectUpdate;
import selveria.cfmu.stubs.cua.EnvObjectArea;

/**
 * Opens the detail of the objects a table row of an object window refers to (getList()), in the
 * data release of the window. References to objects that do not exist there are skipped and
 * counted in a warning.
 *
 * @param <R> header type of the window's object
 * @param <O> object type of the window
 * @param <L> update type of the window's object
 * @param <S> state type of the window's object
 * @param <STUB> stub of the window
 */
public abstract class ShowDetailFromEnvObjectListTask<R extends EnvObjectHeader, O extends EnvObject,
        L extends EnvObjectUpdate, S extends EnvObjectState, STUB extends ControllerStub> extends AbstractTask<STUB> {

    private final EnvApplicationControllerStub _envApp;

    /**
     * @param envApp the ENV application, which opens the detail windows
     * @param context the usage context
     */
    public ShowDetailFromEnvObjectListTask(EnvApplicationControllerStub envApp, UsageContext context) {
        super(context);
        _envApp = envApp;
    }

    /**
     * @return the references to show
     */
    public abstract List<EnvObjectHeader> getList();

    @Override
    @SuppressWarnings("rawtypes")
    protected void execute() throws Exception {
        // Only references in the window's own data release are looked up, and the stub must be an
        // EnvObjectEditionControllerStub.
        ChmiDataRelease dr = ((EnvObjectEditionControllerStub) getControllerStub()).getDataRelease();
        int missing = 0;
        for (EnvObjectHeader ref : getList()) {
            // Null entries and references without a header in this data release are counted and
            // skipped; the loop goes on, so one bad reference does not stop the others.
            if (ref == null || getServer().area(EnvObjectArea.class).getHeader(dr.getMdr().getDrId(), ref) == null) {
                missing++;
            } else {
                _envApp.showDetail(getContext(), dr, ref);
            }
        }
        // Example: 5 references with 2 missing open 3 details and warn "2 reference(s) not found
        // in the data release"; no warning when none is missing.
        if (missing > 0) {
            setWarning(missing + " reference(s) not found in the data release");
        }
    }
}
