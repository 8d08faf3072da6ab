package selveria.cfmu.chmi.task.env.process.dst;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import selveria.cfmu.chmi.ChmiAccess;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.EnvProcessApplicationController;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.cua.domain.env.process.EnvValidationJobSpec;
import selveria.cfmu.cua.domain.env.process.EnvValidationMode;
import selveria.cfmu.stubs.cua.JobArea;

/**
 * Applies or validates summer or winter time on the current data release: it initiates the
 * validation service "Activate DST", "Deactivate DST", "ValidateActivate DST" or "ValidateDeactivate
 * DST" and shows what was started.
 *
 * @param <S> the stub type of the launching controller
 */
public class ActivateDeactivateDstTask<S extends ControllerStub> extends AbstractTask<S> {

    private final ChmiDataRelease _dr;
    private final boolean _summer;
    private final boolean _validateOnly;

    /**
     * @param context the usage context
     * @param dr the current data release
     * @param summer true for summer time (activate DST), false for winter time
     * @param validateOnly true to validate only
     */
    public ActivateDeactivateDstTask(UsageContext context, ChmiDataRelease dr, boolean summer, boolean validateOnly) {
        super(context);
        _dr = dr;
        _summer = summer;
        _validateOnly = validateOnly;
    }

    /**
     * The launching controller must be an EnvProcessApplicationController. The cast comes after
     * initiateValidation, so a wrong controller fails with the job already started.
     */
    @Override
    protected void execute() throws Exception {
        EnvValidationJobSpec spec = new EnvValidationJobSpec();
        // For example, validateOnly true with summer false gives "ValidateDeactivate DST", and
        // both false give "Deactivate DST". The name alone picks which of the four services runs.
        spec.setName((_validateOnly ? "Validate" : "") + (_summer ? "Activate DST" : "Deactivate DST"));
        // The map has a single entry, so exactly one service starts, always in FULL mode,
        // whichever name is set.
        Map<EnvValidationJobSpec, EnvValidationMode> services = new HashMap<EnvValidationJobSpec, EnvValidationMode>();
        services.put(spec, EnvValidationMode.FULL);
        // The validation runs on the major release identifier of the current release. The returned
        // strings go unchanged to the display.
        List<String> results = getServer().area(JobArea.class).initiateValidation(_dr.getMdr().getDrId(), services,
                ChmiAccess.getProfile().getUserName());
        ((EnvProcessApplicationController) getControllerStub()).launchDisplayEnvValidationResults(results);
    }
}
