package selveria.cfmu.chmi.task.env.process.major;

import selveria.cfmu.chmi.ChmiAccess;
import selveria.cfmu.chmi.controller.ChmiControllerStub;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.env.process.common.DisplayMajorDrListTask;
import selveria.cfmu.cua.domain.env.process.DRId;
import selveria.cfmu.stubs.cua.ReleaseWorkArea;

/**
 * Changes the CFMU cycle, sequence number and release date of the current major data release,
 * then shows it again and reads the data releases again.
 *
 * @param <S> the stub type of the launching controller
 */
public class UpdateMajorDrTask<S extends ControllerStub> extends DisplayMajorDrListTask<S> {

    private final ChmiControllerStub _drApp;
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
        super(context, dr);
        _drApp = drApp;
        _releaseId = releaseId;
        _note = note;
    }

    @Override
    protected void execute() throws Exception {
        // For example, a null or "   " note is sent as null, which keeps the current note, while
        // "x " is sent untrimmed as "x ".
        getServer().area(ReleaseWorkArea.class).updateRelease(_dr.getMdr().getDrId(), _releaseId,
                ((_note == null) || _note.trim().isEmpty()) ? null : _note, ChmiAccess.getProfile().getUserName());
        // super.execute() shows the release again, so it must follow updateRelease to show the new
        // identification. _dr is inherited from DisplayMajorDrListTask.
        super.execute();
        // The refresh runs last, so the data release list carries the new identification.
        _drApp.refreshDataReleaseList();
    }
}
