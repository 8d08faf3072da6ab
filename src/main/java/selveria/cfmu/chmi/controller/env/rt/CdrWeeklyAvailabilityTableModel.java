/*
 * Backs a sortable table of CDR weekly availability entries with eight columns: category, lower
 * and upper flight level, date period, days of week, time-of-day range, and two string key
 * columns. getConfigurators defines the columns in the order that getValueAt's switch follows.
 * getValueAt derives each cell from the entry and its time pattern, and setValueAt discards every
 * value it receives. Entries without a flight-level range are tolerated: the level columns yield
 * null and the key columns drop the range part.
 */
package selveria.cfmu.chmi.controller.env.rt;

import selveria.cfmu.chmi.format.AltitudeFormat;
import selveria.cfmu.chmi.format.ChmiMaskFormatter;
import selveria.cfmu.chmi.format.ChmiStringValidationMaskFormatter;
import selveria.cfmu.chmi.format.CuaDayOfWeekArrayFormat;
import selveria.cfmu.chmi.format.CuaDayOfWeekArrayMaskFormatter;
import selveria.cfmu.chmi.format.CuaTimeOfDayRangeFormat;
import selveria.cfmu.chmi.model.env.rt.CdrWeeklyAvailabilityEntry;
import selveria.cfmu.chmi.util.StringComparator;
import selveria.cfmu.chmi.view.CfmuDefaultEditor;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.DefaultEnumTableColumnConfigurator;
import selveria.cfmu.chmi.view.DefaultTableColumnConfigurator;
import selveria.cfmu.chmi.view.FormattedTextConfigurator;
import selveria.cfmu.chmi.view.TableColumnConfigurator;
import selveria.cfmu.chmi.view.component.EnvFormattedTextField;
import selveria.cfmu.chmi.view.component.EnvStdTextField;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.chmi.view.env.CuaDayOfWeekEditor;
import selveria.cfmu.chmi.view.env.EnumFormats;
import selveria.cfmu.chmi.view.format.EnvPeriodFormat;
import selveria.cfmu.cua.domain.Altitude;
import selveria.cfmu.cua.domain.DayOfWeek;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.TimeOfDayRange;
import selveria.cfmu.cua.domain.env.CdrCategory;

import java.text.Format;
import java.text.ParseException;

import javax.swing.DefaultCellEditor;

public class CdrWeeklyAvailabilityTableModel extends ChmiSortableTableModel<CdrWeeklyAvailabilityEntry> {

    private static final long serialVersionUID = -143397521709217259L;

    /**
     * Instance formatter used only to append the time frame to the column 6 key. It is unrelated
     * to the day-of-week local named format inside the static getConfigurators.
     */
    private Format format = new EnvPeriodFormat("yyyy/MM/dd");

    public CdrWeeklyAvailabilityTableModel(EnvTable table) {
        super(getConfigurators(), table);
    }

