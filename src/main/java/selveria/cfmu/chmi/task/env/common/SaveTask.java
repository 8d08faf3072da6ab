package selveria.cfmu.chmi.task.env.common;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.chmi.controller.env.EnvObjectListEditionControllerStub;
import selveria.cfmu.chmi.model.IProcedureStatusListener;
import selveria.cfmu.chmi.model.ProcedureStatus;
import selveria.cfmu.cua.domain.env.EnvObject;
import selveria.cfmu.cua.domain.env.common.ValidationReport;
import selveria.cfmu.cua.domain.env.process.MiDRLiveUpdateType;
import selveria.cfmu.cua.domain.env.update.EnvObjectUpdate;
import selveria.cfmu.chmi.ChmiAccess;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerStub;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.stubs.cua.EnvEditionArea;

/**
 * Saves an edited object (in a minor release: applies its live update), releases its lock and
 * shows it again as saved; or ends the close of the window that asked for the save.
 */
public class SaveTask<S extends ControllerStub> extends AbstractTask<S> {

    private final ChmiDataRelease _dr;

    private final EnvObjectHeader _ref;

    private final EnvObject _object;

    private final EnvObjectUpdate _update;

    private final boolean _shutdownAfterSave;

    private final EnvObjectListEditionControllerStub _closeAfterSaving;

    /**
     * @param context the usage context
     * @param dr the data release of the object
     * @param ref the header of the object
     * @param object the object to store, in the server's format
     * @param update the live update, null outside a minor release
     * @param edited the object as edited in the window
     * @param shutdownAfterSave true when the window closes once saved
     * @param closeAfterSaving the list window to close once saved, null to keep it
     */
    public SaveTask(UsageContext context, ChmiDataRelease dr, EnvObjectHeader ref, EnvObject object,
            EnvObjectUpdate update, EnvObject edited, boolean shutdownAfterSave,
            EnvObjectListEditionControllerStub closeAfterSaving) {
        super(context);
        _dr = dr;
        _ref = ref;
        _object = object;
        _update = update;
        _shutdownAfterSave = shutdownAfterSave;
        _closeAfterSaving = closeAfterSaving;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void execute() throws Exception {
        EnvObjectEditionControllerStub stub = (EnvObjectEditionControllerStub) getControllerStub();
        EnvEditionArea area = getServer().area(EnvEditionArea.class);
        String user = ChmiAccess.getProfile().getUserName();
        // Saves under the major release id. The live update is null outside a minor release.
        ValidationReport report = area.save(_dr.getMdr().getDrId(), _ref, _object, _update, user);
        // With errors the lock is kept and nothing further runs. A close waiting on the save is
        // told it was cancelled, so the window stays open with the report.
        if (EnvEditionArea.hasErrors(report)) {
            stub.handleValidationReport(report);
            if (_shutdownAfterSave) {
                stub.notifyShutdownStatus(ProcedureStatus.CANCELLED);
            }
            setWarning("The object was not saved");
            return;
        }
        // The live update is recorded only after a save without errors; outside a minor release
        // this does nothing.
        LiveUpdates.record(getServer(), _dr, _ref, _object.getBid(), MiDRLiveUpdateType.UPDATE);
        // The lock is released only on success, so after a failed save the object is still locked
        // for another try.
        area.unlock(_ref, user);
        stub.saveSucceeded();
        // A closing window gets the status instead of being shown again.
        if (_shutdownAfterSave) {
            stub.notifyShutdownStatus(ProcedureStatus.SUCCESS);
        } else {
            // Reloaded from the server, so the window shows the object as stored, not as edited.
            stub.displayObject(_dr, area.load(_dr.getMdr().getDrId(), _ref));
            if (_closeAfterSaving != null) {
                // The list window shuts only if its own close preparation ends in SUCCESS; any
                // other status leaves it open.
                final EnvObjectListEditionControllerStub parent = _closeAfterSaving;
                parent.prepareShutdown(new IProcedureStatusListener() {
                    @Override
                    public void procedureCompleted(ProcedureStatus status) {
                        if (status == ProcedureStatus.SUCCESS) {
                            parent.shutdown();
                        }
                    }
                });
            }
        }
    }
}
