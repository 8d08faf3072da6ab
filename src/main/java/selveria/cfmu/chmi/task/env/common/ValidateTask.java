package selveria.cfmu.chmi.task.env.common;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.cua.domain.env.EnvObject;
import selveria.cfmu.cua.domain.env.common.ValidationReport;
import selveria.cfmu.cua.domain.env.update.EnvObjectUpdate;
import selveria.cfmu.chmi.ChmiAccess;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerStub;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.stubs.cua.EnvEditionArea;

/**
 * Has the server validate an object (in a live update: the stored object with the update
 * applied) and shows the report.
 */
public class ValidateTask<S extends ControllerStub> extends AbstractTask<S> {

    private final ChmiDataRelease _dr;

    private final EnvObject _object;

    private final EnvObjectHeader _ref;

    private final EnvObjectUpdate _update;

    private final boolean _creation;

    /**
     * @param context the usage context
     * @param dr the data release of the object
     * @param object the object
     * @param ref the header of the object
     * @param update the live update, null outside a minor release
     * @param creation true when the object is to be created
     */
    public ValidateTask(UsageContext context, ChmiDataRelease dr, EnvObject object, EnvObjectHeader ref,
            EnvObjectUpdate update, boolean creation) {
        super(context);
        _dr = dr;
        _object = object;
        _ref = ref;
        _update = update;
        // _update is null outside a minor release, and _object is then validated as given.
        _creation = creation;
    }

    @Override
    @SuppressWarnings("rawtypes")
    protected void execute() throws Exception {
        // Validates under the major release id.
        ValidationReport report = getServer().area(EnvEditionArea.class).validate(_dr.getMdr().getDrId(), _object,
                _ref, _update, _creation);
        ((EnvObjectEditionControllerStub) getControllerStub()).handleValidationReport(report);
        // The report is shown in every case. Only errors turn the task into a warning; a report
        // without errors leaves no warning.
        if (EnvEditionArea.hasErrors(report)) {
            setWarning("Validation failed");
        }
    }
}
