package selveria.cfmu.chmi.task.env.process.report;

import java.util.List;
import selveria.cfmu.chmi.ChmiAccess;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.cua.domain.env.EnvObjectType;
import selveria.cfmu.cua.domain.env.process.ListEntry;
import selveria.cfmu.stubs.cua.JobArea;

/**
 * Deletes entries of the report list, then shows the entries matching the filters again.
 *
 * @param <S> the stub type of the launching controller
 */
public class DeleteReportTask<S extends ControllerStub> extends DisplayReportListTask<S> {

    /**
     * The caller's list is kept by reference. Changes made to it before execute runs change which
     * entries are deleted.
     */
    private final List<ListEntry> _entries;

    /**
     * @param context the usage context
     * @param entries the entries to delete
     * @param dr the current data release
     * @param userId the operator pattern
     * @param dmr the DMR pattern
     * @param affectedTypes the affected object types wanted
     * @param causingTypes the causing object types wanted
     */
    public DeleteReportTask(UsageContext context, List<ListEntry> entries, ChmiDataRelease dr, String userId, String dmr, List<EnvObjectType> affectedTypes, List<EnvObjectType> causingTypes) {
        // The filters are handed to the parent, so the list shown after deletion uses the same
        // filters as the display did.
        super(context, dr, userId, dmr, affectedTypes, causingTypes);
        _entries = entries;
    }

    @Override
    protected void execute() throws Exception {
        // Deletion runs before super.execute(), so the list queried again no longer holds the
        // deleted entries. If deleteReports throws, the list is not refreshed.
        getServer().area(JobArea.class).deleteReports(_entries, ChmiAccess.getProfile().getUserName());
        super.execute();
    }
}
