/*
 * Backs an editable table of CDR applicability rows, each held either in default mode (a flag plus
 * a default period, no time table) or in time-table mode (a special-day time table with time
 * frame, days of week, special days and wef/til times). getValueAt projects a row onto nine
 * columns whose order matches the configurators built in getConfigurators. setValueAt writes an
 * edited cell back and may switch the row between the two modes. New time tables get a time frame
 * from the current release start to eternity unless the row already holds a summer or winter
 * period, and the portion and definition set from outside feed the overlap check made when DEF is
 * ticked.
 */
package selveria.cfmu.chmi.controller.env.rt;

import selveria.cfmu.chmi.ChmiAccess;
import selveria.cfmu.chmi.controller.env.common.ComplexModelObjectFactory;
import selveria.cfmu.chmi.controller.env.common.DstPeriodColumnConfigurator;
import selveria.cfmu.chmi.controller.env.common.DstPeriodComboBox;
import selveria.cfmu.chmi.controller.env.common.DstPeriodFormat;
import selveria.cfmu.chmi.controller.env.common.StateProvider;
import selveria.cfmu.chmi.desktop.DesktopManager;
import selveria.cfmu.chmi.format.CuaDayOfWeekArrayFormat;
import selveria.cfmu.chmi.format.CuaDayOfWeekArrayMaskFormatter;
import selveria.cfmu.chmi.format.CuaTimeOfDayRangeFormat;
import selveria.cfmu.chmi.format.TimeOfDayRangeFormatter;
import selveria.cfmu.chmi.model.MessageLevel;
import selveria.cfmu.chmi.model.PromptChoices;
import selveria.cfmu.chmi.model.PromptOptions;
import selveria.cfmu.chmi.model.env.rt.GeneralDay;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.DefaultTableColumnConfigurator;
import selveria.cfmu.chmi.view.FormattedTextConfigurator;
import selveria.cfmu.chmi.view.TableColumnConfigurator;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.chmi.view.env.CuaDayOfWeekEditor;
import selveria.cfmu.chmi.view.format.EnvPeriodFormatter;
import selveria.cfmu.cua.domain.DateHelper;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.DayOfWeek;
import selveria.cfmu.cua.domain.ExtendedSpecialDay;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.SpecialDay;
import selveria.cfmu.cua.domain.TimeOfDay;
import selveria.cfmu.cua.domain.TimeOfDayRange;
import selveria.cfmu.cua.domain.env.rt.CdrApplicability;
import selveria.cfmu.cua.domain.env.rt.CdrDefinition;
import selveria.cfmu.cua.domain.env.rt.RouteTrackPortion;

import java.text.ParseException;

public class CdrApplicabilityTableModel extends ChmiSortableTableModel<CdrApplicability> {

    private static final long serialVersionUID = -8773379646358809594L;

    /**
     * Fixed for the model's lifetime and passed to RouteHelper.convert when the Days column is
     * edited.
     */
    private final Period validity;
    /**
     * Together with definition, passed to RouteHelper.isDefaultLegal when DEF is ticked; both stay
     * null until their setters are called.
     */
    private RouteTrackPortion portion;
    private CdrDefinition definition;

    /**
     * When true, ticking DEF on a row that RouteHelper reports as not legal for the current
     * definition and portion asks the user to confirm first.
     */
    private boolean warnUserIfIncompatibleDefault = true;

    /**
     * The configurators are needed by the super constructor, so getConfigurators is static;
     * stateProvider reaches only the date column's configurator.
     */
    protected CdrApplicabilityTableModel(EnvTable table, Period validity, StateProvider stateProvider) {
        super(getConfigurators(stateProvider), table);
        this.validity = validity;
    }

