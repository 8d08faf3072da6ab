/*
 * Each row's ExtSpecialDayTimeTable is exposed as fourteen columns. Column 0 is the time frame,
 * and columns 1 to 4 and 6 to 12 are booleans derived from whether a constant is present in the
 * time pattern's special-day or day-of-week array. Column 5 is the exclusion flag, and column 13
 * is a time range built from the pattern's start and end times. Ticking or clearing a check box
 * rebuilds the matching array with that constant added or removed. The configurator order must
 * match the indices in getValueAt and setValueAt and the fixed index 5 used by postSetContent.
 */
package selveria.cfmu.chmi.controller.env.common;

import selveria.cfmu.chmi.format.ChmiMaskFormatter;
import selveria.cfmu.chmi.format.CuaDualTimeOfDayExtRangeFormat;
import selveria.cfmu.chmi.format.DualTimeOfDayExtRangeFormatter;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.DefaultTableColumnConfigurator;
import selveria.cfmu.chmi.view.FormattedTextConfigurator;
import selveria.cfmu.chmi.view.TableColumnConfigurator;
import selveria.cfmu.chmi.view.component.EnvTable;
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

/**
 * A table model that displays availability for an extended period across special days and days of week with check boxes.
 * Each row contains an extended period, a set of checked / unchecked check boxes for the special days,
 * the exclusion flag and the days of week, and a time range.
 * Permissions can be assigned to the extended period cells as well as to the time range cells;
 * the time permissions also decide whether the exclusion column is shown.
 */
public class SpecialDaysAvailabilityCheckBoxesTableModel extends ChmiSortableTableModel<ExtSpecialDayTimeTable>
{

	
	private static final long serialVersionUID = 2776221142268267349L;

	/**
	 * Kept after construction because postSetContent reads it to decide the exclusion column's
	 * width. The same object is also given to the time range cell editor.
	 */
	private final DualTimeOfDayExRangeTableCellEditorPermissions timePermissions;
	
	public SpecialDaysAvailabilityCheckBoxesTableModel(EnvTable table, ExtendedPeriodTableCellEditorPermissions periodPermissions, 
            DualTimeOfDayExRangeTableCellEditorPermissions timePermissions)
    {
        super(getConfigurators(periodPermissions, timePermissions), table);        
   	    this.timePermissions = timePermissions;        
    }
            	
	/**
	 * Each formatter instance is passed both to its column configurator and to that column's cell
	 * editor, so display and editing share one format. The order of the returned array defines the
	 * column indices.
	 */
	private static TableColumnConfigurator<?>[] getConfigurators (
			ExtendedPeriodTableCellEditorPermissions periodPermissions, 
			DualTimeOfDayExRangeTableCellEditorPermissions timePermissions)
	{			
		try
		{
		    ChmiMaskFormatter extendedPeriodFormatter = new ExtendedPeriodFormatter (new ExtendedPeriodFormat());
            ChmiMaskFormatter dualTimeOfDayExtRangeFormatter = new DualTimeOfDayExtRangeFormatter(new CuaDualTimeOfDayExtRangeFormat("->")); 
			return new TableColumnConfigurator[] {
					new FormattedTextConfigurator("Start -> End (Date)", ExtendedPeriod.class, new ExtendedPeriodComparator(),
							   extendedPeriodFormatter, new ExtendedPeriodTableCellEditor(extendedPeriodFormatter, periodPermissions)),
					new DefaultTableColumnConfigurator ("H-1", Boolean.class, null, true, true),
					new DefaultTableColumnConfigurator ("H0",  Boolean.class, null, true, true),
					new DefaultTableColumnConfigurator ("H+1", Boolean.class, null, true, true),
					new DefaultTableColumnConfigurator ("BFR", Boolean.class, null, true, true),
					new DefaultTableColumnConfigurator ("Excl", Boolean.class, null, true, true),
					new DefaultTableColumnConfigurator ("MON", Boolean.class, null, true, true),
					new DefaultTableColumnConfigurator ("TUE", Boolean.class, null, true, true),
					new DefaultTableColumnConfigurator ("WED", Boolean.class, null, true, true),
					new DefaultTableColumnConfigurator ("THU", Boolean.class, null, true, true),
					new DefaultTableColumnConfigurator ("FRI", Boolean.class, null, true, true),
					new DefaultTableColumnConfigurator ("SAT", Boolean.class, null, true, true),
					new DefaultTableColumnConfigurator ("SUN", Boolean.class, null, true, true),
					new FormattedTextConfigurator("Start -> End (Time)", DualTimeOfDayExtRange.class, 
                            dualTimeOfDayExtRangeFormatter, 
                            new DualTimeOfDayExRangeTableCellEditor(dualTimeOfDayExtRangeFormatter, timePermissions))
			};
		}
		catch (ParseException formatException)
		{
			// ParseException is checked, so it is wrapped here to keep the constructor free of a
			// throws clause.
			throw new RuntimeException(formatException);
		}
	}
	
