package selveria.cfmu.chmi.task.env.process.env;

import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.env.process.env.InitiateValidationController;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.stubs.cua.JobArea;

/**
 * Gives the validation services the server offers to the window initiating them.
 *
 * @param <S> the stub type of the launching controller
 */
public class DisplayValidationServicesTask<S extends ControllerStub> extends AbstractTask<S> {

    /**
     * @param context the usage context
     * @param dr the current data release
     */
    public DisplayValidationServicesTask(UsageContext context, ChmiDataRelease dr) {
        super(context);
    }

    /**
     * This only reads the offered services and starts nothing. The launching controller must be an
     * InitiateValidationController, and the cast fails before the server is asked.
     */
    @Override
    protected void execute() throws Exception {
        ((InitiateValidationController) getControllerStub()).setEnvValServices(getServer().area(JobArea.class).getValidationServices());
    }
}
