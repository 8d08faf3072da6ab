package selveria.cfmu.chmi.task.env.process.preval;

import selveria.cfmu.chmi.ChmiAccess;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.stubs.cua.ReleaseWorkArea;

/**
 * Creates a prevalidation release from the given major data release (a PRV_DRM job), then
 * reads the data releases again.
 *
 * @param <S> the stub type of the launching controller
 */
public class CreatePrevalFromMajorDrTask<S extends ControllerStub> extends AbstractTask<S> {

    private final ChmiDataRelease _dr;
    private final String _note;

    /**
     * @param context the usage context
     * @param dr the major data release selected in the window
     * @param note its note
     */
    public CreatePrevalFromMajorDrTask(UsageContext context, ChmiDataRelease dr, String note) {
        super(context);
        _dr = dr;
        _note = note;
    }

    @Override
    protected void execute() throws Exception {
        getServer().area(ReleaseWorkArea.class).createPreval(_dr.getMdr().getDrId(), false, _note, ChmiAccess.getProfile().getUserName());
        ChmiControllerAccess.getChmiControllerImplInstance().getDataReleaseApplication().refreshDataReleaseList();
    }
}
