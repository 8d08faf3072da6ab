/*
 * Adapts a list of ChmiVerticalLimitPortion rows to an eleven-column editable table: lower and
 * upper level, date period, WRK flag, weekdays, exclusion flag, four special-day flags (H-1, H0,
 * H+1, BFR) and a time-of-day range. The column configurators are built statically before the
 * superclass constructor runs, and their array order fixes the column indices that getValueAt and
 * setValueAt switch on. Reads go through RouteHelper, which turns the row's special-day time table
 * into general days or weekdays. Writes change the row's time pattern in place, except the Days
 * column, which replaces the whole applicability using the validity period kept from construction.
 */
package selveria.cfmu.chmi.controller.env.rt;

import selveria.cfmu.chmi.ChmiAccess;
import selveria.cfmu.chmi.controller.env.common.ComplexModelObjectFactory;
import selveria.cfmu.chmi.controller.env.common.DstPeriodColumnConfigurator;
import selveria.cfmu.chmi.controller.env.common.DstPeriodFormat;
import selveria.cfmu.chmi.controller.env.common.StateProvider;
import selveria.cfmu.chmi.format.AltitudeFormat;
import selveria.cfmu.chmi.format.ChmiStringValidationMaskFormatter;
import selveria.cfmu.chmi.format.CuaDayOfWeekArrayFormat;
import selveria.cfmu.chmi.format.CuaDayOfWeekArrayMaskFormatter;
import selveria.cfmu.chmi.format.CuaTimeOfDayRangeFormat;
import selveria.cfmu.chmi.format.TimeOfDayRangeFormatter;
import selveria.cfmu.chmi.model.env.rt.ChmiVerticalLimitPortion;
import selveria.cfmu.chmi.model.env.rt.GeneralDay;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.DefaultTableColumnConfigurator;
import selveria.cfmu.chmi.view.FormattedTextConfigurator;
import selveria.cfmu.chmi.view.TableColumnConfigurator;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.chmi.view.env.CuaDayOfWeekEditor;
import selveria.cfmu.chmi.view.format.EnvPeriodFormatter;
import selveria.cfmu.cua.domain.Altitude;
import selveria.cfmu.cua.domain.DateHelper;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.DayOfWeek;
import selveria.cfmu.cua.domain.ExtendedSpecialDay;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.SpecialDay;
import selveria.cfmu.cua.domain.SpecialDayTimeTable;
import selveria.cfmu.cua.domain.SpecialDaysCombinator;
import selveria.cfmu.cua.domain.TimeOfDayRange;

import java.text.ParseException;

/**
 * Table model for the vertical limit portions of one route element; each case index in the two
 * switches below must stay in step with the configurator array built in getConfigurators.
 */
@SuppressWarnings({"VariableArgumentMethod"})
public class VerticalLimitsApplicabilityTableModel extends ChmiSortableTableModel<ChmiVerticalLimitPortion> {
    private static final long serialVersionUID = -8156664587044911479L;

    // Set once in the constructor and only read when the Days column is edited, where it is handed
    // to RouteHelper.convert along with the chosen weekdays.
    private final Period validity;

    /**
     * Constructor
     *
     * @param tableDescriptorTo
     * @param tableDescriptorFrom
     * @param ctrl
     * @param subCtrl
     */
    protected VerticalLimitsApplicabilityTableModel(
            RtEditionControllerImpl ctrl,
            RouteTrackAware subCtrl,
            String tableDescriptorFrom,
            String tableDescriptorTo,
            EnvTable table,
            Period validity,
            StateProvider stateProvider) {
        // The configurators are built by a static method because they must exist before the
        // superclass constructor, which receives them together with the table.
        super(getConfigurators(ctrl, subCtrl, tableDescriptorFrom, tableDescriptorTo, table, stateProvider), table);
        this.validity = validity;
    }

