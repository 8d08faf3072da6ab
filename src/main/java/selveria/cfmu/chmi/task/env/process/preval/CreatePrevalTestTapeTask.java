package selveria.cfmu.chmi.task.env.process.preval;

import selveria.cfmu.chmi.ChmiAccess;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.stubs.cua.JobArea;

/**
 * Writes the ENV test tape of a prevalidation release (an ERS_EXPORT job).
 *
 * @param <S> the stub type of the launching controller
 */
public class CreatePrevalTestTapeTask<S extends ControllerStub> extends AbstractTask<S> {

    private final ChmiDataRelease _selected;

    /**
     * @param context the usage context
     * @param selected the prevalidation release
     */
    public CreatePrevalTestTapeTask(UsageContext context, ChmiDataRelease selected) {
        super(context);
        _selected = selected;
    }

    @Override
    protected void execute() throws Exception {
        // Only the release id and the user name are sent. The task shows nothing afterwards and
        // refreshes no list.
        getServer().area(JobArea.class).createTestTape(_selected.getMdr().getDrId(), ChmiAccess.getProfile().getUserName());
    }
}
