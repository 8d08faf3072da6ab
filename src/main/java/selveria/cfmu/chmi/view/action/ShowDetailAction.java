package selveria.cfmu.chmi.view.action;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.EventQueue;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import selveria.cfmu.airspace.iem.EnvObjectHeader;

/**
 * Action opening the detail of the object referenced in the selected row of a table.
 */
public abstract class ShowDetailAction extends AbstractShowDetailAction {

    private static final long serialVersionUID = 1L;

    /**
     * Gives the object referenced in the selected row of the table the action was started from
     * (through its right-click menu or its shortcut): the selected cell's reference when it holds
     * one, else the first reference of the row.
     *
     * @return the reference, or null when no row is selected or the row holds none
     */
    protected EnvObjectHeader getRef() {
        JTable table = findTable();
        // Returns null when no table is found or no row is selected.
        if ((table == null) || (table.getSelectedRow() < 0)) {
            return null;
        }
        int row = table.getSelectedRow();
        int column = table.getSelectedColumn();
        // The selected cell comes first. The column is -1 when no cell is selected.
        if (column >= 0 && table.getValueAt(row, column) instanceof EnvObjectHeader) {
            return (EnvObjectHeader) table.getValueAt(row, column);
        }
        // Otherwise the first reference in view column order is taken.
        for (int c = 0; c < table.getColumnCount(); c++) {
            Object value = table.getValueAt(row, c);
            if (value instanceof EnvObjectHeader) {
                return (EnvObjectHeader) value;
            }
        }
        return null;
    }

    /** The table of the event being handled: the invoker of the popup menu, or the event's source. */
    private static JTable findTable() {
        // Only the event being dispatched is looked at. Outside event dispatch there is none, and
        // the result is null.
        AWTEvent event = EventQueue.getCurrentEvent();
        if ((event == null) || !(event.getSource() instanceof Component)) {
            return null;
        }
        Component source = (Component) event.getSource();
        // For a popup menu item, the component that opened the menu takes the place of the item,
        // so the table is found from its right-click menu.
        JPopupMenu popup = (JPopupMenu) SwingUtilities.getAncestorOfClass(JPopupMenu.class, source);
        if (popup != null) {
            source = popup.getInvoker();
        }
        if (source instanceof JTable) {
            return (JTable) source;
        }
        // A source inside a table, such as a cell editor, gives its enclosing table. Any other
        // source gives null.
        return (JTable) SwingUtilities.getAncestorOfClass(JTable.class, source);
    }
}
