package selveria.cfmu.chmi.task.env.query.tv;

import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.EnvApplicationControllerStub;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.env.query.AbstractCriteriaQueryTask;
import selveria.cfmu.cua.domain.env.tv.TvQueryParameters;
import selveria.cfmu.stubs.map.MapApplication;

/**
 * Finds the traffic volumes matching the criteria in the current data release and shows them, or (edit)
 * opens the chosen one for modification.
 *
 * @param <S> the stub of the controller launching the task
 */
public class TvCriteriaQueryTask<S extends ControllerStub> extends AbstractCriteriaQueryTask<S> {

    /**
     * @param edit true to open the object found for modification, false to show the results
     */
    public TvCriteriaQueryTask(UsageContext context, EnvApplicationControllerStub envApp, MapApplication mapApp,
            TvQueryParameters params, boolean edit, boolean showData, boolean plot) {
        // The query runs over the reference period held in the parameters. The edit and display
        // flags go unchanged to the base task.
        super(context, envApp, mapApp, EnvObjectType.TRAFFIC_VOLUME, params, params.getReferencePeriod(), edit, showData, plot);
    }
}