    /**
     * Columns 1, 2 and 4 to 7 each test one general day against RouteHelper.convert(row), column 3
     * shows days of week, and any other index throws IndexOutOfBoundsException carrying that
     * index.
     */
    @Override
	protected <F> F getValueAt(CdrApplicability rowObject, int column, Class<F> columnClass) {
        switch(column) {
            case 0:
            	// Default rows carry their period directly, while time-table rows keep it as the
            	// time table's time frame.
            	if(rowObject.getIsDefault())
            		return (F) rowObject.getDefaultApplicability();
                return (F) rowObject.getApplicability().getTimeFrame();
            case 1:
                return (F) RouteHelper.contains(RouteHelper.convert(rowObject), GeneralDay.DEF);
            case 2:
                return (F) RouteHelper.contains(RouteHelper.convert(rowObject), GeneralDay.WRK);
            case 3:
            	return (F) RouteHelper.convertToDaysOfWeek(rowObject);
            case 4:
                return (F) RouteHelper.contains(RouteHelper.convert(rowObject), GeneralDay.DBH);
            case 5:
                return (F) RouteHelper.contains(RouteHelper.convert(rowObject), GeneralDay.HOL);
            case 6:
                return (F) RouteHelper.contains(RouteHelper.convert(rowObject), GeneralDay.DAH);
            case 7:
                return (F) RouteHelper.contains(RouteHelper.convert(rowObject), GeneralDay.BFR);           
            case 8:
            	// A new range object is built on every read from the row's wef and til times.
            	TimeOfDayRange range = new TimeOfDayRange();
            	if(!rowObject.getIsDefault()){
	                range.setStartRange(rowObject.getApplicability().getTimePattern().getWefTime());
	                range.setEndRange(rowObject.getApplicability().getTimePattern().getTilTime());
            	}else{
            		// Default rows have no time pattern, so the cell shows two freshly created
            		// factory times.
            		range.setStartRange(ComplexModelObjectFactory.createTimeOfDay());
            		range.setEndRange(ComplexModelObjectFactory.createTimeOfDay());
            	}
                return (F) range;
            default:
                throw new IndexOutOfBoundsException(Integer.toString(column));
        }
    }

