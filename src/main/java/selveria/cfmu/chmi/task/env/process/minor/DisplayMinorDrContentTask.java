package selveria.cfmu.chmi.task.env.process.minor;

import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.env.process.minor.MinorDRContentController;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.stubs.cua.ReleaseWorkArea;

/**
 * Shows the changes made in the current minor data release.
 *
 * @param <S> the stub type of the launching controller
 */
public class DisplayMinorDrContentTask<S extends ControllerStub> extends AbstractTask<S> {

    private final ChmiDataRelease _dr;

    /**
     * @param context the usage context
     * @param dr the current data release
     */
    public DisplayMinorDrContentTask(UsageContext context, ChmiDataRelease dr) {
        super(context);
        _dr = dr;
    }

    /**
     * Content is read with the major and minor identifiers. The cast to MinorDRContentController
     * fails before the server call if the controller is wrong.
     */
    @Override
    protected void execute() throws Exception {
        ((MinorDRContentController) getControllerStub()).displayMinorDrContent(
                getServer().area(ReleaseWorkArea.class).getContent(_dr.getMdr().getDrId(), _dr.getMinorDRId()));
    }
}
