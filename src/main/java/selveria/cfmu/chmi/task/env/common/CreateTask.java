package selveria.cfmu.chmi.task.env.common;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.chmi.controller.EnvApplicationControllerStub;
import selveria.cfmu.chmi.model.ProcedureStatus;
import selveria.cfmu.cua.domain.env.EnvObject;
import selveria.cfmu.cua.domain.env.common.ValidationReport;
import selveria.cfmu.cua.domain.env.process.MiDRLiveUpdateType;
import selveria.cfmu.chmi.ChmiAccess;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerStub;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.stubs.cua.EnvEditionArea;
import selveria.cfmu.stubs.cua.EnvObjectArea;

/**
 * Creates a new object under a DMR (or in the minor release); a refusal comes back as the
 * validation report, a success closes the creation window.
 */
public class CreateTask<S extends ControllerStub> extends AbstractTask<S> {

    private final EnvApplicationControllerStub _envApp;

    private final ChmiDataRelease _dr;

    private final String _dmr;

    private final EnvObject _object;

    private final EnvObjectHeader _ref;

    private final boolean _shutdownAfterSave;

    /**
     * @param context the usage context
     * @param envApp the ENV application (for the DMR choice)
     * @param dr the data release
     * @param dmr the DMR, null to take the current one or ask
     * @param object the new object
     * @param ref its header
     * @param shutdownAfterSave true when the window is closing
     */
    public CreateTask(UsageContext context, EnvApplicationControllerStub envApp, ChmiDataRelease dr, String dmr,
            EnvObject object, EnvObjectHeader ref, boolean shutdownAfterSave) {
        super(context);
        _envApp = envApp;
        _dr = dr;
        _dmr = dmr;
        _object = object;
        _ref = ref;
        _shutdownAfterSave = shutdownAfterSave;
    }

    @Override
    @SuppressWarnings("rawtypes")
    protected void execute() throws Exception {
        EnvObjectEditionControllerStub stub = (EnvObjectEditionControllerStub) getControllerStub();
        // On every exit without a creation, a closing window is told CANCELLED. SUCCESS is sent
        // only after the server has created the object.
        String dmr = DmrChoice.choose(getContext(), _envApp, _dmr, getServer());
        if (dmr == null) {
            if (_shutdownAfterSave) {
                stub.notifyShutdownStatus(ProcedureStatus.CANCELLED);
            }
            setCancelled("No DMR chosen");
            return;
        }
        ValidationReport report = getServer().area(EnvEditionArea.class).create(_dr.getMdr().getDrId(), dmr, _ref,
                _object, ChmiAccess.getProfile().getUserName());
        // A refused creation shows the report and records no live update.
        if (EnvEditionArea.hasErrors(report)) {
            stub.handleValidationReport(report);
            if (_shutdownAfterSave) {
                stub.notifyShutdownStatus(ProcedureStatus.CANCELLED);
            }
            setWarning("The object was not created");
            return;
        }
        // the server may have named the new object (an airspace, a restriction group): record the id it stored
        EnvObjectHeader created = _ref.copy();
        created.setUid(report.getUid());
        // The live update is made under the original header, but with the business id read back
        // from the server for the created object.
        LiveUpdates.record(getServer(), _dr, _ref, EnvObjectHeaderHelper.getBusinessId(
                getServer().area(EnvObjectArea.class).getHeader(_dr.getMdr().getDrId(), created)), MiDRLiveUpdateType.CREATE);
        // After a success, either the shutdown status or the creation completion is signalled,
        // never both.
        if (_shutdownAfterSave) {
            stub.notifyShutdownStatus(ProcedureStatus.SUCCESS);
        } else {
            stub.creationCompleted();
        }
    }
}
