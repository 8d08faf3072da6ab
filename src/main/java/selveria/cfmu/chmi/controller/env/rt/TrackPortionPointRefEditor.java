/*
 * Abstract table cell editor for point references in route track portion tables. It shows the
 * current reference's business id in a borderless text field. When editing stops, it cancels the
 * normal edit and, if the typed text is not blank and differs from the reference held by the model
 * row, launches a foreground QueryWithinRouteTask to resolve the text within the route. Subclasses
 * choose which point of the row element counts as the stored reference through
 * getEnvObjectRefInComplexModelObject.
 */
package selveria.cfmu.chmi.controller.env.rt;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.chmi.controller.env.common.EnvObjectRefEditorInterface;
import selveria.cfmu.chmi.controller.env.query.rt.RtEditionControllerStub;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.env.rt.QueryWithinRouteTask;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.component.EnvStdTextField;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.cua.domain.env.rt.AbstractRouteState;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public abstract class TrackPortionPointRefEditor extends AbstractCellEditor implements TableCellEditor {

    private static final long serialVersionUID = -8564180197964408886L;

    /**
     * The same text field is reused for every cell this editor opens.
     */
    private final EnvStdTextField tf = new EnvStdTextField(13, 2, false);

    /**
     * The header passed in when editing started; typing in the field does not change it.
     */
    private EnvObjectHeader value = null;

    private int row;

    private int col;

    private final EnvObjectRefEditorInterface<RtEditionControllerStub> envObjectRefEditorInterface;

    private final RouteTrackAware subCtrl;

    private String modelId;

    private UsageContext taskInfo;

    private EnvObjectType type;

    private EnvTable table;

    public TrackPortionPointRefEditor(EnvObjectRefEditorInterface<RtEditionControllerStub> envObjectRefEditorInterface, RouteTrackAware subCtrl, String modelId,
            UsageContext taskInfo, EnvTable table) {

        super();

        this.envObjectRefEditorInterface = envObjectRefEditorInterface;
        this.subCtrl = subCtrl;
        this.taskInfo = taskInfo;
        this.modelId = modelId;
        this.table = table;

        this.tf.setBorder(BorderFactory.createEmptyBorder());
    }

    public Object getCellEditorValue() {
        // Returns the reference given at the start of editing, not the typed text.
        return this.value;
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {

        // Row and column are kept so that stopCellEditing can tell the query task which cell to
        // resolve.
        this.value = (EnvObjectHeader) value;
        this.row = row;
        this.col = column;
        this.getTextField().setText(this.value != null ? EnvObjectHeaderHelper.getBusinessId(this.value) : "");

        return this.getTextField();
    }

    @Override
    public boolean stopCellEditing() {

        // Cancelling first ends edit mode without the table writing the editor value through
        // setValueAt; the typed text stays in the field and is read next.
        cancelCellEditing();

        String query = this.getTextField().getText();

        // launch a query only when the typed text differs from the stored reference
        if(query.trim().length() > 0) {

            // A query runs when the row has no stored reference or when its business id differs
            // from the typed text; for example, with "ABC" stored, typing "ABC" launches nothing
            // and typing "ABD" launches a query, while blank text launches nothing.
            if(this.getStoredValue(this.getRow()) == null
                    || !EnvObjectHeaderHelper.getBusinessId(this.getStoredValue(this.getRow())).equals(query)) {

                // subCtrl must also implement RouteStateAware, and its state must be an
                // AbstractRouteState, because the route state handed to the task is cast to those
                // types.
                this.envObjectRefEditorInterface
                        .launchTaskInForeground(new QueryWithinRouteTask(this.taskInfo, this.envObjectRefEditorInterface.getDataRelease(), this.modelId,
                                                                         this.getRow(), this.getCol(), this.getTextField().getText(),
                                                                         (AbstractRouteState) ((RouteStateAware) subCtrl).getEnvObjectState()) {

                            // The task reads the stored reference through this editor for the
                            // edited row, so it sees the model's value rather than the typed text.
                            protected EnvObjectHeader getStoredValue() {
                                return TrackPortionPointRefEditor.this.getStoredValue(TrackPortionPointRefEditor.this.getRow());
                            }
                        });
            }
        }

        // Always reports success, so the table never keeps the cell in edit mode.
        return true;
    }

    public EnvStdTextField getTextField() {
        return this.tf;
    }

    public int getRow() {
        return this.row;
    }

    public int getCol() {
        return this.col;
    }

    public EnvObjectType getType() {
        return this.type;
    }

    /**
     * row is a view index, so the visible content is used so that it points to the same element as
     * the table row; the table model must be a ChmiSortableTableModel.
     */
    protected EnvObjectHeader getStoredValue(int row) {

        // return the EnvObjectHeader ref held by the model, not the one that
        // might have been edited in the cell

        ComplexModelObject element = (ComplexModelObject) ((ChmiSortableTableModel<?>) this.table.getModel()).getVisibleContent().get(row);
        // The subclass picks which reference of the row element counts as the stored one.
        return this.getEnvObjectRefInComplexModelObject(element);

    }

    protected abstract EnvObjectHeader getEnvObjectRefInComplexModelObject(ComplexModelObject element);

}
