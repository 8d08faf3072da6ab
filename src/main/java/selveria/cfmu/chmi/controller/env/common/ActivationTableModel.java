/*
 * Maps activation rows to three editable columns and back. getValueAt reads the validity period,
 * the days array, or a TimeOfDayRange built from wef and til. setValueAt writes each column back
 * to the row, splitting the range into wef and til. Column titles, formatters and the days editor
 * come from the configurators passed to the superclass, whose order fixes the column indices both
 * switches use.
 */
package selveria.cfmu.chmi.controller.env.common;

import java.text.ParseException;

import selveria.cfmu.chmi.format.CuaDayOfWeekArrayFormat;
import selveria.cfmu.chmi.format.CuaDayOfWeekArrayMaskFormatter;
import selveria.cfmu.chmi.format.CuaTimeOfDayRangeFormat;
import selveria.cfmu.chmi.format.TimeOfDayRangeFormatter;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.FormattedTextConfigurator;
import selveria.cfmu.chmi.view.TableColumnConfigurator;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.chmi.view.env.CuaDayOfWeekEditor;
import selveria.cfmu.chmi.view.format.EnvPeriodFormat;
import selveria.cfmu.chmi.view.format.EnvPeriodFormatter;
import selveria.cfmu.cua.domain.ConstrainedWeeklyDayPeriod;
import selveria.cfmu.cua.domain.DayOfWeek;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.TimeOfDayRange;

/**
 * One row per activation (a constrained weekly day period): its validity period, its days of the
 * week ("1234567" layout) and its start and end times.
 */
public class ActivationTableModel extends ChmiSortableTableModel<ConstrainedWeeklyDayPeriod> {

    private static final long serialVersionUID = 1L;

    /**
     * @param table the table showing the activations
     */
    public ActivationTableModel(EnvTable table) {
        // getConfigurators has to be static because it runs as an argument of super(), before the
        // instance exists.
        super(getConfigurators(), table);
    }

    private static TableColumnConfigurator<?>[] getConfigurators() {
        try {
            // One days format object serves both the mask formatter that shows the days and the
            // editor that edits them.
            CuaDayOfWeekArrayFormat daysFormat = new CuaDayOfWeekArrayFormat();
            // Array order is the column index: 0 is the period, 1 the days and 2 the time range,
            // as getValueAt and setValueAt expect; reordering here means reordering both switches.
            return new TableColumnConfigurator<?>[] {
                    new FormattedTextConfigurator<Period>("Start -> End (Date)", Period.class,
                            new EnvPeriodFormatter(new EnvPeriodFormat("yyyy/MM/dd"))),
                    new FormattedTextConfigurator<DayOfWeek[]>("Days", DayOfWeek[].class,
                            new CuaDayOfWeekArrayMaskFormatter(daysFormat), new CuaDayOfWeekEditor(daysFormat)),
                    new FormattedTextConfigurator<TimeOfDayRange>("Start -> End (Time)", TimeOfDayRange.class,
                            new TimeOfDayRangeFormatter(new CuaTimeOfDayRangeFormat(" -> "))) };
        } catch (ParseException e) {
            // the masks are fixed: they always parse
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected <F> F getValueAt(ConstrainedWeeklyDayPeriod rowObject, int column, Class<F> columnClass) {
        switch (column) {
        case 0:
            return columnClass.cast(rowObject.getValidityPeriod());
        case 1:
            return columnClass.cast(rowObject.getDaysOfWeek());
        case 2:
            // Null only when both ends are empty; with wef 08:00 and til unset, the cell still
            // gets a range from 08:00 with no end.
            if (rowObject.getWef() == null && rowObject.getTil() == null) {
                return null;
            }
            // The range is a new object on each call, so editing it does not change the row until
            // setValueAt copies its ends back.
            TimeOfDayRange range = new TimeOfDayRange();
            range.setStartRange(rowObject.getWef());
            range.setEndRange(rowObject.getTil());
            return columnClass.cast(range);
        default:
            throw new IndexOutOfBoundsException(Integer.toString(column));
        }
    }

    @Override
    protected <F> void setValueAt(ConstrainedWeeklyDayPeriod rowObject, F aValue, int column) {
        switch (column) {
        case 0:
            rowObject.setValidityPeriod((Period) aValue);
            break;
        case 1:
            rowObject.setDaysOfWeek((DayOfWeek[]) aValue);
            break;
        case 2:
            // A null range clears both wef and til, the inverse of the null returned by
            // getValueAt.
            TimeOfDayRange range = (TimeOfDayRange) aValue;
            rowObject.setWef(range == null ? null : range.getStartRange());
            rowObject.setTil(range == null ? null : range.getEndRange());
            break;
        default:
            throw new IndexOutOfBoundsException(Integer.toString(column));
        }
    }
}
