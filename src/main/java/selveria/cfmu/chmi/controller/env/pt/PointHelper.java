/*
 * Static, non-instantiable helpers that classify point classes and navaid types.
 * getVisiblePointType maps each of nine point state classes to the display string of its
 * PointType. getPointType maps either a state class or its point object class to the PointType
 * constant itself. Both match by exact class identity with ==, so a subclass, a null argument or
 * an unlisted class reaches the IllegalArgumentException. hasColocatedNavAids says whether a
 * PointNvaType combines a navaid with a DME or TACAN element that can be recorded as a collocated
 * aid.
 */
package selveria.cfmu.chmi.controller.env.pt;

import selveria.cfmu.airspace.iem.PointType;
import selveria.cfmu.cua.domain.env.PointNvaType;
import selveria.cfmu.cua.domain.env.pt.BdyPoint;
import selveria.cfmu.cua.domain.env.pt.BdyPointState;
import selveria.cfmu.cua.domain.env.pt.CorPoint;
import selveria.cfmu.cua.domain.env.pt.CorPointState;
import selveria.cfmu.cua.domain.env.pt.GeoPoint;
import selveria.cfmu.cua.domain.env.pt.GeoPointState;
import selveria.cfmu.cua.domain.env.pt.IcpPoint;
import selveria.cfmu.cua.domain.env.pt.IcpPointState;
import selveria.cfmu.cua.domain.env.pt.NvaPoint;
import selveria.cfmu.cua.domain.env.pt.NvaPointState;
import selveria.cfmu.cua.domain.env.pt.PwpPoint;
import selveria.cfmu.cua.domain.env.pt.PwpPointState;
import selveria.cfmu.cua.domain.env.pt.RadPoint;
import selveria.cfmu.cua.domain.env.pt.RadPointState;
import selveria.cfmu.cua.domain.env.pt.RfpPoint;
import selveria.cfmu.cua.domain.env.pt.RfpPointState;
import selveria.cfmu.cua.domain.env.pt.TerPoint;
import selveria.cfmu.cua.domain.env.pt.TerPointState;

/**
 * Utility methods relative to points
 *
 */
public class PointHelper
{

	/**
	 * Private constructor
	 */
	private PointHelper()
	{
		// Does nothing
	}

	/**
	 * Gets the point type as String for display
	 * 
	 * @param pointTypeClass
	 *            specialized state class for the point
	 * @return point type as a displayable string
	 */
	public static String getVisiblePointType(Class<?> pointTypeClass)
	{
		// Identity comparison means only BdyPointState.class itself matches, not a subclass; null
		// fails every test and ends at the throw.
		if (pointTypeClass == BdyPointState.class )
		{
			// The display text is whatever PointType.toString returns for the matching constant.
			return PointType.BDY.toString();
		}
		else if (pointTypeClass == TerPointState.class)
		{
			return PointType.TER.toString();
		}
		else if (pointTypeClass == RadPointState.class)
		{
			return PointType.RAD.toString();
		}
		else if (pointTypeClass == RfpPointState.class)
		{
			return PointType.RFP.toString();
		}
		else if (pointTypeClass == GeoPointState.class)
		{
			return PointType.GEO.toString();
		}
		else if (pointTypeClass == IcpPointState.class)
		{
			return PointType.ICP.toString();
		}
		else if (pointTypeClass == PwpPointState.class)
		{
			return PointType.PWP.toString();
		}
		else if (pointTypeClass == NvaPointState.class)
		{
			return PointType.NVA.toString();
		}
		else if (pointTypeClass == CorPointState.class)
		{
			return PointType.COR.toString();
		}
		// The point object classes such as BdyPoint.class also end here, because this method lists
		// only state classes; getPointType accepts both kinds.
		throw new IllegalArgumentException("Wrong subtype class");
	}

	/**
	 * Gets the point type as enum
	 * 
	 * @param pointTypeClass
	 *            specialized object class for the point
	 * @return point type as an enum
	 */
	public static PointType getPointType(Class<?> pointTypeClass)
	{
		// Each branch accepts the state class and its point object class, so GeoPoint.class and
		// GeoPointState.class both yield PointType.GEO.
		if (pointTypeClass == BdyPointState.class  || pointTypeClass == BdyPoint.class )
		{
			return PointType.BDY;
		}
		else if (pointTypeClass == TerPointState.class || pointTypeClass == TerPoint.class )
		{
			return PointType.TER;
		}
		else if (pointTypeClass == RadPointState.class || pointTypeClass ==  RadPoint.class )
		{
			return PointType.RAD;
		}
		else if (pointTypeClass == RfpPointState.class || pointTypeClass == RfpPoint.class)
		{
			return PointType.RFP;
		}
		else if (pointTypeClass == GeoPointState.class || pointTypeClass == GeoPoint.class)
		{
			return PointType.GEO;
		}
		else if (pointTypeClass == IcpPointState.class || pointTypeClass == IcpPoint.class)
		{
			return PointType.ICP;
		}
		else if (pointTypeClass == PwpPointState.class || pointTypeClass == PwpPoint.class)
		{
			return PointType.PWP;
		}
		else if (pointTypeClass == NvaPointState.class || pointTypeClass == NvaPoint.class)
		{
			return PointType.NVA;
		}
		else if (pointTypeClass == CorPointState.class || pointTypeClass == CorPoint.class)
		{
			return PointType.COR;
		}
		// Reached for null, for subclasses and for any point class outside the nine listed pairs.
		throw new IllegalArgumentException("Wrong subtype class");
	}
	
	/**
	 * Tells whether the point type can have colocated navigation aids
	 * @param pointType point type
	 * @return true if navigation aid can be collocated 
	 */
	public static boolean hasColocatedNavAids(PointNvaType pointType) 
	{
		// A null pointType makes this enum switch throw NullPointerException rather than return
		// false.
		switch (pointType)
		{
		// True only for the six combined types ILS_DME, LOC_DME, NDB_DME, VOR_DME, VORTAC and
		// MLS_DME; for example, VOR gives false while VOR_DME gives true.
		case DME:
			return false;
		case ILS:
			return false;
		case ILS_DME:
			return true;
		case LOC:
			return false;
		case LOC_DME:
			return true;
		case MKR:
			return false;
		case NDB:
			return false;
		case NDB_DME:
			return true;
		case TACAN:
			return false;
		case VOR:
			return false;
		case VOR_DME:
			return true;
		case VORTAC:
			return true;
		case MLS:
			return false;
		case MLS_DME:
			return true;
		default :
			// Any PointNvaType constant not named above also gives false.
			return false;				
		}
	}

}