	/**
	 * Writes an edited cell back to the row; a reply other than OK to the DEF prompt leaves the
	 * row untouched, because that break exits the whole switch before any setter runs.
	 */
	@Override
	protected <F> void setValueAt(CdrApplicability row, F aValue, int column) {		
		// Fallback time frame for any time table created below: from the start of the controller's
		// current data release up to DateHelper.ETERNITY.
		DateTime currentAiracStart = DateHelper.createDateTime(ChmiAccess.getChmiControllerInstance().getCurrentDataRelease().getMdr().getReleaseId().getReleaseDate().getTime());
		Period period=new Period();
		period.setStart(currentAiracStart);
		period.setEnd(DateHelper.ETERNITY);		
		switch(column) {
            // Writes the date period to whichever side the row's mode uses, mirroring column 0 in
            // getValueAt.
            case 0: 
            	if(row.getIsDefault())
                	row.setDefaultApplicability((Period) aValue);
            	else
            		row.getApplicability().setTimeFrame((Period) aValue);
            	break;
            case 1:
            	// Keep a summer/winter period if one is already selected
            	if(row.getIsDefault() && (DstPeriodComboBox.SUMMER.equals(row.getDefaultApplicability()) || DstPeriodComboBox.WINTER.equals(row.getDefaultApplicability()))){
            		period=(Period)row.getDefaultApplicability();
            	}
            	else if(row.getApplicability()!=null && (DstPeriodComboBox.SUMMER.equals((Period)row.getApplicability().getTimeFrame()) || DstPeriodComboBox.WINTER.equals((Period)row.getApplicability().getTimeFrame()))){
            		period=(Period)row.getApplicability().getTimeFrame();
            	}
            	
            	// Ticking DEF makes the row default with the chosen period and drops its time
            	// table, after the optional confirmation when the default is not legal for the
            	// definition and portion.
            	if (((Boolean) aValue)) {
            		if(warnUserIfIncompatibleDefault && !RouteHelper.isDefaultLegal(this.definition, this.portion))
	                	if(PromptChoices.OK != DesktopManager.notifyMessage(this.getTable(), MessageLevel.QUESTION, "Default", "", "There are already DEF applicabilities for one or more overlapping CDR(s). Do you want to continue?", PromptOptions.YES_NO))
	                		break;
                	row.setDefaultApplicability(period);
                	row.setIsDefault(true);
                	row.setApplicability(null);
            	} else {
                	// Unticking DEF always leaves default mode with a new special-day time table
                	// over the chosen period, discarding the default period.
                	row.setDefaultApplicability(null);
                	row.setIsDefault(false);
            		row.setApplicability(ComplexModelObjectFactory.createSpecialDayTimeTable(period));
            	}           	
            break;
            case 2:
            	// WRK keeps a summer or winter period the same way DEF does.
            	if(row.getIsDefault() && (DstPeriodComboBox.SUMMER.equals(row.getDefaultApplicability()) || DstPeriodComboBox.WINTER.equals(row.getDefaultApplicability()))){
            		period=(Period)row.getDefaultApplicability();
            	}
            	else if(row.getApplicability()!=null && (DstPeriodComboBox.SUMMER.equals((Period)row.getApplicability().getTimeFrame()) || DstPeriodComboBox.WINTER.equals((Period)row.getApplicability().getTimeFrame()))){
            		period=(Period)row.getApplicability().getTimeFrame();
            	}				
            	ExtendedSpecialDay sd0 = new ExtendedSpecialDay(); sd0.setDay(SpecialDay.WRK);
            	// A row with no time table drops default mode here, so the times below come from
            	// the factory.
            	if(row.getApplicability()==null){
                	row.setDefaultApplicability(null);
                	row.setIsDefault(false);
            	}
            	// Only the wef and til times survive from the old time table; the table from
            	// createSpecialDayTimeTable replaces it, and earlier special days and days of week
            	// are not copied across.
            	TimeOfDay til = (!row.getIsDefault() && row.getApplicability()!=null) ? row.getApplicability().getTimePattern().getTilTime() : ComplexModelObjectFactory.createTimeOfDay();
            	TimeOfDay wef = (!row.getIsDefault() && row.getApplicability()!=null) ? row.getApplicability().getTimePattern().getWefTime() : ComplexModelObjectFactory.createTimeOfDay();
    			row.setApplicability(ComplexModelObjectFactory.createSpecialDayTimeTable(period));
                row.getApplicability().getTimePattern().setTilTime(til); row.getApplicability().getTimePattern().setWefTime(wef);
            	row.getApplicability().getTimePattern().setSpecialDays(RouteHelper.addOrRemove(row.getApplicability().getTimePattern().getSpecialDays(),sd0,(Boolean)aValue));
            	// Ticking WRK also clears the days of week to an empty array.
            	if (((Boolean) aValue)) row.getApplicability().getTimePattern().setDaysOfWeek(new DayOfWeek[0]);
            	break;
            case 3: 
        		// Days editing is delegated to RouteHelper.convert with the model's validity; its
        		// time table and default period are copied back, and the mode only when the
        		// result's default flag is non-null, otherwise the row keeps its current mode.
        		CdrApplicability converted = RouteHelper.convert(row, (DayOfWeek[])aValue, this.validity);
                row.setApplicability(converted.getApplicability());
                row.setDefaultApplicability(converted.getDefaultApplicability());
                if(!converted.isIsDefaultNull())
                	row.setIsDefault(converted.getIsDefault());
                break;
            case 4:
            	// H-1, H0, H+1 and BFR share one pattern: ensure a time table exists, add or
            	// remove the matching special day, then remove WRK whether the box was ticked or
            	// unticked. For example, ticking H0 on a table whose special days hold WRK leaves
            	// HOL added and WRK gone. Unlike DEF and WRK, a table created here always uses the
            	// release-start period.
            	ExtendedSpecialDay sd1 = new ExtendedSpecialDay(); sd1.setDay(SpecialDay.DBH);
            	// Without a time table, create one and leave default mode
            	if(row.getApplicability()==null){
            		row.setApplicability(ComplexModelObjectFactory.createSpecialDayTimeTable(period));
                	row.setDefaultApplicability(null);
                	row.setIsDefault(false);
            	}
            	row.getApplicability().getTimePattern().setSpecialDays(RouteHelper.addOrRemove(row.getApplicability().getTimePattern().getSpecialDays(),sd1,(Boolean)aValue));
            	ExtendedSpecialDay nosd = new ExtendedSpecialDay(); nosd.setDay(SpecialDay.WRK);
            	row.getApplicability().getTimePattern().setSpecialDays(RouteHelper.addOrRemove(row.getApplicability().getTimePattern().getSpecialDays(),nosd,false));
            	break;
            case 5:
            	ExtendedSpecialDay sd2 = new ExtendedSpecialDay(); sd2.setDay(SpecialDay.HOL);
            	// Without a time table, create one and leave default mode
            	if(row.getApplicability()==null){
            		row.setApplicability(ComplexModelObjectFactory.createSpecialDayTimeTable(period));    
                	row.setDefaultApplicability(null);
                	row.setIsDefault(false);
            	}            	
            	row.getApplicability().getTimePattern().setSpecialDays(RouteHelper.addOrRemove(row.getApplicability().getTimePattern().getSpecialDays(),sd2,(Boolean)aValue));
            	ExtendedSpecialDay nosd1 = new ExtendedSpecialDay(); nosd1.setDay(SpecialDay.WRK);
            	row.getApplicability().getTimePattern().setSpecialDays(RouteHelper.addOrRemove(row.getApplicability().getTimePattern().getSpecialDays(),nosd1,false));
            	break;
            case 6:
            	ExtendedSpecialDay sd3 = new ExtendedSpecialDay(); sd3.setDay(SpecialDay.DAH);     
            	// Without a time table, create one and leave default mode
            	if(row.getApplicability()==null){
            		row.setApplicability(ComplexModelObjectFactory.createSpecialDayTimeTable(period));    
                	row.setDefaultApplicability(null);
                	row.setIsDefault(false);
            	}                	
            	row.getApplicability().getTimePattern().setSpecialDays(RouteHelper.addOrRemove(row.getApplicability().getTimePattern().getSpecialDays(),sd3,(Boolean)aValue));
            	ExtendedSpecialDay nosd2 = new ExtendedSpecialDay(); nosd2.setDay(SpecialDay.WRK);
            	row.getApplicability().getTimePattern().setSpecialDays(RouteHelper.addOrRemove(row.getApplicability().getTimePattern().getSpecialDays(),nosd2,false));
            	break;
            case 7:
            	ExtendedSpecialDay sd4 = new ExtendedSpecialDay(); sd4.setDay(SpecialDay.BFRI);          
            	// Without a time table, create one and leave default mode
            	if(row.getApplicability()==null){
            		row.setApplicability(ComplexModelObjectFactory.createSpecialDayTimeTable(period));
                	row.setDefaultApplicability(null);
                	row.setIsDefault(false);
            	}
            	row.getApplicability().getTimePattern().setSpecialDays(RouteHelper.addOrRemove(row.getApplicability().getTimePattern().getSpecialDays(),sd4,(Boolean)aValue));
            	ExtendedSpecialDay nosd3 = new ExtendedSpecialDay(); nosd3.setDay(SpecialDay.WRK);
            	row.getApplicability().getTimePattern().setSpecialDays(RouteHelper.addOrRemove(row.getApplicability().getTimePattern().getSpecialDays(),nosd3,false));
            	// Like WRK, ticking BFR also clears the days of week.
            	if (((Boolean) aValue)) row.getApplicability().getTimePattern().setDaysOfWeek(new DayOfWeek[0]);
            	break;
            case 8:
            	// Time edits apply only in time-table mode; on a default row the edit is dropped,
            	// matching the placeholder times getValueAt shows there.
            	if(!row.getIsDefault()){
            		row.getApplicability().getTimePattern().setTilTime(((TimeOfDayRange)aValue).getEndRange());            		
            		row.getApplicability().getTimePattern().setWefTime(((TimeOfDayRange)aValue).getStartRange());
            	}
            	break;
            default:
                throw new IndexOutOfBoundsException(Integer.toString(column));
        }
    }

