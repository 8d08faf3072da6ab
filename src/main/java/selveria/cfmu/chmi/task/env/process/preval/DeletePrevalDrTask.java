package selveria.cfmu.chmi.task.env.process.preval;

import java.util.ArrayList;
import java.util.List;
import selveria.cfmu.chmi.ChmiAccess;
import selveria.cfmu.chmi.controller.ChmiControllerStub;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.env.process.preval.DeletePrevalidationController;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.cua.domain.env.process.MDR;
import selveria.cfmu.stubs.cua.ReleaseWorkArea;

/**
 * Deletes a prevalidation release, then shows the prevalidation releases left and reads the data
 * releases again.
 *
 * @param <S> the stub type of the launching controller
 */
public class DeletePrevalDrTask<S extends ControllerStub> extends AbstractTask<S> {

    private final ChmiControllerStub _drApp;
    private final ChmiDataRelease _selected;

    /**
     * @param context the usage context
     * @param drApp the data release application
     * @param selected the prevalidation release
     */
    public DeletePrevalDrTask(UsageContext context, ChmiControllerStub drApp, ChmiDataRelease selected) {
        super(context);
        _drApp = drApp;
        _selected = selected;
    }

    @Override
    protected void execute() throws Exception {
        // The deletion runs first, so the list read below no longer holds the deleted release. If
        // it throws, neither the window nor the data release application is updated.
        getServer().area(ReleaseWorkArea.class).deleteRelease(_selected.getMdr().getDrId(), ChmiAccess.getProfile().getUserName());
        // The prevalidation releases are read again from the server rather than dropping _selected
        // locally, so the window shows what the server has.
        List<ChmiDataRelease> prevals = new ArrayList<ChmiDataRelease>();
        for (MDR prv : getServer().area(ReleaseWorkArea.class).getPrevals()) {
            prevals.add(new ChmiDataRelease(prv));
        }
        ((DeletePrevalidationController) getControllerStub()).displayPrevalDRList(prevals);
        // The data release application is refreshed last, through the stub the caller passed in,
        // not the global lookup the create tasks use.
        _drApp.refreshDataReleaseList();
    }
}
