package selveria.cfmu.chmi.task.env.process.crisisregion;

import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.env.process.crisisregion.CrisisRegionController;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.stubs.cua.ReleaseWorkArea;

/**
 * Gives the crisis region window the ids the server proposes for the objects of a new crisis
 * region.
 *
 * @param <S> the stub type of the launching controller
 */
public class RetrieveCrisisRegionProposedIdsTask<S extends ControllerStub> extends AbstractTask<S> {

    private final ChmiDataRelease _dr;

    /**
     * @param context the usage context
     * @param dr the current data release
     */
    public RetrieveCrisisRegionProposedIdsTask(UsageContext context, ChmiDataRelease dr) {
        super(context);
        _dr = dr;
    }

    @Override
    protected void execute() throws Exception {
        // The server must give at least five ids, or indexing fails; index 0 is also what
        // CloseCrisisRegionTask uses as the airblock id.
        String[] ids = getServer().area(ReleaseWorkArea.class).getCrisisRegionIds(_dr.getMdr().getDrId());
        ((CrisisRegionController) getControllerStub()).setCloseCrisisDefaultNames(ids[0], ids[1], ids[2], ids[3], ids[4]);
    }
}
