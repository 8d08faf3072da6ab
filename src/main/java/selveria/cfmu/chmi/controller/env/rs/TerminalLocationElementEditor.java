package selveria.cfmu.chmi.controller.env.rs;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.chmi.controller.env.EnvObjectQueryControllerStub;
import selveria.cfmu.chmi.controller.env.common.EnvObjectRefEditorInterface;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.env.common.QueryCompleteTask;
import selveria.cfmu.chmi.task.env.util.EnvUtilities;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.component.EnvStdTextField;
import selveria.cfmu.cua.domain.env.rs.TerminalLocationElement;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class TerminalLocationElementEditor extends AbstractCellEditor implements TableCellEditor {
    private static final long serialVersionUID = 7482736117978232057L;
    /**
     * A single text field is reused for every cell; it is rebound to a row and column each time
     * getTableCellEditorComponent is called.
     */
    private final EnvStdTextField tf = new EnvStdTextField(13, 2, false);
    private EnvObjectHeader value = null;
    private int row;
    private int col;
    private final EnvObjectRefEditorInterface<? extends EnvObjectQueryControllerStub> envObjectRefEditorInterface;
    private UsageContext taskInfo;

    private JTable table;
    private String tableId;

    /** 
     * Create a new envobjectref editor. This envobjectref editor consists of a text field.
     * When the focus is lost on the text field a complete task is run with the specified
     * context taskinfo.
     * @param envObjectRefEditorInterface
     * @param taskInfo context information populated in the task
     * @param tableId id of the table
     * 
     */
    public TerminalLocationElementEditor(EnvObjectRefEditorInterface<? extends EnvObjectQueryControllerStub> envObjectRefEditorInterface, 
            UsageContext taskInfo, String tableId) {
        this.envObjectRefEditorInterface = envObjectRefEditorInterface;
        this.taskInfo = taskInfo;
        this.tableId = tableId;
        tf.setBorder(BorderFactory.createEmptyBorder());
        tf.setAutoCompletable(true);

        tf.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                // Losing focus to the table itself does not stop editing, so a click on another
                // cell is left to the table's own editing logic and the edit does not end twice.
                if(e.getOppositeComponent()!=table){
                    stopCellEditing();
                }
            }
        });
    }

    public Object getCellEditorValue() {
        return value;
    }

    /**
     * The cell's current value is kept and returned unchanged by getCellEditorValue; a completed
     * reference arrives later through the query task, not through this editor.
     */
    public Component getTableCellEditorComponent(JTable table, Object value, 
            boolean isSelected, int row, int column) {
        this.value = (EnvObjectHeader)value;
        this.row = row;
        col= column;
        this.table = table;
        // if the value is not null display the businessId, else leave an empty string
        tf.setText( this.value != null ? EnvObjectHeaderHelper.getBusinessId(this.value) :"");
        return tf;
    }

    public boolean stopCellEditing() {
        // start a complete operation if some text has been entered
        cancelCellEditing();

        // Text that is blank after trimming starts no query, so the cell keeps its previous value.
        if(tf.getText().trim().length() > 0) {
            @SuppressWarnings("unchecked")
            ChmiSortableTableModel<TerminalLocationElement> model = (ChmiSortableTableModel)table.getModel();
            TerminalLocationElement terminalLocationElement = (TerminalLocationElement) model.getObjectAtVisibleRow(row);
            EnvObjectType current = EnvUtilities.convertTerminalLocationElementType(terminalLocationElement.getType());
            // Element types with no matching environment object type cannot be completed, so no
            // task is launched for them.
            if(null != current){
                envObjectRefEditorInterface.launchTaskInForeground(new QueryCompleteTask(taskInfo, envObjectRefEditorInterface.getDataRelease(),tableId, row, col, tf.getText(), 
                        EnvObjectHeaderHelper.convertDeprecatedEnvObjectType(current)));
            }
        }

        return true;
    }
}
