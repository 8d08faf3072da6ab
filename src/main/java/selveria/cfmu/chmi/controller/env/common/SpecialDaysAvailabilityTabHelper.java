/*
 * Builds a column-major Object grid from special-day time tables, along with parallel column
 * names, java.text formats and relative widths for a nine-column availability tab. Index k of
 * columnNames, tabFormats and tabWidths describes the same column, and data[k] holds that column's
 * cells, one per input row. The four special-day flags and the exclusion flag become Booleans
 * rendered by the shared BooleanFormat, while days and start and end times stay as domain objects
 * for their own formats to render.
 */
package selveria.cfmu.chmi.controller.env.common;

import selveria.cfmu.chmi.format.BooleanFormat;
import selveria.cfmu.chmi.format.CuaDayOfWeekArrayFormat;
import selveria.cfmu.chmi.format.CuaDualTimeOfDayExtFormat;
import selveria.cfmu.chmi.view.format.ExtendedPeriodFormat;
import selveria.cfmu.cua.domain.ExtSpecialDayTimeTable;
import selveria.cfmu.cua.domain.SpecialDay;

import java.text.Format;

/**
 * Contains constants (formats, column names, ...) to show a TimeTable Availability Tab.
 */
public class SpecialDaysAvailabilityTabHelper {

	private static Format extendedPeriodFormat = new ExtendedPeriodFormat(); 

	private static CuaDayOfWeekArrayFormat dowFormat = new CuaDayOfWeekArrayFormat();
	private static Format timeFormat = new CuaDualTimeOfDayExtFormat();
	private static BooleanFormat yesnoformat = new BooleanFormat();

	/**
	 * Nine names, whose order must match tabFormats, tabWidths and the first index of the data
	 * built below.
	 */
	private static String[] columnNames = {
		"Period", 
		"H-1", 
		"H0", 
		"H+1",
		"BFR",
		"Excl",
		"Days", 
		"StartTime", 
	"EndTime" };
	
	private static Format[] tabFormats = {
		SpecialDaysAvailabilityTabHelper.extendedPeriodFormat,
		SpecialDaysAvailabilityTabHelper.yesnoformat,
		SpecialDaysAvailabilityTabHelper.yesnoformat,
		SpecialDaysAvailabilityTabHelper.yesnoformat,
		SpecialDaysAvailabilityTabHelper.yesnoformat,
		SpecialDaysAvailabilityTabHelper.yesnoformat,
		SpecialDaysAvailabilityTabHelper.dowFormat,
		SpecialDaysAvailabilityTabHelper.timeFormat, 
	SpecialDaysAvailabilityTabHelper.timeFormat };
	
	/**
	 * Widths follow the same column order, so a time column (3.0) is three times as wide as a flag
	 * column (1.0).
	 */
	private static double[] tabWidths = {2.0, 1.0, 1.0, 1.0, 1.0, 1.0, 2.0, 3.0, 3.0 };
	
	public static final Object[][] getSpecialDayTimeTableTabData(final ExtSpecialDayTimeTable[] extSpecialDayTimeTable) {
		// The first index is the column and the second the input row, so an empty input gives nine
		// empty arrays.
		final Object[][] data = new Object[9][extSpecialDayTimeTable.length];
		
		for (int i=0; i<extSpecialDayTimeTable.length; i++ ) {
			data[0][i] = extSpecialDayTimeTable[i].getTimeFrame();
			boolean beforeHoliday = false;
			boolean holiday = false;
			boolean afterHoliday = false;
			boolean busyFriday = false;
			// A null exclusion value counts as not excluded.
			final boolean exclude = !extSpecialDayTimeTable[i].getTimePattern().isExcludeTimePatternNull() &&
									extSpecialDayTimeTable[i].getTimePattern().getExcludeTimePattern();
			final SpecialDay[] specDays = extSpecialDayTimeTable[i].getTimePattern().getSpecialDays();
			
			// Special days other than these four are ignored, and a repeated day just sets the
			// same flag again.
			for (int j=0; j<specDays.length; j++) {
				if (specDays[j] == SpecialDay.BFRI) {
					busyFriday = true;
				} else if (specDays[j] == SpecialDay.DAH) {
					afterHoliday = true;
				} else if (specDays[j] == SpecialDay.DBH) {
					beforeHoliday = true;
				} else if (specDays[j] == SpecialDay.HOL) {
					holiday = true;
				}
			}
			data[1][i] = beforeHoliday;
			data[2][i] = holiday;
			data[3][i] = afterHoliday;
			data[4][i] = busyFriday;
			data[5][i] = exclude;
			data[6][i] = extSpecialDayTimeTable[i].getTimePattern().getDaysOfWeek();
			// Start and end times go into two separate columns here.
			data[7][i] = extSpecialDayTimeTable[i].getTimePattern().getWefTimeOfDay();
			data[8][i] = extSpecialDayTimeTable[i].getTimePattern().getTilTimeOfDay();
		}
		return data;
	}
	
	public static final String[] getSpecialDayTimeTableColumnNames() {
		return columnNames;
	}
	
	public static final Format[] getSpecialDayTimeTableFormats()  {
		return tabFormats;
	}

	public static double[] getTabWidths() {
		return tabWidths;
	}
}
