/*
 * Shows CDR daily availability entries in a ten-column table whose edits never reach the entries,
 * since setValueAt ignores them. getConfigurators lays out the columns in the order getValueAt
 * reads them: category, lower and upper flight levels, date period, wef and til day and time, then
 * two columns named Hidden and Hidden2 holding derived strings. The two flight-level columns
 * accept a blank entry and show it as no value.
 */
package selveria.cfmu.chmi.controller.env.rt;

import selveria.cfmu.chmi.format.AltitudeFormat;
import selveria.cfmu.chmi.format.ChmiMaskFormatter;
import selveria.cfmu.chmi.format.ChmiStringValidationMaskFormatter;
import selveria.cfmu.chmi.format.CuaDayOfWeekFormat;
import selveria.cfmu.chmi.format.CuaTimeOfDayFormat;
import selveria.cfmu.chmi.format.CuaTimeOfDayFormatter;
import selveria.cfmu.chmi.model.env.rt.CdrDailyAvailabilityEntry;
import selveria.cfmu.chmi.util.StringComparator;
import selveria.cfmu.chmi.view.CfmuDefaultEditor;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.DefaultEnumTableColumnConfigurator;
import selveria.cfmu.chmi.view.DefaultTableColumnConfigurator;
import selveria.cfmu.chmi.view.FormattedTextConfigurator;
import selveria.cfmu.chmi.view.TableColumnConfigurator;
import selveria.cfmu.chmi.view.component.EnvFormattedTextField;
import selveria.cfmu.chmi.view.component.EnvStdTextField;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.chmi.view.env.EnumFormats;
import selveria.cfmu.chmi.view.format.EnvPeriodFormat;
import selveria.cfmu.cua.domain.Altitude;
import selveria.cfmu.cua.domain.DayOfWeek;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.TimeOfDay;
import selveria.cfmu.cua.domain.env.CdrCategory;

import java.text.Format;
import java.text.ParseException;

import javax.swing.DefaultCellEditor;

public class CdrDailyAvailabilityTableModel extends ChmiSortableTableModel<CdrDailyAvailabilityEntry> {

	private static final long serialVersionUID = -4211901615836217504L;

	/**
	 * Formats the time frame only into the Hidden column's string, with the same pattern as the
	 * date column's configurator.
	 */
	private Format format = new EnvPeriodFormat("yyyy/MM/dd");

    public CdrDailyAvailabilityTableModel(EnvTable table) {
        super(getConfigurators(), table);
    }

