package selveria.cfmu.chmi.view.component;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Table cell editor of a date, with a date picker; the edition starts on a double click.
 */
public class EnvDatePickerEditor extends AbstractCellEditor implements TableCellEditor {

    private static final long serialVersionUID = 1L;

    private final EnvDatePicker picker;

    /**
     * @param picker the picker editing the dates
     */
    public EnvDatePickerEditor(EnvDatePicker picker) {
        this.picker = picker;
    }

    @Override
    public boolean isCellEditable(EventObject anEvent) {
        // Key and other non-mouse events start editing at once; a mouse needs a double click.
        return !(anEvent instanceof MouseEvent) || ((MouseEvent) anEvent).getClickCount() >= 2;
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
            int column) {
        // The cell value must be a Date or null.
        picker.setDate((Date) value);
        return picker;
    }

    public Object getCellEditorValue() {
        // A DateTime, or null when the field holds no date.
        return picker.getDate();
    }
}