    /**
     * @see selveria.cfmu.chmi.view.ChmiSortableTableModel#getValueAt(selveria.cfmu.common.em.ComplexModelObject, int, Class)
     */
    @SuppressWarnings({"unchecked"})
    @Override
    protected <F> F getValueAt(ChmiVerticalLimitPortion rowObject, int column, Class<F> columnClass) {
        // Column indices follow the configurator array: 0 and 1 are levels, 2 the date period, 3
        // WRK, 4 the weekdays, 5 Exc, 6 to 9 the special days, and 10 the time range.
        switch (column) {
            case 0:
                // A null level range shows as a blank cell in both level columns instead of
                // failing, which pairs with setValueAt dropping the range once both ends are
                // cleared.
                return (F) (rowObject.getFlRange() == null ? null : rowObject.getFlRange().getMin());
            case 1:
                return (F) (rowObject.getFlRange() == null ? null : rowObject.getFlRange().getMax());
            case 2:
                return (F) rowObject.getApplicability().getTimeFrame();
            case 3:
                // The applicability is converted to general days, and the cell shows whether WRK
                // is among them; columns 6 to 9 repeat this check for their own day.
                return (F) RouteHelper.contains(RouteHelper.convert(rowObject.getApplicability()), GeneralDay.WRK);
            case 4:
                return (F) RouteHelper.convertToDaysOfWeek(rowObject.getApplicability());

            case 5:
                // Checked only when the combinator is NOT_OR; any other value shows unchecked.
                // setValueAt writes NOT_OR for true and OR for false, so this round-trips.
                return (F) Boolean.valueOf(rowObject.getApplicability().getTimePattern().getExcluded() == SpecialDaysCombinator.NOT_OR);

            case 6:
                return (F) RouteHelper.contains(RouteHelper.convert(rowObject.getApplicability()), GeneralDay.DBH);
            case 7:
                return (F) RouteHelper.contains(RouteHelper.convert(rowObject.getApplicability()), GeneralDay.HOL);
            case 8:
                return (F) RouteHelper.contains(RouteHelper.convert(rowObject.getApplicability()), GeneralDay.DAH);
            case 9:
                return (F) RouteHelper.contains(RouteHelper.convert(rowObject.getApplicability()), GeneralDay.BFR);
            case 10:
                // A new TimeOfDayRange is built on every read from wefTime and tilTime, so
                // changing the returned object leaves the row untouched; edits return through case
                // 10 of setValueAt.
                TimeOfDayRange range = new TimeOfDayRange();
                range.setStartRange(rowObject.getApplicability().getTimePattern().getWefTime());
                range.setEndRange(rowObject.getApplicability().getTimePattern().getTilTime());
                return (F) range;

            default:
                // Reached only if a column index is beyond the eleven configured columns.
                throw new IndexOutOfBoundsException(Integer.toString(column));
        }
    }

