package selveria.cfmu.chmi.task.env.process.dmr;

import selveria.cfmu.chmi.ChmiAccess;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.env.process.dmr.DmrQueryController;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.cua.domain.env.process.DMRSignature;
import selveria.cfmu.cua.domain.env.process.DMRStatus;
import selveria.cfmu.stubs.cua.DmrArea;

/**
 * Deletes a DMR, then shows the DMRs of the query again.
 *
 * @param <S> the stub type of the launching controller
 */
public class DeleteDmrTask<S extends ControllerStub> extends AbstractTask<S> {

    private final DMRSignature _dmr;
    private final String _id;
    private final String _description;
    private final DMRStatus _status;

    /**
     * @param context the usage context
     * @param dmr the DMR
     * @param id the identifier pattern of the query shown
     * @param description the description pattern of the query shown
     * @param status the status of the query shown
     */
    public DeleteDmrTask(UsageContext context, DMRSignature dmr, String id, String description, DMRStatus status) {
        super(context);
        _dmr = dmr;
        _id = id;
        _description = description;
        _status = status;
    }

    /**
     * The launching controller must be a DmrQueryController. The cast comes after the delete, so a
     * wrong controller leaves the DMR deleted and the list not refreshed.
     */
    @Override
    protected void execute() throws Exception {
        // The delete runs before the query so the refreshed list no longer holds the removed DMR.
        // The current user's name goes with the request.
        getServer().area(DmrArea.class).delete(_dmr, ChmiAccess.getProfile().getUserName());
        ((DmrQueryController) getControllerStub()).displayDmr(getServer().area(DmrArea.class).query(_id, _description, _status));
    }
}
