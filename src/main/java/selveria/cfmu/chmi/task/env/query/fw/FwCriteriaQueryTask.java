package selveria.cfmu.chmi.task.env.query.fw;

import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.EnvApplicationControllerStub;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.env.query.AbstractCriteriaQueryTask;
import selveria.cfmu.cua.domain.env.fw.FwQueryParameters;
import selveria.cfmu.stubs.map.MapApplication;

/**
 * Finds the flows matching the criteria in the current data release and shows them, or (edit)
 * opens the chosen one for modification.
 *
 * @param <S> the stub of the controller launching the task
 */
public class FwCriteriaQueryTask<S extends ControllerStub> extends AbstractCriteriaQueryTask<S> {

    /**
     * @param edit true to open the object found for modification, false to show the results
     */
    public FwCriteriaQueryTask(UsageContext context, EnvApplicationControllerStub envApp, MapApplication mapApp,
            FwQueryParameters params, boolean edit, boolean showData, boolean plot) {
        // The type is fixed to FLOW. The reference period is read from params when the task is
        // built, so params must not be null. The edit, showData and plot flags pass through
        // unchanged.
        super(context, envApp, mapApp, EnvObjectType.FLOW, params, params.getReferencePeriod(), edit, showData, plot);
    }
}
