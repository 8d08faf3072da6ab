/*
 * Lists runways with a connection checkbox. Column 0 shows the runway id, is read-only, and is
 * rendered with "99" replaced by the HELI runway type text. Column 1 holds the connected flag.
 * When a row is set to connected while the singleSelection supplier returns true, every other
 * visible row is disconnected, so at most one visible row stays connected; rows hidden by
 * filtering are not touched.
 */
package selveria.cfmu.chmi.controller.env.rt;

import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.DefaultTableColumnConfigurator;
import selveria.cfmu.chmi.view.TableColumnConfigurator;
import selveria.cfmu.chmi.view.component.EnvStdTextField;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.cua.domain.env.RunwayType;
import selveria.cfmu.cua.domain.env.rt.RunwayInfo;

import java.awt.Component;
import java.util.EventObject;
import java.util.function.Supplier;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class ConnectRunwaysTableModel extends ChmiSortableTableModel<RunwayInfo> {

    private static final long serialVersionUID = -1154312792313769144L;

    /**
     * Queried on every connect edit, so the single-selection mode can change while the table is
     * shown.
     */
    private Supplier<Boolean> singleSelection;

    protected ConnectRunwaysTableModel(final EnvTable table, final Supplier<Boolean> singleSelection) {
        super(getConfigurators(), table);
        this.singleSelection = singleSelection;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected <F> F getValueAt(RunwayInfo rowObject, int column, Class<F> columnClass) {
        switch (column) {
        case 0:
            return (F) rowObject.getId();
        case 1:
            // Boxed to Boolean to suit the Boolean column class of the checkbox column.
            return (F) Boolean.valueOf(rowObject.getConnected());
        default:
            throw new IndexOutOfBoundsException(Integer.toString(column));
        }
    }

    @Override
    protected <F> void setValueAt(RunwayInfo rowObject, F aValue, int column) {
        switch (column) {
        case 0:
            // read-only column
            return;
        case 1:
            rowObject.setConnected((Boolean) aValue);
            // Only checking a box triggers the clear; unchecking leaves other rows alone. For
            // example, with A, B and C visible and B connected, checking A in single mode leaves
            // only A connected. The loop compares rows by identity.
            if (rowObject.getConnected() && singleSelection.get()) {
                for (RunwayInfo other : getVisibleContent()) {
                    if (other != rowObject) { // other is visible row object
                        other.setConnected(false);
                    }
                }
            }
            return;
        default:
            throw new IndexOutOfBoundsException(Integer.toString(column));
        }
    }

    private static TableColumnConfigurator<?>[] getConfigurators() {
        // The id column has no comparator or filter and an editor that refuses every edit; the
        // flag column uses the default Boolean configurator.
        return new TableColumnConfigurator[] {
                        new TableColumnConfigurator<String>("Id", String.class, null, new RunwayRenderer(),
                                        new DefaultCellEditor(new EnvStdTextField(2, 0, false)) {

                                            private static final long serialVersionUID = -3174444850852956048L;

                                            @Override
                                            public boolean isCellEditable(EventObject anEvent) {
                                                return false;
                                            }
                                        }, null),
                        new DefaultTableColumnConfigurator("Entry/Exit point", Boolean.class, null, true, true) };
    }

    private static class RunwayRenderer extends DefaultTableCellRenderer {

        private static final long serialVersionUID = 4900250481236127347L;

        @SuppressWarnings("all")
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                        int row, int col) {
            // Only the displayed text changes; the stored id stays "99", so any comparison or
            // filtering still sees the original value.
            if ("99".equals(value)) {
                value = RunwayType.HELI.toString();
            }
            return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
        }

    }
}
