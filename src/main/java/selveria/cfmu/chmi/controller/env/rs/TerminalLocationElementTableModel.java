package selveria.cfmu.chmi.controller.env.rs;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.controller.env.common.ComplexModelObjectFactory;
import selveria.cfmu.chmi.controller.env.common.EnvObjectRefEditorInterface;
import selveria.cfmu.chmi.task.env.util.EnvUtilities;
import selveria.cfmu.chmi.util.EnumComparator;
import selveria.cfmu.chmi.view.CfmuDefaultEditor;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.FormatCellRenderer;
import selveria.cfmu.chmi.view.TableColumnConfigurator;
import selveria.cfmu.chmi.view.component.EnvComboBox;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.chmi.view.env.EnumFormats;
import selveria.cfmu.cua.domain.env.TerminalLocationElementType;
import selveria.cfmu.cua.domain.env.rs.LocationConditionGroupElementTerminal;
import selveria.cfmu.cua.domain.env.rs.LocationElement;
import selveria.cfmu.cua.domain.env.rs.TerminalLocationElement;

import java.awt.Component;
import java.util.Comparator;
import java.util.EventObject;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * columns = 0 : OR / 1 : Element type / 2 : Element id
 */

public class TerminalLocationElementTableModel extends ChmiSortableTableModel<LocationElement> {

    /**
     * serial version id
     */
    private static final long serialVersionUID = 820298444633203761L;

    /**
     * Backing group whose terminal location array is rewritten on each edit. It stays null until
     * setLocationConditionGroupElementTerminal is called, and editing columns 1 or 2 before that
     * call fails.
     */
    private LocationConditionGroupElementTerminal group;

    public TerminalLocationElementTableModel(RsEditionControllerImpl ctrl, EnvTable table, String tableId) {
        super(getConfigurators(ctrl, tableId), table);
    }