    /**
     * Builds the nine configurators in the order of the column indices used by getValueAt and
     * setValueAt, so a column added or moved here must be matched in both switches. The
     * day-of-week format df is shared by the Days formatter and its editor.
     */
    private static TableColumnConfigurator<?>[] getConfigurators(final StateProvider stateProvider) {
        try {
            CuaDayOfWeekArrayFormat df = new CuaDayOfWeekArrayFormat();
            return new TableColumnConfigurator<?>[] {
                new DstPeriodColumnConfigurator("Start -> End (Date)", new EnvPeriodFormatter(new DstPeriodFormat("yyyy/MM/dd")), stateProvider),
                new DefaultTableColumnConfigurator("DEF", Boolean.class, null, true, true),
                new DefaultTableColumnConfigurator("WRK", Boolean.class, null, true, true),
                new FormattedTextConfigurator<DayOfWeek[]>("Days", DayOfWeek[].class, new CuaDayOfWeekArrayMaskFormatter(df), new CuaDayOfWeekEditor(df)),
                new DefaultTableColumnConfigurator("H-1", Boolean.class, null, true, true),
                new DefaultTableColumnConfigurator("H0", Boolean.class, null, true, true),
                new DefaultTableColumnConfigurator("H+1", Boolean.class, null, true, true),
                new DefaultTableColumnConfigurator("BFR", Boolean.class, null, true, true),
                new FormattedTextConfigurator<TimeOfDayRange>("Start -> End (Time)", TimeOfDayRange.class,
                                                              new TimeOfDayRangeFormatter(new CuaTimeOfDayRangeFormat("->")))};
        } catch(ParseException e) {
            // A ParseException from any configurator constructor is rethrown unchecked, so
            // building the model fails instead of yielding a table with missing columns.
            throw new RuntimeException(e);
        }
    }
    
    /**
     * Replaceable at any time; the next DEF check uses whichever portion was set last.
     */
    public void setPortion(RouteTrackPortion portion) {
    	this.portion = portion;
    }
    
    public void setDefinition(CdrDefinition definition) {
    	this.definition = definition;
    }


}
