package selveria.cfmu.chmi.task.env.process.report;

import selveria.cfmu.chmi.ChmiAccess;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.EnvApplicationControllerStub;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.cua.domain.env.EnvObjectType;
import selveria.cfmu.stubs.cua.JobArea;

/**
 * Has the server validate an affected entity of the validation list again (a VALIDATION job that
 * replaces its entries of the validation list).
 *
 * @param <S> the stub type of the launching controller
 */
public class RevalidationAffectedEntityTask<S extends ControllerStub> extends AbstractTask<S> {

    private final String _uid;
    private final EnvObjectType _type;
    private final String _bid;

    /**
     * @param context the usage context
     * @param envApp the ENV application
     * @param uid the uid of the entity
     * @param type its type
     * @param bid its business id
     */
    public RevalidationAffectedEntityTask(UsageContext context, EnvApplicationControllerStub envApp, String uid, EnvObjectType type, String bid) {
        super(context);
        _uid = uid;
        _type = type;
        _bid = bid;
    }

    @Override
    protected void execute() throws Exception {
        // The release is read when the task runs, so revalidation targets whichever release is
        // current then.
        ChmiDataRelease dr = ChmiControllerAccess.getChmiControllerImplInstance().getCurrentDataRelease();
        // The job text uses the type's toString. A type printing as T with business id B gives
        // "Revalidation of T B".
        getServer().area(JobArea.class).revalidate(dr.getMdr().getDrId(), _uid, "Revalidation of " + _type + " " + _bid,
                ChmiAccess.getProfile().getUserName());
    }
}
