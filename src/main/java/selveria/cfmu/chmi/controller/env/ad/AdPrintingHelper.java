/*
 * Prints one aerodrome's data to an IPrintService as labelled lines and column tables. The
 * constructor stores the model and access manager. print() writes the identifiers, then loops over
 * the aerodrome states: each state after the first starts on a new page and gets its designator,
 * its validity period and a printState() pass. printState() writes the state's attributes, FPL
 * requirements, capacities (only when the access manager allows), runway data and flight rules.
 * The static get*Data methods turn domain arrays into column-major tables, whose formats and
 * widths come from the parallel field arrays.
 */
package selveria.cfmu.chmi.controller.env.ad;

import selveria.cfmu.airspace.iem.AerodromeHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.chmi.access.EnvAccessManager;
import selveria.cfmu.chmi.controller.env.common.SpecialDaysAvailabilityTabHelper;
import selveria.cfmu.chmi.format.BooleanFormat;
import selveria.cfmu.chmi.format.CfmuLatitudeFormat;
import selveria.cfmu.chmi.format.CfmuLongitudeFormat;
import selveria.cfmu.chmi.format.CuaDayOfWeekArrayFormat;
import selveria.cfmu.chmi.format.CuaDayOfWeekFormat;
import selveria.cfmu.chmi.format.CuaTimeOfDayFormat;
import selveria.cfmu.chmi.printing.IPrintService;
import selveria.cfmu.chmi.util.StringUtil;
import selveria.cfmu.chmi.view.env.EnumFormats;
import selveria.cfmu.chmi.view.env.RunwayRelativePosition;
import selveria.cfmu.chmi.view.format.ElevationFormat;
import selveria.cfmu.chmi.view.format.EnvDateTimeFormat;
import selveria.cfmu.cua.domain.ConstrainedWeeklyDayPeriod;
import selveria.cfmu.cua.domain.env.AerodromeControlType;
import selveria.cfmu.cua.domain.env.ad.Aerodrome;
import selveria.cfmu.cua.domain.env.ad.AerodromeFlightRule;
import selveria.cfmu.cua.domain.env.ad.AerodromeState;
import selveria.cfmu.cua.domain.env.ad.PermanentTaxiTimes;
import selveria.cfmu.cua.domain.env.ad.RunwayDirection;
import selveria.cfmu.cua.domain.env.common.CapacityBody;
import selveria.cfmu.cua.domain.env.common.PermanentCapacity;
import selveria.cfmu.cua.domain.env.common.TemporaryCapacity;

import java.text.Format;

/**
 * Helper class for printing Aerodrome data
 */
public class AdPrintingHelper {
	
	/**
	 * Aerodrome being printed; print() writes only labels when it is null, and getPrintTitle()
	 * falls back to the plain title.
	 */
	private Aerodrome model;
	/**
	 * Turns the Boolean flags (private, uncontrolled, FPL inclusion and so on) into printable
	 * text.
	 */
	private BooleanFormat yesnoformat = new BooleanFormat();
    private EnvDateTimeFormat dateFormat= new EnvDateTimeFormat("yyyy/MM/dd");
    private EnvDateTimeFormat dateTimeFormat= new EnvDateTimeFormat("yyyy/MM/dd HH:mm");
    /**
     * Consulted in printState() to decide whether the capacity section is printed at all.
     */
    private EnvAccessManager mgr;
    private CuaDayOfWeekArrayFormat dowFormat = new CuaDayOfWeekArrayFormat();
    private CuaDayOfWeekFormat dayFormat = new CuaDayOfWeekFormat();
    private CuaTimeOfDayFormat timeFormat = new CuaTimeOfDayFormat();
    /**
     * Column formats for the AD TP usage table, index-aligned with the five rows built by
     * getAdTpUsageData: two dates, a days-of-week array, then two times of day.
     */
    private Format[] fpltabFormat={dateFormat,dateFormat,dowFormat,timeFormat,timeFormat};
    /**
     * Relative widths for the five AD TP usage columns, one entry per column, like fpltabFormat.
     */
    private double[] fpltabWidth={2,2,2,2,2};
    /**
     * Formats for the permanent capacity table built by getPermData; the fifth column, the hourly
     * capacity, has a null entry.
     */
    private Format[] permFormat={dayFormat,timeFormat,dayFormat,timeFormat,null};
    /**
     * Formats for the permanent taxi time table; the first five match the applicability columns,
     * and the three trailing nulls line up with the taxi, insert and remove time columns.
     */
    private Format[] permTaxiFormat={dateFormat,dateFormat,dowFormat,timeFormat,timeFormat,null,null,null};
    /**
     * Eight widths, one per column of getPermTaxiTimeData, with the last (remove time) column
     * given 3.
     */
    private double[] permTaxiWidth={2,2,2,2,2,2,2,3};
    private double[] permWidth={3,3,3,3,3};
    /**
     * Temporary capacity columns: start and end as date plus time, then an unformatted hourly
     * capacity.
     */
    private Format[] tempFormat={dateTimeFormat,dateTimeFormat,null};
    private double[]  tempWidth={4,4,3};    
	
