package selveria.cfmu.chmi.task.env.common;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.chmi.controller.env.EnvObjectListEditionControllerStub;
import selveria.cfmu.chmi.model.MessageLevel;
import selveria.cfmu.chmi.model.ProcedureStatus;
import selveria.cfmu.chmi.model.PromptChoices;
import selveria.cfmu.chmi.model.PromptOptions;
import selveria.cfmu.chmi.ChmiAccess;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerStub;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.stubs.cua.EnvEditionArea;

/**
 * Releases the lock of an object being edited (changes are dropped) and shows the stored object
 * again; or ends the close / data release change that asked for the unlock.
 */
public class UnlockTask<S extends ControllerStub> extends AbstractTask<S> {

    private final ChmiDataRelease _dr;

    private final EnvObjectHeader _ref;

    private final boolean _prompt;

    private final boolean _shutdown;

    private final boolean _drChange;

    /**
     * @param context the usage context
     * @param dr the data release of the object
     * @param ref the header of the object
     * @param prompt true to ask first, the object having changed
     * @param shutdown true when the window closes once unlocked
     * @param drChange true when the data release change goes on once unlocked
     * @param parent the list window of the object
     */
    public UnlockTask(UsageContext context, ChmiDataRelease dr, EnvObjectHeader ref, boolean prompt,
            boolean shutdown, boolean drChange, EnvObjectListEditionControllerStub parent) {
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
        // Any answer other than OK cancels. A close or release change waiting on the unlock is
        // told so before the task is marked cancelled.
        if (_prompt && stub.notifyMessage(MessageLevel.QUESTION, "Unlock", "",
                "The changes will be lost. Do you want to unlock?", PromptOptions.YES_NO) != PromptChoices.OK) {
            end(stub, ProcedureStatus.CANCELLED);
            setCancelled("Unlock cancelled");
            return;
        }
        String drId = _dr.getMdr().getDrId();
        // Only a stored object has a lock to release and can be loaded again.
        if (isStored(_ref)) {
            release(drId, _ref);
        }
        // Sent even when nothing was released, so the window always leaves edition.
        stub.unlockSucceeded();
        // Shown again only when the window stays open and no release change follows.
        if (!_shutdown && !_drChange && isStored(_ref)) {
            stub.displayObject(_dr, getServer().area(EnvEditionArea.class).load(drId, _ref));
        }
        // The waiting close or release change hears of success only after the object is shown
        // again.
        end(stub, ProcedureStatus.SUCCESS);
    }

    /**
     * Releases the lock of the stored object.
     *
     * @param drId the data release
     * @param ref the header of the object
     */
    protected void release(String drId, EnvObjectHeader ref) {
        // The lock is released by header and the current user's name, the same pair it was taken
        // with.
        getServer().area(EnvEditionArea.class).unlock(ref, ChmiAccess.getProfile().getUserName());
    }

    /**
     * @param ref the header of the object
     * @return false for an object not stored yet: nothing to unlock or to show again
     */
    protected boolean isStored(EnvObjectHeader ref) {
        // Every object counts as stored unless a subclass overrides this.
        return true;
    }

    /**
     * Tells the close, the release change, both or neither, as the flags say, so each one waiting
     * on the unlock gets the status.
     */
    private void end(ControllerStub stub, ProcedureStatus status) {
        if (_shutdown) {
            stub.notifyShutdownStatus(status);
        }
        if (_drChange) {
            stub.notifyDRChangePreparationStatus(status);
        }
    }
}