    @SuppressWarnings("unchecked")
    private static TableColumnConfigurator<?>[] getConfigurators(RsEditionControllerImpl ctrl, String tableId) {
        // Column order must match the indexes used by getValueAt and setValueAt: 0 is the OR
        // marker, 1 is the element type and 2 is the element id.
        return new TableColumnConfigurator<?>[] {
                // OR column (always empty)
                new TableColumnConfigurator<String>(" ", String.class, new Comparator<String>() {
                    public int compare(String o1, String o2) {
                        return o1.compareTo(o2);
                    }
                }, new DefaultTableCellRenderer() {

                    /**
                     * serial version id
                     */
                    private static final long serialVersionUID = -2299378920861029002L;

                    /**
                     * getTableCellRendererComponent. OR status displays for every
                     * row after the first (row 0 is empty)
                     * 
                     * @see javax.swing.table.DefaultTableCellRenderer#getTableCellRendererComponent(javax.swing.JTable,
                     *      java.lang.Object, boolean, boolean, int, int)
                     */
                    @Override
                    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                            boolean hasFocus, int row, int column) {
                        // row 0 is empty, following rows = "OR".
                        return super.getTableCellRendererComponent(table, row == 0 ? "" : "OR", isSelected, hasFocus,
                                row, column);
                    }

                }, new DefaultCellEditor(new JTextField()) {
                    /**
                     * serial version id
                     */
                    private static final long serialVersionUID = -6260823884050087042L;

                    /**
                     * Column "OR" is not editable
                     */
                    @Override
                    public boolean isCellEditable(EventObject anEvent) {
                        return false;
                    }

                }, null),

                // Element type column
                new TableColumnConfigurator<TerminalLocationElementType>("Element Type",
                        TerminalLocationElementType.class, new EnumComparator<TerminalLocationElementType>(),
                        new FormatCellRenderer(EnumFormats.TERMINAL_LOCATION_ELEMENT_TYPE_FORMAT), new CfmuDefaultEditor(
                                new EnvComboBox(TerminalLocationElementType.values())), null),

                // Element id column
                new TableColumnConfigurator<EnvObjectHeader>("Id(*)", EnvObjectHeader.class,
                        new Comparator<EnvObjectHeader>() {
                            // Sorts by business id string, so two headers with the same business
                            // id compare as equal whatever else differs.
                            public int compare(EnvObjectHeader o1, EnvObjectHeader o2) {
                                return EnvObjectHeaderHelper.getBusinessId(o1).compareTo(
                                        EnvObjectHeaderHelper.getBusinessId(o2));
                            }
                        }, new DefaultTableCellRenderer() {

                            /**
                             * serial version id
                             */
                            private static final long serialVersionUID = -3249143834141061759L;

                            /**
                             * getTableCellRendererComponent. The id displayed
                             * is the business id of the EnvObjectHeader.
                             * 
                             * @see javax.swing.table.DefaultTableCellRenderer#getTableCellRendererComponent(javax.swing.JTable,
                             *      java.lang.Object, boolean, boolean, int,
                             *      int)
                             */
                            @Override
                            public Component getTableCellRendererComponent(JTable table, Object value,
                                    boolean isSelected, boolean hasFocus, int row, int column) {
                                // display business id of header
                                return super.getTableCellRendererComponent(table, EnvObjectHeaderHelper
                                        .getBusinessId((EnvObjectHeader) value), isSelected, hasFocus, row, column);
                            }
                        }, new TerminalLocationElementEditor((EnvObjectRefEditorInterface) ctrl, ctrl.getBaseContext()
                                .append(EnvContext.AutoComplete), tableId), null) {
                    // A null id is shown and exported as an empty string instead of failing inside
                    // the business id lookup.
                    @Override
                    public String valueToString(EnvObjectHeader value) {
                        if (value == null) {
                            return "";
                        }

                        return EnvObjectHeaderHelper.getBusinessId(value);
                    }
                } };
    }

    // --------------------------------
    // ChmiSortableTableModel
    // --------------------------------

    /**
     * getValueAt
     * 
     * @see selveria.cfmu.chmi.view.ChmiSortableTableModel#getValueAt(java.lang.Object,
     *      int, java.lang.Class)
     */
    @Override
    @SuppressWarnings("unchecked")
    protected <F> F getValueAt(LocationElement rowObject, int column, Class<F> columnClass) {
        // Every row must be a TerminalLocationElement; any other LocationElement subtype throws
        // ClassCastException here.
        TerminalLocationElement terminalElement = (TerminalLocationElement) rowObject;
        switch (column) {
        case 0:
            // column for 'OR' operator is meant to be empty
            return (F) "";
        case 1:
            return (F) terminalElement.getType();
        case 2:
            return (F) terminalElement.getId();
        default:
            // Only the three configured columns exist, so any other index is a caller error.
            throw new IndexOutOfBoundsException(Integer.toString(column));
        }

    }

    /**
     * setValueAt
     * 
     * @see selveria.cfmu.chmi.view.ChmiSortableTableModel#setValueAt(java.lang.Object,
     *      java.lang.Object, int)
     */
    @Override
    protected <F> void setValueAt(LocationElement rowObject, F aValue, int column) {
        TerminalLocationElement terminalElement = (TerminalLocationElement) rowObject;
        switch (column) {
        case 0:
            // OR column has no value
            break;
        case 1:
            // get all elements of the terminal procedure location
            // get viewIndex in the table (= index in the group)
            int viewIndex = getOriginalContent().indexOf(rowObject);
            TerminalLocationElement[] elements = group.getTerminalLocation();
            // modify element type
            if (elements[viewIndex].getType() != (TerminalLocationElementType) aValue) {
                terminalElement.setType((TerminalLocationElementType) aValue);
                // A new type invalidates the old id, so it is replaced by a new reference of the
                // matching object kind.
                terminalElement.setId(ComplexModelObjectFactory.createEnvObjectRef(EnvUtilities
                        .convertTerminalLocationElementType((TerminalLocationElementType) aValue)));
                // force call to setTerminalLocation to notify Group about
                // change
                group.setTerminalLocation(elements);
            }
            break;
        case 2:
            viewIndex = getOriginalContent().indexOf(rowObject);
            elements = group.getTerminalLocation();
            // The value from the id editor is a header, so it is set as the id of the existing
            // row object, which is the element held in the group's array.
            terminalElement.setId((EnvObjectHeader) aValue);
            // force call to setTerminalLocation to notify Group about change
            group.setTerminalLocation(elements);
            break;
        default:
            throw new IndexOutOfBoundsException(Integer.toString(column));
        }
    }

    /**
     * Set the group of location elements that this model is representing.
     * <p>
     * This group is necessary to notify the applicative model about changes to
     * the model's content.
     * 
     * @param group
     */
    protected void setLocationConditionGroupElementTerminal(LocationConditionGroupElementTerminal group) {
        this.group = group;
    }
}
