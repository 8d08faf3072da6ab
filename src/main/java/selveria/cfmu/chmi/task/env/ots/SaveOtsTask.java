package selveria.cfmu.chmi.task.env.ots;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.OtsRouteHeader;
import selveria.cfmu.chmi.ChmiAccess;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.EnvApplicationControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerStub;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.ProcedureStatus;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.cua.domain.env.EnvObject;
import selveria.cfmu.cua.domain.env.common.ValidationReport;
import selveria.cfmu.cua.domain.env.update.EnvObjectUpdate;
import selveria.cfmu.cua.domain.env.update.rt.OtsRouteUpdate;
import selveria.cfmu.stubs.cua.EnvEditionArea;
import selveria.cfmu.stubs.cua.OtsArea;

/**
 * Saves the daily track of an OTS route being edited: its live update (the track of the NAT
 * signal period) is put into the stored route and the lock released, or, for a new route (no uid
 * yet), the route is created with it under the DMR of the window; the window goes on with the
 * next track (saveSucceeded) and shows the route saved. Server errors come back as a validation
 * report.
 *
 * @param <S> stub of the route window
 */
public class SaveOtsTask<S extends ControllerStub> extends AbstractTask<S> {

    private final ChmiDataRelease _dr;

    private final EnvObjectHeader _ref;

    private final EnvObjectUpdate _update;

    private final boolean _shutdownAfterSave;

    /**
     * @param context the usage context
     * @param envApp the ENV application
     * @param dr the data release
     * @param ref the header of the OTS route
     * @param object the OTS route
     * @param update its live update
     * @param shutdownAfterSave true when the window closes once saved
     */
    public SaveOtsTask(UsageContext context, EnvApplicationControllerStub envApp, ChmiDataRelease dr,
            EnvObjectHeader ref, EnvObject object, EnvObjectUpdate update, boolean shutdownAfterSave) {
        super(context);
        _dr = dr;
        _ref = ref;
        _update = update;
        _shutdownAfterSave = shutdownAfterSave;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void execute() throws Exception {
        // Whatever S is, the window's stub must be an EnvObjectEditionControllerStub, or the cast
        // fails before anything reaches the server.
        EnvObjectEditionControllerStub stub = (EnvObjectEditionControllerStub) getControllerStub();
        ValidationReport report;
        // A null uid means the route was never stored, so it is created under the window's DMR;
        // otherwise the stored route is saved over.
        if (_ref.getUid() == null) {
            // In both branches the update must be an OtsRouteUpdate.
            report = getServer().area(OtsArea.class).create(_dr.getMdr().getDrId(), _dr.getMinorDRId(),
                    stub.getDmrId(), (OtsRouteUpdate) _update, ChmiAccess.getProfile().getUserName());
        } else {
            report = getServer().area(OtsArea.class).save(_dr.getMdr().getDrId(), _dr.getMinorDRId(), _ref,
                    (OtsRouteUpdate) _update, ChmiAccess.getProfile().getUserName());
        }
        // On errors the task stops here: no saveSucceeded and no reload. A closing window is told
        // CANCELLED instead of SUCCESS.
        if (EnvEditionArea.hasErrors(report)) {
            stub.handleValidationReport(report);
            if (_shutdownAfterSave) {
                stub.notifyShutdownStatus(ProcedureStatus.CANCELLED);
            }
            setWarning("The OTS route was not saved");
            return;
        }
        // saveSucceeded comes first so the window moves to the next track before it is closed or
        // shown the reloaded route.
        stub.saveSucceeded();
        // A window that closes is not sent the reloaded route.
        if (_shutdownAfterSave) {
            stub.notifyShutdownStatus(ProcedureStatus.SUCCESS);
        } else {
            // The route is reloaded by the uid in the report, not by _ref, because a newly created
            // route only gets its uid from the server.
            OtsRouteHeader saved = new OtsRouteHeader();
            saved.setUid(report.getUid());
            stub.displayObject(_dr, getServer().area(EnvEditionArea.class).load(_dr.getMdr().getDrId(), saved));
        }
    }
}
