package selveria.cfmu.chmi.task.env.process.preval;

import selveria.cfmu.chmi.ChmiAccess;
import selveria.cfmu.chmi.controller.ChmiControllerStub;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.env.process.preval.UpdatePrevalidationReleaseController;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.env.process.DRId;
import selveria.cfmu.stubs.cua.ReleaseWorkArea;

/**
 * Changes the CFMU cycle, release date and note of a prevalidation release, then has the list
 * shown again and reads the data releases again.
 *
 * @param <S> the stub type of the launching controller
 */
public class UpdatePrevalDrTask<S extends ControllerStub> extends AbstractTask<S> {

    private final ChmiControllerStub _drApp;
    private final ChmiDataRelease _selected;
    private final Integer _airacCycleNumber;
    private final DateTime _releaseDate;
    /**
     * This is described as the release's sequence number rather than a new one, yet it goes into
     * the new DRId like the cycle and date.
     */
    private final Integer _seqNumber;
    private final String _note;

    /**
     * @param context the usage context
     * @param drApp the data release application
     * @param selected the prevalidation release
     * @param airacCycleNumber its new CFMU cycle number
     * @param releaseDate its new release date
     * @param seqNumber its sequence number
     * @param note its new note
     */
    public UpdatePrevalDrTask(UsageContext context, ChmiControllerStub drApp, ChmiDataRelease selected, Integer airacCycleNumber, DateTime releaseDate, Integer seqNumber, String note) {
        super(context);
        _drApp = drApp;
        _selected = selected;
        _airacCycleNumber = airacCycleNumber;
        _releaseDate = releaseDate;
        _seqNumber = seqNumber;
        _note = note;
    }

    @Override
    protected void execute() throws Exception {
        // The new identification is built from three parts: cycle number, release date and
        // sequence number. The values are passed to the setters exactly as the caller gave them.
        DRId releaseId = new DRId();
        releaseId.setAiracCycleNumber(_airacCycleNumber);
        releaseId.setReleaseDate(_releaseDate);
        releaseId.setReleaseSequenceNumber(_seqNumber);
        // The old id comes from the selected release and the new one from the parts above. The
        // note and user name go with them.
        getServer().area(ReleaseWorkArea.class).updateRelease(_selected.getMdr().getDrId(), releaseId, _note,
                ChmiAccess.getProfile().getUserName());
        ((UpdatePrevalidationReleaseController) getControllerStub()).updatePrevalDRList();
        // Both refreshes run only after updateRelease returns: the controller's list first, then
        // the data release application.
        _drApp.refreshDataReleaseList();
    }
}