    /**
     * Column configurators in index order 0..7; a ParseException from building the formatters is
     * rethrown unchecked, so it surfaces when the model is constructed.
     */
    private static TableColumnConfigurator<?>[] getConfigurators() {
        try {
            // One day-of-week format instance serves both the Days formatter and its editor, so
            // the typed and displayed text follow the same rules.
            final CuaDayOfWeekArrayFormat format = new CuaDayOfWeekArrayFormat();
            // Assigned inside the array initializer so each flight-level editor's text field can
            // be built on the very formatter of its own column.
            ChmiMaskFormatter altitudeFormatterMin;
            ChmiMaskFormatter altitudeFormatterMax;
            return new TableColumnConfigurator[] {
                            new DefaultEnumTableColumnConfigurator("Category", CdrCategory.class,
                                            EnumFormats.CDR_CATEGORY_FORMAT, true),
                            new FormattedTextConfigurator("L FLR", Altitude.class,
                                            altitudeFormatterMin = new ChmiStringValidationMaskFormatter("AAA",
                                                            new AltitudeFormat(true)) {

                                                private static final long serialVersionUID = -8469234039358025438L;

                                                @Override
                                                public Object stringToValue(String value) throws ParseException {
                                                    // A blank three-character mask, the width of "AAA",
                                                    // means no level and yields null instead of a parse
                                                    // error. Any other text is parsed by the underlying
                                                    // AltitudeFormat directly.
                                                    if (value.equals("   ")) {
                                                        return null;
                                                    }
                                                    return this.getFormat().parseObject(value);
                                                }
                                            }, new CfmuDefaultEditor(new EnvFormattedTextField(altitudeFormatterMin) {

                                                private static final long serialVersionUID = -4005736039024239551L;

                                                // Allowing null lets the field accept the null that
                                                // stringToValue returns for a blank mask, so
                                                // clearing the field does not count as invalid
                                                // input.
                                                public boolean isAllowNullValue() {
                                                    return true;
                                                }

                                            })),
                            new FormattedTextConfigurator("U FLR", Altitude.class,
                                            altitudeFormatterMax = new ChmiStringValidationMaskFormatter("AAA",
                                                            new AltitudeFormat(true)) {

                                                private static final long serialVersionUID = 3668503216588684851L;

                                                @Override
                                                public Object stringToValue(String value) throws ParseException {
                                                    // Same blank-means-null rule for the upper level.
                                                    if (value.equals("   ")) {
                                                        return null;
                                                    }
                                                    return this.getFormat().parseObject(value);
                                                }
                                            }, new CfmuDefaultEditor(new EnvFormattedTextField(altitudeFormatterMax) {

                                                private static final long serialVersionUID = -946361759392968098L;

                                                // Null allowed here too, matching the blank handling
                                                // above.
                                                public boolean isAllowNullValue() {
                                                    return true;
                                                }

                                            })),
                            new DefaultTableColumnConfigurator("Start -> End (Date)", Period.class,
                                            new EnvPeriodFormat("yyyy/MM/dd"), true, true),

                            new FormattedTextConfigurator("Days", DayOfWeek[].class,
                                            new CuaDayOfWeekArrayMaskFormatter(format), new CuaDayOfWeekEditor(format)),
                            new DefaultTableColumnConfigurator("Start -> End (Time)", TimeOfDayRange.class,
                                            new CuaTimeOfDayRangeFormat("->"), true, true),

                            new TableColumnConfigurator<String>("Hidden", String.class, new StringComparator(), null,
                                            new DefaultCellEditor(new EnvStdTextField(10, 2, false)), null),
                            new TableColumnConfigurator<String>("Hidden2", String.class, new StringComparator(), null,
                                            new DefaultCellEditor(new EnvStdTextField(10, 2, false)), null), };
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected <F> F getValueAt(CdrWeeklyAvailabilityEntry rowObject, int column, Class<F> columnClass) {
        switch (column) {
        case 0:
            return (F) rowObject.getCategory();
        case 1:
            // An entry may have no range; both level columns then yield null.
            if (rowObject.getRange() != null) {
                return (F) rowObject.getRange().getMin();
            } else {
                return null;
            }
        case 2:
            if (rowObject.getRange() != null) {
                return (F) rowObject.getRange().getMax();
            } else {
                return null;
            }
        case 3:
            return (F) rowObject.getTimeFrame();
        case 4:
            return (F) rowObject.getTimePattern().getDaysOfWeek();
        case 5: {
            // A new TimeOfDayRange is assembled on each call from the time pattern's wef and til;
            // it is not stored on the entry.
            final TimeOfDayRange range = new TimeOfDayRange();
            range.setStartRange(rowObject.getTimePattern().getWef());
            range.setEndRange(rowObject.getTimePattern().getTil());
            return (F) range;
        }
        case 6:
            if (rowObject.getRange() != null) {
                // Key for the first hidden column. With range values 50 and 100 and category
                // ordinal 1 it gives "50,100,1" immediately followed by the time frame in
                // yyyy/MM/dd form. When a range is present, both of its bounds must be non-null.
                return (F) ((rowObject.getRange().getMin().getValue()) + "," + rowObject.getRange().getMax().getValue() + ","
                                + rowObject.getCategory().ordinal() + format.format(rowObject.getTimeFrame()));
            } else {
                // Without a range the key is just the category ordinal followed by the formatted
                // time frame.
                return (F) ("" + rowObject.getCategory().ordinal() + format.format(rowObject.getTimeFrame()));
            }
        case 7:
            if (rowObject.getRange() != null) {
                // Second key: the same as column 6 without the time frame, for example "50,100,1",
                // or just "1" when there is no range.
                return (F) (rowObject.getRange().getMin().getValue() + "," + rowObject.getRange().getMax().getValue() + ","
                                + rowObject.getCategory().ordinal());
            } else {
                return (F) ("" + rowObject.getCategory().ordinal());
            }
        default:
            throw new IndexOutOfBoundsException(Integer.toString(column));
        }
    }

    @Override
    protected <F> void setValueAt(CdrWeeklyAvailabilityEntry rowObject, F aValue, int column) {
        // edits are ignored
    }

}
