package selveria.cfmu.chmi.task.env.process.common;

import java.util.ArrayList;
import java.util.List;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.env.process.major.CreateEnvTestTapeFromMajorDRController;
import selveria.cfmu.chmi.controller.env.process.major.UpdateMajorDRController;
import selveria.cfmu.chmi.controller.env.process.major.UpgradeMajorDRController;
import selveria.cfmu.chmi.controller.env.process.preval.CreatePrevalFromMajorDRController;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.cua.domain.env.process.MDR;
import selveria.cfmu.cua.domain.env.process.PRV;
import selveria.cfmu.stubs.cua.DataReleaseArea;

/**
 * Shows the major data release a window acts on: the current one, or every major data release for
 * the test tape window, which acts on the row picked.
 *
 * @param <S> the stub type of the launching controller
 */
public class DisplayMajorDrListTask<S extends ControllerStub> extends AbstractTask<S> {

    /** The data release the window acts on. */
    protected final ChmiDataRelease _dr;

    /**
     * @param context the usage context
     * @param dr the current data release
     */
    public DisplayMajorDrListTask(UsageContext context, ChmiDataRelease dr) {
        super(context);
        _dr = dr;
    }

    @Override
    protected void execute() throws Exception {
        Object stub = getControllerStub();
        // Only the test tape window gets every major data release; the others get just the current
        // one.
        boolean all = stub instanceof CreateEnvTestTapeFromMajorDRController;
        List<MDR> majors = new ArrayList<MDR>();
        for (MDR mdr : getServer().area(DataReleaseArea.class).getDataReleases()) {
            // PRV entries are dropped in both cases. Example: server gives A, B and PRV C, current
            // A: the update window gets [A], the test tape window [A, B]. The list may be empty
            // and is still shown.
            if (!(mdr instanceof PRV) && (all || mdr.getDrId().equals(_dr.getMdr().getDrId()))) {
                majors.add(mdr);
            }
        }
        // Any stub that is none of the first three is cast to CreatePrevalFromMajorDRController,
        // so other stubs fail with ClassCastException.
        if (stub instanceof UpdateMajorDRController) {
            ((UpdateMajorDRController) stub).displayMajorDRList(majors);
        } else if (stub instanceof UpgradeMajorDRController) {
            ((UpgradeMajorDRController) stub).displayMajorDRList(majors);
        } else if (stub instanceof CreateEnvTestTapeFromMajorDRController) {
            ((CreateEnvTestTapeFromMajorDRController) stub).displayMajorDRList(majors);
        } else {
            ((CreatePrevalFromMajorDRController) stub).displayMajorDRList(majors);
        }
    }
}
