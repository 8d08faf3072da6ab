package selveria.cfmu.chmi.task.env.common;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.cua.domain.env.EnvObjectType;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectQueryControllerStub;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.cua.domain.Period;

/**
 * Completes a reference typed in a table cell or field of a window: the object found goes back to
 * the window's completeEdition(model, row, column, header).
 */
public class QueryCompleteTask<S extends ControllerStub> extends AbstractQueryCompleteTask<S> {

    private final String _modelId;

    /**
     * Together with _col, this tells the window which cell to fill; both are -1 when the text was
     * typed in a field.
     */
    private final int _row;

    private final int _col;

    /**
     * @param context the usage context
     * @param dr the data release looked in
     * @param modelId the table or field the text was typed in
     * @param row its row (-1 for a field)
     * @param col its column (-1 for a field)
     * @param query the text typed
     * @param type the type of the object referenced
     * @param subtypes the subtypes allowed, null for all
     * @param period the period the object must be valid in, null for any
     */
    public QueryCompleteTask(UsageContext context, ChmiDataRelease dr, String modelId, int row, int col, String query,
            EnvObjectType type, Enum<?>[] subtypes, Period period) {
        super(context, dr, query, type, subtypes, period);
        _modelId = modelId;
        _row = row;
        _col = col;
    }

    /** As above, valid in any period. */
    public QueryCompleteTask(UsageContext context, ChmiDataRelease dr, String modelId, int row, int col, String query,
            EnvObjectType type, Enum<?>[] subtypes) {
        // A null period puts no validity restriction on the object found.
        this(context, dr, modelId, row, col, query, type, subtypes, null);
    }

    /** As above, of any subtype. */
    public QueryCompleteTask(UsageContext context, ChmiDataRelease dr, String modelId, int row, int col, String query,
            EnvObjectType type) {
        // Null subtypes and null period: any subtype, valid in any period.
        this(context, dr, modelId, row, col, query, type, null, null);
    }

    /**
     * The header goes back with the same model id, row and column, so the window can put it where
     * the text was typed. The controller stub must be a query stub, or the cast fails.
     */
    @Override
    protected void complete(EnvObjectHeader choice) {
        ((EnvObjectQueryControllerStub) getControllerStub()).completeEdition(_modelId, _row, _col, choice);
    }
}
