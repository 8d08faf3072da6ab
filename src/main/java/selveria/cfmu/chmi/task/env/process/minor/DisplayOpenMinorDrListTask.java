package selveria.cfmu.chmi.task.env.process.minor;

import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.env.process.minor.OpenMinorDRListController;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.stubs.cua.ReleaseWorkArea;

/**
 * Shows the minor data releases open on the current release, with who opened them and when.
 *
 * @param <S> the stub type of the launching controller
 */
public class DisplayOpenMinorDrListTask<S extends ControllerStub> extends AbstractTask<S> {

    private final ChmiDataRelease _dr;

    /**
     * @param context the usage context
     * @param dr the current data release
     */
    public DisplayOpenMinorDrListTask(UsageContext context, ChmiDataRelease dr) {
        super(context);
        _dr = dr;
    }

    @Override
    protected void execute() throws Exception {
        ReleaseWorkArea area = getServer().area(ReleaseWorkArea.class);
        String drId = _dr.getMdr().getDrId();
        // The cast expects an OpenMinorDRListController; any other launching stub fails with a
        // ClassCastException before the server is asked for anything.
        OpenMinorDRListController stub = (OpenMinorDRListController) getControllerStub();
        // All three lists are read with the same drId. displayMinorDr comes last, after the users
        // and timestamps have already been handed to the controller.
        stub.updateMinorDrUsers(area.getOpenMinorUsers(drId));
        stub.updateMinorDrTimestamps(area.getOpenMinorTimestamps(drId));
        stub.displayMinorDr(area.getOpenMinors(drId));
    }
}
