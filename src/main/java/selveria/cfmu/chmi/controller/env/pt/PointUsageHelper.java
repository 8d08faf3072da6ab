package selveria.cfmu.chmi.controller.env.pt;

import selveria.cfmu.airspace.iem.AerodromeHeader;
import selveria.cfmu.airspace.iem.AerodromeSetHeader;
import selveria.cfmu.airspace.iem.AirspaceHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.airspace.iem.PointUsageType;
import selveria.cfmu.cua.domain.ExtSpecialDayTimeTable;
import selveria.cfmu.cua.domain.env.pt.PointUsage;
import selveria.cfmu.cua.domain.env.pt.PointUsageBorder;
import selveria.cfmu.cua.domain.env.pt.PointUsageReferenceLocation;

/**
 * Helper centralising useful methods to handle point usage
 * 
 *
 */
public class PointUsageHelper
{
	
	/** 
	 * Gets type of referenced object
	 * @param pointUsageReferenceLocation point usage reference location
	 * @return type of referenced object
	 */
	public static PointUsageElementType getElementType(PointUsageReferenceLocation pointUsageReferenceLocation)
	{
		// A missing reference location is reported as NONE rather than throwing.
		if (pointUsageReferenceLocation == null)
		{
			return PointUsageElementType.NONE;
		}
		switch (pointUsageReferenceLocation.getDiscriminant())
		{
		case FraEntryExit:
			return PointUsageElementType.BORDER;
		case FraIntermediate:
			return PointUsageElementType.AIRSPACE;
		case FraArrivalDeparture:
			// Index 1 holds the aerodrome-side header; index 0 is the FRA airspace, as built by
			// getEmptyPointUsageReferenceLocation.
			EnvObjectHeader id = pointUsageReferenceLocation.getFraArrivalDeparture()[1];
			EnvObjectType type = EnvObjectHeaderHelper.getType(id);
			if (type == EnvObjectType.AERODROME)
			{
				return PointUsageElementType.AERODROME;
			}
			if (type == EnvObjectType.AERODROME_SET)
			{
				return PointUsageElementType.SET_OF_AERODROME;
			}
			// A header that is neither an aerodrome nor an aerodrome set falls back to AIRSPACE.
			return PointUsageElementType.AIRSPACE;
		default:
			return PointUsageElementType.NONE;
		}
	}
	
	/** 
	 * Gets type of elements valid for this point usage
	 * @param pointUsageType point usage type
	 * @return valid types of element
	 */
	public static PointUsageElementType[] getElementTypes(PointUsageType pointUsageType)
	{
		switch (pointUsageType) 
		{
		case FraEntry:
		case FraExit:
			return new PointUsageElementType[] {PointUsageElementType.BORDER};
		case FraIntermediate:
			return new PointUsageElementType[] {PointUsageElementType.AIRSPACE};
		case FraArrival:
		case FraDeparture:
			return new PointUsageElementType[] {PointUsageElementType.AERODROME, PointUsageElementType.SET_OF_AERODROME};
		}
		// Types not listed get an empty array, so callers offer no element choices.
		return new PointUsageElementType[0];
	}
	
	/**
	 * Creates an empty point usage object 
	 * @param pointUsageType type of point usage to create
	 * @return a new point usage object
	 */
	public static PointUsage getEmptyPointUsage(PointUsageType pointUsageType)
	{
		PointUsage pointUsage = new PointUsage();
		// Starts with an empty applicability array rather than null.
		pointUsage.setApplicability(new ExtSpecialDayTimeTable[0]);
		pointUsage.setGenerateRestriction(false);
		pointUsage.setType(pointUsageType);
		pointUsage.setReferenceLocation(getEmptyPointUsageReferenceLocation(pointUsageType));
		return pointUsage;
	}
	
	private static PointUsageReferenceLocation createBorderPointUsageReferenceLocation() 
	{
		PointUsageReferenceLocation pointUsageReferenceLocation = new PointUsageReferenceLocation();
		PointUsageBorder pointUsageBorder = new PointUsageBorder();
		AirspaceHeader borderingAirspace = new AirspaceHeader();
		AirspaceHeader fraAirspace = new AirspaceHeader();
		pointUsageBorder.setBorderingAirspace(borderingAirspace);
		pointUsageBorder.setFraAirspace(fraAirspace);
		// The border union always holds exactly one PointUsageBorder; other methods read only
		// element 0.
		pointUsageReferenceLocation.setFraEntryExit(new PointUsageBorder[] {pointUsageBorder});
		return pointUsageReferenceLocation;
	}
	