    /**
     * @see selveria.cfmu.chmi.view.ChmiSortableTableModel#setValueAt(selveria.cfmu.common.em.ComplexModelObject, Object, int)
     */
    @Override
    protected <F> void setValueAt(ChmiVerticalLimitPortion row, F aValue, int column) {
        DateTime currentAiracStart = DateHelper.createDateTime(
                ChmiAccess.getChmiControllerInstance().getCurrentDataRelease().getMdr().getReleaseId().getReleaseDate().getTime()
        );
        Period period = new Period();
        period.setStart(currentAiracStart);
        period.setEnd(DateHelper.ETERNITY);
        // Each case casts aValue to the class its configurator declares (Altitude, Period,
        // Boolean, DayOfWeek[], TimeOfDayRange); a value of any other type throws
        // ClassCastException.
        switch (column) {
            case 0:
                //Lower Limit
                if (row.getFlRange() == null && aValue != null) {
                    // A range is created only when a non-null level arrives, so clearing a level
                    // on a row with no range leaves the range null.
                    row.setFlRange(ComplexModelObjectFactory.createAltRange());
                    row.getFlRange().setMin((Altitude) aValue);
                } else if (row.getFlRange() != null) {
                    row.getFlRange().setMin((Altitude) aValue);
                }
                // Drops an empty range: if a row has min FL100 and no max and the user clears the
                // lower level, both ends become null and the range is set back to null, which
                // reads as two blank cells.
                if (row.getFlRange() != null && row.getFlRange().getMax() == null && row.getFlRange().getMin() == null) {
                    row.setFlRange(null);
                }
                break;
            case 1:
                //Upper limit
                if (row.getFlRange() == null && aValue != null) {
                    // Same as the lower level, applied to the upper end of the range.
                    row.setFlRange(ComplexModelObjectFactory.createAltRange());
                    row.getFlRange().setMax((Altitude) aValue);
                } else if (row.getFlRange() != null) {
                    row.getFlRange().setMax((Altitude) aValue);
                }
                if (row.getFlRange() != null && row.getFlRange().getMax() == null && row.getFlRange().getMin() == null) {
                    row.setFlRange(null);
                }
                break;
            case 2:
                //Period
                row.getApplicability().setTimeFrame((Period) aValue);
                break;
            case 3:
                //WRK
                ExtendedSpecialDay mj = new ExtendedSpecialDay();
                mj.setDay(SpecialDay.WRK);
                // addOrRemove returns the special-day array with WRK added when the value is true
                // or removed when false, and that array is stored back into the time pattern.
                row.getApplicability().getTimePattern().setSpecialDays(RouteHelper.addOrRemove(
                        row.getApplicability().getTimePattern().getSpecialDays(), mj, (Boolean) aValue)
                );
                // aValue must be a non-null Boolean here. Checking WRK empties the weekday list so
                // that WRK and explicit weekdays are not set together; unchecking leaves the
                // weekdays as they are.
                if (((Boolean) aValue).booleanValue()) {
                    //clear daysOfWeek in timePattern;
                    row.getApplicability().getTimePattern().setDaysOfWeek(new DayOfWeek[0]);
                }
                break;
            case 4:
                //DayOfWeek
                SpecialDayTimeTable converted = RouteHelper.convert(row.getApplicability(), (DayOfWeek[]) aValue, validity);
                row.setApplicability(converted);
                break;
            case 5:
                //Exc
                row.getApplicability().getTimePattern().setExcluded(((Boolean) aValue).booleanValue() ? SpecialDaysCombinator.NOT_OR : SpecialDaysCombinator.OR);
                break;
            case 6:
                //DBH
                ExtendedSpecialDay dbh = new ExtendedSpecialDay();
                dbh.setDay(SpecialDay.DBH);
                // DBH is added or removed according to the new value.
                row.getApplicability().getTimePattern().setSpecialDays(RouteHelper.addOrRemove(
                        row.getApplicability().getTimePattern().getSpecialDays(), dbh, (Boolean) aValue)
                );
                // WRK is then removed whatever the new value was. For example, on a row with WRK
                // and DBH set, unticking H-1 removes DBH and also clears WRK. Cases 7 to 9 follow
                // the same two steps.
                ExtendedSpecialDay wrkApp = new ExtendedSpecialDay();
                wrkApp.setDay(SpecialDay.WRK);
                row.getApplicability().getTimePattern().setSpecialDays(RouteHelper.addOrRemove(
                        row.getApplicability().getTimePattern().getSpecialDays(), wrkApp, false)
                );
                break;
            case 7:
                //HOL
                ExtendedSpecialDay hol = new ExtendedSpecialDay();
                hol.setDay(SpecialDay.HOL);
                // HOL is toggled by the H0 column, then WRK is removed.
                row.getApplicability().getTimePattern().setSpecialDays(RouteHelper.addOrRemove(
                        row.getApplicability().getTimePattern().getSpecialDays(), hol, (Boolean) aValue)
                );
                ExtendedSpecialDay wrkApp1 = new ExtendedSpecialDay();
                wrkApp1.setDay(SpecialDay.WRK);
                row.getApplicability().getTimePattern().setSpecialDays(RouteHelper.addOrRemove(
                        row.getApplicability().getTimePattern().getSpecialDays(), wrkApp1, false)
                );
                break;
            case 8:
                //DAH
                ExtendedSpecialDay dah = new ExtendedSpecialDay();
                dah.setDay(SpecialDay.DAH);
                // DAH is toggled by the H+1 column, then WRK is removed.
                row.getApplicability().getTimePattern().setSpecialDays(RouteHelper.addOrRemove(
                        row.getApplicability().getTimePattern().getSpecialDays(), dah, (Boolean) aValue)
                );
                ExtendedSpecialDay wrkApp2 = new ExtendedSpecialDay();
                wrkApp2.setDay(SpecialDay.WRK);
                row.getApplicability().getTimePattern().setSpecialDays(RouteHelper.addOrRemove(
                        row.getApplicability().getTimePattern().getSpecialDays(), wrkApp2, false)
                );
                break;
            case 9:
                //BFR
                ExtendedSpecialDay bfri = new ExtendedSpecialDay();
                // The BFR column writes SpecialDay.BFRI into the special days, then WRK is removed
                // as in the other special-day columns.
                bfri.setDay(SpecialDay.BFRI);
                row.getApplicability().getTimePattern().setSpecialDays(RouteHelper.addOrRemove(
                        row.getApplicability().getTimePattern().getSpecialDays(), bfri, (Boolean) aValue)
                );
                ExtendedSpecialDay wrkApp3 = new ExtendedSpecialDay();
                wrkApp3.setDay(SpecialDay.WRK);
                row.getApplicability().getTimePattern().setSpecialDays(RouteHelper.addOrRemove(
                        row.getApplicability().getTimePattern().getSpecialDays(), wrkApp3, false)
                );
                break;
            case 10:
                //Time of day range
                row.getApplicability().getTimePattern().setTilTime(((TimeOfDayRange) aValue).getEndRange());
                row.getApplicability().getTimePattern().setWefTime(((TimeOfDayRange) aValue).getStartRange());
                break;
            default:
                // Reached only if a column index is beyond the eleven configured columns.
                throw new IndexOutOfBoundsException(Integer.toString(column));
        }
    }

