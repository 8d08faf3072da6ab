package selveria.cfmu.chmi.view.component;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import selveria.cfmu.cua.domain.Period;

/**
 * Table cell editor of a period, with a date range picker; the edition starts on a double click.
 */
public class EnvDateRangePickerEditor extends AbstractCellEditor implements TableCellEditor {

    private static final long serialVersionUID = 1L;

    private final EnvDateRangePicker picker;

    /**
     * @param picker the picker editing the periods
     */
    public EnvDateRangePickerEditor(EnvDateRangePicker picker) {
        this.picker = picker;
    }

    @Override
    public boolean isCellEditable(EventObject anEvent) {
        // Key and other non-mouse events start editing at once; a mouse needs a double click.
        return !(anEvent instanceof MouseEvent) || ((MouseEvent) anEvent).getClickCount() >= 2;
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
            int column) {
        // The cell value must be a Period or null.
        picker.setPeriod((Period) value);
        return picker;
    }

    public Object getCellEditorValue() {
        // Null when either date is missing.
        return picker.getPeriod();
    }
}
