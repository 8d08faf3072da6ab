package selveria.cfmu.chmi.task.env.common;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.chmi.controller.EnvApplicationControllerStub;
import selveria.cfmu.cua.domain.env.EnvObject;
import selveria.cfmu.chmi.ChmiAccess;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerStub;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.stubs.cua.EnvEditionArea;

/** Opens the creation window of a copy of an object, under the DMR given or chosen. */
public class CreateFromTask<S extends ControllerStub> extends AbstractTask<S> {

    private final EnvApplicationControllerStub _envApp;

    private final ChmiDataRelease _dr;

    private final String _dmr;

    private final EnvObject _object;

    private final EnvObjectHeader _ref;

    /**
     * @param context the usage context (holds EnvContext.CreateFrom)
     * @param envApp the ENV application, which opens the creation window
     * @param dr the data release
     * @param dmr the DMR, null to take the current one or ask
     * @param object the copy to create
     * @param ref its header
     */
    public CreateFromTask(UsageContext context, EnvApplicationControllerStub envApp, ChmiDataRelease dr, String dmr,
            EnvObject object, EnvObjectHeader ref) {
        super(context);
        _envApp = envApp;
        _dr = dr;
        _dmr = dmr;
        _object = object;
        _ref = ref;
    }

    @Override
    protected void execute() throws Exception {
        // If no DMR is chosen, the creation window never opens.
        String dmr = DmrChoice.choose(getContext(), _envApp, _dmr, getServer());
        if (dmr == null) {
            setCancelled("No DMR chosen");
            return;
        }
        // Nothing is stored on the server here. The window gets the chosen DMR and the copy to
        // create.
        _envApp.launchCreation(getContext(), _dr, dmr, _ref, _object);
    }
}
