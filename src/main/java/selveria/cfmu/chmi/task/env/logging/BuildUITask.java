package selveria.cfmu.chmi.task.env.logging;

import selveria.cfmu.chmi.controller.env.logging.LoggingQueryControllerStub;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.cua.domain.logging.LogEventClassifInfo;
import selveria.cfmu.stubs.cua.LoggingArea;

import java.util.List;

/**
 * Reads from the logging service the classifications of the events the logging user may see, and
 * has the logging query window built for them.
 */
public class BuildUITask extends AbstractTask<LoggingQueryControllerStub> {

    private final String user;

    /**
     * @param context the usage context
     * @param user the logging user
     */
    public BuildUITask(UsageContext context, String user) {
        super(context);
        this.user = user;
    }

    @Override
    protected void execute() throws Exception {
        // The classifications are read for this logging user, so the window is built only from
        // what that user may see.
        List<LogEventClassifInfo> classifications = getServer().area(LoggingArea.class).getClassifications(user);
        getControllerStub().buildUI(classifications);
    }
}