	/**
	 * The header argument is accepted but not kept; only the manager and the model are stored.
	 */
	public AdPrintingHelper(EnvAccessManager mgr,Aerodrome model,AerodromeHeader ref) {
		super();
		this.model=model;
        this.mgr=mgr;
	}
    
    /**
     * Builds the print title from the ICAO business id, using the IATA id when the business id is
     * null.
     */
    public String getPrintTitle() {
    	String title="Aerodrome";
    	if(model!=null) {
    		Aerodrome ad=model;
    		if(ad!=null) {
    			if(ad.getBid()!=null) {
    				title="Aerodrome : "+ad.getBid();
    			} else {
    				title="Aerodrome : "+ad.getIataId();
    			}
    		}
    	}
    	return title;
    }


    
	/**
	 * Writes the identifier block and then each state. Labels go in column 0 and values in column
	 * 1 of the tab layout set here. When model is null, the three labels are printed with no
	 * values and no newline between them.
	 */
	public void print(IPrintService printService) {
        printService.setTabs(new int[]{15,16,15}, new int[]{0,0,0});
        printService.print("ICAO Id : ",0,0);
        if(model != null){
            printService.print(model.getBid(),0,1);
            printService.newLine();
        }
        
        printService.print("IATA Id : ",0,0);
        if(model != null){
            printService.print(model.getIataId(),0,1);
            printService.newLine();
        }
        
        printService.print("NM Designator : ",0,0);
        if(model != null){
            printService.print(model.getDesignator(),0,1);
            printService.newLine();
        }

        if(model !=null) {
			// One pass per aerodrome state; the newPage call at the top keeps every state after
			// the first on its own page.
			for(int i=0;i<model.getStates().length;i++) {
				if(i>0) {
					printService.newPage();
				}
		        //EAD designator
		        printService.print("EAD Designator : ",0,0);
		        if(model != null){
		            printService.print(model.getStates()[i].getEadDesignator(),0,1);
		            printService.newLine();
		        }
			
		        //we get the Dates
		        String startDate = new String();
		        String endDate = new String();
		        if (dateFormat != null) {
		            startDate = dateFormat.format(model.getStates()[i].getPeriod().getStart());
		            endDate = dateFormat.format(model.getStates()[i].getPeriod().getEnd());
		        }
	
		        
				//Period Start
		        printService.setTabs(8);
		        printService.print("Period : Start : ",1,0);
		        printService.print(startDate, 1, 1);
	
			    //Period End
		        printService.print("End : ",1,0);
		        printService.print(endDate, 1, 1);
		        
		        printService.resetTabs();
			    printService.newLine();
			    printService.newLine();
				
			    //get the current state
			    if(model.getStates()[i] != null) {
					printState(model.getStates()[i], printService);
			    } 
			}
		} 
	}
	
    
    /**
     * Builds a column-major table: data[column][row], one column per printed field and one row per
     * usage entry. For two entries the result is a 5x2 array, and data[2][1] holds the days of
     * week of the second entry.
     */
    private static Object[][] getAdTpUsageData(ConstrainedWeeklyDayPeriod[] adTpUsage) {
        Object[][] data = null;
        data = new Object[5][adTpUsage.length];
        for (int i = 0; i < adTpUsage.length; i++) {
        	data[0][i] = adTpUsage[i].getValidityPeriod().getStart();
        	data[1][i] = adTpUsage[i].getValidityPeriod().getEnd();
        	data[2][i] = adTpUsage[i].getDaysOfWeek();
        	data[3][i] = adTpUsage[i].getWef();
        	data[4][i] = adTpUsage[i].getTil();
        }
        return data;
    }
    
