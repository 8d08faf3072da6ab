/*
 * Adapts WeeklyDayTimeTable rows to a nine-column sortable table: a date period, seven Boolean
 * check-box columns for Monday through Sunday, and a time-of-day range. getValueAt and setValueAt
 * read and write only the row's time frame and the first entry of its time pattern, so each row
 * needs a non-empty time pattern. contains derives each check-box state from that entry's day
 * array. Ticking or clearing a box rebuilds the array through addOrRemove.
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
import selveria.cfmu.cua.domain.DayOfWeek;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.TimeOfDayRange;
import selveria.cfmu.cua.domain.WeeklyDayTimeTable;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class WeeklyDayActivationCheckBoxesEditableTableModel extends ChmiSortableTableModel<WeeklyDayTimeTable> {

	private static final long serialVersionUID = -1885342980548287641L;

	public WeeklyDayActivationCheckBoxesEditableTableModel(final EnvTable table) {

		super(getConfigurators(), table);
	}

	/**
	 * Builds the column configurators in the same order as indexes 0 to 8 in the switches below.
	 * Something inside the try declares the checked ParseException, so it is rethrown unchecked
	 * and the constructor can pass the array straight to super.
	 */
	private static TableColumnConfigurator<?>[] getConfigurators() {

		try {

			return new TableColumnConfigurator<?>[] {

			new FormattedTextConfigurator("Start -> End (Date)", Period.class, new EnvPeriodFormatter(
				new EnvPeriodFormat("yyyy/MM/dd"))),

			new DefaultTableColumnConfigurator("MON", Boolean.class, null, true, true),

			new DefaultTableColumnConfigurator("TUE", Boolean.class, null, true, true),

			new DefaultTableColumnConfigurator("WED", Boolean.class, null, true, true),

			new DefaultTableColumnConfigurator("THU", Boolean.class, null, true, true),

			new DefaultTableColumnConfigurator("FRI", Boolean.class, null, true, true),

			new DefaultTableColumnConfigurator("SAT", Boolean.class, null, true, true),

			new DefaultTableColumnConfigurator("SUN", Boolean.class, null, true, true),

			new FormattedTextConfigurator("Start -> End (Time)", TimeOfDayRange.class, new TimeOfDayRangeFormatter(
				new CuaTimeOfDayRangeFormat(" -> ")))

			};
		}
		catch (ParseException e) {

			throw new RuntimeException(e);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected <F> F getValueAt(final WeeklyDayTimeTable rowObject, final int column, final Class<F> columnClass) {

		switch (column) {

			case 0:

				return (F) rowObject.getTimeFrame();

			// COLUMN OF DAY - CHECK BOXES
			case 1:
				// Each day column is true only if that day appears in the first pattern entry's
				// day array, so a null array shows every box cleared.
				return (F) contains(rowObject.getTimePattern()[0].getDaysOfWeek(), DayOfWeek.MONDAY);

			case 2:
				return (F) contains(rowObject.getTimePattern()[0].getDaysOfWeek(), DayOfWeek.TUESDAY);

			case 3:
				return (F) contains(rowObject.getTimePattern()[0].getDaysOfWeek(), DayOfWeek.WEDNESDAY);

			case 4:
				return (F) contains(rowObject.getTimePattern()[0].getDaysOfWeek(), DayOfWeek.THURSDAY);

			case 5:
				return (F) contains(rowObject.getTimePattern()[0].getDaysOfWeek(), DayOfWeek.FRIDAY);

			case 6:
				return (F) contains(rowObject.getTimePattern()[0].getDaysOfWeek(), DayOfWeek.SATURDAY);

			case 7:
				return (F) contains(rowObject.getTimePattern()[0].getDaysOfWeek(), DayOfWeek.SUNDAY);
			case 8: {
				// A new range is built on each read from the entry's wef and til, so changing the
				// returned object does not change the row; the new value is written back in
				// setValueAt column 8.
				final TimeOfDayRange range = new TimeOfDayRange();
				range.setStartRange(rowObject.getTimePattern()[0].getWef());
				range.setEndRange(rowObject.getTimePattern()[0].getTil());
				return (F) range;
			}
			default:
				// Any index outside 0 to 8 fails, with the column number as the message.
				throw new IndexOutOfBoundsException(Integer.toString(column));
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected <F> void setValueAt(final WeeklyDayTimeTable rowObject, final F f, final int column) {

		switch (column) {

			case 0:
				rowObject.setTimeFrame((Period) f);
				break;

				// COLUMN OF DAY - CHECK BOXES
			case 1:
				// The check box's Boolean chooses add or remove, and the rebuilt array replaces
				// the entry's day array; the cases below differ only in the day constant.
				rowObject.getTimePattern()[0].setDaysOfWeek((DayOfWeek[]) addOrRemove((Boolean) f, rowObject
					.getTimePattern()[0].getDaysOfWeek(), DayOfWeek.MONDAY));
				break;
			case 2:
				rowObject.getTimePattern()[0].setDaysOfWeek((DayOfWeek[]) addOrRemove((Boolean) f, rowObject
					.getTimePattern()[0].getDaysOfWeek(), DayOfWeek.TUESDAY));
				break;
			case 3:
				rowObject.getTimePattern()[0].setDaysOfWeek((DayOfWeek[]) addOrRemove((Boolean) f, rowObject
					.getTimePattern()[0].getDaysOfWeek(), DayOfWeek.WEDNESDAY));
				break;
			case 4:
				rowObject.getTimePattern()[0].setDaysOfWeek((DayOfWeek[]) addOrRemove((Boolean) f, rowObject
					.getTimePattern()[0].getDaysOfWeek(), DayOfWeek.THURSDAY));
				break;
			case 5:
				rowObject.getTimePattern()[0].setDaysOfWeek((DayOfWeek[]) addOrRemove((Boolean) f, rowObject
					.getTimePattern()[0].getDaysOfWeek(), DayOfWeek.FRIDAY));
				break;
			case 6:
				rowObject.getTimePattern()[0].setDaysOfWeek((DayOfWeek[]) addOrRemove((Boolean) f, rowObject
					.getTimePattern()[0].getDaysOfWeek(), DayOfWeek.SATURDAY));
				break;
			case 7:
				rowObject.getTimePattern()[0].setDaysOfWeek((DayOfWeek[]) addOrRemove((Boolean) f, rowObject
					.getTimePattern()[0].getDaysOfWeek(), DayOfWeek.SUNDAY));
				break;
			case 8:
				// Splits the edited range back into the entry's til and wef.
				rowObject.getTimePattern()[0].setTil(((TimeOfDayRange) f).getEndRange());
				rowObject.getTimePattern()[0].setWef(((TimeOfDayRange) f).getStartRange());
				break;

			default:
				throw new IndexOutOfBoundsException(Integer.toString(column));
		}
	}

	/**
	 * Linear scan comparing by reference: [MONDAY, FRIDAY] with FRIDAY gives true, and a null or
	 * empty array gives false.
	 */
	private static Boolean contains(final DayOfWeek[] array, final DayOfWeek element) {

		boolean contains = false;

		if (array != null) {

			for (final DayOfWeek day : array) {

				if (element == day) {
					contains = true;
					break;
				}
			}
		}

		return contains;
	}

	/**
	 * Returns a new array rather than editing current: copies it, with null counting as empty,
	 * then appends or removes the day. From [MONDAY, FRIDAY], adding SUNDAY gives [MONDAY, FRIDAY,
	 * SUNDAY] and removing MONDAY gives [FRIDAY]. Adding a day already present appends a second
	 * copy, removing an absent day leaves the list unchanged, and remove drops only the first
	 * match.
	 */
	private static DayOfWeek[] addOrRemove(final boolean add, final DayOfWeek[] current, final DayOfWeek toAddOrRemove) {

		final List<DayOfWeek> list = new ArrayList<DayOfWeek>();

		for (int i = 0; current != null && i < current.length; i++)
			list.add(current[i]);

		if (add)
			list.add(toAddOrRemove);
		else
			list.remove(toAddOrRemove);

		return list.toArray(new DayOfWeek[list.size()]);
	}

}
