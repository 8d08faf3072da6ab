/*
 * Adapts WeeklyDayTimeTable rows to a three-column sortable table: a date period, a day-of-week
 * array edited as formatted text, and a time-of-day range. getValueAt and setValueAt read and
 * write only the row's time frame and the first entry of its time pattern, so each row needs a
 * non-empty time pattern.
 */
package selveria.cfmu.chmi.controller.env.common;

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
import selveria.cfmu.cua.domain.DayOfWeek;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.TimeOfDayRange;
import selveria.cfmu.cua.domain.WeeklyDayTimeTable;

import java.text.ParseException;

public class WeeklyDayActivationTableModel extends ChmiSortableTableModel<WeeklyDayTimeTable> {

	private static final long serialVersionUID = 4800865277654566837L;

	public WeeklyDayActivationTableModel(final EnvTable table) {

		super(getConfigurators(), table);
	}

	private static TableColumnConfigurator<?>[] getConfigurators() {

		try {

			// One format instance is shared by the Days column's mask formatter and its editor, so
			// both work with the same day-array format.
			final CuaDayOfWeekArrayFormat format = new CuaDayOfWeekArrayFormat();

			// Column order here matches indexes 0, 1 and 2 in getValueAt and setValueAt.
			return new TableColumnConfigurator<?>[] {

					new FormattedTextConfigurator("Start -> End (Date)", Period.class, new EnvPeriodFormatter(
							new EnvPeriodFormat("yyyy/MM/dd"))),

					new FormattedTextConfigurator("Days", DayOfWeek[].class,
							new CuaDayOfWeekArrayMaskFormatter(format), new CuaDayOfWeekEditor(format)),

					new FormattedTextConfigurator("Start -> End (Time)", TimeOfDayRange.class,
							new TimeOfDayRangeFormatter(new CuaTimeOfDayRangeFormat(" -> ")))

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

		case 1:
			// Passes on the entry's day array as returned. setValueAt column 1 replaces the whole
			// array instead of adding or removing single days as the check-box model does.
			return (F) rowObject.getTimePattern()[0].getDaysOfWeek();

		case 2:
			// A fresh range joins the entry's wef and til for display; setValueAt column 2 splits
			// it back.
			final TimeOfDayRange range = new TimeOfDayRange();
			range.setStartRange(rowObject.getTimePattern()[0].getWef());
			range.setEndRange(rowObject.getTimePattern()[0].getTil());
			return (F) range;
		default:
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

		case 1:
			rowObject.getTimePattern()[0].setDaysOfWeek((DayOfWeek[]) f);
			break;

		case 2:
			// Takes both ends from the edited range and overwrites the entry's til and wef.
			rowObject.getTimePattern()[0].setTil(((TimeOfDayRange)f).getEndRange());
			rowObject.getTimePattern()[0].setWef(((TimeOfDayRange)f).getStartRange());
			break;

		default:
			throw new IndexOutOfBoundsException(Integer.toString(column));
		}
	}
}