    /**
     * Five columns per permanent capacity: weekly start day and time, end day and time, then
     * hourly capacity, matching permFormat and the column names used in printState.
     */
    private static Object[][] getPermData(PermanentCapacity[]  permCap) {
        Object[][] data = null;
        data = new Object[5][permCap.length];
        for (int i = 0; i < permCap.length; i++) {
        	data[0][i] = permCap[i].getWeeklyPeriod().getWefDay(); 
        	data[1][i] = permCap[i].getWeeklyPeriod().getWefTime();
        	data[2][i] = permCap[i].getWeeklyPeriod().getTilDay();
        	data[3][i] = permCap[i].getWeeklyPeriod().getTilTime();
        	data[4][i] = permCap[i].getHourlyCapacity();
        }
        return data;
    }
       
    /**
     * Eight columns per permanent taxi time entry: the five applicability fields (as in
     * getAdTpUsageData), then taxi, insert and remove times. An entry with a null applicability or
     * validity period would throw here.
     */
    private static Object[][] getPermTaxiTimeData(PermanentTaxiTimes[]  permTaxiTime) {
        Object[][] data = null;
        data = new Object[8][permTaxiTime.length];
        for (int i = 0; i < permTaxiTime.length; i++) {
        	data[0][i] = permTaxiTime[i].getApplicability().getValidityPeriod().getStart(); 
        	data[1][i] = permTaxiTime[i].getApplicability().getValidityPeriod().getEnd();
        	data[2][i] = permTaxiTime[i].getApplicability().getDaysOfWeek();
        	data[3][i] = permTaxiTime[i].getApplicability().getWef();
        	data[4][i] = permTaxiTime[i].getApplicability().getTil();
        	data[5][i] = permTaxiTime[i].getTaxiTime();
        	data[6][i] = permTaxiTime[i].getInsertTime();
        	data[7][i] = permTaxiTime[i].getRemoveTime();
        }
        return data;
    }
       
