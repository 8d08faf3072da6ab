package selveria.cfmu.chmi.task.env.process.major;

import java.util.ArrayList;
import selveria.cfmu.chmi.ChmiAccess;
import selveria.cfmu.chmi.controller.ChmiControllerStub;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.env.process.major.DeleteMajorDRController;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.cua.domain.env.process.MDR;
import selveria.cfmu.stubs.cua.ReleaseWorkArea;

/**
 * Deletes the given major data release, then reads the data releases again (the client
 * moves to the reference release).
 *
 * @param <S> the stub type of the launching controller
 */
public class DeleteMajorDrTask<S extends ControllerStub> extends AbstractTask<S> {

    private final ChmiControllerStub _drApp;
    private final ChmiDataRelease _dr;

    /**
     * @param context the usage context
     * @param drApp the data release application
     * @param dr the major data release selected in the window
     */
    public DeleteMajorDrTask(UsageContext context, ChmiControllerStub drApp, ChmiDataRelease dr) {
        super(context);
        _drApp = drApp;
        _dr = dr;
    }

    @Override
    protected void execute() throws Exception {
        getServer().area(ReleaseWorkArea.class).deleteRelease(_dr.getMdr().getDrId(), ChmiAccess.getProfile().getUserName());
        ((DeleteMajorDRController) getControllerStub()).displayMdrList(new ArrayList<MDR>());
        _drApp.refreshDataReleaseList();
    }
}
