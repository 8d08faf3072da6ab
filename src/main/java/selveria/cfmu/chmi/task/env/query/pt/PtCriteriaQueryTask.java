package selveria.cfmu.chmi.task.env.query.pt;

import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.EnvApplicationControllerStub;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.env.query.AbstractCriteriaQueryTask;
import selveria.cfmu.cua.domain.env.pt.PtQueryParameters;
import selveria.cfmu.stubs.map.MapApplication;

/**
 * Finds the points matching the criteria in the current data release and shows them, or (edit)
 * opens the chosen one for modification.
 *
 * @param <S> the stub of the controller launching the task
 */
public class PtCriteriaQueryTask<S extends ControllerStub> extends AbstractCriteriaQueryTask<S> {

    /**
     * @param edit true to open the object found for modification, false to show the results
     * @param useNes whether NES shows the objects (AD, PT, UT; off in this setup)
     */
    public PtCriteriaQueryTask(UsageContext context, EnvApplicationControllerStub envApp, MapApplication mapApp,
            PtQueryParameters params, boolean edit, boolean showData, boolean plot, boolean useNes) {
        // The reference period is read from the parameters, so params must not be null. The
        // subject type is fixed to POINT.
        super(context, envApp, mapApp, EnvObjectType.POINT, params, params.getReferencePeriod(), edit, showData, plot);
    }
}