    /**
     * Three columns per temporary capacity: validity start, validity end and hourly capacity, in
     * the order tempFormat expects.
     */
    private static Object[][] getTempData(TemporaryCapacity[]  tempCap) {
        Object[][] data = null;
        data = new Object[3][tempCap.length];
        for (int i = 0; i < tempCap.length; i++) {
        	data[0][i] = tempCap[i].getValidityPeriod().getStart(); 
        	data[1][i] = tempCap[i].getValidityPeriod().getEnd();
        	data[2][i] = tempCap[i].getHourlyCapacity();
        }
        return data;
    }
      
    
	/**
	 * Prints one state in a fixed order: general attributes, coordinates, flags, collocation,
	 * note, FPL requirements, capacities, runway info and flight rules. It resets its tab layout
	 * at the start and again at the end.
	 */
	private void printState(AerodromeState  state, IPrintService printService) {
        printService.setTabs(new int[]{15,16,15}, new int[]{0,0,0});

        printService.print("Location Name : ",0,0);
        printService.print(state.getLocationName(),0,1);
        printService.newLine();
        
        printService.print("Display Name : ",0,0);
        // Display name is optional; the newline is emitted either way so the next label starts on
        // its own line.
        if(state.getDisplayName()!=null) {
            printService.print(state.getDisplayName(),0,1);
        }
        printService.newLine();

		printService.print("Category : ",0,0);
		// Category and type add their newline only when present, so a missing value leaves the
		// next label on the same line.
		if(state.getAerodromeCategory()!= null) {
			printService.print(EnumFormats.AERODROME_CATEGORY_FORMAT.format(state.getAerodromeCategory()),0,1);
			printService.newLine();
		}
		printService.print("Type : ",0,0);
		if(state.getAerodromeType() != null) {			    	                            
			printService.print(EnumFormats.AERODROME_TYPE_FORMAT.format(state.getAerodromeType()),0,1);
			printService.newLine();
		}
		
		printService.print("Name : ",0,0);
        printService.print(state.getAerodromeName(),0,1);
        printService.newLine();
        
		//we get the Coordinates
		//there can be two coordinates: the current and the published one
		boolean external=true;
		
        // Latitude and longitude are printed only when the coordinates object and that component
        // are both non-null; with external set to true, the default CfmuLatitudeFormat and
        // CfmuLongitudeFormat on the current coordinates are used.
        printService.print("ARP Latitude : ",0,0);
		if((state.getCoordinates() != null) && (state.getCoordinates().getLat() != null)) { 
			if(external) {
				printService.print(new CfmuLatitudeFormat().format(state.getCoordinates().getLat()),0,1);
			} else {
				printService.print(new CfmuLatitudeFormat("dddmmss.hhC").format(state.getPublishedCoordinates().getLat()),0,1);
			}
			printService.newLine();
		}
		
		printService.print("ARP Longitude : ",0,0);
		if((state.getCoordinates() != null) && (state.getCoordinates().getLon() != null)) {
			if(external) {
				printService.print(new CfmuLongitudeFormat().format(state.getCoordinates().getLon()),0,1);
	        } else {
				printService.print(new CfmuLongitudeFormat("dddmmss.hhC").format(state.getPublishedCoordinates().getLon()),0,1);
	        }
			printService.newLine();
		}
		
        printService.print("Private : ",0,0);
        printService.print(yesnoformat.format(state.getIsPrivate()),0,1);
		printService.newLine();

        printService.print("Uncontrolled : ",0,0);
		printService.print(yesnoformat.format(state.getUncontrolled()),0,1);
		printService.newLine();

        printService.print("Abandoned : ",0,0);
		printService.print(yesnoformat.format(state.getAbandoned()),0,1);
		printService.newLine();

        printService.print("Water : ",0,0);
		printService.print(yesnoformat.format(state.getWater()),0,1);
		printService.newLine();

		//Elevation
		printService.print("Elevation (Ft) : ",0,0);
		// Elevation goes through a fresh ElevationFormat for each call, with no null check here.
		printService.print(new ElevationFormat().format(state.getElevation()),0,1);
		printService.newLine();
		
		printService.print("NAS : ",0,0);
		// Only the first NAS entry is printed.
		EnvObjectHeader nas = state.getNas() == null || state.getNas().length == 0 ? null : state.getNas()[0];
		if(nas!=null) {
			printService.print(EnvObjectHeaderHelper.getBusinessId(nas),0,1);
			printService.newLine();
		}
		
        printService.print("Control Type : ",0,0);
        		
		// Control type is formatted through the shared enum format, and only when set.
		AerodromeControlType act = state.getControlType();
		if(act!=null) {			    	                            
			printService.print(EnumFormats.AERODROME_CONTROL_TYPE_FORMAT.format(act),0,1);
			printService.newLine();
		}
		
		// The non-short-circuit & evaluates both getters; this line prints only when the state has
		// neither a child nor a parent aerodrome.
		if(state.getChildAerodrome()==null & state.getParentAerodrome()==null) {
        	printService.print("Aerodrome has no collocation",0,0);
			printService.newLine();
        } 
		
		// Child and parent checks are independent, so a state with both prints both lines, each
		// with the business id of the linked header.
		if(state.getChildAerodrome()!=null) {
        	printService.print("Aerodrome is parent of Aerodrome : ",0,0);
    		EnvObjectHeader aerodrome = state.getChildAerodrome();
			if(aerodrome!=null) {
            	printService.print(EnvObjectHeaderHelper.getBusinessId(aerodrome),0,1);
				printService.newLine();
			}
        }
        
		if(state.getParentAerodrome()!=null) {
        	printService.print("Aerodrome is child of Aerodrome : ",0,0);
    		EnvObjectHeader aerodrome = state.getParentAerodrome();
			if(aerodrome!=null) {
            	printService.print(EnvObjectHeaderHelper.getBusinessId(aerodrome),0,1);
				printService.newLine();
			}
        }
        
        //comments field
        printService.print("Note : ",0,0);
        printService.print(state.getNote(),0,1);
        printService.newLine();
    	
        // A blank line separates the FPL section from the attribute block above.
        printService.newLine();
        printService.print("FPL Message Requirements");
        printService.newLine();

		
		printService.print("DP FPL Inclusion : ",0,0);
		// Both inclusion lines print their value only when the requirements object exists;
		// otherwise just the label is written.
		if(state.getFplMessageRequirements() != null) {
			printService.print(yesnoformat.format(state.getFplMessageRequirements().getDpInclusion()),0,1);
			printService.newLine();
		}
		
		printService.print("AP FPL Inclusion : ",0,0);
		if(state.getFplMessageRequirements() != null) {
			printService.print(yesnoformat.format(state.getFplMessageRequirements().getApInclusion()),0,1);
			printService.newLine();
		}
		// Without requirements or a usage array the section is skipped entirely; an empty array
		// prints the explicit "no AD TP Usage" message instead.
		if(state.getFplMessageRequirements() != null && state.getFplMessageRequirements().getTpUsage() != null) {
			if (state.getFplMessageRequirements().getTpUsage().length > 0) {
				printService.print("AD TP Usage : ",0,0);
				ConstrainedWeeklyDayPeriod[] adTpUsage=state.getFplMessageRequirements().getTpUsage();
			    printService.print(getAdTpUsageData(adTpUsage),
			    		new String[] { "Start Date", "End Date","Days","Start Time","End Time"},
			    		fpltabFormat, fpltabWidth, 0);
			    printService.newLine();				
			} else {
				printService.newLine();
				printService.print("no AD TP Usage for this Aerodrome");
				printService.newLine();				
			}
		}

		// The whole capacity section, including the "No Capacity Figures" line, depends on this
		// access right; without it nothing about capacities is printed.
		if(mgr.hasAccessTo_env_live_ad_capacity()) {
			if(state.getCapacities()!=null) {
				printService.newLine();
				printService.print("Capacity Figures");
				CapacityBody[] capacityBody=state.getCapacities();
				if(capacityBody!=null) {
					// Each non-null capacity body prints a header block in a three-column layout,
					// then the permanent and temporary tables after resetTabs restores the default
					// layout.
					for (int i = 0; i < capacityBody.length; i++) {
						CapacityBody cap=capacityBody[i];
						if(cap!=null) {
							printService.newLine();
							printService.newLine();
							printService.setTabs(3);
							printService.print("Capacity Category : ",0,0);
							printService.print(cap.getCategory().toString(),0,1);
							printService.newLine();
							printService.print("Default Hourly : ",0,0);
							printService.print(new Integer(cap.getHourlyCapacity()).toString(),0,1);
							printService.newLine();
							printService.print("Note : ",0,0);
							printService.print(cap.getNote(),0,1);
							printService.newLine();
							printService.resetTabs();
							
			                printService.print("Permanent Capacity : ",0,0);
							// The permanent and temporary arrays are read without a null check,
							// and an empty array leaves only the label.
							if (cap.getPermanentCapacity().length>0) {
								PermanentCapacity[] permCap=cap.getPermanentCapacity();
								String[] columnNames={"Start Day","Start Time","End Day","End Time","Capacity Hourly"};
							    printService.print(getPermData(permCap),columnNames,permFormat,permWidth, 0);
							}
							printService.newLine();
							
							printService.print("Temporary Capacity : ",0,0);
							if (cap.getTemporaryCapacity().length>0) {
								TemporaryCapacity[] tempCap=cap.getTemporaryCapacity();
								String[] columnNames={"Start (Date / Time)","End (Date / Time)","Capacity Hourly"};
								printService.print(getTempData(tempCap),columnNames,tempFormat,tempWidth, 0);
							}

						}
						
					}
				}
			} else {
				printService.newLine();
				printService.print("No Capacity Figures");
				printService.newLine();
			}
		}
			
		// Runway info starts on a new page only when at least one runway direction exists.
		if(state.getRunwayInfo().getRunwayDirections().length > 0) {
			printService.newPage();
		}
		
		printService.setTabs(3);	
		printService.print("Runway Info");
		printService.newLine();
		printService.newLine();

		printService.print("Standard Taxi Time : ",0,0);
		// The standard taxi time is printed only when its null flag is clear; the label and
		// newline are always written.
		if (!state.getRunwayInfo().isStandardTaxiTimeNull()){
			printService.print(new Integer(state.getRunwayInfo().getStandardTaxiTime()).toString(),0,1);
			
		}
		printService.newLine();
		
		if(state.getRunwayInfo().getRunwayDirections().length > 0) {
			RunwayDirection[] runwayDirection= state.getRunwayInfo().getRunwayDirections();
			for (int i = 0; i < runwayDirection.length; i++) {
				printService.print("Runway Direction : ",0,0);
				// Direction is passed to StringUtil.getNormalizedString with length 2 and '0' as
				// the fill character before printing.
				printService.print(StringUtil.getNormalizedString(2,runwayDirection[i].getDirection(),'0'),0,1);
				printService.newLine();			
				printService.print("Relative Position : ",0,0);
				// The relative position is stored as a char, mapped through
				// RunwayRelativePosition.fromChar, and printed by enum name; the newline follows
				// in both branches.
				if (!runwayDirection[i].isRelativePositionNull()){
					printService.print(RunwayRelativePosition.fromChar(runwayDirection[i].getRelativePosition()).name(),0,1);
					printService.newLine();
				} else {
					printService.newLine();
				}
				printService.print("Runway Type : ",0,0);
				printService.print(runwayDirection[i].getType().toString(),0,1);
				printService.newLine();
				printService.print("Default Indicator : ",0,0);
				printService.print(runwayDirection[i].getDefaultIndicator().toString(),0,1);
				printService.newLine();
				printService.print("Default Taxi Time : ",0,0);
				// The default taxi, insert and remove times are ints, boxed only to get their
				// text.
				printService.print(new Integer(runwayDirection[i].getDefaultTaxiTimes().getTaxiTime()).toString(),0,1);
				printService.newLine();
				printService.print("Default Insert Time : ",0,0);
				printService.print(new Integer(runwayDirection[i].getDefaultTaxiTimes().getInsertTime()).toString(),0,1);
				printService.newLine();
				printService.print("Default Remove Time : ",0,0);
				printService.print(new Integer(runwayDirection[i].getDefaultTaxiTimes().getRemoveTime()).toString(),0,1);
				printService.newLine();
	            			    			    
				// Each runway direction gets either its permanent taxi time table or the explicit
				// "no permanent runway taxi times" message.
				if (runwayDirection[i].getPermanentTaxiTimes().length > 0) {
					printService.print("Permanent Runway Taxi Times : ",0,0);
					PermanentTaxiTimes[] permTaxiTime=runwayDirection[i].getPermanentTaxiTimes();
				    printService.print(getPermTaxiTimeData(permTaxiTime),
				    		new String[] { "Start Date", "End Date","Days","Start Time ","End Time","Perm.Taxi Time","Perm.Insert Time","Perm.Remove Time"},
				    		permTaxiFormat, permTaxiWidth, 0);
				    printService.newLine();				
				} else {
					printService.newLine();
					printService.print("no permanent runway taxi times for this runway");
					printService.newLine();				
				}
			}

		} else {
			printService.newLine();
			printService.print("no runway directions for this Aerodrome");
			printService.newLine();
		}
		
		// Each flight rule prints its enum name. A special-days timetable from
		// SpecialDaysAvailabilityTabHelper follows only when applicability is set, and that is the
		// only case where a newline is added after the rule.
		if(state.getAerodromeFlightRules()!=null) {
			for(AerodromeFlightRule aerodromeFlightRule : state.getAerodromeFlightRules()) {
				printService.print("Flight Rule : ",0,0);
				printService.print(aerodromeFlightRule.getFlightRule().name(),0,1);
				if(aerodromeFlightRule.getApplicability()!=null) {
				    printService.print(SpecialDaysAvailabilityTabHelper.getSpecialDayTimeTableTabData(aerodromeFlightRule.getApplicability()), SpecialDaysAvailabilityTabHelper.getSpecialDayTimeTableColumnNames(), SpecialDaysAvailabilityTabHelper.getSpecialDayTimeTableFormats(), SpecialDaysAvailabilityTabHelper.getTabWidths(), 0);
				    printService.newLine();
				}
			}
			
		}
		
		// Returns to the default tab layout so later output is not left in the three-column
		// setting.
		printService.resetTabs();
		
	}

}