	/**
	 * Column 5 is the Excl column. Setting its minimum, maximum and current width all to 0 hides
	 * it while keeping its index, so the numbering of later columns is unchanged. Setting all
	 * three also stops it from being resized or keeping an earlier width. When shown, it is fixed
	 * at 40.
	 */
	protected void postSetContent ()
	{		  
	    // the exclusion column is only visible when extended times are allowed
	    boolean show = this.timePermissions.allowExtended();
		getTable().getColumnModel().getColumn(5).setMinWidth(show ? 40 : 0);		
		getTable().getColumnModel().getColumn(5).setMaxWidth(show ? 40 : 0);
		getTable().getColumnModel().getColumn(5).setWidth(show ? 40 : 0);								   
	}
		
    protected <F> F getValueAt(ExtSpecialDayTimeTable rowObject, int column, Class<F> columnClass)
    {
        switch (column)
        {
            case 0 : return (F) rowObject.getTimeFrame();
            case 1 : return (F) contains (rowObject.getTimePattern().getSpecialDays(), SpecialDay.DBH);
            case 2 : return (F) contains (rowObject.getTimePattern().getSpecialDays(), SpecialDay.HOL);
            case 3 : return (F) contains (rowObject.getTimePattern().getSpecialDays(), SpecialDay.DAH);
            case 4 : return (F) contains (rowObject.getTimePattern().getSpecialDays(), SpecialDay.BFRI);
            // A null exclusion flag is displayed as unchecked rather than passed to the check box
            // as null.
            case 5 : return (F) (rowObject.getTimePattern().isExcludeTimePatternNull() ? Boolean.FALSE : Boolean.valueOf (rowObject.getTimePattern().getExcludeTimePattern()));
            case 6 : return (F) contains (rowObject.getTimePattern().getDaysOfWeek(), DayOfWeek.MONDAY);
            case 7 : return (F) contains (rowObject.getTimePattern().getDaysOfWeek(), DayOfWeek.TUESDAY);
            case 8 : return (F) contains (rowObject.getTimePattern().getDaysOfWeek(), DayOfWeek.WEDNESDAY);            
            case 9 : return (F) contains (rowObject.getTimePattern().getDaysOfWeek(), DayOfWeek.THURSDAY);
            case 10 : return (F) contains (rowObject.getTimePattern().getDaysOfWeek(), DayOfWeek.FRIDAY);
            case 11 : return (F) contains (rowObject.getTimePattern().getDaysOfWeek(), DayOfWeek.SATURDAY);
            case 12 : return (F) contains (rowObject.getTimePattern().getDaysOfWeek(), DayOfWeek.SUNDAY);
            case 13 : {
                // A new range object is built on every read, so changes to it reach the pattern
                // only when setValueAt copies its two ends back.
                DualTimeOfDayExtRange range = new DualTimeOfDayExtRange ();
                range.setStartRange(rowObject.getTimePattern().getWefTimeOfDay());
                range.setEndRange(rowObject.getTimePattern().getTilTimeOfDay());
                return (F) range;
            }
            default : throw new IndexOutOfBoundsException (Integer.toString (column));            
        }
    }

    /**
     * A linear scan that compares by identity, which is enough for enum constants; a null array
     * counts as not containing the element. For example, [DBH, BFRI] with HOL returns false.
     */
    private static Boolean contains (SpecialDay [] array, SpecialDay element)
    {
        boolean contains = false;
        if (array != null)
        {
            for (SpecialDay dayDef : array)
            {
                if (element == dayDef) {
                    contains = true;
                    break;
                }
            }
        }

        return contains;
    }
    
    private static Boolean contains (DayOfWeek [] array, DayOfWeek element)
    {
        boolean contains = false;
        if (array != null)
        {
            for (DayOfWeek dow : array)
            {
                if (element == dow) {
                    contains = true;
                    break;
                }
            }
        }

        return contains;
    }

    /**
     * Copies the current array into a list, treating null as empty, then appends the constant or
     * removes its first occurrence, and returns a new array. Adding a constant already present
     * gives a second copy, and removing an absent one leaves the contents unchanged. For example,
     * [DBH, HOL] with add false and HOL gives [DBH].
     */
    private static SpecialDay [] addOrRemove(boolean add, SpecialDay [] current, SpecialDay toAddOrRemove)
    {
        List<SpecialDay> list = new ArrayList<SpecialDay>();
        for (int i = 0; current != null && i<current.length; i++)
        {
            list.add(current[i]);
        }
        if (add)
            list.add(toAddOrRemove);
        else
            list.remove(toAddOrRemove);

        return list.toArray(new SpecialDay[list.size()]);
    }
    
