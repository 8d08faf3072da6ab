package selveria.cfmu.chmi.task.env.process.major;

import java.util.ArrayList;
import java.util.List;
import selveria.cfmu.chmi.ChmiAccess;
import selveria.cfmu.chmi.controller.ChmiControllerStub;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.env.process.major.UpdateMajorDRController;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.cua.domain.env.process.DRId;
import selveria.cfmu.cua.domain.env.process.MDR;
import selveria.cfmu.cua.domain.env.process.PRV;
import selveria.cfmu.stubs.cua.DataReleaseArea;
import selveria.cfmu.stubs.cua.ReleaseWorkArea;

/**
 * Changes the CFMU cycle, sequence number and release date of the current major data release,
 * then shows the major data releases and reads the data releases again.
 *
 * @param <S> the stub type of the launching controller
 */
public class UpdateMajorDrTask<S extends ControllerStub> extends AbstractTask<S> {

    private final ChmiControllerStub _drApp;
    private final ChmiDataRelease _dr;
    private final DRId _releaseId;
    private final String _note;

    /**
     * @param context the usage context
     * @param drApp the data release application
     * @param dr the current data release
     * @param releaseId the new identification
     * @param note the new note; blank keeps it
     */
    public UpdateMajorDrTask(UsageContext context, ChmiControllerStub drApp, ChmiDataRelease dr, DRId releaseId, String note) {
        super(context);
        _drApp = drApp;
        _dr = dr;
        _releaseId = releaseId;
        _note = note;
    }

    @Override
    protected void execute() throws Exception {
        getServer().area(ReleaseWorkArea.class).updateRelease(_dr.getMdr().getDrId(), _releaseId,
                ((_note == null) || _note.trim().isEmpty()) ? null : _note, ChmiAccess.getProfile().getUserName());
        List<MDR> majors = new ArrayList<MDR>();
        for (MDR mdr : getServer().area(DataReleaseArea.class).getDataReleases()) {
            if (!(mdr instanceof PRV)) {
                majors.add(mdr);
            }
        }
        ((UpdateMajorDRController) getControllerStub()).displayMajorDRList(majors);
        _drApp.refreshDataReleaseList();
    }
}
