/*
 * Reads the prevalidation releases from the server's ReleaseWorkArea, wraps each MDR in a
 * ChmiDataRelease and gives the list to whichever window launched the task. One task serves four
 * list windows, each with its own displayPrevalDRList, so the stub's type picks the call.
 */
package selveria.cfmu.chmi.task.env.process.preval;

import java.util.ArrayList;
import java.util.List;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.env.process.env.InitiateValidationController;
import selveria.cfmu.chmi.controller.env.process.preval.CreateEnvTestTapeFromPrevalidationController;
import selveria.cfmu.chmi.controller.env.process.preval.DeletePrevalidationController;
import selveria.cfmu.chmi.controller.env.process.preval.UpdatePrevalidationReleaseController;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.cua.domain.env.process.MDR;
import selveria.cfmu.stubs.cua.ReleaseWorkArea;

/**
 * Shows the prevalidation releases in a window listing them.
 *
 * @param <S> the stub type of the launching controller
 */
public class DisplayPrevalDrListTask<S extends ControllerStub> extends AbstractTask<S> {


    /**
     * @param context the usage context
     */
    public DisplayPrevalDrListTask(UsageContext context) {
        super(context);
    }

    @Override
    protected void execute() throws Exception {
        List<ChmiDataRelease> prevals = new ArrayList<ChmiDataRelease>();
        // Releases keep the server's order; with none found, an empty list is still shown so the
        // window is cleared.
        for (MDR prv : getServer().area(ReleaseWorkArea.class).getPrevals()) {
            prevals.add(new ChmiDataRelease(prv));
        }
        // The stub is tested against three controller types in turn, and any other stub is taken
        // to be a CreateEnvTestTapeFromPrevalidationController. A stub of none of the four types
        // fails that cast with a ClassCastException.
        Object stub = getControllerStub();
        if (stub instanceof DeletePrevalidationController) {
            ((DeletePrevalidationController) stub).displayPrevalDRList(prevals);
        } else if (stub instanceof UpdatePrevalidationReleaseController) {
            ((UpdatePrevalidationReleaseController) stub).displayPrevalDRList(prevals);
        } else if (stub instanceof InitiateValidationController) {
            ((InitiateValidationController) stub).displayPrevalDRList(prevals);
        } else {
            ((CreateEnvTestTapeFromPrevalidationController) stub).displayPrevalDRList(prevals);
        }
    }
}
