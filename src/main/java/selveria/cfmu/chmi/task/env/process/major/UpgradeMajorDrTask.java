package selveria.cfmu.chmi.task.env.process.major;

import selveria.cfmu.chmi.ChmiAccess;
import selveria.cfmu.chmi.controller.ChmiControllerStub;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.env.process.common.DisplayMajorDrListTask;
import selveria.cfmu.stubs.cua.ReleaseWorkArea;

/**
 * Moves the given major data release to its next status, then shows it again and reads
 * the data releases again.
 *
 * @param <S> the stub type of the launching controller
 */
public class UpgradeMajorDrTask<S extends ControllerStub> extends DisplayMajorDrListTask<S> {

    private final ChmiControllerStub _drApp;

    /**
     * @param context the usage context
     * @param drApp the data release application
     * @param dr the major data release selected in the window
     */
    public UpgradeMajorDrTask(UsageContext context, ChmiControllerStub drApp, ChmiDataRelease dr) {
        super(context, dr);
        _drApp = drApp;
    }

    @Override
    protected void execute() throws Exception {
        getServer().area(ReleaseWorkArea.class).upgrade(_dr.getMdr().getDrId(), ChmiAccess.getProfile().getUserName());
        super.execute();
        _drApp.refreshDataReleaseList();
    }
}
