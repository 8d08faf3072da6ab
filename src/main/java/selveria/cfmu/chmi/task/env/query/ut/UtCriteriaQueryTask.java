package selveria.cfmu.chmi.task.env.query.ut;

import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.EnvApplicationControllerStub;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.env.query.AbstractCriteriaQueryTask;
import selveria.cfmu.cua.domain.env.ut.UtQueryParameters;
import selveria.cfmu.stubs.map.MapApplication;

/**
 * Finds the units matching the criteria in the current data release and shows them, or (edit)
 * opens the chosen one for modification.
 *
 * @param <S> the stub of the controller launching the task
 */
public class UtCriteriaQueryTask<S extends ControllerStub> extends AbstractCriteriaQueryTask<S> {

    /**
     * @param edit true to open the object found for modification, false to show the results
     * @param useNes whether NES shows the objects (AD, PT, UT; off in this setup)
     */
    public UtCriteriaQueryTask(UsageContext context, EnvApplicationControllerStub envApp, MapApplication mapApp,
            UtQueryParameters params, boolean edit, boolean showData, boolean plot, boolean useNes) {
        // The subject type is unit, and the query runs over the reference period held in the
        // parameters. The edit and display flags go unchanged to the base task.
        super(context, envApp, mapApp, EnvObjectType.UNIT, params, params.getReferencePeriod(), edit, showData, plot);
    }
}