	/**
	 * Creates an empty point usage reference location 
	 * @param pointUsageType type of point usage to create
	 * @param pointUsageElementType the type of the element to initialise the point usage reference location
	 * @param oldPointUsageReferenceLocation already existing reference location to get references from
	 * @return a new point usage reference location
	 */
	public static PointUsageReferenceLocation getEmptyPointUsageReferenceLocation(PointUsageType pointUsageType, PointUsageElementType pointUsageElementType, PointUsageReferenceLocation oldPointUsageReferenceLocation)
	{
		switch (pointUsageType) 
		{		
		case FraArrival:
		case FraDeparture:
			PointUsageReferenceLocation pointUsageReferenceLocation = new PointUsageReferenceLocation();
			// Reuse the FRA airspace header of the previous reference location if there is one
			EnvObjectHeader fraAirspaceHeader = (oldPointUsageReferenceLocation == null ? new AirspaceHeader() : oldPointUsageReferenceLocation.getFraArrivalDeparture()[0]);
			switch (pointUsageElementType)
			{
			case AERODROME :
				AerodromeHeader aerodromeHeader = new AerodromeHeader();
				pointUsageReferenceLocation.setFraArrivalDeparture( new EnvObjectHeader[] {fraAirspaceHeader, aerodromeHeader});
				break;
			case SET_OF_AERODROME :
				AerodromeSetHeader aerodromeSetHeader = new AerodromeSetHeader();
				pointUsageReferenceLocation.setFraArrivalDeparture( new EnvObjectHeader[] {fraAirspaceHeader, aerodromeSetHeader});
				break;
			default : 
				// Only AERODROME and SET_OF_AERODROME are valid for arrival or departure usages.
				throw new IllegalArgumentException();
			}
			return pointUsageReferenceLocation;
		}
		// Other usage types ignore the element type and the previous location.
		return getEmptyPointUsageReferenceLocation(pointUsageType);
	}
	
	/**
	 * Creates an empty point usage reference location
	 * @param pointUsageType type of point usage to create
	 * @return a new point usage reference location
	 */
	public static PointUsageReferenceLocation getEmptyPointUsageReferenceLocation(PointUsageType pointUsageType)
	{
		PointUsageReferenceLocation pointUsageReferenceLocation = new PointUsageReferenceLocation();
		switch (pointUsageType) 
		{
		case FraEntry:
		case FraExit:
			return createBorderPointUsageReferenceLocation();			
			
		case FraIntermediate:
			AirspaceHeader fraAirspace = new AirspaceHeader();
			pointUsageReferenceLocation.setFraIntermediate(fraAirspace);
			break;
			
		case FraArrival:
		case FraDeparture:
			AirspaceHeader fraAirspaceHeader = new AirspaceHeader();
			AerodromeHeader aerodromeHeader = new AerodromeHeader();
			pointUsageReferenceLocation.setFraArrivalDeparture( new EnvObjectHeader[] {fraAirspaceHeader, aerodromeHeader});
			break;
		default : 
			// Marks the union as holding no reference, which getElementType maps to NONE.
			pointUsageReferenceLocation.setNone(true);
		}
		return pointUsageReferenceLocation;
	}
	
	/**
	 * Extracts business key of fra airspace header used as term of comparison
	 * @param pointUsageReferenceLocation point usage reference location
	 * @return business key
	 */
	public static String getTermOfComparison(PointUsageReferenceLocation pointUsageReferenceLocation)
	{
		// Unlike getElementType, a null location throws here instead of giving a default.
		switch (pointUsageReferenceLocation.getDiscriminant()) 
		{
		case FraEntryExit:
			return EnvObjectHeaderHelper.getBusinessId(pointUsageReferenceLocation.getFraEntryExit()[0].getFraAirspace());
		case FraIntermediate:
			return EnvObjectHeaderHelper.getBusinessId(pointUsageReferenceLocation.getFraIntermediate());
		case FraArrivalDeparture:
			return EnvObjectHeaderHelper.getBusinessId(pointUsageReferenceLocation.getFraArrivalDeparture()[0]);

		}	
		// Locations of the None kind have no FRA airspace, so there is no key to compare.
		return null;
	}
	
