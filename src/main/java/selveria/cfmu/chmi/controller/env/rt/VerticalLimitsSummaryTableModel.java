/*
 * Shows VerticalLimitPortion rows in a thirteen-column table: the from and to points, followed by
 * the same eleven columns as the applicability table, each shifted by two indices. getValueAt
 * reads each column from the row and its applicability through RouteHelper, and setValueAt ignores
 * every edit, so the model never changes its rows. The two point columns use anonymous
 * TrackPortionPointRefEditor subclasses, each of which tells its editor which point of the row it
 * refers to. Configurators are built statically before the superclass constructor runs.
 */
package selveria.cfmu.chmi.controller.env.rt;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.controller.env.common.DstPeriodColumnConfigurator;
import selveria.cfmu.chmi.controller.env.common.DstPeriodFormat;
import selveria.cfmu.chmi.controller.env.common.StateProvider;
import selveria.cfmu.chmi.format.AltitudeFormat;
import selveria.cfmu.chmi.format.ChmiStringValidationMaskFormatter;
import selveria.cfmu.chmi.format.CuaDayOfWeekArrayFormat;
import selveria.cfmu.chmi.format.CuaDayOfWeekArrayMaskFormatter;
import selveria.cfmu.chmi.format.CuaTimeOfDayRangeFormat;
import selveria.cfmu.chmi.format.TimeOfDayRangeFormatter;
import selveria.cfmu.chmi.model.env.rt.GeneralDay;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.DefaultTableColumnConfigurator;
import selveria.cfmu.chmi.view.FormattedTextConfigurator;
import selveria.cfmu.chmi.view.TableColumnConfigurator;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.chmi.view.env.CuaDayOfWeekEditor;
import selveria.cfmu.chmi.view.format.EnvPeriodFormatter;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.cua.domain.Altitude;
import selveria.cfmu.cua.domain.DayOfWeek;
import selveria.cfmu.cua.domain.SpecialDaysCombinator;
import selveria.cfmu.cua.domain.TimeOfDayRange;
import selveria.cfmu.cua.domain.env.rt.VerticalLimitPortion;

import java.text.ParseException;

/**
 * Summary table model; column indices here equal the applicability table's indices plus two,
 * because the two point columns come first.
 */
@SuppressWarnings({"VariableArgumentMethod"})
public class VerticalLimitsSummaryTableModel extends ChmiSortableTableModel<VerticalLimitPortion> {
    private static final long serialVersionUID = 5602130184604463260L;

    /**
     * Constructor
     *
     * @param tableDescriptorTo
     * @param tableDescriptorFrom
     * @param ctrl
     * @param subCtrl
     */
    protected VerticalLimitsSummaryTableModel(
            RtEditionControllerImpl ctrl,
            RouteTrackAware subCtrl,
            String tableDescriptorFrom,
            String tableDescriptorTo,
            EnvTable table,
            StateProvider stateProvider
    ) {
        // The configurators must exist before the superclass constructor runs, so they come from
        // the static getConfigurators.
        super(getConfigurators(ctrl, subCtrl, tableDescriptorFrom, tableDescriptorTo, table, stateProvider), table);
    }

    /**
     * @see selveria.cfmu.chmi.view.ChmiSortableTableModel#getValueAt(selveria.cfmu.common.em.ComplexModelObject, int, Class)
     */
    @SuppressWarnings({"unchecked"})
    @Override
    protected <F> F getValueAt(VerticalLimitPortion rowObject, int column, Class<F> columnClass) {
        // Cases 0 and 1 return the row's point headers. Cases 2 to 12 mirror cases 0 to 10 of the
        // applicability table.
        switch (column) {
            case 0:
                return (F) rowObject.getFirstPoint();
            case 1:
                return (F) rowObject.getLastPoint();

            case 2:
                // Reads the range directly, so each row shown here needs a non-null level range.
                return (F) rowObject.getFlRange().getMin();
            case 3:
                return (F) rowObject.getFlRange().getMax();
            case 4:
                return (F) rowObject.getApplicability().getTimeFrame();
            case 5:
                // Shows whether WRK is among the general days converted from the applicability;
                // cases 8 to 11 do the same for their own day.
                return (F) RouteHelper.contains(RouteHelper.convert(rowObject.getApplicability()), GeneralDay.WRK);
            case 6:
                return (F) RouteHelper.convertToDaysOfWeek(rowObject.getApplicability());

            case 7:
                // Checked only when the combinator is NOT_OR.
                return (F) Boolean.valueOf(rowObject.getApplicability().getTimePattern().getExcluded() == SpecialDaysCombinator.NOT_OR);

            case 8:
                return (F) RouteHelper.contains(RouteHelper.convert(rowObject.getApplicability()), GeneralDay.DBH);
            case 9:
                return (F) RouteHelper.contains(RouteHelper.convert(rowObject.getApplicability()), GeneralDay.HOL);
            case 10:
                return (F) RouteHelper.contains(RouteHelper.convert(rowObject.getApplicability()), GeneralDay.DAH);
            case 11:
                return (F) RouteHelper.contains(RouteHelper.convert(rowObject.getApplicability()), GeneralDay.BFR);
            case 12:
                // A new TimeOfDayRange is built on every read from wefTime and tilTime, so the
                // returned object is not linked to the row.
                TimeOfDayRange range = new TimeOfDayRange();
                range.setStartRange(rowObject.getApplicability().getTimePattern().getWefTime());
                range.setEndRange(rowObject.getApplicability().getTimePattern().getTilTime());
                return (F) range;

            default:
                // Reached only for an index beyond the thirteen configured columns.
                throw new IndexOutOfBoundsException(Integer.toString(column));
        }
    }

    /**
     * @see selveria.cfmu.chmi.view.ChmiSortableTableModel#setValueAt(selveria.cfmu.common.em.ComplexModelObject, Object, int)
     */
    @Override
    protected <F> void setValueAt(VerticalLimitPortion row, F aValue, int column) {
        // edits are ignored in this table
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
        // Some formatter constructors declare ParseException, which the constructor's super call
        // cannot catch, so it is rethrown unchecked.
        try {
            CuaDayOfWeekArrayFormat convFormat = new CuaDayOfWeekArrayFormat();
            // The array order defines column indices 0 to 12 read by getValueAt.
            return new TableColumnConfigurator[]{
                    new TrackPortionPointColumnConfigurator("From PT", subCtrl, new TrackPortionPointRefEditor(ctrl, subCtrl, tableIdFrom, ctrl.getBaseContext().append(EnvContext.AutoComplete), table) {
                        private static final long serialVersionUID = -6472301093166456225L;

                        @Override
                        protected EnvObjectHeader getEnvObjectRefInComplexModelObject(ComplexModelObject element) {
                            // The element is cast to VerticalLimitPortion, so the editor must only
                            // be used on rows of this table.
                            return ((VerticalLimitPortion) element).getFirstPoint();
                        }
                    }, null),
                    new TrackPortionPointColumnConfigurator("To PT", subCtrl, new TrackPortionPointRefEditor(ctrl, subCtrl, tableIdTo, ctrl.getBaseContext().append(EnvContext.AutoComplete), table) {
                        private static final long serialVersionUID = 6246528869900075031L;

                        @Override
                        protected EnvObjectHeader getEnvObjectRefInComplexModelObject(ComplexModelObject element) {
                            // The element is cast to VerticalLimitPortion, so the editor must only
                            // be used on rows of this table.
                            return ((VerticalLimitPortion) element).getLastPoint();
                        }
                    }, null),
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
