/*
 * Table model for the same VLWeeklyDayTimeTable rows as the checkbox variant, but with all days in
 * one column. Columns are the date period with a date-range picker, the days array with a
 * day-of-week editor, the time range, and the low and upper flight levels. getValueAt and
 * setValueAt read and write the row's first time pattern and its altitude range. Their case
 * numbers must follow the configurator order.
 */
package selveria.cfmu.chmi.controller.env.rs;

import selveria.cfmu.chmi.format.AltitudeFormat;
import selveria.cfmu.chmi.format.ChmiStringValidationMaskFormatter;
import selveria.cfmu.chmi.format.CuaDayOfWeekArrayFormat;
import selveria.cfmu.chmi.format.CuaDayOfWeekArrayMaskFormatter;
import selveria.cfmu.chmi.format.CuaTimeOfDayRangeFormat;
import selveria.cfmu.chmi.format.TimeOfDayRangeFormatter;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.FormattedTextConfigurator;
import selveria.cfmu.chmi.view.TableColumnConfigurator;
import selveria.cfmu.chmi.view.component.EnvDateRangePicker;
import selveria.cfmu.chmi.view.component.EnvDateRangePickerEditor;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.chmi.view.env.CuaDayOfWeekEditor;
import selveria.cfmu.chmi.view.format.EnvPeriodFormat;
import selveria.cfmu.chmi.view.format.EnvPeriodFormatter;
import selveria.cfmu.cua.domain.Altitude;
import selveria.cfmu.cua.domain.AltitudeRange;
import selveria.cfmu.cua.domain.DayOfWeek;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.TimeOfDayRange;
import selveria.cfmu.cua.domain.VLWeeklyDayTimeTable;

import java.text.ParseException;

public class OverallApplicabilityTableModel extends
		ChmiSortableTableModel<VLWeeklyDayTimeTable> {
    
	private static final long serialVersionUID = 7294416694096568507L;

	public OverallApplicabilityTableModel (EnvTable table){
		super(getConfigurators(),table);
	}
	
        private static TableColumnConfigurator<?>[] getConfigurators() {
        	try {
                // One format instance serves both the days mask formatter and the days editor.
                CuaDayOfWeekArrayFormat format = new CuaDayOfWeekArrayFormat();
        		return new TableColumnConfigurator<?>[] {
        				new FormattedTextConfigurator("Start -> End (Date)",Period.class,new EnvPeriodFormatter( new EnvPeriodFormat("yyyy/MM/dd")),new EnvDateRangePickerEditor(new EnvDateRangePicker(false))),
        				new FormattedTextConfigurator("Days", DayOfWeek[].class, new CuaDayOfWeekArrayMaskFormatter(format), new CuaDayOfWeekEditor(format)),
        				new FormattedTextConfigurator("Start -> End (Time)",TimeOfDayRange.class,new TimeOfDayRangeFormatter(new CuaTimeOfDayRangeFormat(" -> "))),
        				new FormattedTextConfigurator("Low FL", Altitude.class, new ChmiStringValidationMaskFormatter("AAA",new AltitudeFormat(true)){
																							private static final long serialVersionUID = 952381851060688054L;

									@Override
									 public Object stringToValue(String value) throws ParseException {
		                                                // For Low FL, three spaces or "UNL" both give null,
		                                                // meaning no lower bound. Other text is parsed and
		                                                // may throw ParseException.
		                                                if (value.equals("   "))           
									   return null;
									 if (value.equals("UNL"))           
									   return null;
									 return this.getFormat().parseObject(value);
									 }

        				}),
        				new FormattedTextConfigurator("Upp FL", Altitude.class, new ChmiStringValidationMaskFormatter("AAA",new AltitudeFormat(true)){
																							private static final long serialVersionUID = -4140146458899276957L;

                                                                        @Override
									 public Object stringToValue(String value) throws ParseException {
		                                                // Unlike Low FL, "UNL" is not caught here and goes
		                                                // to AltitudeFormat.
		                                                if (value.equals("   "))           
									   return null;
									 return this.getFormat().parseObject(value);
									 }

        				})
        				
        		};
        		
        	} catch (ParseException e) {
        		throw new RuntimeException(e);
        	}
        }

        @SuppressWarnings("unchecked")
		@Override
        protected <F> F getValueAt(VLWeeklyDayTimeTable rowObject, int column,
			Class<F> columnClass) {
		// Columns 1 and 2 read getTimePattern()[0], so a row needs at least one time pattern. Any
		// further patterns are ignored.
		switch (column) {
		case 0:
			return ((F) rowObject.getTimeFrame());
		case 1:
			// Returns the first pattern's days array itself; an edit arrives through setValueAt
			// case 1, which replaces the array whole.
			return (F) rowObject.getTimePattern()[0].getDaysOfWeek();
		case 2:
		    // A new range is built from wef and til on each read, so edits to it reach the row
		    // only through setValueAt case 2.
		    TimeOfDayRange range = new TimeOfDayRange();
		    range.setStartRange(rowObject.getTimePattern()[0].getWef());
		    range.setEndRange(rowObject.getTimePattern()[0].getTil());	
			return (F) range;
		case 3:
			// The low bound shows only from 0 up to 998, and the upper bound only from 1 up to
			// 999. For example, a min of 999 or a max of 0 shows as an empty cell.
			return (rowObject.getAltitudeRange() != null && rowObject.getAltitudeRange().getMin() != null && rowObject.getAltitudeRange().getMin().getValue()>=0 && rowObject.getAltitudeRange().getMin().getValue()<999)?((F) rowObject.getAltitudeRange().getMin()):null;
		case 4:
			return (rowObject.getAltitudeRange() != null && rowObject.getAltitudeRange().getMax() != null && rowObject.getAltitudeRange().getMax().getValue()>0 && rowObject.getAltitudeRange().getMax().getValue()<=999)?((F) rowObject.getAltitudeRange().getMax()):null;
		default:
			throw new IndexOutOfBoundsException(Integer.toString(column));
		}
	}

	@Override
	protected <F> void setValueAt(VLWeeklyDayTimeTable rowObject, F aValue,
			int column) {
		switch (column) {
		case 0:
			rowObject.setTimeFrame((Period) aValue);
			break;
			case 1:
				// A null from an empty days field is stored as is.
				rowObject.getTimePattern()[0].setDaysOfWeek((DayOfWeek[]) aValue);
				break;
			case 2: //TODO Also consider if the initial time represents midnight + 24.
				rowObject.getTimePattern()[0].setTil(((TimeOfDayRange) aValue)
						.getEndRange());
				// The end time is written before the start time.
				rowObject.getTimePattern()[0].setWef(((TimeOfDayRange) aValue)
						.getStartRange());
				break;
			case 3:
				// A row without altitude range gets one first; a null cell value clears the bound.
				if (rowObject.getAltitudeRange() == null) {
					rowObject.setAltitudeRange(new AltitudeRange());
				}
				rowObject.getAltitudeRange().setMin((Altitude) aValue);
				break;
			case 4:
				if (rowObject.getAltitudeRange() == null) {
					rowObject.setAltitudeRange(new AltitudeRange());
				}
				rowObject.getAltitudeRange().setMax((Altitude) aValue);
				break;
			default:
				throw new IndexOutOfBoundsException(Integer.toString(column));
		}
	}

}
