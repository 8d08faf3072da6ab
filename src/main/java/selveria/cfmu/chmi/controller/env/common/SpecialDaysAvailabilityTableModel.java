/*
 * Adapts ExtSpecialDayTimeTable rows to an eight-column sortable table: a validity period, four
 * special-day check boxes, an exclusion check box, the days of week and a combined start-end time
 * range. getConfigurators fixes column titles, classes, formatters and editors, getValueAt derives
 * each cell from the row's time pattern, and setValueAt writes an edited cell back into the same
 * pattern. Each special-day column maps one SpecialDay constant onto the pattern's special-day
 * array, adding or removing it as the box is ticked. The time permissions kept here decide in
 * postSetContent whether the exclusion column is visible.
 */
package selveria.cfmu.chmi.controller.env.common;

import selveria.cfmu.chmi.format.ChmiMaskFormatter;
import selveria.cfmu.chmi.format.CuaDayOfWeekArrayFormat;
import selveria.cfmu.chmi.format.CuaDayOfWeekArrayMaskFormatter;
import selveria.cfmu.chmi.format.CuaDualTimeOfDayExtRangeFormat;
import selveria.cfmu.chmi.format.DualTimeOfDayExtRangeFormatter;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.DefaultTableColumnConfigurator;
import selveria.cfmu.chmi.view.FormattedTextConfigurator;
import selveria.cfmu.chmi.view.TableColumnConfigurator;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.chmi.view.env.CuaDayOfWeekEditor;
import selveria.cfmu.chmi.view.format.ExtendedPeriodFormat;
import selveria.cfmu.chmi.view.format.ExtendedPeriodFormatter;
import selveria.cfmu.cua.domain.DayOfWeek;
import selveria.cfmu.cua.domain.DualTimeOfDayExtRange;
import selveria.cfmu.cua.domain.ExtSpecialDayTimeTable;
import selveria.cfmu.cua.domain.ExtendedPeriod;
import selveria.cfmu.cua.domain.ExtendedPeriodComparator;
import selveria.cfmu.cua.domain.SpecialDay;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.TableColumn;

/**
 * SpecialDaysAvailabilityTableModel extends ChmiSortableTableModel which provides sorting of all columns easy.
 */
public class SpecialDaysAvailabilityTableModel extends ChmiSortableTableModel<ExtSpecialDayTimeTable> {

	private static final long serialVersionUID = 5500099237926491498L;

	/**
	 * Kept only so postSetContent can ask whether extended editing is allowed; the period
	 * permissions go straight to the period editor and are not stored.
	 */
	private final DualTimeOfDayExRangeTableCellEditorPermissions timePermissions;

	/**
	 * Constructor 
	 * @param table EnvTable displaying the tab content
	 */
	public SpecialDaysAvailabilityTableModel(final EnvTable table,
			final ExtendedPeriodTableCellEditorPermissions periodPermissions,
			final DualTimeOfDayExRangeTableCellEditorPermissions timePermissions) 
	{
		// The configurators come from a static method because super(...) runs before any field of
		// this instance is assigned.
		super(SpecialDaysAvailabilityTableModel.getConfigurators(periodPermissions, timePermissions), table);
		this.timePermissions = timePermissions;
	}

