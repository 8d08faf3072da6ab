/*
 * Shows and edits PermanentCapacity rows in an EnvTable with five columns: the start day, start
 * time, end day and end time of the row's weekly period, then the hourly capacity. Column
 * configurators built for the constructor give each column its title, value type and formatting.
 * getValueAt and setValueAt map the same column indices onto the weekly period's getters and
 * setters, so the configurator order and both switch statements must stay aligned.
 */
package selveria.cfmu.chmi.controller.env.common;

import selveria.cfmu.chmi.format.CuaDayOfWeekFormat;
import selveria.cfmu.chmi.format.CuaTimeOfDayFormat;
import selveria.cfmu.chmi.format.CuaTimeOfDayFormatter;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.DefaultEnumTableColumnConfigurator;
import selveria.cfmu.chmi.view.FormattedTextConfigurator;
import selveria.cfmu.chmi.view.RestrictiveTextConfigurator;
import selveria.cfmu.chmi.view.TableColumnConfigurator;
import selveria.cfmu.chmi.view.component.EnvStdTextField;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.cua.domain.DayOfWeek;
import selveria.cfmu.cua.domain.TimeOfDay;
import selveria.cfmu.cua.domain.env.common.PermanentCapacity;

import java.text.ParseException;

public class PermCapacityTableModel extends ChmiSortableTableModel<PermanentCapacity> {

	
	private static final long serialVersionUID = 5657476615808482865L;

	
	public PermCapacityTableModel(EnvTable table) {
		super(getConfigurators(), table);
	}
	
	/**
	 * The array order fixes column indices 0 to 4 as used by getValueAt and setValueAt. Creating
	 * the time formatters can throw the checked ParseException, which is wrapped in a
	 * RuntimeException so the constructor need not declare it.
	 */
	private static TableColumnConfigurator<?>[] getConfigurators() {
		try
		{
			return new TableColumnConfigurator[] {  	
			   new DefaultEnumTableColumnConfigurator("Start Day", DayOfWeek.class, new CuaDayOfWeekFormat("longday"), true),			
			   new FormattedTextConfigurator("Start Time", TimeOfDay.class, 
					   new CuaTimeOfDayFormatter(new CuaTimeOfDayFormat())),						   
			   new DefaultEnumTableColumnConfigurator("End Day", DayOfWeek.class, new CuaDayOfWeekFormat("longday"), true),							
			   new FormattedTextConfigurator("End Time", TimeOfDay.class,
					   new CuaTimeOfDayFormatter(new CuaTimeOfDayFormat())),		  		   
			   new RestrictiveTextConfigurator("Capacity Hourly", new EnvStdTextField(3, 0))
		   };
		}
		catch (ParseException formatException)
		{
			throw new RuntimeException(formatException);
		}
	}

	
	protected <F> F getValueAt(PermanentCapacity rowObject, int column,
			Class<F> columnClass) {
		switch (column) 
		{
		
		case 0 : return (F) rowObject.getWeeklyPeriod().getWefDay();		
		case 1 : return (F) rowObject.getWeeklyPeriod().getWefTime();		
		case 2 : return (F) rowObject.getWeeklyPeriod().getTilDay();				
		case 3 : return (F) rowObject.getWeeklyPeriod().getTilTime();			
		// The capacity column is a text column, so the int is handed over as a String, for example
		// 25 becomes "25"; setValueAt parses it back.
		case 4 : return (F) Integer.toString(rowObject.getHourlyCapacity());
		default : throw new IndexOutOfBoundsException(Integer.toString(column));
		}
	}	
	
	protected <F> void setValueAt(PermanentCapacity rowObject, F aValue,
			int column) {
		
		switch (column) 
		{	
		case 0 : rowObject.getWeeklyPeriod().setWefDay((DayOfWeek)aValue);			
			break;			
		case 1 : rowObject.getWeeklyPeriod().setWefTime((TimeOfDay)aValue);					
			break;			
		case 2 : rowObject.getWeeklyPeriod().setTilDay((DayOfWeek)aValue);								
			break;			
		case 3 : rowObject.getWeeklyPeriod().setTilTime((TimeOfDay)aValue);							
			break;				
		// Integer.parseInt throws NumberFormatException if the cell text is not an integer, and
		// the capacity is then left unchanged.
		case 4 : rowObject.setHourlyCapacity(Integer.parseInt((String)aValue));							
			break;								
		default : throw new IndexOutOfBoundsException(Integer.toString(column));
		}
	}
}