    /**
     * A ParseException from any configurator constructor is rethrown unchecked.
     */
    private static TableColumnConfigurator<?>[] getConfigurators() {
        try {
        	// Each flight-level formatter is assigned inside the argument list and then reused by
        	// that column's editor field; Java evaluates arguments left to right, so the local is
        	// set before the editor is built.
        	final ChmiMaskFormatter altitudeFormatterMin;
        	final ChmiMaskFormatter altitudeFormatterMax;
            return new TableColumnConfigurator<?>[] {
            		new DefaultEnumTableColumnConfigurator("Category", CdrCategory.class, EnumFormats.CDR_CATEGORY_FORMAT, true),
                    new FormattedTextConfigurator<Altitude>("L FLR", Altitude.class, altitudeFormatterMin = new ChmiStringValidationMaskFormatter("AAA", new AltitudeFormat(true))
	                {
						private static final long serialVersionUID = 6456628319071794992L;

						@Override
		    			public Object stringToValue(String value) throws ParseException
		    			{
		    				// A blank entry in the three-character AAA mask arrives as three
		    				// spaces and maps to null instead of being parsed by AltitudeFormat.
		    				if (value.equals("   "))
		    					return null;
		    				else
		    					return getFormat().parseObject(value);
		    			}
	    			}, new CfmuDefaultEditor(new EnvFormattedTextField(altitudeFormatterMin){

						private static final long serialVersionUID = -4993836296417328489L;

						// Lets the editor hold null, which the formatter returns for a blank
						// entry.
						public boolean isAllowNullValue() {
							return true;
						}})),
	        		new FormattedTextConfigurator<Altitude>("U FLR", Altitude.class, altitudeFormatterMax = new ChmiStringValidationMaskFormatter("AAA", new AltitudeFormat(true))
	                {
						private static final long serialVersionUID = 61023817367628113L;

						@Override
		    			public Object stringToValue(String value) throws ParseException
		    			{
		    				// Same blank handling as the lower flight level.
		    				if (value.equals("   "))
		    					return null;
		    				else
		    					return getFormat().parseObject(value);
		    			}
	    			},
	                new CfmuDefaultEditor(new EnvFormattedTextField(altitudeFormatterMax){

						private static final long serialVersionUID = -8980481191183414759L;

						public boolean isAllowNullValue() {
							return true;
						}})),
	        		new DefaultTableColumnConfigurator("Start -> End (Date)", Period.class, new EnvPeriodFormat("yyyy/MM/dd"), true, true),
	        		new DefaultEnumTableColumnConfigurator("Wef Day", DayOfWeek.class, new CuaDayOfWeekFormat("longday"), true),
	                new FormattedTextConfigurator<TimeOfDay>("Wef Time", TimeOfDay.class, new CuaTimeOfDayFormatter(new CuaTimeOfDayFormat())),
	        		new DefaultEnumTableColumnConfigurator("Til Day", DayOfWeek.class, new CuaDayOfWeekFormat("longday"), true),
	                new FormattedTextConfigurator<TimeOfDay>("Til Time", TimeOfDay.class, new CuaTimeOfDayFormatter(new CuaTimeOfDayFormat())),
	                new TableColumnConfigurator<String>("Hidden", String.class, new StringComparator(),null,
	                		new DefaultCellEditor(new EnvStdTextField(10,2,false)),null),
	                new TableColumnConfigurator<String>("Hidden2", String.class, new StringComparator(),null,
	                		new DefaultCellEditor(new EnvStdTextField(10,2,false)),null)};
        } catch(ParseException e) {
            throw new RuntimeException(e);
        }
    }

	/**
	 * Columns 1 and 2 yield null when the entry has no range, while columns 4 to 7 read through
	 * the time pattern directly.
	 */
	@Override
	protected <F> F getValueAt(CdrDailyAvailabilityEntry rowObject, int column, Class<F> columnClass) {
        switch(column) {
            case 0: return (F) rowObject.getCategory();
            case 1: return rowObject.getRange()!=null?(F) rowObject.getRange().getMin():null;
            case 2: return rowObject.getRange()!=null?(F) rowObject.getRange().getMax():null;
            case 3: return (F) rowObject.getTimeFrame();
            case 4: return (F) rowObject.getTimePattern().getWefDay();
            case 5: return (F) rowObject.getTimePattern().getWefTime();
            case 6: return (F) rowObject.getTimePattern().getTilDay();
            case 7: return (F) rowObject.getTimePattern().getTilTime();
            // Hidden joins min, max and the category ordinal with commas, then appends the
            // formatted period with no separator; for example min 100, max 245 and ordinal 2 give
            // "100,245,2" followed by the period text. Without a range only the ordinal and period
            // remain, so entries with equal values give equal strings.
            case 8: return rowObject.getRange()!=null?
            				(F)(""+rowObject.getRange().getMin().getValue()+","+rowObject.getRange().getMax().getValue()+
            						","+rowObject.getCategory().ordinal()+format.format(rowObject.getTimeFrame()))
            						:(F)(""+rowObject.getCategory().ordinal()+format.format(rowObject.getTimeFrame()));
            // Hidden2 is the same string without the period, for example "100,245,2", or just the
            // ordinal when there is no range.
            case 9: return rowObject.getRange()!=null?
    						(F)(""+rowObject.getRange().getMin().getValue()+","+rowObject.getRange().getMax().getValue()+
    								","+rowObject.getCategory().ordinal())
    								:(F)(""+rowObject.getCategory().ordinal());
            default: throw new IndexOutOfBoundsException(Integer.toString(column));
        }
	}

	/**
	 * Every edit is ignored, so no editor the configurators install can change an entry through
	 * this model.
	 */
	@Override
	protected <F> void setValueAt(CdrDailyAvailabilityEntry rowObject, F aValue, int column) {
	}
}
