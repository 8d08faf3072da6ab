package selveria.cfmu.chmi.task.env.process.major;

import java.util.ArrayList;
import java.util.List;
import selveria.cfmu.chmi.ChmiAccess;
import selveria.cfmu.chmi.controller.ChmiControllerStub;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.env.process.major.UpgradeMajorDRController;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.cua.domain.env.process.MDR;
import selveria.cfmu.cua.domain.env.process.PRV;
import selveria.cfmu.stubs.cua.DataReleaseArea;
import selveria.cfmu.stubs.cua.ReleaseWorkArea;

/**
 * Moves the current major data release to its next status, then shows the major data releases
 * and reads the data releases again.
 *
 * @param <S> the stub type of the launching controller
 */
public class UpgradeMajorDrTask<S extends ControllerStub> extends AbstractTask<S> {

    private final ChmiControllerStub _drApp;
    private final ChmiDataRelease _dr;

    /**
     * @param context the usage context
     * @param drApp the data release application
     * @param dr the current data release
     */
    public UpgradeMajorDrTask(UsageContext context, ChmiControllerStub drApp, ChmiDataRelease dr) {
        super(context);
        _drApp = drApp;
        _dr = dr;
    }

    @Override
    protected void execute() throws Exception {
        getServer().area(ReleaseWorkArea.class).upgrade(_dr.getMdr().getDrId(), ChmiAccess.getProfile().getUserName());
        List<MDR> majors = new ArrayList<MDR>();
        for (MDR mdr : getServer().area(DataReleaseArea.class).getDataReleases()) {
            if (!(mdr instanceof PRV)) {
                majors.add(mdr);
            }
        }
        ((UpgradeMajorDRController) getControllerStub()).displayMajorDRList(majors);
        _drApp.refreshDataReleaseList();
    }
}
