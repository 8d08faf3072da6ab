/*
 * Table model that edits VLWeeklyDayTimeTable rows with one checkbox column per weekday. Columns
 * are the date period, MON to SUN, the time range, and the low and upper flight levels. getValueAt
 * reads the row's first time pattern and its altitude range. setValueAt writes edits back, and
 * each day toggle rebuilds the days array through addOrRemove. The case numbers in both switches
 * must follow the configurator order, so adding or moving a column means changing all three
 * places.
 */
package selveria.cfmu.chmi.controller.env.rs;

import selveria.cfmu.chmi.format.AltitudeFormat;
import selveria.cfmu.chmi.format.ChmiStringValidationMaskFormatter;
import selveria.cfmu.chmi.format.CuaTimeOfDayRangeFormat;
import selveria.cfmu.chmi.format.TimeOfDayRangeFormatter;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.DefaultTableColumnConfigurator;
import selveria.cfmu.chmi.view.FormattedTextConfigurator;
import selveria.cfmu.chmi.view.TableColumnConfigurator;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.chmi.view.format.EnvPeriodFormat;
import selveria.cfmu.chmi.view.format.EnvPeriodFormatter;
import selveria.cfmu.cua.domain.Altitude;
import selveria.cfmu.cua.domain.AltitudeRange;
import selveria.cfmu.cua.domain.DayOfWeek;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.TimeOfDayRange;
import selveria.cfmu.cua.domain.VLWeeklyDayTimeTable;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class OverallApplicabilityCheckBoxesEditableTableModel extends ChmiSortableTableModel<VLWeeklyDayTimeTable> {
    
	private static final long serialVersionUID = -5901175221933354526L;

	/**
	 * The column configurators are built anew for each model instance.
	 */
	public OverallApplicabilityCheckBoxesEditableTableModel (EnvTable table){
		super(getConfigurators(),table);
	}
	
        /**
         * The array order fixes the column indexes: 0 is the period, 1 to 7 are Monday to Sunday,
         * 8 is the time range, 9 is the low FL and 10 is the upper FL. A ParseException from
         * building a mask formatter is wrapped in a RuntimeException, so the constructor fails
         * instead of yielding a partial column set.
         */
        private static TableColumnConfigurator<?>[] getConfigurators() {
        	try {
        		return new TableColumnConfigurator<?>[] {

        				new FormattedTextConfigurator("Start -> End (Date)",Period.class,new EnvPeriodFormatter( new EnvPeriodFormat("yyyy/MM/dd"))),
        				new DefaultTableColumnConfigurator("MON",Boolean.class,null,true,true),
        				new DefaultTableColumnConfigurator("TUE",Boolean.class,null,true,true),
        				new DefaultTableColumnConfigurator("WED",Boolean.class,null,true,true),
        				new DefaultTableColumnConfigurator("THU",Boolean.class,null,true,true),
        				new DefaultTableColumnConfigurator("FRI",Boolean.class,null,true,true),
        				new DefaultTableColumnConfigurator("SAT",Boolean.class,null,true,true),
        				new DefaultTableColumnConfigurator("SUN",Boolean.class,null,true,true),
        				new FormattedTextConfigurator("Start -> End (Time)",TimeOfDayRange.class,new TimeOfDayRangeFormatter(new CuaTimeOfDayRangeFormat(" -> "))),
        				new FormattedTextConfigurator("Low FL", Altitude.class, new ChmiStringValidationMaskFormatter("AAA",new AltitudeFormat(true)){
																							private static final long serialVersionUID = 5302119984832678840L;

									@Override
									 public Object stringToValue(String value) throws ParseException {
		                                                // Exactly three spaces becomes null, meaning no
		                                                // bound. Any other text goes to AltitudeFormat,
		                                                // which may throw ParseException and reject the
		                                                // edit.
		                                                if (value.equals("   "))           
									   return null;
									 return this.getFormat().parseObject(value);
									 }
        				}),
        				new FormattedTextConfigurator("Upp FL", Altitude.class, new ChmiStringValidationMaskFormatter("AAA",new AltitudeFormat(true)){
																							private static final long serialVersionUID = 8272840997747541639L;

                                                                        @Override
									 public Object stringToValue(String value) throws ParseException {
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
		// Columns 1 to 8 read only getTimePattern()[0], so each row needs at least one time
		// pattern. Any further patterns are neither shown nor edited.
		switch (column) {
		case 0:
			return ((F) rowObject.getTimeFrame());
		case 1:
                    // A null days array reads as unchecked rather than failing.
                    return (F) contains(rowObject.getTimePattern()[0].getDaysOfWeek(), DayOfWeek.MONDAY );
		case 2:
                    return (F) contains(rowObject.getTimePattern()[0].getDaysOfWeek(), DayOfWeek.TUESDAY );
                case 3:
                    return (F) contains(rowObject.getTimePattern()[0].getDaysOfWeek(), DayOfWeek.WEDNESDAY );
                case 4:
                    return (F) contains(rowObject.getTimePattern()[0].getDaysOfWeek(), DayOfWeek.THURSDAY );
                case 5:
                    return (F) contains(rowObject.getTimePattern()[0].getDaysOfWeek(), DayOfWeek.FRIDAY );
                case 6:
                    return (F) contains(rowObject.getTimePattern()[0].getDaysOfWeek(), DayOfWeek.SATURDAY );
                case 7:
                    return (F) contains(rowObject.getTimePattern()[0].getDaysOfWeek(), DayOfWeek.SUNDAY );
		case 8:
		    // A fresh range is built from wef and til on each read, so editing the returned object
		    // does not touch the row. Changes come back only through setValueAt case 8.
		    TimeOfDayRange range = new TimeOfDayRange();
		    range.setStartRange(rowObject.getTimePattern()[0].getWef());
		    range.setEndRange(rowObject.getTimePattern()[0].getTil());	
			return (F) range;
		case 9:
			// The low bound shows only for values from 0 up to 998; anything else, such as 999 or
			// -1, shows as an empty cell.
			return (rowObject.getAltitudeRange() != null && rowObject.getAltitudeRange().getMin() != null && rowObject.getAltitudeRange().getMin().getValue()>=0 && rowObject.getAltitudeRange().getMin().getValue()<999)?((F) rowObject.getAltitudeRange().getMin()):null;
		case 10:
			// The upper bound shows only for values from 1 up to 999, so a max of 0 shows as empty
			// while 999 shows.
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
                            // The unboxing cast means a null cell value throws
                            // NullPointerException. The day list is replaced by a new array rather
                            // than changed in place.
                            rowObject.getTimePattern()[0].setDaysOfWeek(addOrRemove((boolean) (Boolean) aValue, rowObject.getTimePattern()[0].getDaysOfWeek(), DayOfWeek.MONDAY));
                            break;
                        case 2:
                            rowObject.getTimePattern()[0].setDaysOfWeek(addOrRemove((boolean) (Boolean) aValue, rowObject.getTimePattern()[0].getDaysOfWeek(), DayOfWeek.TUESDAY));
                            break;
                        case 3:
                            rowObject.getTimePattern()[0].setDaysOfWeek(addOrRemove((boolean) (Boolean) aValue, rowObject.getTimePattern()[0].getDaysOfWeek(), DayOfWeek.WEDNESDAY));
                            break;
                        case 4:
                            rowObject.getTimePattern()[0].setDaysOfWeek(addOrRemove((boolean) (Boolean) aValue, rowObject.getTimePattern()[0].getDaysOfWeek(), DayOfWeek.THURSDAY));
                            break;
                        case 5:
                            rowObject.getTimePattern()[0].setDaysOfWeek(addOrRemove((boolean) (Boolean) aValue, rowObject.getTimePattern()[0].getDaysOfWeek(), DayOfWeek.FRIDAY));
                            break;
                        case 6:
                            rowObject.getTimePattern()[0].setDaysOfWeek(addOrRemove((boolean) (Boolean) aValue, rowObject.getTimePattern()[0].getDaysOfWeek(), DayOfWeek.SATURDAY));
                            break;
                        case 7:
                            rowObject.getTimePattern()[0].setDaysOfWeek(addOrRemove((boolean) (Boolean) aValue, rowObject.getTimePattern()[0].getDaysOfWeek(), DayOfWeek.SUNDAY));
                            break;
			case 8: //TODO Also consider if the initial time represents midnight + 24.
				// The end time is stored before the start time.
				rowObject.getTimePattern()[0].setTil(((TimeOfDayRange) aValue)
						.getEndRange());
				rowObject.getTimePattern()[0].setWef(((TimeOfDayRange) aValue)
						.getStartRange());
				break;
			case 9:
				// A row without altitude range gets one first, as getValueAt allows for it.
				if (rowObject.getAltitudeRange() == null) {
					rowObject.setAltitudeRange(new AltitudeRange());
				}
				// A null value, from a blank field, clears the lower bound.
				rowObject.getAltitudeRange().setMin((Altitude) aValue);
				break;
			case 10:
				if (rowObject.getAltitudeRange() == null) {
					rowObject.setAltitudeRange(new AltitudeRange());
				}
				// A null value clears the upper bound, the same way as case 9.
				rowObject.getAltitudeRange().setMax((Altitude) aValue);
				break;
			default:
				throw new IndexOutOfBoundsException(Integer.toString(column));
		}
	}

    /**
     * Compares entries by reference with ==; a null array yields FALSE.
     */
    private static Boolean contains(DayOfWeek[] array, DayOfWeek element) {
        boolean contains = false;
        if (array != null) {
            for (DayOfWeek day : array)
                if (element == day) { contains = true; break; }
        }
        return contains;
    }

    /**
     * Copies current into a new list, so the caller's array is left as it was, and a null current
     * counts as empty. Adding appends without checking for duplicates, and removing drops only the
     * first equal entry. For example, [MON, WED] with FRI added gives [MON, WED, FRI], and
     * removing MON then gives [WED, FRI]. The order follows the toggling rather than the week.
     */
    private static DayOfWeek[] addOrRemove(boolean add, DayOfWeek[] current, DayOfWeek toAddOrRemove) {
        List<DayOfWeek> list = new ArrayList<>();
        for (int i=0; current != null && i < current.length; i++) {
            list.add(current[i]);
        }
        if (add) list.add(toAddOrRemove); else list.remove(toAddOrRemove);
        return list.toArray(new DayOfWeek[list.size()]);
    }
}
