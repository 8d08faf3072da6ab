package selveria.cfmu.chmi.task.env.process.preval;

import selveria.cfmu.chmi.ChmiAccess;
import selveria.cfmu.chmi.controller.ChmiControllerStub;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.env.process.preval.UpdatePrevalidationReleaseController;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.stubs.cua.ReleaseWorkArea;

/**
 * Gives a prevalidation release again the identification of the release it was made from (a
 * PRV_DRM job), then has the list shown again and reads the data releases again.
 *
 * @param <S> the stub type of the launching controller
 */
public class ResetPrevalDrTask<S extends ControllerStub> extends AbstractTask<S> {

    private final ChmiControllerStub _drApp;
    private final ChmiDataRelease _selected;

    /**
     * @param context the usage context
     * @param drApp the data release application
     * @param selected the prevalidation release
     */
    public ResetPrevalDrTask(UsageContext context, ChmiControllerStub drApp, ChmiDataRelease selected) {
        super(context);
        _drApp = drApp;
        _selected = selected;
    }

    @Override
    protected void execute() throws Exception {
        // The reset comes first. The controller is then told to re-read its list (it is not handed
        // one, unlike in DeletePrevalDrTask), and the data release application is refreshed last.
        // If the reset throws, neither refresh happens.
        getServer().area(ReleaseWorkArea.class).resetPreval(_selected.getMdr().getDrId(), ChmiAccess.getProfile().getUserName());
        ((UpdatePrevalidationReleaseController) getControllerStub()).updatePrevalDRList();
        _drApp.refreshDataReleaseList();
    }
}