	/**
	 * Gets nth envobjectHeader for Printing a point usage
	 * Printed ids are shifted by one, so n + 1 is looked up
	 * @param n id of the envobjectheader to get
	 * @param pointUsageReferenceLocation input ref location
	 * @return envobjectheader, or null if id doesn't exist
	 */
	public static EnvObjectHeader getNthIdFromPointUsageForPrinting(int n, PointUsageReferenceLocation pointUsageReferenceLocation)
	{
		// Example: n = 0 looks up element 1, the FRA airspace; n = 1 looks up element 2.
		return getNthIdFromPointUsage(n+1, pointUsageReferenceLocation);
	}

	/**
	 * Gets nth envobjectHeader for a point usage
	 * @param n id of the envobjectheader to get
	 * @param pointUsageReferenceLocation input ref location
	 * @return envobjectheader, or null if id doesn't exist
	 */
	public static EnvObjectHeader getNthIdFromPointUsage(int n, PointUsageReferenceLocation pointUsageReferenceLocation)
	{
		// Only positions 1 and 2 exist in any union kind, so others yield null without reading the
		// location.
		if (n < 1 || n > 2 )
		{
			return null;
		}
		switch (pointUsageReferenceLocation.getDiscriminant()) 
		{
		case FraEntryExit:
			if ( n == 1 )
			{
				return pointUsageReferenceLocation.getFraEntryExit()[0].getFraAirspace();
			}
			if ( n == 2 )
			{
				return pointUsageReferenceLocation.getFraEntryExit()[0].getBorderingAirspace();
			}
		// Reached from FraEntryExit only if n was neither 1 nor 2, which the range check prevents.
		case FraIntermediate:
			if ( n == 1 )
			{
				return pointUsageReferenceLocation.getFraIntermediate();
			}
			return null;
		// Not reached from FraIntermediate, which holds only position 1 and yields null for
		// position 2.
		case FraArrivalDeparture:
			// Position n maps to array index n - 1: 1 gives the FRA airspace, 2 the aerodrome or
			// aerodrome set.
			return pointUsageReferenceLocation.getFraArrivalDeparture()[n-1];
		default :
			return null;
		}
	}
	
	/**
	 * Flatten pointusage in a string array
	 * @param pointUsage input point usage
	 * @return string array
	 */
	public static String[] flattenPointUsage(PointUsage pointUsage)
	{
		// The switch uses the usage type, not the union discriminant, so both must agree or the
		// accessors below will not match.
		switch (pointUsage.getType()) 
		{		
		case FraEntry:
		case FraExit:
			return new String[] {
					EnvObjectHeaderHelper.getBusinessId(pointUsage.getReferenceLocation().getFraEntryExit()[0].getFraAirspace()),
					EnvObjectHeaderHelper.getBusinessId(pointUsage.getReferenceLocation().getFraEntryExit()[0].getBorderingAirspace())
			};
			
		case FraIntermediate:
			return new String[] {
					EnvObjectHeaderHelper.getBusinessId(pointUsage.getReferenceLocation().getFraIntermediate()),
			};
			
		case FraArrival:
		case FraDeparture:
			return new String[] {
					EnvObjectHeaderHelper.getBusinessId(pointUsage.getReferenceLocation().getFraArrivalDeparture()[0]),
					EnvObjectHeaderHelper.getBusinessId(pointUsage.getReferenceLocation().getFraArrivalDeparture()[1])
			};
		default : 
			// Other usage types flatten to an empty array.
			return new String[0];
		}
	}
	
	/**
	 * Gets number of elements referenced in the point usage
	 * 
	 * @param pointUsageReferenceLocation point usage reference location
	 * @return number or references present in the discriminated union
	 */
	public static int getElementCount (PointUsageReferenceLocation pointUsageReferenceLocation)
	{
		if (pointUsageReferenceLocation == null)
		{
			return 0;
		}
		switch (pointUsageReferenceLocation.getDiscriminant())
		{
		case FraEntryExit :
		case FraArrivalDeparture :
			// Both kinds hold two headers: FRA airspace plus either bordering airspace or
			// aerodrome side.
			return 2;
		case FraIntermediate :
			return 1;
		default:
			return 0;
		}
	}


}
