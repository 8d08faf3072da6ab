/*
 * Configures a table column of DateTime values whose display, sorting and text conversion all go
 * through one EnvDateTimeFormatter. Cells are ordered by getTime and rendered as the formatter's
 * string. They are edited by the given editor, which by default is a formatted text field on the
 * same format. Non-null values are turned into text by the formatter's underlying format.
 */
package selveria.cfmu.chmi.controller.env.common;

import selveria.cfmu.chmi.view.CfmuDefaultEditor;
import selveria.cfmu.chmi.view.ChmiFormattedTextField;
import selveria.cfmu.chmi.view.TableColumnConfigurator;
import selveria.cfmu.chmi.view.format.EnvDateTimeFormatter;
import selveria.cfmu.cua.domain.DateTime;

import java.awt.Component;
import java.text.ParseException;
import java.util.Comparator;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;

public class EnvDateTimeTableColumnConfigurator extends TableColumnConfigurator<DateTime> {

    private final EnvDateTimeFormatter formatter;

    /**
     * Instantiates a new env date time table column configurator.
     * 
     * @param title
     *            the title
     * @param format
     *            the format
     */
    public EnvDateTimeTableColumnConfigurator(String title, EnvDateTimeFormatter format) {
        // The default editor is built on the same formatter, so edited text uses the format shown
        // in the cell.
        this(title, format, new CfmuDefaultEditor(new ChmiFormattedTextField(format)));
    }

    /**
     * Instantiates a new env date time table column configurator.
     * 
     * @param title
     *            the title
     * @param format
     *            the format
     * @param editor
     *            the editor
     */
    public EnvDateTimeTableColumnConfigurator(String title, final EnvDateTimeFormatter format,
                                              TableCellEditor editor) {
        super(title, DateTime.class, new Comparator<DateTime>() {

            public int compare(DateTime o1, DateTime o2) {
                // Three-way comparison of getTime: for example 100 against 250 gives -1, equal
                // times give 0, and a later time gives 1.
                return o1.getTime() < o2.getTime() ? -1 : (o1.getTime() == o2.getTime() ? 0 : 1);
            }
        }, new DefaultTableCellRenderer() {

            private static final long serialVersionUID = 8574174989109461990L;

            @Override
            public Component getTableCellRendererComponent(JTable table, Object value,
                                                           boolean isSelected, boolean hasFocus,
                                                           int row, int column) {
                try {
                    return super.getTableCellRendererComponent(table,
                                                               format.valueToString(value),
                                                               isSelected, hasFocus, row, column);
                } catch (ParseException e) {
                    // A ParseException from valueToString is rethrown unchecked because the
                    // renderer method cannot declare it.
                    throw new RuntimeException(e);
                }
            }
        }, editor, null);
        formatter = format;
    }

    @Override
    public String valueToString(DateTime value) {
        if (value != null) {
            return formatter.getFormat().format(value);
        }
        // Null values fall back to the superclass conversion instead of the formatter.
        return super.valueToString(value);
    }
}
