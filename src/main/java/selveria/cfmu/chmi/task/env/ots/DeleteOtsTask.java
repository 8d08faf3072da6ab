package selveria.cfmu.chmi.task.env.ots;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.chmi.ChmiAccess;
import selveria.cfmu.chmi.controller.EnvApplicationControllerStub;
import selveria.cfmu.chmi.controller.env.query.rt.RtEditionControllerStub;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.cua.domain.env.rt.Route;
import selveria.cfmu.stubs.cua.EnvEditionArea;
import selveria.cfmu.stubs.cua.OtsArea;

/**
 * Deletes the daily activation of an OTS route chosen in the window (its track of that NAT signal
 * period) under the current DMR, then shows the route without it.
 */
public class DeleteOtsTask extends AbstractTask<RtEditionControllerStub> {

    private final ChmiDataRelease _dr;

    private final String _dmr;

    private final EnvObjectHeader _ref;

    /**
     * @param context the usage context
     * @param envApp the ENV application
     * @param dr the data release
     * @param dmr the current DMR
     * @param ref the header of the OTS route
     */
    public DeleteOtsTask(UsageContext context, EnvApplicationControllerStub envApp, ChmiDataRelease dr, String dmr,
            EnvObjectHeader ref) {
        super(context);
        _dr = dr;
        _dmr = dmr;
        _ref = ref;
    }

    @Override
    protected void execute() throws Exception {
        String drId = _dr.getMdr().getDrId();
        // The activation to delete is read from the window when the task runs, not when it was
        // built. The minor release id goes as it is, null in a major release.
        getServer().area(OtsArea.class).deleteActivation(drId, _dr.getMinorDRId(), _dmr, _ref,
                getControllerStub().getDailyActivationToBeDeleted(), ChmiAccess.getProfile().getUserName());
        // Reloaded after the deletion, so the route shown no longer has it. The loaded object must
        // be a Route for the cast.
        getControllerStub().displayObject(_dr, (Route) getServer().area(EnvEditionArea.class).load(drId, _ref));
    }
}
