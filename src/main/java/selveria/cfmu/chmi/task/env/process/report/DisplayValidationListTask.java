package selveria.cfmu.chmi.task.env.process.report;

import java.util.List;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.env.process.report.ValidationListQueryController;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.cua.domain.env.EnvObjectType;
import selveria.cfmu.stubs.cua.JobArea;

/**
 * Shows the entries of the validation list matching the filters.
 *
 * @param <S> the stub type of the launching controller
 */
public class DisplayValidationListTask<S extends ControllerStub> extends AbstractTask<S> {

    private final String _userId;
    private final String _dmr;
    /**
     * The type lists are kept by reference and read only when execute runs, so later changes by
     * the caller affect the query.
     */
    private final List<EnvObjectType> _affectedTypes;
    private final List<EnvObjectType> _causingTypes;

    /**
     * @param context the usage context
     * @param dr the current data release
     * @param userId the operator pattern
     * @param dmr the DMR pattern
     * @param affectedTypes the affected object types wanted
     * @param causingTypes the causing object types wanted
     */
    public DisplayValidationListTask(UsageContext context, ChmiDataRelease dr, String userId, String dmr, List<EnvObjectType> affectedTypes, List<EnvObjectType> causingTypes) {
        super(context);
        _userId = userId;
        _dmr = dmr;
        _affectedTypes = affectedTypes;
        _causingTypes = causingTypes;
    }

    /**
     * true selects the validation list; DisplayReportListTask makes the same call with false. The
     * patterns and type lists go to the server as given. The cast expects a
     * ValidationListQueryController.
     */
    @Override
    protected void execute() throws Exception {
        ((ValidationListQueryController) getControllerStub()).setValidationList(
                getServer().area(JobArea.class).getEntries(true, _userId, _dmr, _affectedTypes, _causingTypes));
    }
}
