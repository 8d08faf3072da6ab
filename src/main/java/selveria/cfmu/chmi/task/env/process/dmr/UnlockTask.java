package selveria.cfmu.chmi.task.env.process.dmr;

import java.util.List;
import selveria.cfmu.chmi.ChmiAccess;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.env.process.dmr.DmrLocksController;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.stubs.cua.DmrArea;

/**
 * Removes locks held under DMRs, then shows the locks left.
 *
 * @param <S> the stub type of the launching controller
 */
public class UnlockTask<S extends ControllerStub> extends AbstractTask<S> {

    private final List<String> _dmrIds;
    private final List<String> _lockIds;

    /**
     * @param context the usage context
     * @param dr the current data release
     * @param dmrIds the DMR identifiers
     * @param lockIds the uids of the locks to remove
     */
    public UnlockTask(UsageContext context, ChmiDataRelease dr, List<String> dmrIds, List<String> lockIds) {
        super(context);
        _dmrIds = dmrIds;
        _lockIds = lockIds;
    }

    /**
     * The launching controller must be a DmrLocksController. A wrong one fails after the unlock
     * has already been done.
     */
    @Override
    protected void execute() throws Exception {
        // The unlock comes before getLocks so only the remaining locks are shown. The same DMR
        // identifiers scope both calls.
        getServer().area(DmrArea.class).unlock(_dmrIds, _lockIds, ChmiAccess.getProfile().getUserName());
        ((DmrLocksController) getControllerStub()).displayLocks(getServer().area(DmrArea.class).getLocks(_dmrIds));
    }
}