	/**
	 * Builds the column configurators of the table
	 */
	private static TableColumnConfigurator<?>[] getConfigurators(
			final ExtendedPeriodTableCellEditorPermissions periodPermissions,
			final DualTimeOfDayExRangeTableCellEditorPermissions timePermissions)
	{
		try {
			final ChmiMaskFormatter extendedPeriodFormatter = new ExtendedPeriodFormatter(new ExtendedPeriodFormat());
			// Each formatter is shared by its column and that column's cell editor, so display and
			// editing use the same text form; "->" separates the start and end times.
			final ChmiMaskFormatter dualTimeOfDayExtRangeFormatter = new DualTimeOfDayExtRangeFormatter(new CuaDualTimeOfDayExtRangeFormat("->"));
			final CuaDayOfWeekArrayFormat format = new CuaDayOfWeekArrayFormat();
			// Array order is the column index used by getValueAt and setValueAt, with the five
			// Boolean columns built alike.
			return new TableColumnConfigurator<?>[] { 
					new FormattedTextConfigurator<>("Start -> End (Date)", ExtendedPeriod.class, new ExtendedPeriodComparator(), extendedPeriodFormatter, new ExtendedPeriodTableCellEditor(extendedPeriodFormatter, periodPermissions)), 
					new DefaultTableColumnConfigurator<>("H-1", Boolean.class, null, true, true), 
					new DefaultTableColumnConfigurator<>("H0", Boolean.class, null, true, true), 
					new DefaultTableColumnConfigurator<>("H+1", Boolean.class, null, true, true), 
					new DefaultTableColumnConfigurator<>("BFR", Boolean.class, null, true, true), 
					new DefaultTableColumnConfigurator<>("Excl", Boolean.class, null, true, true), 
					new FormattedTextConfigurator<>("Days", DayOfWeek[].class, new CuaDayOfWeekArrayMaskFormatter(format), new CuaDayOfWeekEditor(format)), 
					new FormattedTextConfigurator<>("Start -> End (Time)", DualTimeOfDayExtRange.class, dualTimeOfDayExtRangeFormatter, new DualTimeOfDayExRangeTableCellEditor(dualTimeOfDayExtRangeFormatter, timePermissions))
			};
		} catch (ParseException pe) {
			// Formatter construction can throw ParseException, which is rethrown unchecked so that
			// a failing formatter aborts building the model.
			throw new RuntimeException(pe);
		}
	}

	/**
	 * Shows Excl at 40 pixels only when timePermissions.allowExtended() is true; otherwise
	 * minimum, maximum and current width are all set to 0, so the column is hidden and cannot be
	 * widened.
	 */
	protected void postSetContent() {
		final TableColumn excl = getTable().getColumn("Excl");
		if (excl != null) {
			final boolean show = timePermissions.allowExtended();
			excl.setMinWidth(show? 40 : 0);
			excl.setMaxWidth(show? 40 : 0);
			excl.setWidth(show? 40 : 0);
		}
	}
	
	/** 
	 * Return object value (specified by '@column' param) for given table row
	 * @param rowObject the row object of the table content
	 * @param column one of the values {0 - 7}
	 */
	@Override
	protected <F> F getValueAt(final ExtSpecialDayTimeTable rowObject, final int column, final Class<F> columnClass) {
		// Columns 1 to 4 report whether the pattern's special-day array contains DBH, HOL, DAH or
		// BFRI respectively, and a null exclusion flag is shown as false.
		switch (column) {
		case 0: // Time Frame (ExtendedPeriod)
			return (F) rowObject.getTimeFrame();
		case 1: // isDBH
			return (F) contains(rowObject.getTimePattern().getSpecialDays(), SpecialDay.DBH);
		case 2: // isHoliday
			return (F) contains(rowObject.getTimePattern().getSpecialDays(), SpecialDay.HOL);
		case 3: // isDAH
			return (F) contains(rowObject.getTimePattern().getSpecialDays(), SpecialDay.DAH);
		case 4: // isBFR 
			return (F) contains(rowObject.getTimePattern().getSpecialDays(), SpecialDay.BFRI);
		case 5: // Exclusion
			return rowObject.getTimePattern().isExcludeTimePatternNull()? (F)Boolean.FALSE : (F)(Object)rowObject.getTimePattern().getExcludeTimePattern();
		case 6: // daysOfWeek
			return (F)rowObject.getTimePattern().getDaysOfWeek();
		case 7: // wef-til timeOfDayRange
				// A fresh range is built from the separate wef and til times, so changes to the
				// returned object do not reach the row; edits come back through setValueAt case 7.
				final DualTimeOfDayExtRange range = new DualTimeOfDayExtRange(); 
				range.setStartRange(rowObject.getTimePattern().getWefTimeOfDay());
				range.setEndRange(rowObject.getTimePattern().getTilTimeOfDay());
				return (F)range;
		default: 
			throw new IndexOutOfBoundsException(Integer.toString(column));
		}
	}

