/*
 * Lets a table cell hold a flow element id, shown as the business id of the cell's EnvObjectHeader
 * in a text field. When editing stops with non-blank text, it starts a foreground query task. The
 * task carries the table id, row, column and typed text, so its result can be routed back to the
 * cell. The row's element type, read from the table model, decides whether the aerodrome query
 * (with the ICAO/IATA choice) or the generic completion query for the converted type is used. The
 * editor itself never turns the typed text into a header.
 */
package selveria.cfmu.chmi.controller.env.fw;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.chmi.controller.env.EnvObjectQueryControllerStub;
import selveria.cfmu.chmi.controller.env.common.EnvObjectRefEditorInterface;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.env.ad.QueryForAerodromeTask;
import selveria.cfmu.chmi.task.env.common.QueryCompleteTask;
import selveria.cfmu.chmi.task.env.util.EnvUtilities;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.component.EnvStdTextField;
import selveria.cfmu.chmi.view.component.IcaoIataOptionModel;
import selveria.cfmu.cua.domain.env.fw.FlowLocationElement;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class FlowLocationElementEditor extends AbstractCellEditor implements TableCellEditor {

    private static final long serialVersionUID = -6785354435518921193L;

    /**
     * Text field placed in the cell, with no border and autocomplete enabled; its text is what
     * stopCellEditing sends to the query.
     */
    private final EnvStdTextField tf = new EnvStdTextField(15, 2, false);
    
    /**
     * Header handed in when editing starts; the editor returns it unchanged as its value.
     */
    private EnvObjectHeader value = null;
    /**
     * Row, column and table are captured by getTableCellEditorComponent and read later by
     * stopCellEditing, so editing must have started before it is stopped.
     */
    private int row;
    private int col;
    /**
     * Launches the query tasks and supplies the data release they run against.
     */
    private final EnvObjectRefEditorInterface<? extends EnvObjectQueryControllerStub> envObjectRefEditorInterface;
    private UsageContext taskInfo;
    private JTable table;
    private String tableId;
    private IcaoIataOptionModel icaoIata;
    
    public FlowLocationElementEditor(EnvObjectRefEditorInterface<? extends EnvObjectQueryControllerStub> envObjectRefEditorInterface,
            UsageContext taskInfo, String tableId, IcaoIataOptionModel icaoIata) {
        this.envObjectRefEditorInterface = envObjectRefEditorInterface;
        this.taskInfo = taskInfo;
        this.tableId = tableId;
        this.icaoIata = icaoIata;

        tf.setBorder(BorderFactory.createEmptyBorder());
        tf.setAutoCompletable(true);
        tf.addFocusListener(new FocusAdapter(){
            public void focusLost(FocusEvent e) {
                // Moving focus back to the table does not commit; focus going to any other
                // component stops editing and may launch a query.
                if (e.getOppositeComponent() != table)
                {
                    stopCellEditing();
                }
            }
        });
    }
    
    public Object getCellEditorValue() {
        // Always the header from edit start, never the typed text; a resolved reference has to
        // come back through the launched task.
        return value;
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        this.value = (EnvObjectHeader) value;
        this.row = row;
        this.col = column;
        this.table = table;
        // A null cell value shows an empty text field.
        tf.setText(this.value != null ? EnvObjectHeaderHelper.getBusinessId(this.value) : "");
        
        return tf;
    }

    public boolean stopCellEditing() {
        // Editing is cancelled first so the table leaves edit mode; the query then works only from
        // the captured row, column and current text.
        cancelCellEditing();
        // Blank or whitespace-only text launches no query, so clearing the field does not change
        // the cell.
        if (tf.getText().trim().length() > 0) {
            @SuppressWarnings("unchecked")
            ChmiSortableTableModel<FlowLocationElement> model = (ChmiSortableTableModel<FlowLocationElement>) table.getModel();
            // The row is looked up as a visible row, so on a sorted table it maps to the element
            // shown at that position.
            EnvObjectType current = EnvUtilities.convertFlowLocationElementType(model.getObjectAtVisibleRow(row).getFlowElementType());
            // A type that converts to null launches nothing.
            if (current != null) {
                if (current == EnvObjectType.AERODROME) {
                    envObjectRefEditorInterface.launchTaskInForeground(new QueryForAerodromeTask(taskInfo,
                            envObjectRefEditorInterface.getDataRelease(), tableId, row, col, tf.getText(), icaoIata.isIcaoSelected()));
                } else {
                    envObjectRefEditorInterface.launchTaskInForeground(new QueryCompleteTask(taskInfo,
                            envObjectRefEditorInterface.getDataRelease(), tableId, row, col, tf.getText(),
                            EnvObjectHeaderHelper.convertDeprecatedEnvObjectType(current)));
                }
            }
        }
        // Always true, so the table never stays stuck in edit mode, even when no query was
        // launched.
        return true;
    }

}
