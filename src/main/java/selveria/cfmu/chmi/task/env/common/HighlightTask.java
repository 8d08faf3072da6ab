package selveria.cfmu.chmi.task.env.common;

import selveria.cfmu.cua.domain.env.common.ValidationContext;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerStub;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;

/**
 * Makes the field a validation error points to blink: selected, then released after a moment
 * (the given number of times; a negative number blinks once). No server work.
 */
public class HighlightTask<S extends ControllerStub> extends AbstractTask<S> {

    /** How long the field stays highlighted, in milliseconds. */
    private static final long BLINK_MILLIS = 700;

    private final ValidationContext _errorContext;

    private final int _times;

    /**
     * @param context the usage context
     * @param errorContext the path of the field in error
     * @param times how many times it blinks, a negative number for once
     */
    public HighlightTask(UsageContext context, ValidationContext errorContext, int times) {
        super(context);
        _errorContext = errorContext;
        _times = times;
    }

    @Override
    @SuppressWarnings("rawtypes")
    protected void execute() throws Exception {
        EnvObjectEditionControllerStub stub = (EnvObjectEditionControllerStub) getControllerStub();
        // Zero or a negative count blinks once. A count of 3 blinks three times and holds the task
        // for about 2.1 s.
        for (int i = 0; i < Math.max(1, _times); i++) {
            stub.highlight(_errorContext, true);
            // This blocks the task thread. If it is interrupted here, the field stays highlighted
            // because the release below is skipped.
            Thread.sleep(BLINK_MILLIS);
            stub.highlight(_errorContext, false);
        }
    }
}
