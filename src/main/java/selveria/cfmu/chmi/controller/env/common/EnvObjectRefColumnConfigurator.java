/*
 * Configures a table column of EnvObjectHeader references shown by their business id. Rows sort by
 * uid, and cells render the business id, or an empty string for null. valueToString applies the
 * same null rule, so rendered and exported text agree. Editing is left entirely to the supplied
 * editor.
 */
package selveria.cfmu.chmi.controller.env.common;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.chmi.view.TableColumnConfigurator;

import java.awt.Component;
import java.util.Comparator;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;

public class EnvObjectRefColumnConfigurator extends TableColumnConfigurator<EnvObjectHeader> {

    /**
     * Instantiates a new env object ref column configurator.
     * 
     * @param title
     *            the title
     * @param refEditor
     *            la table cell editor to use
     */
    public EnvObjectRefColumnConfigurator(String title, TableCellEditor refEditor) {
        super(title, EnvObjectHeader.class, new Comparator<EnvObjectHeader>() {

            public int compare(EnvObjectHeader o1, EnvObjectHeader o2) {
                // Sorting follows uid order, not the displayed business id, so sorted rows need
                // not look alphabetical by their shown text.
                return o1.getUid().compareTo(o2.getUid());
            }
        }, new DefaultTableCellRenderer() {

            private static final long serialVersionUID = 7784495760210658771L;

            @Override
            public Component getTableCellRendererComponent(JTable table, Object value,
                                                           boolean isSelected, boolean hasFocus,
                                                           int row, int column) {
                // The cast expects every non-null value in this column to be an EnvObjectHeader.
                return super.getTableCellRendererComponent(table, value != null ? EnvObjectHeaderHelper.getBusinessId((EnvObjectHeader) value) : "", isSelected, hasFocus, row,
                                                           column);
            }
        }, refEditor, null);
    }

    @Override
    public String valueToString(EnvObjectHeader value) {
        if (value == null) {
            return "";
        }
        return EnvObjectHeaderHelper.getBusinessId(value);
    }
}
