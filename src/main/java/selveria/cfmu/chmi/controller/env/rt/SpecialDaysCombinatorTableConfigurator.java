/*
 * Configures a Boolean table column that shows each cell as a centred check box, both when
 * rendered and when edited. The renderer builds a fresh check box per cell and copies the table's
 * selection or normal colours onto it. The editor reuses one check box and inverts the cell value
 * as soon as editing starts, so starting an edit toggles the value at once. getCellEditorValue
 * hands back that inverted value. Both classes cast the cell value to Boolean and unbox it, so
 * they expect a non-null Boolean.
 */
package selveria.cfmu.chmi.controller.env.rt;

import selveria.cfmu.chmi.util.BooleanComparator;
import selveria.cfmu.chmi.view.TableColumnConfigurator;
import selveria.cfmu.chmi.view.component.EnvCheckBox;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class SpecialDaysCombinatorTableConfigurator extends TableColumnConfigurator<Boolean> {

    public SpecialDaysCombinatorTableConfigurator(String title) {
        // The column's title, Boolean type, comparator, renderer and editor are passed to
        // TableColumnConfigurator; the last argument is null.
        super(title, Boolean.class, new BooleanComparator(), new SpecialDaysCombinatorRenderer(), new SpecialDaysCombinatorEditor(new EnvCheckBox()), null);
    }

    private static class SpecialDaysCombinatorRenderer extends DefaultTableCellRenderer {

        private static final long serialVersionUID = -1582906516179180537L;


        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // A new check box is made on every call, so no rendered cell shares state with
            // another.
            EnvCheckBox cb = new EnvCheckBox();
            cb.setHorizontalAlignment(SwingConstants.CENTER);

            // Unboxing a null value here would throw NullPointerException.
            cb.setSelected(Boolean.valueOf(((Boolean) value).booleanValue()));

            if (isSelected) {
                cb.setForeground(table.getSelectionForeground());
                cb.setBackground(table.getSelectionBackground());
            } else {
                cb.setForeground(table.getForeground());
                cb.setBackground(table.getBackground());
            }
            return cb;
        }

    }


    private static class SpecialDaysCombinatorEditor extends DefaultCellEditor {

        private static final long serialVersionUID = 2330798371263706563L;

        private Boolean value;
        private EnvCheckBox checkBox;

        /**
         * The same check box is given to DefaultCellEditor and kept here, so it is the single
         * component used for every edit.
         */
        public SpecialDaysCombinatorEditor(EnvCheckBox checkBox) {
            super(checkBox);
            this.checkBox = checkBox;
            checkBox.setHorizontalAlignment(SwingConstants.CENTER);
        }

        public Component getTableCellEditorComponent(JTable table,
                Object value,
                boolean isSelected,
                int row,
                int column) {

            Component returnComponent = checkBox;
            checkBox.setHorizontalAlignment(SwingConstants.CENTER);
            // The box is shown with the opposite of the stored value. For example, a cell holding
            // true appears unticked as soon as editing starts.
            checkBox.setSelected(!((Boolean) value).booleanValue());
            returnComponent = checkBox;

            // This inverted value is what getCellEditorValue returns, so stopping the edit writes
            // the toggled value back to the model.
            this.value = !((Boolean) value).booleanValue();

            if (isSelected) {
                returnComponent.setForeground(table.getSelectionForeground());
                returnComponent.setBackground(table.getSelectionBackground());
            } else {
                returnComponent.setForeground(table.getForeground());
                returnComponent.setBackground(table.getBackground());
            }

            return returnComponent;
        }

        /**
         * Returns the value captured when editing started, not the check box's current state.
         */
        public Object getCellEditorValue() {
            return value;
        }
    }
}
