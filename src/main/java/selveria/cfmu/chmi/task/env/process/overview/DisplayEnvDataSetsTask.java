/*
 * Reads every data release the server's DataReleaseArea returns, wraps each MDR in a
 * ChmiDataRelease and hands the whole list to the launching controller, which must be an
 * EnvDataSetsOverviewController for the cast in execute to succeed.
 */
package selveria.cfmu.chmi.task.env.process.overview;

import java.util.ArrayList;
import java.util.List;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.env.process.overview.EnvDataSetsOverviewController;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.cua.domain.env.process.MDR;
import selveria.cfmu.stubs.cua.DataReleaseArea;

/**
 * Shows all the data releases (major and prevalidation).
 *
 * @param <S> the stub type of the launching controller
 */
public class DisplayEnvDataSetsTask<S extends ControllerStub> extends AbstractTask<S> {


    /**
     * @param context the usage context
     */
    public DisplayEnvDataSetsTask(UsageContext context) {
        super(context);
    }

    @Override
    protected void execute() throws Exception {
        List<ChmiDataRelease> releases = new ArrayList<ChmiDataRelease>();
        // The list keeps the order the server returns, and an empty result still reaches the
        // controller as an empty list.
        for (MDR mdr : getServer().area(DataReleaseArea.class).getDataReleases()) {
            releases.add(new ChmiDataRelease(mdr));
        }
        ((EnvDataSetsOverviewController) getControllerStub()).displayEnvDataSets(releases);
    }
}
