package selveria.cfmu.chmi.task.env.process.dmr;

import selveria.cfmu.chmi.ChmiAccess;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.env.process.dmr.DmrQueryController;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.cua.domain.env.process.DMRStatus;
import selveria.cfmu.stubs.cua.DmrArea;

/**
 * Creates an OPEN DMR, then shows the DMRs of the query again.
 *
 * @param <S> the stub type of the launching controller
 */
public class CreateDmrTask<S extends ControllerStub> extends AbstractTask<S> {

    private final String _newId;
    private final String _newDescription;
    private final String _id;
    private final String _description;
    private final DMRStatus _status;

    /**
     * @param context the usage context
     * @param newId the identifier of the new DMR
     * @param newDescription its description
     * @param id the identifier pattern of the query shown
     * @param description the description pattern of the query shown
     * @param status the status of the query shown
     */
    public CreateDmrTask(UsageContext context, String newId, String newDescription, String id, String description, DMRStatus status) {
        super(context);
        _newId = newId;
        _newDescription = newDescription;
        _id = id;
        _description = description;
        _status = status;
    }

    /**
     * The launching controller must be a DmrQueryController. The create is a separate statement
     * before the cast, so a wrong controller fails only after the DMR already exists.
     */
    @Override
    protected void execute() throws Exception {
        // The create runs first so the query below can list the new DMR. The query uses the shown
        // patterns and status, not the new identifier, so the new DMR appears only if it matches
        // them.
        getServer().area(DmrArea.class).create(_newId, _newDescription, ChmiAccess.getProfile().getUserName());
        ((DmrQueryController) getControllerStub()).displayDmr(getServer().area(DmrArea.class).query(_id, _description, _status));
    }
}
