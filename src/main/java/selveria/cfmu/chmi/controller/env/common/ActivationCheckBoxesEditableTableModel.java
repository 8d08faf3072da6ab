/*
 * Presents ConstrainedWeeklyDayPeriod rows as an editable table with nine columns: the validity
 * period, one Boolean check box per weekday, and the daily time range. getConfigurators fixes the
 * column order and formatting, and getValueAt and setValueAt translate between column index and
 * row object in that same order, so the three must change together. Day columns read and write
 * membership in the row's daysOfWeek array. The time column packs wef and til into a
 * TimeOfDayRange and unpacks it again on edit.
 */
package selveria.cfmu.chmi.controller.env.common;

import selveria.cfmu.chmi.format.CuaTimeOfDayRangeFormat;
import selveria.cfmu.chmi.format.TimeOfDayRangeFormatter;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.DefaultTableColumnConfigurator;
import selveria.cfmu.chmi.view.FormattedTextConfigurator;
import selveria.cfmu.chmi.view.TableColumnConfigurator;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.chmi.view.format.EnvPeriodFormat;
import selveria.cfmu.chmi.view.format.EnvPeriodFormatter;
import selveria.cfmu.cua.domain.ConstrainedWeeklyDayPeriod;
import selveria.cfmu.cua.domain.DayOfWeek;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.TimeOfDayRange;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class ActivationCheckBoxesEditableTableModel extends ChmiSortableTableModel<ConstrainedWeeklyDayPeriod> {


    private static final long serialVersionUID = -1504023693160279717L;

    public ActivationCheckBoxesEditableTableModel(EnvTable table) {
        super(getConfigurators(), table);
    }

    /**
     * The period column formats dates with the pattern yyyy/MM/dd, and the time column joins start
     * and end with " -> ". A ParseException from building these formatters is rethrown unchecked,
     * so the constructor that calls this method need not declare it.
     */
    private static TableColumnConfigurator<?>[] getConfigurators() {

        try {
            return new TableColumnConfigurator[] { new FormattedTextConfigurator("Start -> End (Date)", Period.class,
                    new EnvPeriodFormatter(new EnvPeriodFormat("yyyy/MM/dd"))),
                    new DefaultTableColumnConfigurator("MON", Boolean.class, null, true, true),
                    new DefaultTableColumnConfigurator("TUE", Boolean.class, null, true, true),
                    new DefaultTableColumnConfigurator("WED", Boolean.class, null, true, true),
                    new DefaultTableColumnConfigurator("THU", Boolean.class, null, true, true),
                    new DefaultTableColumnConfigurator("FRI", Boolean.class, null, true, true),
                    new DefaultTableColumnConfigurator("SAT", Boolean.class, null, true, true),
                    new DefaultTableColumnConfigurator("SUN", Boolean.class, null, true, true),
                    new FormattedTextConfigurator("Start -> End (Time)", TimeOfDayRange.class,
                            new TimeOfDayRangeFormatter(new CuaTimeOfDayRangeFormat(" -> "))) };
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected <F> F getValueAt(final ConstrainedWeeklyDayPeriod rowObject, final int column, final Class<F> columnClass) {

        // Column index 0 is the period, 1 to 7 are Monday to Sunday and 8 is the time range. Any
        // other index throws IndexOutOfBoundsException naming the column.
        switch (column) {
        case 0:
            return (F) rowObject.getValidityPeriod();
        case 1:
            return (F) contains(rowObject.getDaysOfWeek(), DayOfWeek.MONDAY);
        case 2:
            return (F) contains(rowObject.getDaysOfWeek(), DayOfWeek.TUESDAY);
        case 3:
            return (F) contains(rowObject.getDaysOfWeek(), DayOfWeek.WEDNESDAY);
        case 4:
            return (F) contains(rowObject.getDaysOfWeek(), DayOfWeek.THURSDAY);
        case 5:
            return (F) contains(rowObject.getDaysOfWeek(), DayOfWeek.FRIDAY);
        case 6:
            return (F) contains(rowObject.getDaysOfWeek(), DayOfWeek.SATURDAY);
        case 7:
            return (F) contains(rowObject.getDaysOfWeek(), DayOfWeek.SUNDAY);
        case 8:
            // A fresh TimeOfDayRange is built on every read, so changes to the returned range do
            // not reach the row until setValueAt copies them back.
            TimeOfDayRange range = new TimeOfDayRange();
            range.setStartRange(rowObject.getWef());
            range.setEndRange(rowObject.getTil());
            return (F) range;
        default:
            throw new IndexOutOfBoundsException(Integer.toString(column));
        }
    }

    @Override
    protected <F> void setValueAt(final ConstrainedWeeklyDayPeriod rowObject, final F aValue, final int column) {
        switch (column) {
        case 0:
            rowObject.setValidityPeriod((Period) aValue);
            break;
        case 1:
            // Each check box edit replaces the whole daysOfWeek array with a rebuilt one. The
            // value must be a non-null Boolean, because it is unboxed.
            rowObject.setDaysOfWeek(addOrRemove((Boolean) aValue, rowObject.getDaysOfWeek(), DayOfWeek.MONDAY));
            break;
        case 2:
            rowObject.setDaysOfWeek(addOrRemove((Boolean) aValue, rowObject.getDaysOfWeek(), DayOfWeek.TUESDAY));
            break;
        case 3:
            rowObject.setDaysOfWeek(addOrRemove((Boolean) aValue, rowObject.getDaysOfWeek(), DayOfWeek.WEDNESDAY));
            break;
        case 4:
            rowObject.setDaysOfWeek(addOrRemove((Boolean) aValue, rowObject.getDaysOfWeek(), DayOfWeek.THURSDAY));
            break;
        case 5:
            rowObject.setDaysOfWeek(addOrRemove((Boolean) aValue, rowObject.getDaysOfWeek(), DayOfWeek.FRIDAY));
            break;
        case 6:
            rowObject.setDaysOfWeek(addOrRemove((Boolean) aValue, rowObject.getDaysOfWeek(), DayOfWeek.SATURDAY));
            break;
        case 7:
            rowObject.setDaysOfWeek(addOrRemove((Boolean) aValue, rowObject.getDaysOfWeek(), DayOfWeek.SUNDAY));
            break;
        // Reverses column 8 of getValueAt: the end goes to til and the start to wef.
        case 8:
            rowObject.setTil(((TimeOfDayRange) aValue).getEndRange());
            rowObject.setWef(((TimeOfDayRange) aValue).getStartRange());
            break;
        default:
            throw new IndexOutOfBoundsException(Integer.toString(column));
        }
    }

    /**
     * A null days array counts as containing no day, so all seven check boxes read false for such
     * a row.
     */
    private static Boolean contains(DayOfWeek[] array, DayOfWeek element) {
        boolean contains = false;
        if (array != null) {
            for (DayOfWeek day : array) {
                if (element == day) {
                    contains = true;
                    break;
                }
            }
        }
        return contains;
    }

    /**
     * Copies current into a list, with null counting as empty, and then appends or removes the
     * day. Removal takes out only the first equal entry and ignores an absent day, and appending
     * does not check for an existing copy. For example, [MONDAY, WEDNESDAY] with add false for
     * WEDNESDAY gives [MONDAY], and with add true for FRIDAY gives [MONDAY, WEDNESDAY, FRIDAY].
     */
    private static DayOfWeek[] addOrRemove(boolean add, DayOfWeek[] current, DayOfWeek toAddOrRemove) {
        List<DayOfWeek> list = new ArrayList<DayOfWeek>();
        for (int i = 0; current != null && i < current.length; i++) {
            list.add(current[i]);
        }
        if (add) {
            list.add(toAddOrRemove);
        } else {
            list.remove(toAddOrRemove);
        }
        return list.toArray(new DayOfWeek[list.size()]);
    }
}
