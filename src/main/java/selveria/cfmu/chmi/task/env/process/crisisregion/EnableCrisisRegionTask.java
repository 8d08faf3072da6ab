package selveria.cfmu.chmi.task.env.process.crisisregion;

import selveria.cfmu.chmi.ChmiAccess;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.cua.domain.env.process.DMRSignature;
import selveria.cfmu.stubs.cua.ReleaseWorkArea;

/**
 * Enables a closed crisis region: its restriction.
 *
 * @param <S> the stub type of the launching controller
 */
public class EnableCrisisRegionTask<S extends ControllerStub> extends AbstractTask<S> {

    private final ChmiDataRelease _dr;
    private final DMRSignature _dmr;
    private final CrisisRegionResult _result;

    /**
     * @param context the usage context
     * @param dr the current data release
     * @param dmr the DMR it was closed under
     * @param result the objects made by its closing
     */
    public EnableCrisisRegionTask(UsageContext context, ChmiDataRelease dr, DMRSignature dmr, CrisisRegionResult result) {
        super(context);
        _dr = dr;
        _dmr = dmr;
        _result = result;
    }

    @Override
    protected void execute() throws Exception {
        // The result must hold a restriction header, as only its uid is sent; _dmr should be the
        // DMR the region was closed under.
        getServer().area(ReleaseWorkArea.class).enableCrisisRegion(_dr.getMdr().getDrId(), _dmr.getDmrId(),
                _result.getRestrictionHeader().getUid(), ChmiAccess.getProfile().getUserName());
    }
}
