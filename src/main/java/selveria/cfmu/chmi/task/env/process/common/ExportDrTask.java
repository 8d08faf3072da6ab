package selveria.cfmu.chmi.task.env.process.common;

import java.util.List;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.env.process.ErsType;
import selveria.cfmu.stubs.cua.JobArea;

/**
 * Exports data sets of a data release (a DATA_EXPORT job of the server).
 *
 * @param <S> the stub type of the launching controller
 */
public class ExportDrTask<S extends ControllerStub> extends AbstractTask<S> {

    private final ChmiDataRelease _dr;
    private final DateTime _fromRefDate;
    private final List<ErsType> _ersTypes;
    private final String _dbSlot;
    private final String _userName;

    /**
     * @param context the usage context
     * @param dr the current data release
     * @param fromRefDate the reference date the export starts from, may be null
     * @param ersTypes the data sets to export
     * @param dbSlot the database slot written to
     * @param userName the user exporting
     */
    public ExportDrTask(UsageContext context, ChmiDataRelease dr, DateTime fromRefDate, List<ErsType> ersTypes, String dbSlot, String userName) {
        super(context);
        _dr = dr;
        _fromRefDate = fromRefDate;
        _ersTypes = ersTypes;
        _dbSlot = dbSlot;
        _userName = userName;
    }

    @Override
    protected void execute() throws Exception {
        // The export runs on the major data release; the user name is the one given to the task,
        // not the profile's, and a null reference date is passed on as is.
        getServer().area(JobArea.class).export(_dr.getMdr().getDrId(), _fromRefDate, _ersTypes, _dbSlot, _userName);
    }
}
