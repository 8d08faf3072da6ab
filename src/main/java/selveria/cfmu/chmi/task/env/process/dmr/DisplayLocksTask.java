package selveria.cfmu.chmi.task.env.process.dmr;

import java.util.List;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.env.process.dmr.DmrLocksController;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.stubs.cua.DmrArea;

/**
 * Shows the locks held under DMRs.
 *
 * @param <S> the stub type of the launching controller
 */
public class DisplayLocksTask<S extends ControllerStub> extends AbstractTask<S> {

    /**
     * The caller's list is kept by reference, so changes made to it before the task runs reach the
     * server.
     */
    private final List<String> _dmrIds;

    /**
     * @param context the usage context
     * @param dr the current data release
     * @param dmrIds the DMR identifiers
     */
    public DisplayLocksTask(UsageContext context, ChmiDataRelease dr, List<String> dmrIds) {
        super(context);
        _dmrIds = dmrIds;
    }

    /**
     * The launching controller must be a DmrLocksController. The cast is evaluated before the
     * getLocks argument, so a wrong controller fails before the server is asked.
     */
    @Override
    protected void execute() throws Exception {
        ((DmrLocksController) getControllerStub()).displayLocks(getServer().area(DmrArea.class).getLocks(_dmrIds));
    }
}
