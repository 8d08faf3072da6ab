package selveria.cfmu.chmi.controller.env.common;

import javax.swing.JTable;

import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.chmi.controller.env.EnvObjectQueryControllerStub;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.env.ad.QueryForAerodromeTask;
import selveria.cfmu.chmi.view.component.IcaoIataOptionModel;

/**
 * Cell editor of an aerodrome reference: the id typed is completed as an ICAO or an IATA id,
 * following the ICAO/IATA choice of the window.
 */
public abstract class AerodromeEditor extends EnvObjectRefEditor {

    private static final long serialVersionUID = 1L;

    private final EnvObjectRefEditorInterface<? extends EnvObjectQueryControllerStub> _ctrl;

    private final String _modelId;

    private final UsageContext _taskInfo;

    private final IcaoIataOptionModel _icaoIata;

    /**
     * @param ctrl the controller of the window (for the query and the choice among several results)
     * @param table the table edited
     * @param modelId the id of the table, given back with the completion
     * @param taskInfo the usage context of the query
     * @param icaoIata the ICAO/IATA choice
     */
    @SuppressWarnings("unchecked")
    public AerodromeEditor(EnvObjectRefEditorInterface<?> ctrl, JTable table, String modelId, UsageContext taskInfo,
            IcaoIataOptionModel icaoIata) {
        super((EnvObjectRefEditorInterface<? extends EnvObjectQueryControllerStub>) ctrl, modelId, taskInfo,
                EnvObjectType.AERODROME, table);
        _ctrl = (EnvObjectRefEditorInterface<? extends EnvObjectQueryControllerStub>) ctrl;
        _modelId = modelId;
        _taskInfo = taskInfo;
        _icaoIata = icaoIata;
    }

    @Override
    public boolean stopCellEditing() {
        // Editing is cancelled, not committed, so the typed text is never written to the model
        // here; the reference comes back through the completion of the query task.
        cancelCellEditing();
        // The text is read after cancelling, so cancelCellEditing must leave the typed text in the
        // field.
        String query = getTextField().getText();
        // Blank text, or the id already stored in the row, starts no query. Editing ends either
        // way, since true is always returned.
        if (query.trim().length() > 0
                && !query.equals(EnvObjectHeaderHelper.getBusinessId(getStoredValue(getRow())))) {
            _ctrl.launchTaskInForeground(new QueryForAerodromeTask(_taskInfo, _ctrl.getDataRelease(), _modelId, getRow(),
                    getCol(), query, _icaoIata.isIcaoSelected()));
        }
        return true;
    }
}
