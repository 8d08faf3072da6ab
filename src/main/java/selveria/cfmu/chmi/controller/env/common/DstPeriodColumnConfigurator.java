package selveria.cfmu.chmi.controller.env.common;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;

import selveria.cfmu.chmi.view.FormatCellRenderer;
import selveria.cfmu.chmi.view.TableColumnConfigurator;
import selveria.cfmu.chmi.view.format.EnvPeriodFormatter;
import selveria.cfmu.cua.domain.Period;

/**
 * Column of periods that may also be the summer or winter season: shown through the period
 * formatter, edited in a {@link DstPeriodComboBox} whose editable entry starts from the edited
 * period (or from the state's period when a season is edited).
 */
public class DstPeriodColumnConfigurator extends TableColumnConfigurator<Period> {

    private final EnvPeriodFormatter formatter;

    /**
     * @param title the header
     * @param formatter the formatter of the periods
     * @param stateProvider gives the period of the edited state
     */
    public DstPeriodColumnConfigurator(String title, EnvPeriodFormatter formatter, StateProvider stateProvider) {
        super(title, Period.class, null, new FormatCellRenderer(formatter.getFormat()), new Editor(formatter,
                stateProvider), null);
        this.formatter = formatter;
    }

    @Override
    public String valueToString(Period value) {
        // A null period shows as empty text.
        return value == null ? "" : formatter.getFormat().format(value);
    }

    /**
     * Edits a period in a DST period combo box.
     */
    private static class Editor extends DefaultCellEditor {

        private static final long serialVersionUID = 1L;

        private final StateProvider stateProvider;

        Editor(EnvPeriodFormatter formatter, StateProvider stateProvider) {
            super(new DstPeriodComboBox(formatter));
            this.stateProvider = stateProvider;
            // Editing starts on a double click, as in the dialogue cell editor.
            setClickCountToStart(2);
        }

        private DstPeriodComboBox getComboBox() {
            return (DstPeriodComboBox) getComponent();
        }

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
                int column) {
            Period period = (Period) value;
            // The seasons are recognised by equals against the combo's constants.
            boolean season = DstPeriodComboBox.SUMMER.equals(period) || DstPeriodComboBox.WINTER.equals(period);
            // For a season or an empty cell, the editable entry starts from the state's period.
            // Otherwise it starts from the cell's own period.
            getComboBox().setDefaultPeriod(season || period == null ? stateProvider.getStatePeriod() : period);
            // An empty cell starts on the first item of the list.
            getComboBox().setSelectedItem(period == null ? getComboBox().getItemAt(0) : period);
            return getComboBox();
        }

        @Override
        public Object getCellEditorValue() {
            DstPeriodComboBox comboBox = getComboBox();
            // In an editable combo the value comes from the editor after commitEdit, not from the
            // selected item.
            if (comboBox.isEditable()) {
                comboBox.commitEdit();
                return comboBox.getEditor().getItem();
            }
            return comboBox.getSelectedItem();
        }
    }
}
