package selveria.cfmu.chmi.task.env.common;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerStub;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.stubs.cua.EnvEditionArea;

/** Loads an object, with all its states, from its data release and shows it. */
public class LoadTask<S extends ControllerStub> extends AbstractTask<S> {

    private final ChmiDataRelease _dr;

    private final EnvObjectHeader _ref;

    /**
     * @param context the usage context
     * @param dr the data release of the object
     * @param ref the header of the object
     */
    public LoadTask(UsageContext context, ChmiDataRelease dr, EnvObjectHeader ref) {
        super(context);
        _dr = dr;
        _ref = ref;
    }

    /**
     * Always loads by the id of dr's major release, also when dr is a minor one. The controller
     * stub must be an edition stub, or the cast fails.
     */
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void execute() throws Exception {
        ((EnvObjectEditionControllerStub) getControllerStub()).displayObject(_dr,
                getServer().area(EnvEditionArea.class).load(_dr.getMdr().getDrId(), _ref));
    }
}
