package selveria.cfmu.chmi.task.env.process.report;

import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.EnvApplicationControllerStub;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.chmi.task.env.EnvTaskHelper;
import selveria.cfmu.cua.domain.env.EnvObjectType;

/**
 * Opens an entity of the report or validation list in the ENV application, in the current data
 * release.
 *
 * @param <S> the stub type of the launching controller
 */
public class EditValidationEntityTask<S extends ControllerStub> extends AbstractTask<S> {

    private final EnvApplicationControllerStub _envApp;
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
    public EditValidationEntityTask(UsageContext context, EnvApplicationControllerStub envApp, String uid, EnvObjectType type, String bid) {
        super(context);
        _envApp = envApp;
        _uid = uid;
        _type = type;
        _bid = bid;
    }

    @Override
    protected void execute() throws Exception {
        // The release is read when the task runs, not when it is built. The entity opens in
        // whichever release is current at that moment.
        ChmiDataRelease dr = ChmiControllerAccess.getChmiControllerImplInstance().getCurrentDataRelease();
        // The header is built locally from the uid, the IEM type of _type and the business id.
        // Nothing is fetched from the server before showDetail.
        _envApp.showDetail(getContext(), dr, EnvTaskHelper.createEnvObjectHeader(_uid, _type.getIemType(), _bid));
    }
}