	/**
	 * A null array counts as not containing the day, and the comparison is by reference.
	 */
	private static Boolean contains(final SpecialDay[] array, final SpecialDay element) {
		boolean contains = false;
		if (array != null) {
			for (SpecialDay day : array) {
				if (element == day) {
					contains = true;
					break;
				}
			}
		}
		return contains;
	}
	
	/**
	 * Copies current into a new list, with null treated as empty, and returns a new array, leaving
	 * current untouched. Adding appends without checking for an existing entry, and removing drops
	 * only the first match. Example: current [HOL, BFRI] with add false and DBH gives [HOL, BFRI]
	 * unchanged, while add true gives [HOL, BFRI, DBH].
	 */
	private static SpecialDay[] addOrRemove(final boolean add, final SpecialDay[] current, final SpecialDay toAddOrRemove) {
		List<SpecialDay> list = new ArrayList<>();

		for (int i=0; current != null && i<current.length; i++) {
			list.add(current[i]);
		}
		
		if (add) {
			list.add(toAddOrRemove);
		} else {
			list.remove(toAddOrRemove);
		}
		
		return list.toArray(new SpecialDay[list.size()]);
	}
	
	/** 
	 * Set object value (specified by '@column' param) for given table row
	 * @param rowObject the row object of the table content
	 * @param aValue new value for column specified by param '@column'
	 * @param column one of the values {0 - 7}
	 */
	@Override
	protected <F> void setValueAt(final ExtSpecialDayTimeTable rowObject, final F aValue, final int column) {
		switch (column) {
		case 0: // Validity Period
			// A null period from the editor is ignored and the old time frame stays.
			if (aValue != null) {
				rowObject.setTimeFrame((ExtendedPeriod)aValue);
			}
			break;
		case 1: // DBH
			// The cast unboxes the check-box value, so true adds DBH and false removes it; cases 2
			// to 4 do the same for HOL, DAH and BFRI.
			rowObject.getTimePattern().setSpecialDays(addOrRemove((Boolean) aValue, rowObject.getTimePattern().getSpecialDays(), SpecialDay.DBH));
			break;
		case 2: // Holiday
			rowObject.getTimePattern().setSpecialDays(addOrRemove((Boolean) aValue, rowObject.getTimePattern().getSpecialDays(), SpecialDay.HOL));
			break;
		case 3: // DAH		
			rowObject.getTimePattern().setSpecialDays(addOrRemove((Boolean) aValue, rowObject.getTimePattern().getSpecialDays(), SpecialDay.DAH));
			break;
		case 4: // BFR
			rowObject.getTimePattern().setSpecialDays(addOrRemove((Boolean) aValue, rowObject.getTimePattern().getSpecialDays(), SpecialDay.BFRI));
			break;
		case 5: // Exclude
			rowObject.getTimePattern().setExcludeTimePattern((Boolean) aValue);
			break;
		case 6: // Days Of Week
			rowObject.getTimePattern().setDaysOfWeek((DayOfWeek[]) aValue);
			break;
		case 7:
				// Splits the edited range back into the pattern's separate til and wef times.
				DualTimeOfDayExtRange timeOfDayRange = (DualTimeOfDayExtRange) aValue;
				rowObject.getTimePattern().setTilTimeOfDay(timeOfDayRange.getEndRange());
				rowObject.getTimePattern().setWefTimeOfDay(timeOfDayRange.getStartRange());
				break;
		default: 
			throw new IndexOutOfBoundsException(Integer.toString(column));
		}
	}
}
