/*
 * Table model for rows of crossing-border airspace pairs, shown as three columns whose order is
 * fixed by the configurator array built in getConfigurators. Column 0 is a read-only label column
 * whose renderer draws nothing on the first row and "OR" on each later row. Columns 1 and 2 show
 * the from and to airspace references and are edited through airspace reference editors with
 * autocomplete, each reading its own side of the row. getValueAt reads cells by the same column
 * indices, while setValueAt leaves the row unchanged for every valid column.
 */
package selveria.cfmu.chmi.controller.env.rs;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.controller.env.common.EnvObjectRefColumnConfigurator;
import selveria.cfmu.chmi.controller.env.common.EnvObjectRefEditor;
import selveria.cfmu.chmi.controller.env.common.EnvObjectRefEditorInterface;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.TableColumnConfigurator;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.cua.domain.env.rs.CrossingBorderAirspaceId;

import java.awt.Component;
import java.util.Comparator;
import java.util.EventObject;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;

public class AirspaceBorderTableModel extends ChmiSortableTableModel<CrossingBorderAirspaceId> {
    private static final long serialVersionUID = -798027762999110335L;

    /**
     * tableId must hold at least two entries: index 0 goes to the from editor and index 1 to the
     * to editor. ctrl is cast to EnvObjectRefEditorInterface, so it must implement that interface
     * or construction fails with a ClassCastException.
     */
    protected AirspaceBorderTableModel(EnvTable table, RsEditionControllerImpl ctrl, String[] tableId) {
        super(getConfigurators(ctrl, tableId, table), table);
    }

    @Override
    protected <F> F getValueAt(CrossingBorderAirspaceId rowObject, int column, Class<F> columnClass) {
        // Indices match the configurator order: 0 is the label column, 1 the from airspace and 2
        // the to airspace.
        switch (column) {
            case 0:
                // The label column's stored value is always empty because its renderer replaces
                // the text based on the row index.
                return (F) "";
            case 1:
                return (F) rowObject.getFromAirspaceId();
            case 2:
                return (F) rowObject.getToAirspaceId();
            default:
                // Any index outside 0 to 2 throws, with the column number as the message.
                throw new IndexOutOfBoundsException(Integer.toString(column));
        }
    }

    @Override
    protected <F> void setValueAt(CrossingBorderAirspaceId rowObject, F aValue, int column) {
        // Valid columns are accepted without writing anything into the row; only an unknown index
        // throws.
        switch (column) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            default:
                throw new IndexOutOfBoundsException(Integer.toString(column));
        }
    }

    private static TableColumnConfigurator<?>[]
    getConfigurators(RsEditionControllerImpl ctrl, String[] tableId, EnvTable table) {
        // The position of each configurator in this array becomes its column index, so reordering
        // it must be matched in getValueAt and setValueAt.
        return new TableColumnConfigurator<?>[]{
            new TableColumnConfigurator<>(" ", String.class, new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    return o1.compareTo(o2);
                }
            },
                new DefaultTableCellRenderer() {
                    private static final long serialVersionUID = 3688743548828746139L;

                    @Override
                    public Component getTableCellRendererComponent(
                        JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                        // first row shows nothing, every following row shows "OR"
                        return super.getTableCellRendererComponent(
                            table, row == 0 ? "" : "OR", isSelected, hasFocus, row, column);
                    }
                },
                new DefaultCellEditor(new JTextField()) {

                    private static final long serialVersionUID = -1183366613345516763L;

                    @Override
                    public boolean isCellEditable(EventObject anEvent) {
                        // disallow edits
                        return false;
                    }

                }, null),
            new EnvObjectRefColumnConfigurator("From Airspace(*)",
                new EnvObjectRefEditor((EnvObjectRefEditorInterface) ctrl, tableId[0],
                    ctrl.getBaseContext().append(EnvContext.AutoComplete), EnvObjectType.AIRSPACE, true,
                    table) {
                    private static final long serialVersionUID = 638686746114418777L;

                    @Override
                    protected EnvObjectHeader getEnvObjectRefInComplexModelObject(ComplexModelObject element) {
                        // Tells the editor which reference of the row it edits; the element must
                        // be a CrossingBorderAirspaceId or the cast fails.
                        return ((CrossingBorderAirspaceId) element).getFromAirspaceId();
                    }
                }),
            new EnvObjectRefColumnConfigurator("To Airspace(*)",
                new EnvObjectRefEditor((EnvObjectRefEditorInterface) ctrl, tableId[1],
                    ctrl.getBaseContext().append(EnvContext.AutoComplete), EnvObjectType.AIRSPACE, true,
                    table) {
                    private static final long serialVersionUID = 5666044806440157652L;

                    @Override
                    protected EnvObjectHeader getEnvObjectRefInComplexModelObject(ComplexModelObject element) {
                        // Same as the from column, but reading the destination airspace of the
                        // pair.
                        return ((CrossingBorderAirspaceId) element).getToAirspaceId();
                    }
                }
            )
        };
    }
}
