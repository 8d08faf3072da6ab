/*
 * Shows CDR applicabilities with one Boolean column per day and hands every other column to a
 * private CdrApplicabilityTableModel. numericColumn maps each column here to the numeric one, so
 * reads and writes of shared columns go straight through. Day check boxes are turned into the
 * numeric table's day array at its column 3. Portion and definition reach only the numeric table.
 */
package selveria.cfmu.chmi.controller.env.rt;

import java.text.ParseException;

import selveria.cfmu.chmi.controller.env.common.ComplexModelObjectFactory;
import selveria.cfmu.chmi.controller.env.common.DstPeriodFormat;
import selveria.cfmu.chmi.format.CuaTimeOfDayRangeFormat;
import selveria.cfmu.chmi.format.TimeOfDayRangeFormatter;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.DefaultTableColumnConfigurator;
import selveria.cfmu.chmi.view.FormattedTextConfigurator;
import selveria.cfmu.chmi.view.TableColumnConfigurator;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.chmi.view.format.EnvPeriodFormatter;
import selveria.cfmu.cua.domain.DayOfWeek;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.TimeOfDayRange;
import selveria.cfmu.cua.domain.env.rt.CdrApplicability;
import selveria.cfmu.cua.domain.env.rt.CdrDefinition;
import selveria.cfmu.cua.domain.env.rt.RouteTrackPortion;

/**
 * The CDR applicability table in its "Checkbox" layout (preference ENV_APPLICABILITY_TABLE_TYPE):
 * the same rows and rules as CdrApplicabilityTableModel, with one check box per day of the week
 * (columns 3 to 9) in place of the "Days" text column. The other columns are those of the numeric
 * table, whose rules it applies.
 */
public class CdrApplicabilityCheckBoxesTableModel extends ChmiSortableTableModel<CdrApplicability> {

    private static final long serialVersionUID = 1L;

    /** The days of the check box columns 3 to 9, in column order. */
    private static final DayOfWeek[] DAYS = DayOfWeek.values();

    /** The numeric table, on a table of its own: it holds the rules of the shared columns. */
    private final CdrApplicabilityTableModel numeric;

    /**
     * Created in the constructor and passed to the numeric table.
     */
    private final Period validity;

    /**
     * getConfigurators is static so it can run inside the super call; validity must be set before
     * the numeric table is built, since it is handed to it.
     */
    public CdrApplicabilityCheckBoxesTableModel(EnvTable table) {
        super(getConfigurators(), table);
        validity = ComplexModelObjectFactory.createPeriod();
        numeric = new CdrApplicabilityTableModel(new EnvTable(), validity, null);
    }

    /** @return the column of the numeric table showing the same value, -1 for a day column */
    private static int numericColumn(int column) {
        // Columns 0 to 2 stay as they are, day columns give -1, and later ones shift back over the
        // days to just after the single Days column: with seven days, column 10 (H-1) gives 10 - 7
        // + 1 = 4 and column 14 (time) gives 8.
        if (column < 3) {
            return column;
        }
        return column < 3 + DAYS.length ? -1 : column - DAYS.length + 1;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected <F> F getValueAt(CdrApplicability rowObject, int column, Class<F> columnClass) {
        // Shared columns return the numeric table's value as is; only day columns are computed
        // here.
        int shared = numericColumn(column);
        if (shared >= 0) {
            return numeric.getValueAt(rowObject, shared, columnClass);
        }
        // A box is checked when its day appears in the row's day array; a null array leaves every
        // box unchecked.
        DayOfWeek[] days = RouteHelper.convertToDaysOfWeek(rowObject);
        DayOfWeek day = DAYS[column - 3];
        boolean checked = false;
        if (days != null) {
            for (DayOfWeek d : days) {
                checked |= d == day;
            }
        }
        // The day configurators declare Boolean, which is what makes this unchecked cast hold.
        return (F) Boolean.valueOf(checked);
    }

    @Override
    protected <F> void setValueAt(CdrApplicability row, F aValue, int column) {
        int shared = numericColumn(column);
        if (shared >= 0) {
            numeric.setValueAt(row, aValue, shared);
        } else {
            // A toggled box rebuilds the whole day array and writes it to numeric column 3, the
            // Days column, so the numeric table's own handling of days applies.
            DayOfWeek[] days = RouteHelper.addOrRemove(RouteHelper.convertToDaysOfWeek(row), DAYS[column - 3],
                    (Boolean) aValue);
            numeric.setValueAt(row, days, 3);
        }
    }

    private static TableColumnConfigurator<?>[] getConfigurators() {
        try {
            // Three leading columns, one per day and five trailing ones, which gives the ranges
            // numericColumn expects.
            TableColumnConfigurator<?>[] configurators = new TableColumnConfigurator<?>[8 + DAYS.length];
            int i = 0;
            configurators[i++] = new FormattedTextConfigurator<Period>("Start -> End (Date)", Period.class,
                    new EnvPeriodFormatter(new DstPeriodFormat("yyyy/MM/dd")));
            configurators[i++] = new DefaultTableColumnConfigurator("DEF", Boolean.class, null, true, true);
            configurators[i++] = new DefaultTableColumnConfigurator("WRK", Boolean.class, null, true, true);
            for (DayOfWeek day : DAYS) {
                // The header is the first two letters of the day's enum name.
                configurators[i++] = new DefaultTableColumnConfigurator(day.name().substring(0, 2), Boolean.class, null,
                        true, true);
            }
            configurators[i++] = new DefaultTableColumnConfigurator("H-1", Boolean.class, null, true, true);
            configurators[i++] = new DefaultTableColumnConfigurator("H0", Boolean.class, null, true, true);
            configurators[i++] = new DefaultTableColumnConfigurator("H+1", Boolean.class, null, true, true);
            configurators[i++] = new DefaultTableColumnConfigurator("BFR", Boolean.class, null, true, true);
            configurators[i++] = new FormattedTextConfigurator<TimeOfDayRange>("Start -> End (Time)",
                    TimeOfDayRange.class, new TimeOfDayRangeFormatter(new CuaTimeOfDayRangeFormat("->")));
            return configurators;
        } catch (ParseException e) {
            // A ParseException from building a format is rethrown unchecked, so the model cannot
            // be constructed.
            throw new RuntimeException(e);
        }
    }

    /**
     * Kept only by the numeric table, which computes every shared column.
     */
    public void setPortion(RouteTrackPortion portion) {
        numeric.setPortion(portion);
    }

    public void setDefinition(CdrDefinition definition) {
        numeric.setDefinition(definition);
    }
}
