package selveria.cfmu.chmi.task.env.process.major;

import selveria.cfmu.chmi.ChmiAccess;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.stubs.cua.ReleaseWorkArea;

/**
 * Creates a major data release from the current preparation release (an MDR_DRM job), then
 * reads the data releases again.
 *
 * @param <S> the stub type of the launching controller
 */
public class CreateMajorDrTask<S extends ControllerStub> extends AbstractTask<S> {

    private final ChmiDataRelease _dr;
    /**
     * The cycle stays boxed and is passed as is, so a null value reaches the server unchanged.
     */
    private final Integer _airacCycle;
    private final DateTime _releaseDate;

    /**
     * @param context the usage context
     * @param dr the current data release
     * @param airacCycle its CFMU cycle number
     * @param releaseDate its release date
     */
    public CreateMajorDrTask(UsageContext context, ChmiDataRelease dr, Integer airacCycle, DateTime releaseDate) {
        super(context);
        _dr = dr;
        _airacCycle = airacCycle;
        _releaseDate = releaseDate;
    }

    @Override
    protected void execute() throws Exception {
        // This creates from the major release identifier of the current release, with the given
        // cycle and date.
        getServer().area(ReleaseWorkArea.class).createMajor(_dr.getMdr().getDrId(), _airacCycle, _releaseDate,
                ChmiAccess.getProfile().getUserName());
        // The list is read again through the global data release application, not the launching
        // controller. This runs only if createMajor returned without throwing.
        ChmiControllerAccess.getChmiControllerImplInstance().getDataReleaseApplication().refreshDataReleaseList();
    }
}
