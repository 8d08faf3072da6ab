/*
 * Prints an airblock with one page per state. Each page gives the state's period, with dates
 * formatted as yyyy/MM/dd, then its name, note and a positions table. print walks the states in
 * order and hands each page body to printState, which draws its table from the rows built by
 * getAirblockPositions. getPrintTitle separately builds a title from the header reference.
 */
package selveria.cfmu.chmi.controller.env.ab;

import selveria.cfmu.airspace.iem.AirblockHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.chmi.access.EnvAccessManager;
import selveria.cfmu.chmi.format.BooleanFormat;
import selveria.cfmu.chmi.printing.IPrintService;
import selveria.cfmu.chmi.view.format.AbPointLocationFormat;
import selveria.cfmu.chmi.view.format.EnvDateTimeFormat;
import selveria.cfmu.cua.domain.env.ab.Airblock;
import selveria.cfmu.cua.domain.env.ab.AirblockState;
import selveria.cfmu.cua.domain.env.ab.GeoAirblockPoint;
import selveria.cfmu.cua.domain.env.ab.SigAirblockPoint;

import java.text.Format;

 /**
  * 
  * This class provide elements to print an Airblock model on a paper. 
  *
  */

public class AbPrintingHelper
{
	private Airblock model;
	private AirblockHeader ref;
	
	// Date format
	private EnvDateTimeFormat dateFormat=null;

	public AbPrintingHelper(EnvAccessManager mgr, Airblock model, AirblockHeader ref)
	{
		this.model=model;
		this.ref=ref;
		
		dateFormat=new EnvDateTimeFormat("yyyy/MM/dd");
	}

	public String getPrintTitle()
	{
		String title="Airblock";
		
		// Without a reference the title is just Airblock; with one, the business id follows after
		// a colon.
		if (ref!=null)
		{
			title+=" : "+EnvObjectHeaderHelper.getBusinessId(ref);
		}
		
		return title;
	}
	
	public void print(IPrintService printService)
	{
		AbPointLocationFormat ablocationFormat=new AbPointLocationFormat();
		BooleanFormat booleanFormat=new BooleanFormat();
		
		AirblockState state=null;
		
		// A page break comes before every state except the first, so three states print on three
		// pages.
		for (int i=0; i<model.getStates().length; i++)
		{
			// Add page jump
			if (i>0) printService.newPage();

			// Add Period
			String startDate=new String();
			String endDate=new String();
			if (dateFormat!=null)
			{
				startDate=dateFormat.format(model.getStates()[i].getPeriod().getStart());
				endDate=dateFormat.format(model.getStates()[i].getPeriod().getEnd());
			}
						
			// Eight tab stops lay out the period line; they are reset before the state body sets
			// its own.
			printService.setTabs(8);
			printService.print("Period : Start : ",1,0);	
			printService.print(startDate,1,1);	
			printService.print("End : ",1,0);	
			printService.print(endDate,1,1);	
			printService.resetTabs();
			printService.newLine();
			printService.newLine();
			
			
			state=model.getStates()[i];
			printState(state,printService,ablocationFormat,booleanFormat);
		}
	}

	
	private static void printState(AirblockState state, IPrintService printService, AbPointLocationFormat ablocationFormat, BooleanFormat booleanFormat) 
	{
		// Tab stops at 15 and 16 align the labels and values for name and note; they are reset
		// before the table, which lays out its own columns.
		printService.setTabs(new int[] {15,16}, new int[] {0, 0});
		printService.print("Name ",0,0);
		printService.print(state.getName(),0,1);
		printService.newLine();
		
		printService.print("Note ",0,0);	
		printService.print(state.getNote(),0,1);
		printService.newLine();
				
			printService.resetTabs();
			
			printService.print("Positions ",0);	
			// The headers, formats and widths match the three rows from getAirblockPositions: the
			// index has no format, the significant-point flag uses the boolean format and the
			// third row uses the location format.
			printService.print(getAirblockPositions(state),new String[] { "Index","Use Point","Point (*) / Location (Lat - Long)"}, new Format[] {null,booleanFormat,ablocationFormat}, new double[] {2,4,8});
			printService.newLine();
	}

	private static Object[][] getAirblockPositions(AirblockState state)
	{
		// Data is stored with one row per printed column: row 0 holds the 1-based index, row 1
		// whether the point is a SigAirblockPoint, and row 2 its business id or coordinate.
		// Example: a significant point followed by a geographic one gives {1,2}, {true,false} and
		// {id, coordinate}.
		Object[][] data=new Object[3][state.getPoints().length];
		
		for (int i=0; i<state.getPoints().length;i++)
		{
			data[0][i]=i+1;
			data[1][i]=state.getPoints()[i] instanceof SigAirblockPoint;
			if (state.getPoints()[i] instanceof SigAirblockPoint)
			{
				data[2][i]=EnvObjectHeaderHelper.getBusinessId(((SigAirblockPoint)state.getPoints()[i]).getUid());
			}
			else
			{
				// Any point that is not a SigAirblockPoint is cast to GeoAirblockPoint.
				data[2][i]=((GeoAirblockPoint)state.getPoints()[i]).getCoordinate();
			}
		}
		
		return data;
	}
}
