/*
 * Table model for OTMV entries with five columns: start date/time, peak OTMV, sustained OTMV,
 * sustained occurrence and sustained elapse. The four numeric columns are edited as strings, where
 * an empty string maps to the entry's null setter and any other text is parsed as an integer.
 * Their text-field editors share one focus listener that pushes the editor's current value into
 * the table model when focus leaves, and rows whose start lies before the current time cannot be
 * edited.
 */
package selveria.cfmu.chmi.controller.env.tv;

import selveria.cfmu.chmi.controller.env.common.EnvStringCellEditor;
import selveria.cfmu.chmi.model.env.otmv.OtmvEntry;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.FormattedTextConfigurator;
import selveria.cfmu.chmi.view.TableColumnConfigurator;
import selveria.cfmu.chmi.view.component.EnvStdTextField;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.chmi.view.format.EnvDateTimeFormat;
import selveria.cfmu.chmi.view.format.EnvDateTimeFormatter;
import selveria.cfmu.cua.domain.DateHelper;
import selveria.cfmu.cua.domain.DateTime;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.ParseException;

public class OtmvEntryTableModel extends ChmiSortableTableModel<OtmvEntry> {
    private static final long serialVersionUID = 7401263773290895439L;

    protected OtmvEntryTableModel(EnvTable table) {
        super(getConfigurators(), table);
    }

    private static TableColumnConfigurator<?>[] getConfigurators() {
        // A ParseException raised while building the date/time format or formatter is rethrown
        // unchecked, so such a failure surfaces when the model is constructed.
        try {
            // FocusListener allows to edit cell
            FocusAdapter fca = new FocusAdapter() {
                public void focusGained(FocusEvent e) {
                }

                // When the field loses focus while sitting inside an EnvTable, the editing row,
                // editing column and editor value are read from the table and passed to the table
                // model's setValueAt, so typed text is stored even without pressing Enter.
                public void focusLost(FocusEvent e) {
                    if (e.getComponent().getParent() != null
                            && e.getComponent().getParent() instanceof EnvTable) {
                        int row = ((EnvTable) e.getComponent().getParent())
                                .getEditingRow();
                        int column = ((EnvTable) e.getComponent().getParent())
                                .getEditingColumn();
                        // The cast assumes the active editor yields a String, which holds for the
                        // numeric columns' string editors.
                        String value = (String) ((EnvTable) e.getComponent()
                                .getParent()).getCellEditor()
                                .getCellEditorValue();
                        ((EnvTable) e.getComponent().getParent()).getModel()
                                .setValueAt(value, row, column);
                    }
                }
            };

            // Each numeric column gets its own text field, and all four are wired to the same
            // listener.
            EnvStdTextField peakOtmvStdTextField = new EnvStdTextField(
                    4, 0, false);
            EnvStdTextField sustaiOtmvStdTextField = new EnvStdTextField(
                    4, 0, false);
            EnvStdTextField ocurreOtmvStdTextField = new EnvStdTextField(
                    4, 0, false);
            EnvStdTextField elapseOtmvStdTextField = new EnvStdTextField(
                    4, 0, false);
            peakOtmvStdTextField.addFocusListener(fca);
            sustaiOtmvStdTextField.addFocusListener(fca);
            ocurreOtmvStdTextField.addFocusListener(fca);
            elapseOtmvStdTextField.addFocusListener(fca);

            // The order of these configurators fixes the column indexes 0 to 4 used by getValueAt
            // and setValueAt.
            return new TableColumnConfigurator[] {
                    new FormattedTextConfigurator("Start (Date/Time)",
                            DateTime.class, new EnvDateTimeFormatter(
                                    new EnvDateTimeFormat("yyyy/MM/dd HH:mm"))),
                    new TableColumnConfigurator<String>("Peak OTMV",
                            String.class, null, null, new EnvStringCellEditor(
                                    peakOtmvStdTextField), null),
                    new TableColumnConfigurator<String>("Sustained OTMV",
                            String.class, null, null, new EnvStringCellEditor(
                                    sustaiOtmvStdTextField), null),
                    new TableColumnConfigurator<String>(
                            "Sustained Occurrence", String.class, null, null,
                            new EnvStringCellEditor(ocurreOtmvStdTextField),
                            null),
                    new TableColumnConfigurator<String>("Sustained Elapse",
                            String.class, null, null, new EnvStringCellEditor(
                                    elapseOtmvStdTextField), null), };
        }
        catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected boolean canEditCell(int row, int column) {
        // To ensure that no previous OTMV can be added => cells of previous
        // OTMV are not editable
        if (!(this.getObjectAtVisibleRow(row) == null)) {
            if (((OtmvEntry) this.getObjectAtVisibleRow(row)).getStart()
                    .getTime() < DateHelper.createDateTime().getTime()) {
                return false;
            }
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected <F> F getValueAt(OtmvEntry rowObject, int column,
            Class<F> columnClass) {

        switch (column) {
        case 0:
            return (F) rowObject.getStart();
        case 1:
            // Null-flagged values display as an empty string and set values as their decimal text,
            // so 15 shows as "15".
            return rowObject.isPeakOtmvNull() ? (F) "" : (F) Integer
                    .toString(rowObject.getPeakOtmv());
        case 2:
            return rowObject.isSustainedOtmvNull() ? (F) ""
                    : (F) Integer.toString(rowObject.getSustainedOtmv());
        case 3:
            return rowObject.isHighOccurrenceNull() ? (F) "" : (F) Integer
                    .toString(rowObject.getHighOccurrence());
        case 4:
            return rowObject.isHighElapseNull() ? (F) "" : (F) Integer
                    .toString(rowObject.getHighElapse());
        default:
            throw new IndexOutOfBoundsException(Integer.toString(column));
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected <F> void setValueAt(OtmvEntry rowObject, F aValue, int column) {
        switch (column) {
        case 0:
            // The start column's formatter supplies a DateTime, which is stored as is.
            rowObject.setStart((DateTime) aValue);
            break;
        case 1:
            // An empty string clears the value through the null setter; otherwise Integer.parseInt
            // converts it, so "12" stores 12 and non-numeric text throws NumberFormatException out
            // of this method.
            if ("".equalsIgnoreCase((String) aValue)) {
                rowObject.setPeakOtmvNull();
            }
            else {
                rowObject.setPeakOtmv(Integer.parseInt((String) aValue));
            }
            break;
        case 2:
            // Sustained OTMV, occurrence and elapse follow the same empty-or-parse rule as the
            // peak column.
            if ("".equalsIgnoreCase((String) aValue)) {
                rowObject.setSustainedOtmvNull();
            }
            else {
                rowObject.setSustainedOtmv(Integer.parseInt((String) aValue));
            }
            break;
        case 3:
            if ("".equalsIgnoreCase((String) aValue)) {
                rowObject.setHighOccurrenceNull();
            }
            else {
                rowObject.setHighOccurrence(Integer.parseInt((String) aValue));
            }
            break;
        case 4:
            if ("".equalsIgnoreCase((String) aValue)) {
                rowObject.setHighElapseNull();
            }
            else {
                rowObject.setHighElapse(Integer.parseInt((String) aValue));
            }
            break;
        default:
            throw new IndexOutOfBoundsException(Integer.toString(column));
        }
    }
}