    /**
     * get configurators
     *
     * @param ctrl
     * @param subCtrl
     * @param tableIdTo
     * @param tableIdFrom
     * @return
     */
    @SuppressWarnings({"unchecked"})
    private static TableColumnConfigurator[] getConfigurators(RtEditionControllerImpl ctrl, final RouteTrackAware subCtrl, final String tableIdFrom, final String tableIdTo, EnvTable table, StateProvider stateProvider) {
        // Some formatter constructors used below declare ParseException. The only caller is the
        // constructor's super call, which cannot catch it, so it is rethrown unchecked.
        try {
            // A single format instance is shared by the Days column's mask formatter and its
            // editor, so the column is displayed and parsed the same way.
            CuaDayOfWeekArrayFormat convFormat = new CuaDayOfWeekArrayFormat();
            // The order of this array defines column indices 0 to 10. Inserting or moving an entry
            // shifts every case in getValueAt and setValueAt.
            return new TableColumnConfigurator[]{
                    new FormattedTextConfigurator("L VL", Altitude.class, new ChmiStringValidationMaskFormatter("AAA", new AltitudeFormat(true))),
                    new FormattedTextConfigurator("U VL", Altitude.class, new ChmiStringValidationMaskFormatter("AAA", new AltitudeFormat(true))),
                    new DstPeriodColumnConfigurator("Start -> End (Date)", new EnvPeriodFormatter(new DstPeriodFormat("yyyy/MM/dd")), stateProvider),
                    new DefaultTableColumnConfigurator("WRK", Boolean.class, null, true, true),
                    new FormattedTextConfigurator("Days", DayOfWeek[].class, new CuaDayOfWeekArrayMaskFormatter(convFormat), new CuaDayOfWeekEditor(convFormat)),
                    new SpecialDaysCombinatorTableConfigurator("Exc"),
                    new DefaultTableColumnConfigurator("H-1", Boolean.class, null, true, true),
                    new DefaultTableColumnConfigurator("H0", Boolean.class, null, true, true),
                    new DefaultTableColumnConfigurator("H+1", Boolean.class, null, true, true),
                    new DefaultTableColumnConfigurator("BFR", Boolean.class, null, true, true),
                    new FormattedTextConfigurator("Start -> End (Time)", TimeOfDayRange.class, new TimeOfDayRangeFormatter(new CuaTimeOfDayRangeFormat("->"))),
            };
        } catch (ParseException e) {
            // Wraps the parse failure so that constructing the table model fails with an unchecked
            // exception.
            throw new RuntimeException(e);
        }
    }
}
