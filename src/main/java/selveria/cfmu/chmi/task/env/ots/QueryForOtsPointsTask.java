package selveria.cfmu.chmi.task.env.ots;

import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.env.common.QueryCompleteTask;
import selveria.cfmu.cua.domain.env.EnvObjectType;

/** Completes a point of an OTS route track typed in a table cell (as QueryCompleteTask, for points). */
public class QueryForOtsPointsTask<S extends ControllerStub> extends QueryCompleteTask<S> {

    /**
     * @param context the usage context
     * @param dr the data release looked in
     * @param tableId the table the text was typed in
     * @param row its row
     * @param col its column
     * @param text the point id typed
     */
    public QueryForOtsPointsTask(UsageContext context, ChmiDataRelease dr, String tableId, int row, int col,
            String text) {
        // Only the object type is fixed here: completion looks for points only, and the table
        // cell, data release and lookup come from QueryCompleteTask.
        super(context, dr, tableId, row, col, text, EnvObjectType.POINT);
    }
}
