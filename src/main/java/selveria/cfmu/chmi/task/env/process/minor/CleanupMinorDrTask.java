package selveria.cfmu.chmi.task.env.process.minor;

import java.util.List;
import selveria.cfmu.chmi.ChmiAccess;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.MessageLevel;
import selveria.cfmu.chmi.model.PromptOptions;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.stubs.cua.ReleaseWorkArea;

/**
 * Drops the minor data releases open on the current release whose DMR is no longer open, and
 * tells which were dropped.
 *
 * @param <S> the stub type of the launching controller
 */
public class CleanupMinorDrTask<S extends ControllerStub> extends AbstractTask<S> {

    private final ChmiDataRelease _dr;

    /**
     * @param context the usage context
     * @param dr the current data release
     */
    public CleanupMinorDrTask(UsageContext context, ChmiDataRelease dr) {
        super(context);
        _dr = dr;
    }

    @Override
    protected void execute() throws Exception {
        // This returns the names of the dropped minor releases. An empty list means nothing was
        // dropped.
        List<String> dropped = getServer().area(ReleaseWorkArea.class).cleanup(_dr.getMdr().getDrId(),
                ChmiAccess.getProfile().getUserName());
        // For example, ["m1", "m2"] gives "2 minor data release(s) removed" with details "m1, m2".
        // An empty list gives "No minor data release to clean up" and null details.
        getControllerStub().notifyMessage(MessageLevel.INFO, "Clean Up Minor Data Releases",
                dropped.isEmpty() ? "No minor data release to clean up" : dropped.size() + " minor data release(s) removed",
                dropped.isEmpty() ? null : String.join(", ", dropped), PromptOptions.OK);
    }
}
