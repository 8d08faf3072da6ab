package selveria.cfmu.chmi.task.env.process.minor;

import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.env.process.minor.MinorDRContentController;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.stubs.cua.ReleaseWorkArea;

/**
 * Gives the locks held under the DMR of the current minor data release, before its commit.
 *
 * @param <S> the stub type of the launching controller
 */
public class DisplayLocksForCommitTask<S extends ControllerStub> extends AbstractTask<S> {

    private final ChmiDataRelease _dr;

    /**
     * @param context the usage context
     * @param dr the current data release
     */
    public DisplayLocksForCommitTask(UsageContext context, ChmiDataRelease dr) {
        super(context);
        _dr = dr;
    }

    /**
     * Locks are read with both the major and minor identifiers. _dr goes along with them so the
     * controller commits that same release.
     */
    @Override
    protected void execute() throws Exception {
        ((MinorDRContentController) getControllerStub()).displayLocksAndCommit(
                getServer().area(ReleaseWorkArea.class).getLocks(_dr.getMdr().getDrId(), _dr.getMinorDRId()), _dr);
    }
}
