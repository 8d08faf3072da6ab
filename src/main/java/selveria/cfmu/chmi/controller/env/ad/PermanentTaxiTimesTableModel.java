/*
 * Adapts a list of permanent taxi time rows to a sortable six-column table. getConfigurators
 * builds the column definitions once and hands them to the superclass constructor. getValueAt and
 * setValueAt then map each column index to a property of the row object. The configurator array
 * order must stay in step with the case numbers in both switches. Columns 0 to 2 read and write
 * the row's applicability, and columns 3 to 5 hold integer times that the table edits as text.
 */
package selveria.cfmu.chmi.controller.env.ad;

import selveria.cfmu.chmi.controller.env.common.EnvStringCellEditor;
import selveria.cfmu.chmi.format.CuaDayOfWeekArrayFormat;
import selveria.cfmu.chmi.format.CuaDayOfWeekArrayMaskFormatter;
import selveria.cfmu.chmi.format.CuaTimeOfDayRangeFormat;
import selveria.cfmu.chmi.format.TimeOfDayRangeFormatter;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.FormattedTextConfigurator;
import selveria.cfmu.chmi.view.TableColumnConfigurator;
import selveria.cfmu.chmi.view.component.EnvStdTextField;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.chmi.view.env.CuaDayOfWeekEditor;
import selveria.cfmu.chmi.view.format.EnvPeriodFormat;
import selveria.cfmu.chmi.view.format.EnvPeriodFormatter;
import selveria.cfmu.cua.domain.DayOfWeek;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.TimeOfDayRange;
import selveria.cfmu.cua.domain.env.ad.PermanentTaxiTimes;

import java.text.ParseException;

public class PermanentTaxiTimesTableModel extends
        ChmiSortableTableModel<PermanentTaxiTimes> {

    private static final long serialVersionUID = -9014339854347354147L;

    /**
     * Creates a new CFMU table model for handling permanent taxi times for an
     * {@link EnvTable}. The table model has a fixed number of columns with
     * their own renderers and cell editors.
     * 
     * @param table
     *            the {@link EnvTable} for which the new model has to be
     *            instantiated.
     */
    protected PermanentTaxiTimesTableModel(EnvTable table) {
        // getConfigurators is static because it runs before super and so cannot touch instance
        // state.
        super(getConfigurators(), table);
    }

    private static TableColumnConfigurator<?>[] getConfigurators() {
        // Any ParseException from building the formatters is rethrown unchecked, so a format
        // problem makes construction of the model fail.
        try {
            // One format instance is shared by the mask formatter and the day editor, so both
            // display and parse days the same way.
            CuaDayOfWeekArrayFormat daysFormat = new CuaDayOfWeekArrayFormat();

            // The array index is the column index used by getValueAt and setValueAt, giving six
            // columns numbered 0 to 5.
            return new TableColumnConfigurator<?>[] {
                    // period
                    new FormattedTextConfigurator<Period>("Start -> End (Date)",
                            Period.class, new EnvPeriodFormatter(
                                    new EnvPeriodFormat("yyyy/MM/dd"))),

                    // day of the week
                    new FormattedTextConfigurator<DayOfWeek[]>("Days",
                            DayOfWeek[].class,
                            new CuaDayOfWeekArrayMaskFormatter(daysFormat),
                            new CuaDayOfWeekEditor(daysFormat)),
                    // time of day range
                    new FormattedTextConfigurator<TimeOfDayRange>(
                            "Start -> End (Time)",
                            TimeOfDayRange.class,
                            new TimeOfDayRangeFormatter(
                                    new CuaTimeOfDayRangeFormat(" -> "))), 
                // Perm Taxi Time
                    new TableColumnConfigurator<String>("Perm. Taxi Time",
                        String.class, null, null, new EnvStringCellEditor(
                                new EnvStdTextField(3, 0, false)), null), 
            // Perm Insert Time
                    new TableColumnConfigurator<String>("Perm. Insert Time",
                            String.class, null, null, new EnvStringCellEditor(
                                    new EnvStdTextField(3, 0, false)), null),
            // Perm Remove Time
                    new TableColumnConfigurator<String>("Perm. Remove Time",
                            String.class, null, null, new EnvStringCellEditor(
                                    new EnvStdTextField(3, 0, false)), null) };
            
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }


    // GETTERS AND SETTERS

    @SuppressWarnings("unchecked")
    @Override
    protected <F> F getValueAt(PermanentTaxiTimes rowObject, int column,
            Class<F> columnClass) {
        switch (column) {
        case 0: // validity period
            return (F) rowObject.getApplicability().getValidityPeriod();
        case 1: // days of week
            return (F) rowObject.getApplicability().getDaysOfWeek();
        case 2:// Time of Day range
            // A new TimeOfDayRange is built from wef and til on each read, so changing the
            // returned object leaves the row untouched until setValueAt runs.
            TimeOfDayRange r = new TimeOfDayRange();
            r.setStartRange(rowObject.getApplicability().getWef());
            r.setEndRange(rowObject.getApplicability().getTil());
            return (F) r;
        case 3:
            // The integer times are returned as strings to suit the String editor on a
            // three-character text field, so 15 becomes "15".
            return (F) Integer.toString(rowObject.getTaxiTime());
        case 4:
            return (F) Integer.toString(rowObject.getInsertTime());
        case 5:
            return (F)Integer.toString(rowObject.getRemoveTime());
        default:
            // Any index outside 0 to 5 means the column array and this switch have drifted apart.
            throw new IndexOutOfBoundsException(Integer.toString(column));
        }
    }

    @Override
    protected <F> void setValueAt(PermanentTaxiTimes rowObject, F aValue,
            int column) {
        switch (column) {
        case 0:// validity period
            rowObject.getApplicability().setValidityPeriod((Period) aValue);
            break;
        case 1: // Days of week
            rowObject.getApplicability().setDaysOfWeek((DayOfWeek[]) aValue);
            break;
        case 2:
            // Column 2 splits the edited range back into two fields: the end goes to til and the
            // start to wef.
            rowObject.getApplicability().setTil(
                    ((TimeOfDayRange) aValue).getEndRange());
            rowObject.getApplicability().setWef(
                    ((TimeOfDayRange) aValue).getStartRange());
            break;
        case 3:
            // Integer.parseInt throws NumberFormatException for empty or non-numeric text, and a
            // null value also fails. Leading zeros parse normally, so "007" stores 7.
            rowObject.setTaxiTime(Integer.parseInt((String)aValue));
            break;
        case 4:
            rowObject.setInsertTime(Integer.parseInt((String)aValue));
            break;
        case 5:
            rowObject.setRemoveTime(Integer.parseInt((String)aValue));
            break;
        default:
            // Kept in step with the default case of getValueAt.
            throw new IndexOutOfBoundsException(Integer.toString(column));
        }

    }

}
