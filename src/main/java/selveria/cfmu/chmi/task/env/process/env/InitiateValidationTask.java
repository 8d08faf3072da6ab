package selveria.cfmu.chmi.task.env.process.env;

import java.util.List;
import java.util.Map;
import selveria.cfmu.chmi.ChmiAccess;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.env.process.env.InitiateValidationController;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.cua.domain.env.process.EnvValidationJobSpec;
import selveria.cfmu.cua.domain.env.process.EnvValidationMode;
import selveria.cfmu.stubs.cua.JobArea;

/**
 * Starts validation services on the current data release (one VALIDATION job each) and shows
 * what was started.
 *
 * @param <S> the stub type of the launching controller
 */
public class InitiateValidationTask<S extends ControllerStub> extends AbstractTask<S> {

    private final ChmiDataRelease _dr;
    /**
     * Each key is one service to start, mapped to its mode. The map is passed to the server as it
     * stands.
     */
    private final Map<EnvValidationJobSpec, EnvValidationMode> _services;

    /**
     * @param context the usage context
     * @param dr the current data release
     * @param services the services with the mode of each
     */
    public InitiateValidationTask(UsageContext context, ChmiDataRelease dr, Map<EnvValidationJobSpec, EnvValidationMode> services) {
        super(context);
        _dr = dr;
        _services = services;
    }

    /**
     * The launching controller must be an InitiateValidationController. A wrong one fails only
     * after the jobs have started.
     */
    @Override
    protected void execute() throws Exception {
        // All services are initiated in one call, on the major release identifier and under the
        // current user's name. If this call throws, nothing is displayed.
        List<String> results = getServer().area(JobArea.class).initiateValidation(_dr.getMdr().getDrId(), _services,
                ChmiAccess.getProfile().getUserName());
        ((InitiateValidationController) getControllerStub()).displayEnvValResults(results);
    }
}
