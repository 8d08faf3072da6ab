package selveria.cfmu.chmi.task.env.ots;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.chmi.ChmiAccess;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerStub;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.MessageLevel;
import selveria.cfmu.chmi.model.ProcedureStatus;
import selveria.cfmu.chmi.model.PromptChoices;
import selveria.cfmu.chmi.model.PromptOptions;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.stubs.cua.EnvEditionArea;
import selveria.cfmu.stubs.cua.OtsArea;

/**
 * Releases the lock of the OTS route being edited (after asking, when told to), then shows the
 * route as stored, unless the window closes or the data release changes. A new route (no uid
 * yet) is neither locked nor stored: its edition just ends.
 *
 * @param <S> stub of the route window
 */
public class UnlockOtsTask<S extends ControllerStub> extends AbstractTask<S> {

    private final ChmiDataRelease _dr;

    private final EnvObjectHeader _ref;

    private final boolean _prompt;

    private final boolean _shutdown;

    private final boolean _drChange;

    /**
     * @param context the usage context
     * @param dr the data release
     * @param ref the header of the OTS route
     * @param prompt true to ask first
     * @param shutdown true when the window closes once unlocked
     * @param drChange true when the data release change goes on once unlocked
     */
    public UnlockOtsTask(UsageContext context, ChmiDataRelease dr, EnvObjectHeader ref, boolean prompt,
            boolean shutdown, boolean drChange) {
        super(context);
        _dr = dr;
        _ref = ref;
        _prompt = prompt;
        _shutdown = shutdown;
        _drChange = drChange;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void execute() throws Exception {
        EnvObjectEditionControllerStub stub = (EnvObjectEditionControllerStub) getControllerStub();
        if (_prompt && stub.notifyMessage(MessageLevel.QUESTION, "Unlock", "",
                "The changes will be lost. Do you want to unlock?", PromptOptions.YES_NO) != PromptChoices.OK) {
            end(stub, ProcedureStatus.CANCELLED);
            setCancelled("Unlock cancelled");
            return;
        }
        String drId = _dr.getMdr().getDrId();
        if (_ref.getUid() != null) {
            getServer().area(OtsArea.class).unlock(drId, _ref, ChmiAccess.getProfile().getUserName());
        }
        stub.unlockSucceeded();
        if (!_shutdown && !_drChange && _ref.getUid() != null) {
            stub.displayObject(_dr, getServer().area(EnvEditionArea.class).load(drId, _ref));
        }
        end(stub, ProcedureStatus.SUCCESS);
    }

    private void end(ControllerStub stub, ProcedureStatus status) {
        if (_shutdown) {
            stub.notifyShutdownStatus(status);
        }
        if (_drChange) {
            stub.notifyDRChangePreparationStatus(status);
        }
    }
}