    /**
     * Same steps for days of week; for example, a null array with add true and MONDAY gives
     * [MONDAY].
     */
    private static DayOfWeek [] addOrRemove(boolean add, DayOfWeek [] current, DayOfWeek toAddOrRemove)
    {
        List<DayOfWeek> list = new ArrayList<DayOfWeek>();
        for (int i = 0; current != null && i<current.length; i++)
        {
            list.add(current[i]);
        }
        if (add)
            list.add(toAddOrRemove);
        else
            list.remove(toAddOrRemove);

        return list.toArray(new DayOfWeek[list.size()]);
    }

    protected <F> void setValueAt(ExtSpecialDayTimeTable rowObject, F aValue, int column)
    {
        switch (column)
        {
            case 0 : rowObject.setTimeFrame((ExtendedPeriod) aValue); break;
            // The check box supplies a Boolean that decides whether DBH is added to or removed
            // from a new copy of the special-day array, and that copy replaces the pattern's
            // array. Columns 2 to 4 and 6 to 12 follow the same pattern with their own constant.
            case 1 : rowObject.getTimePattern().setSpecialDays(addOrRemove(((Boolean)aValue).booleanValue(), rowObject.getTimePattern().getSpecialDays(), SpecialDay.DBH)); break;
            case 2 : rowObject.getTimePattern().setSpecialDays(addOrRemove(((Boolean)aValue).booleanValue(), rowObject.getTimePattern().getSpecialDays(), SpecialDay.HOL)); break;
            case 3 : rowObject.getTimePattern().setSpecialDays(addOrRemove(((Boolean)aValue).booleanValue(), rowObject.getTimePattern().getSpecialDays(), SpecialDay.DAH)); break;
            case 4 : rowObject.getTimePattern().setSpecialDays(addOrRemove(((Boolean)aValue).booleanValue(), rowObject.getTimePattern().getSpecialDays(), SpecialDay.BFRI)); break;
            // The Boolean from the editor is stored as it is, whereas getValueAt maps a null flag
            // to false on read.
            case 5 : rowObject.getTimePattern().setExcludeTimePattern((Boolean) aValue); break;
            case 6 : rowObject.getTimePattern().setDaysOfWeek(addOrRemove(((Boolean)aValue).booleanValue(), rowObject.getTimePattern().getDaysOfWeek(), DayOfWeek.MONDAY)); break;
            case 7 : rowObject.getTimePattern().setDaysOfWeek(addOrRemove(((Boolean)aValue).booleanValue(), rowObject.getTimePattern().getDaysOfWeek(), DayOfWeek.TUESDAY)); break;
            case 8 : rowObject.getTimePattern().setDaysOfWeek(addOrRemove(((Boolean)aValue).booleanValue(), rowObject.getTimePattern().getDaysOfWeek(), DayOfWeek.WEDNESDAY)); break;
            case 9 : rowObject.getTimePattern().setDaysOfWeek(addOrRemove(((Boolean)aValue).booleanValue(), rowObject.getTimePattern().getDaysOfWeek(), DayOfWeek.THURSDAY)); break;
            case 10 : rowObject.getTimePattern().setDaysOfWeek(addOrRemove(((Boolean)aValue).booleanValue(), rowObject.getTimePattern().getDaysOfWeek(), DayOfWeek.FRIDAY)); break;
            case 11 : rowObject.getTimePattern().setDaysOfWeek(addOrRemove(((Boolean)aValue).booleanValue(), rowObject.getTimePattern().getDaysOfWeek(), DayOfWeek.SATURDAY)); break;
            case 12 : rowObject.getTimePattern().setDaysOfWeek(addOrRemove(((Boolean)aValue).booleanValue(), rowObject.getTimePattern().getDaysOfWeek(), DayOfWeek.SUNDAY)); break;
            case 13 : {
                // Both ends of the edited range are copied into the pattern; the range object
                // itself is not kept.
                DualTimeOfDayExtRange timeOfDayRange = (DualTimeOfDayExtRange) aValue;
                rowObject.getTimePattern().setTilTimeOfDay(timeOfDayRange.getEndRange());
                rowObject.getTimePattern().setWefTimeOfDay(timeOfDayRange.getStartRange());
            } break;
            default : throw new IndexOutOfBoundsException (Integer.toString (column));
        }
    }
    
}
