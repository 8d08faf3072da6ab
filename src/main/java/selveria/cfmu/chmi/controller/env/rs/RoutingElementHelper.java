/*
 * Builds, classifies, takes apart and converts the routing elements of a restriction, using
 * RestrictionRoutingElementTypeForUI as the key that links the methods.
 * getRoutingElementTypeFromElement derives that type from an element's class and from the object
 * types of its end headers, and the split, count, comparison and index methods switch on it to
 * pick the headers. Every element has one, two or three headers in a fixed order: first end, then
 * route, then second end. flattenRoutingElement, getNthIdFromRoutingElement and getElementCount
 * all use that order, and the search methods work on the flattened strings.
 * convertToRoutingElementIfNeeded uses convertType and getEmptyRoutingElement to rebuild crossing
 * and terminal location elements as routing elements with newly created headers.
 */
package selveria.cfmu.chmi.controller.env.rs;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.airspace.iem.FlightPlanProcessing;
import selveria.cfmu.chmi.controller.env.common.ComplexModelObjectFactory;
import selveria.cfmu.chmi.model.env.rs.CrossingLocationElementTypeForUI;
import selveria.cfmu.chmi.model.env.rs.RestrictionRoutingElementTypeForUI;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.cua.domain.Altitude;
import selveria.cfmu.cua.domain.AltitudeRange;
import selveria.cfmu.cua.domain.env.FraPointType;
import selveria.cfmu.cua.domain.env.rs.CrossingLocationElement;
import selveria.cfmu.cua.domain.env.rs.CrossingLocationElementAirspace;
import selveria.cfmu.cua.domain.env.rs.CrossingLocationElementDctSegment;
import selveria.cfmu.cua.domain.env.rs.CrossingLocationElementPoint;
import selveria.cfmu.cua.domain.env.rs.CrossingLocationElementPointList;
import selveria.cfmu.cua.domain.env.rs.CrossingLocationElementRouteIdRelevant;
import selveria.cfmu.cua.domain.env.rs.CrossingLocationElementTerminalProcedure;
import selveria.cfmu.cua.domain.env.rs.LocationElement;
import selveria.cfmu.cua.domain.env.rs.RoutingElement;
import selveria.cfmu.cua.domain.env.rs.RoutingElementAirspace;
import selveria.cfmu.cua.domain.env.rs.RoutingElementDctSegment;
import selveria.cfmu.cua.domain.env.rs.RoutingElementPoint;
import selveria.cfmu.cua.domain.env.rs.RoutingElementPointList;
import selveria.cfmu.cua.domain.env.rs.RoutingElementRouteIdRelevant;
import selveria.cfmu.cua.domain.env.rs.RoutingElementTerminalProcedure;
import selveria.cfmu.cua.domain.env.rs.RoutingSequence;
import selveria.cfmu.cua.domain.env.rs.TerminalLocationElement;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is a helper for Routing Elements.
 * 
 */
public class RoutingElementHelper {

	/**
	 * Return an empty Routing Element for a given {@link RestrictionRoutingElementTypeForUI routing element} type.
	 * @param elementType the {@link RestrictionRoutingElementTypeForUI routing element} type.
	 * @return an empty routing element for a given {@link RestrictionRoutingElementTypeForUI routing element} type
	 */
	public static RoutingElement getEmptyRoutingElement(RestrictionRoutingElementTypeForUI elementType) {

		// A type not handled below falls through to the default branch and yields null, and a null
		// elementType makes the switch throw NullPointerException. Each returned element gets new,
		// unfilled headers from ComplexModelObjectFactory whose object types match the type name:
		// AD is AERODROME, PT is POINT and RT is ROUTE.
		switch (elementType) {
			case SIGNIFICANT_POINT:
				RoutingElementPoint point = new RoutingElementPoint();
				point.setId(ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.POINT));
				// Vertical limits start unset on every empty element; the caller fills them later,
				// as convertToRoutingElementIfNeeded does when the source has limits.
				point.setVerticalLimits(null);
				return point;

			case AIRSPACE:
				RoutingElementAirspace ps = new RoutingElementAirspace();
				ps.setId(ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.AIRSPACE));
				ps.setVerticalLimits(null);
				return ps;

			// For DCT segments, the first end in the name goes to positionedObject1 and the second
			// to positionedObject2. getRoutingElementTypeFromElement reads those header types back
			// to recover this type.
			case DCT_SEGMENT_AD_PT:
				RoutingElementDctSegment ds = new RoutingElementDctSegment();
				ds.setPositionedObject1(ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.AERODROME));
				ds.setPositionedObject2(ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.POINT));
				ds.setVerticalLimits(null);
				return ds;

			// The setters run in the opposite order to the case above, so positionedObject1 is the
			// POINT and positionedObject2 is the AERODROME.
			case DCT_SEGMENT_PT_AD:
				ds = new RoutingElementDctSegment();
				ds.setPositionedObject2(ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.AERODROME));
				ds.setPositionedObject1(ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.POINT));
				ds.setVerticalLimits(null);
				return ds;

			case DCT_SEGMENT_PT_PT:
				ds = new RoutingElementDctSegment();
				ds.setPositionedObject1(ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.POINT));
				ds.setPositionedObject2(ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.POINT));
				ds.setVerticalLimits(null);
				return ds;

			// Point-list route portions carry three headers: the two ends, typed from the name,
			// and a ROUTE header in routeId.
			case RTPORTION_POINTLIST_AD_RT_AD:
				RoutingElementPointList pl = new RoutingElementPointList();
				pl.setPositionedObject1(ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.AERODROME));
				pl.setPositionedObject2(ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.AERODROME));
				pl.setRouteId(ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.ROUTE));
				pl.setVerticalLimits(null);
				return pl;

			case RTPORTION_POINTLIST_AD_RT_PT:
				pl = new RoutingElementPointList();
				pl.setPositionedObject1(ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.AERODROME));
				pl.setPositionedObject2(ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.POINT));
				pl.setRouteId(ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.ROUTE));
				pl.setVerticalLimits(null);
				return pl;

			case RTPORTION_POINTLIST_PT_RT_AD:
				pl = new RoutingElementPointList();
				pl.setPositionedObject1(ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.POINT));
				pl.setPositionedObject2(ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.AERODROME));
				pl.setRouteId(ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.ROUTE));
				pl.setVerticalLimits(null);
				return pl;

			case RTPORTION_POINTLIST_PT_RT_PT:
				pl = new RoutingElementPointList();
				pl.setPositionedObject1(ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.POINT));
				pl.setPositionedObject2(ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.POINT));
				pl.setRouteId(ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.ROUTE));
				pl.setVerticalLimits(null);
				return pl;

			// Same three-header layout as the point-list cases, built on
			// RoutingElementRouteIdRelevant instead.
			case RTPORTION_IDRELEVANT_AD_RT_AD:
				RoutingElementRouteIdRelevant ir = new RoutingElementRouteIdRelevant();
				ir.setPositionedObject1(ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.AERODROME));
				ir.setPositionedObject2(ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.AERODROME));
				ir.setRouteId(ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.ROUTE));
				ir.setVerticalLimits(null);
				return ir;

			case RTPORTION_IDRELEVANT_AD_RT_PT:
				ir = new RoutingElementRouteIdRelevant();
				ir.setPositionedObject1(ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.AERODROME));
				ir.setPositionedObject2(ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.POINT));
				ir.setRouteId(ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.ROUTE));
				ir.setVerticalLimits(null);
				return ir;

			case RTPORTION_IDRELEVANT_PT_RT_AD:
				ir = new RoutingElementRouteIdRelevant();
				ir.setPositionedObject1(ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.POINT));
				ir.setPositionedObject2(ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.AERODROME));
				ir.setRouteId(ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.ROUTE));
				ir.setVerticalLimits(null);
				return ir;

			case RTPORTION_IDRELEVANT_PT_RT_PT:
				ir = new RoutingElementRouteIdRelevant();
				ir.setPositionedObject1(ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.POINT));
				ir.setPositionedObject2(ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.POINT));
				ir.setRouteId(ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.ROUTE));
				ir.setVerticalLimits(null);
				return ir;

			// A terminal procedure holds a single header, and its object type is ROUTE, not POINT
			// or AERODROME.
			case TERMINAL_PROCEDURE:
				RoutingElementTerminalProcedure term = new RoutingElementTerminalProcedure();
				term.setId(ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.ROUTE));
				term.setVerticalLimits(null);
				return term;

			default:
				break;
		}
		// Reached only through the default branch, so callers must be ready for null.
		return null;
	}

	/**
	 * Return the identifier of a {@link RoutingElement routing element}.
	 * @param element the {@link RoutingElement routing element}
	 * @return the identifier of a {@link RoutingElement routing element}
	 */
	public static String getTermOfComparison(RoutingElement element) {
		// Gives the business id of the first header in the element's fixed order. The type lookup
		// may return null, for example for a point list whose ends are neither POINT nor
		// AERODROME, and switching on null throws NullPointerException.
		switch (getRoutingElementTypeFromElement(element)) {
			case SIGNIFICANT_POINT:
				return EnvObjectHeaderHelper.getBusinessId(((RoutingElementPoint) element).getId());

			case AIRSPACE:
				return EnvObjectHeaderHelper.getBusinessId(((RoutingElementAirspace) element).getId());

			case DCT_SEGMENT_AD_PT:
			case DCT_SEGMENT_PT_AD:
			case DCT_SEGMENT_PT_PT:
				// Only the first end is used, so two DCT segments that share a start but end at
				// different points give the same term.
				return EnvObjectHeaderHelper.getBusinessId(((RoutingElementDctSegment) element).getPositionedObject1());

			case RTPORTION_POINTLIST_AD_RT_AD:
			case RTPORTION_POINTLIST_AD_RT_PT:
			case RTPORTION_POINTLIST_PT_RT_AD:
			case RTPORTION_POINTLIST_PT_RT_PT:
				return EnvObjectHeaderHelper.getBusinessId(((RoutingElementPointList) element).getPositionedObject1());

			case RTPORTION_IDRELEVANT_AD_RT_AD:
			case RTPORTION_IDRELEVANT_AD_RT_PT:
			case RTPORTION_IDRELEVANT_PT_RT_AD:
			case RTPORTION_IDRELEVANT_PT_RT_PT:
				return EnvObjectHeaderHelper.getBusinessId(((RoutingElementRouteIdRelevant) element).getPositionedObject1());

			case TERMINAL_PROCEDURE:
				return EnvObjectHeaderHelper.getBusinessId(((RoutingElementTerminalProcedure) element).getId());

			default:
				// Reached only for enum values not listed above. Callers get an empty string here
				// rather than null.
				return "";
		}
	}

	/**
	 * Return the {@link RestrictionRoutingElementTypeForUI routing element} type for a given routing element.
	 * @param element the {@link RoutingElement routing element}
	 * @return the {@link RestrictionRoutingElementTypeForUI routing element} type for a given routing element
	 */
	public static RestrictionRoutingElementTypeForUI getRoutingElementTypeFromElement(RoutingElement element) {
		// The three single-header classes are checked first; each maps straight to its type
		// without looking at any header.
		if (element instanceof RoutingElementPoint) {
			return RestrictionRoutingElementTypeForUI.SIGNIFICANT_POINT;
		}
		if (element instanceof RoutingElementAirspace) {
			return RestrictionRoutingElementTypeForUI.AIRSPACE;
		}		
		if (element instanceof RoutingElementTerminalProcedure) {
            return RestrictionRoutingElementTypeForUI.TERMINAL_PROCEDURE;
		}		
		// A DCT segment is always classified as one of three DCT types. If positionedObject1 is an
		// AERODROME the result is AD_PT whatever the second end is, so two aerodromes also give
		// AD_PT.
		if (element instanceof RoutingElementDctSegment) {
			if (EnvObjectHeaderHelper.getType(((RoutingElementDctSegment) element).getPositionedObject1()) == EnvObjectType.AERODROME) {
				return RestrictionRoutingElementTypeForUI.DCT_SEGMENT_AD_PT;
			}
			// Checked only once the first end is known not to be an AERODROME.
			if (EnvObjectHeaderHelper.getType(((RoutingElementDctSegment) element).getPositionedObject2()) == EnvObjectType.AERODROME) {
				return RestrictionRoutingElementTypeForUI.DCT_SEGMENT_PT_AD;
			}
			// Any other pair of end types, not only POINT and POINT, ends up as PT_PT.
			return RestrictionRoutingElementTypeForUI.DCT_SEGMENT_PT_PT;
		}
		// Unlike the DCT case, route portions need both ends to be exactly AERODROME or POINT. Any
		// other pair falls out of this block without a match.
		if (element instanceof RoutingElementPointList) {
			if (EnvObjectHeaderHelper.getType(((RoutingElementPointList) element).getPositionedObject1()) == EnvObjectType.AERODROME &&
					EnvObjectHeaderHelper.getType(((RoutingElementPointList) element).getPositionedObject2()) == EnvObjectType.AERODROME) {
				return RestrictionRoutingElementTypeForUI.RTPORTION_POINTLIST_AD_RT_AD;
			}
			if (EnvObjectHeaderHelper.getType(((RoutingElementPointList) element).getPositionedObject1()) == EnvObjectType.AERODROME &&
					EnvObjectHeaderHelper.getType(((RoutingElementPointList) element).getPositionedObject2()) == EnvObjectType.POINT) {
				return RestrictionRoutingElementTypeForUI.RTPORTION_POINTLIST_AD_RT_PT;
			}
			if (EnvObjectHeaderHelper.getType(((RoutingElementPointList) element).getPositionedObject1()) == EnvObjectType.POINT &&
					EnvObjectHeaderHelper.getType(((RoutingElementPointList) element).getPositionedObject2()) == EnvObjectType.AERODROME) {
				return RestrictionRoutingElementTypeForUI.RTPORTION_POINTLIST_PT_RT_AD;
			}
			if (EnvObjectHeaderHelper.getType(((RoutingElementPointList) element).getPositionedObject1()) == EnvObjectType.POINT &&
					EnvObjectHeaderHelper.getType(((RoutingElementPointList) element).getPositionedObject2()) == EnvObjectType.POINT) {
				return RestrictionRoutingElementTypeForUI.RTPORTION_POINTLIST_PT_RT_PT;
			}
		} else if (element instanceof RoutingElementRouteIdRelevant) {
			// Because of the else-if, a point list that matched none of its four combinations
			// never reaches this block and goes straight to the final null.
			if (EnvObjectHeaderHelper.getType(((RoutingElementRouteIdRelevant) element).getPositionedObject1()) == EnvObjectType.AERODROME &&
					EnvObjectHeaderHelper.getType(((RoutingElementRouteIdRelevant) element).getPositionedObject2()) == EnvObjectType.AERODROME) {
				return RestrictionRoutingElementTypeForUI.RTPORTION_IDRELEVANT_AD_RT_AD;
			}
			if (EnvObjectHeaderHelper.getType(((RoutingElementRouteIdRelevant) element).getPositionedObject1()) == EnvObjectType.AERODROME &&
					EnvObjectHeaderHelper.getType(((RoutingElementRouteIdRelevant) element).getPositionedObject2()) == EnvObjectType.POINT) {
				return RestrictionRoutingElementTypeForUI.RTPORTION_IDRELEVANT_AD_RT_PT;
			}
			if (EnvObjectHeaderHelper.getType(((RoutingElementRouteIdRelevant) element).getPositionedObject1()) == EnvObjectType.POINT &&
					EnvObjectHeaderHelper.getType(((RoutingElementRouteIdRelevant) element).getPositionedObject2()) == EnvObjectType.AERODROME) {
				return RestrictionRoutingElementTypeForUI.RTPORTION_IDRELEVANT_PT_RT_AD;
			}
			if (EnvObjectHeaderHelper.getType(((RoutingElementRouteIdRelevant) element).getPositionedObject1()) == EnvObjectType.POINT &&
					EnvObjectHeaderHelper.getType(((RoutingElementRouteIdRelevant) element).getPositionedObject2()) == EnvObjectType.POINT) {
				return RestrictionRoutingElementTypeForUI.RTPORTION_IDRELEVANT_PT_RT_PT;
			}
		}
		// Null also covers unknown classes and a null element, since instanceof is false for null.
		return null;
	}

	/**
	 * Return the nth {@link EnvObjectHeader header} from a {@link RoutingElement routing element} for printing.
	 * @param n an integer
	 * @param element a {@link RoutingElement routing element}
	 * @return the nth {@link EnvObjectHeader header} from a {@link RoutingElement routing element} for printing
	 */
	public static EnvObjectHeader getNthIdFromRoutingElementForPrinting(int n, RoutingElement element) {
		// Turns a zero-based position into the one-based position getNthIdFromRoutingElement
		// expects: n = 0 gives the first header and n = 2 the third. So only 0 to 2 are accepted
		// here.
		return getNthIdFromRoutingElement(n + 1, element);
	}

	/**
	 * Return the nth {@link EnvObjectHeader header} from a {@link RoutingElement routing element}.
	 * @param n an integer
	 * @param element a {@link RoutingElement routing element}
	 * @return the nth {@link EnvObjectHeader header} from a {@link RoutingElement routing element}
	 */
	public static EnvObjectHeader getNthIdFromRoutingElement(int n, RoutingElement element) {
		// The range check runs before the type lookup, so n = 0 or n = 4 is rejected even for a
		// three-header element.
		if (n < 1 || n > 3) {
			throw new IllegalArgumentException("Wrong parameters");
		}

		// Check the possible routing element types
		switch (getRoutingElementTypeFromElement(element)) {
			// Single-header types accept only n = 1. Any other n in range breaks out to the
			// exception at the end.
			case SIGNIFICANT_POINT:
				if (n == 1) {
					return ((RoutingElementPoint) element).getId();
				}
				break;
			case AIRSPACE:
				if (n == 1) {
					return ((RoutingElementAirspace) element).getId();
				}
				break;
			case DCT_SEGMENT_AD_PT:
			case DCT_SEGMENT_PT_AD:
			case DCT_SEGMENT_PT_PT:
				if (n == 1) {
					return ((RoutingElementDctSegment) element).getPositionedObject1();
				}
				if (n == 2) {
					return ((RoutingElementDctSegment) element).getPositionedObject2();
				}
				break;
			// Route portions put the route in the middle, so n = 2 gives routeId and n = 3 gives
			// positionedObject2. This matches the order of flattenRoutingElement.
			case RTPORTION_POINTLIST_AD_RT_AD:
			case RTPORTION_POINTLIST_AD_RT_PT:
			case RTPORTION_POINTLIST_PT_RT_AD:
			case RTPORTION_POINTLIST_PT_RT_PT:
				if (n == 1) {
					return ((RoutingElementPointList) element).getPositionedObject1();
				}
				if (n == 2) {
					return ((RoutingElementPointList) element).getRouteId();
				}
				if (n == 3) {
					return ((RoutingElementPointList) element).getPositionedObject2();
				}
				break;
			case RTPORTION_IDRELEVANT_AD_RT_AD:
			case RTPORTION_IDRELEVANT_AD_RT_PT:
			case RTPORTION_IDRELEVANT_PT_RT_AD:
			case RTPORTION_IDRELEVANT_PT_RT_PT:
				if (n == 1) {
					return ((RoutingElementRouteIdRelevant) element).getPositionedObject1();
				}
				if (n == 2) {
					return ((RoutingElementRouteIdRelevant) element).getRouteId();
				}
				if (n == 3) {
					return ((RoutingElementRouteIdRelevant) element).getPositionedObject2();
				}
				break;
			case TERMINAL_PROCEDURE:
				if (n == 1) {
					return ((RoutingElementTerminalProcedure) element).getId();
				}
				break;

			default:
				break;
		}
		// Every n that the element's type does not hold ends here. An unmatched type also ends
		// here, though a null type has already thrown NullPointerException in the switch.
		throw new IllegalArgumentException("Wrong parameters");
	}

	/**
	 * Return the {@link RoutingElement routing element} as being decomposed into string fields.
	 * @param element the {@link RoutingElement routing element}
	 * @return the {@link RoutingElement routing element} as being decomposed into string fields
	 */
	public static String[] flattenRoutingElement(RoutingElement element) {
		// Stays null only if the switch takes its default branch. The array length always equals
		// getElementCount for the same element.
		String[] returnValue = null;

		switch (getRoutingElementTypeFromElement(element)) {
			case SIGNIFICANT_POINT:
				returnValue = new String[1];
				returnValue[0] = EnvObjectHeaderHelper.getBusinessId(((RoutingElementPoint) element).getId());
				break;
			case AIRSPACE:
				returnValue = new String[1];
				returnValue[0] = EnvObjectHeaderHelper.getBusinessId(((RoutingElementAirspace) element).getId());
				break;
			case DCT_SEGMENT_AD_PT:
			case DCT_SEGMENT_PT_AD:
			case DCT_SEGMENT_PT_PT:
				// Index 0 and 1 hold the business ids of the two ends in stored order, whether the
				// type is AD_PT, PT_AD or PT_PT.
				returnValue = new String[2];
				returnValue[0] = EnvObjectHeaderHelper.getBusinessId(((RoutingElementDctSegment) element).getPositionedObject1());
				returnValue[1] = EnvObjectHeaderHelper.getBusinessId(((RoutingElementDctSegment) element).getPositionedObject2());
				break;
			case RTPORTION_POINTLIST_AD_RT_AD:
			case RTPORTION_POINTLIST_AD_RT_PT:
			case RTPORTION_POINTLIST_PT_RT_AD:
			case RTPORTION_POINTLIST_PT_RT_PT:
				// Three slots in the order first end, route, second end. For example, a portion
				// from point A along route R to aerodrome B flattens to {A, R, B}.
				returnValue = new String[3];
				returnValue[0] = EnvObjectHeaderHelper.getBusinessId(((RoutingElementPointList) element).getPositionedObject1());
				returnValue[1] = EnvObjectHeaderHelper.getBusinessId(((RoutingElementPointList) element).getRouteId());
				returnValue[2] = EnvObjectHeaderHelper.getBusinessId(((RoutingElementPointList) element).getPositionedObject2());
				break;
			case RTPORTION_IDRELEVANT_AD_RT_AD:
			case RTPORTION_IDRELEVANT_AD_RT_PT:
			case RTPORTION_IDRELEVANT_PT_RT_AD:
			case RTPORTION_IDRELEVANT_PT_RT_PT:
				returnValue = new String[3];
				returnValue[0] = EnvObjectHeaderHelper.getBusinessId(((RoutingElementRouteIdRelevant) element).getPositionedObject1());
				returnValue[1] = EnvObjectHeaderHelper.getBusinessId(((RoutingElementRouteIdRelevant) element).getRouteId());
				returnValue[2] = EnvObjectHeaderHelper.getBusinessId(((RoutingElementRouteIdRelevant) element).getPositionedObject2());
				break;
			case TERMINAL_PROCEDURE:
				returnValue = new String[1];
				returnValue[0] = EnvObjectHeaderHelper.getBusinessId(((RoutingElementTerminalProcedure) element).getId());
				break;
			default:
				break;
		}
		return returnValue;
	}
	
	
	/**
	 * @param fpp {@link FlightPlanProcessing}
	 * @return a routing element corresponding to the given {@link FlightPlanProcessing}
	 */
	public static RoutingElement newRoutingElement(FlightPlanProcessing fpp) {
		RoutingElement element;
		// Compared by identity against the enum constants, so any value other than the three
		// tested here, null included, goes to the final airspace branch.
		if (fpp == FlightPlanProcessing.T) {
			element = new RoutingElementTerminalProcedure();
			((RoutingElementTerminalProcedure)element).setId(ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.ROUTE));
		} else if (fpp == FlightPlanProcessing.D) {
			// Unlike getEmptyRoutingElement, both ends here are POINT headers and the vertical
			// limits get a new altitude range instead of null.
			element = new RoutingElementDctSegment();
			((RoutingElementDctSegment)element).setPositionedObject1(ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.POINT));
			((RoutingElementDctSegment)element).setPositionedObject2(ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.POINT));
			((RoutingElementDctSegment)element).setVerticalLimits(ComplexModelObjectFactory.createAltRange());
		} else if (fpp == FlightPlanProcessing.F) {
			element = new RoutingElementPoint();
			((RoutingElementPoint)element).setId(ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.POINT));
			((RoutingElementPoint)element).setFraType(FraPointType.I);
		} else {
			// Default branch for every remaining value: an airspace element with a new AIRSPACE
			// header.
			element = new RoutingElementAirspace();
			((RoutingElementAirspace)element).setId(ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.AIRSPACE));
			((RoutingElementAirspace)element).setVerticalLimits(null); //TODO necessaire ?
		}		
		return element;
	}
	/**
	 * Check routing sequence lists against text fields contents.
	 * @param toSearch the routing sequence list
	 * @param textToSearchIn the text fields
	 * @return A string containing index numbers separated by commas or an empty string.
	 */
	public static String searchInFlowRoutingSequences(RoutingSequence[] toSearch, String[] textToSearchIn) {
		// Holds the one-based positions of the matching sequences. A null toSearch leaves it
		// empty, so the method returns an empty string.
		List<Integer> results = new ArrayList<Integer>();
		if (toSearch != null) {
			for (int i = 0; i < toSearch.length; i++) {
				// textToSearchIn is read at indexes 0 to 2, so it must hold at least three entries
				// even when some of them are null or empty.
				RoutingElement[] elements = toSearch[i].getElements();
				// One flag per search field. A flag is set once any element of the current
				// sequence matches that field, so the three fields may match three different
				// elements.
				boolean[] found = new boolean[] { false, false, false };
				// If all three fields are null or empty, nothing is searched and every flag stays
				// false, so no sequence matches at all.
				if ((textToSearchIn[0] != null && textToSearchIn[0].length() != 0) ||
						(textToSearchIn[1] != null && textToSearchIn[1].length() != 0) ||
						(textToSearchIn[2] != null && textToSearchIn[2].length() != 0)) {
					// An empty field puts no condition on the search, so its flag is set in
					// advance. With fields {"A", "", null}, only "A" still has to be found.
					if (textToSearchIn[0] == null || textToSearchIn[0].length() == 0) {
						found[0] = true;
					}
					if (textToSearchIn[1] == null || textToSearchIn[1].length() == 0) {
						found[1] = true;
					}
					if (textToSearchIn[2] == null || textToSearchIn[2].length() == 0) {
						found[2] = true;
					}
					for (int j = 0; j < elements.length; j++) {
						String[] pts = new String[] { null, null, null };
						// Each element is spread into up to three strings, and unused slots stay
						// null so they never match. A DCT segment from A to B gives pts = {A, B,
						// null}.
						String[] flattenedRoutingElement = RoutingElementHelper.flattenRoutingElement(elements[j]);
						if (flattenedRoutingElement.length > 0) {
							pts[0] = flattenedRoutingElement[0];
						}
						if (flattenedRoutingElement.length > 1) {
							pts[1] = flattenedRoutingElement[1];
						}
						if (flattenedRoutingElement.length > 2) {
							pts[2] = flattenedRoutingElement[2];
						}
						// Tries each field n against each slot m. The comparison is an exact,
						// case-sensitive equals, and a field may match any slot, so "B" matches
						// both {A, B} and {B, A}.
						for (int n = 0; n < 3; n++) {
							for (int m = 0; m < 3; m++) {
								if (pts[m] != null && pts[m].equals(textToSearchIn[n])) {
									found[n] = true;
									break;
								}
							}
						}
					}
				}
				// A sequence matches only when all three flags are set, either by a match or by an
				// empty field.
				if (found[0] && found[1] && found[2]) {
					// Positions are one-based. For example, if the first and third sequences
					// match, the list becomes [1, 3].
					results.add(i + 1);
				}
			}
		}
		// Joins the positions with commas and no spaces, so [1, 3] becomes "1,3" and an empty list
		// gives "".
		String s = "";
		for (int i : results) {
			s += s.length() != 0 ? "," : "";
			s += i;
		}
		return s;
	}

	/**
	 * Search the first {@link FraPointType FRA point type} having the identifier passed as a parameter from a routing sequence list.
	 * @param routingList the routing sequence list
	 * @param textToSearch the identifier to be searched
	 * @return the first {@link FraPointType FRA point type} having the identifier passed as a parameter from a routing sequence list
	 */
	public static FraPointType searchFraPoints(RoutingSequence[] routingList, String textToSearch) {
		// Returns on the first sequence, in array order, whose match passes. A null list or no
		// match at all returns null.
		if (routingList != null) {
			for (int i = 0; i < routingList.length; i++) {
				RoutingElement[] elements = routingList[i].getElements();
				// Only the first element of each sequence is examined, and only when it is a
				// point. Later points and points inside segments are never searched.
				if (elements.length > 0 && elements[0] instanceof RoutingElementPoint) {
					String currentId = EnvObjectHeaderHelper.getBusinessId(((RoutingElementPoint) elements[0]).getId());
					// Equality is exact and case-sensitive. A null textToSearch never matches,
					// because equals(null) is false.
					if (currentId != null && currentId.equals(textToSearch)) {
						return ((RoutingElementPoint) elements[0]).getFraType();
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Return the number of {@link RoutingElement sub elements} for a {@link RoutingElement routing element}.
	 * @param element a {@link RoutingElement routing element}
	 * @return the number of {@link RoutingElement sub elements} for a {@link RoutingElement routing element}
	 */
	public static int getElementCount(RoutingElement element) {
		// Check the possible types
		switch (getRoutingElementTypeFromElement(element)) {
			// Counts the headers of the element, in step with the length from
			// flattenRoutingElement and the range of n in getNthIdFromRoutingElement.
			case SIGNIFICANT_POINT:
			case AIRSPACE:
			case TERMINAL_PROCEDURE:
				return 1;
			
			case DCT_SEGMENT_AD_PT:
			case DCT_SEGMENT_PT_AD:
			case DCT_SEGMENT_PT_PT:
				return 2;
			
			case RTPORTION_POINTLIST_AD_RT_AD:
			case RTPORTION_POINTLIST_AD_RT_PT:
			case RTPORTION_POINTLIST_PT_RT_AD:
			case RTPORTION_POINTLIST_PT_RT_PT:
			case RTPORTION_IDRELEVANT_AD_RT_AD:
			case RTPORTION_IDRELEVANT_AD_RT_PT:
			case RTPORTION_IDRELEVANT_PT_RT_AD:
			case RTPORTION_IDRELEVANT_PT_RT_PT:
				// Both kinds of route portion hold two ends and a route, so all eight types give
				// 3.
				return 3;
	
			default:
		}
		// Only types missing from the cases above reach this line. A null type has already thrown
		// NullPointerException in the switch.
		throw new IllegalArgumentException("Unknown Location Element");
	}

	/**
	 * Return an array of routing element for a given array of complex model objects.
	 * @param objectsToBeConverted an array of complex model objects
	 * @return an array of routing element for a given array of complex model objects
	 */
	public static RoutingElement[] convertToRoutingElementIfNeeded(ComplexModelObject[] objectsToBeConverted){
		
		// The output array has the same length and index order as the input. A null input array
		// throws NullPointerException here.
		RoutingElement[] returnValues = new RoutingElement[objectsToBeConverted.length];
		
		for (int i = 0; i < objectsToBeConverted.length; i++){
			 
			// Check the possible types
			LocationElement objectToBeConverted = (LocationElement)objectsToBeConverted[i];
			
			if (objectToBeConverted instanceof CrossingLocationElement)
			{
				// Crossing elements are first classified by their location type, then mapped
				// through convertType to the routing type. getEmptyRoutingElement uses that type
				// to build a target with the right class and new headers.
				CrossingLocationElementTypeForUI crossType = LocationElementHelper.getLocationElementTypeFromElement(objectToBeConverted);
				//convert
				RestrictionRoutingElementTypeForUI locationType = RoutingElementHelper.convertType(crossType);
				
				// build the appropriate routing element
				RoutingElement routingElement = RoutingElementHelper.getEmptyRoutingElement(locationType);
				
				// The casts below depend on convertType giving the routing type that matches this
				// crossing subclass. The empty element's headers are then replaced by copies of
				// the source headers.
				if (objectToBeConverted instanceof CrossingLocationElementPoint){
					RoutingElementPoint point = (RoutingElementPoint) routingElement;

					// A new header is built with the source header's object type and then given
					// its business id and uid. The routing element therefore does not share header
					// objects with the crossing element it came from.
					EnvObjectHeader ref = ComplexModelObjectFactory.createEnvObjectRef(EnvObjectHeaderHelper.getType(((CrossingLocationElementPoint)objectToBeConverted).getId()));
					EnvObjectHeaderHelper.setBusinessId(ref, EnvObjectHeaderHelper.getBusinessId(((CrossingLocationElementPoint)objectToBeConverted).getId()));
					ref.setUid(((CrossingLocationElementPoint)objectToBeConverted).getId().getUid());
					point.setId(ref);
					returnValues[i] = point;
				}else if (objectToBeConverted instanceof CrossingLocationElementAirspace){
					RoutingElementAirspace airspace = (RoutingElementAirspace) routingElement;
					EnvObjectHeader ref = ComplexModelObjectFactory.createEnvObjectRef(EnvObjectHeaderHelper.getType(((CrossingLocationElementAirspace)objectToBeConverted).getId()));
					EnvObjectHeaderHelper.setBusinessId(ref, EnvObjectHeaderHelper.getBusinessId(((CrossingLocationElementAirspace)objectToBeConverted).getId()));
					ref.setUid(((CrossingLocationElementAirspace)objectToBeConverted).getId().getUid());
					airspace.setId(ref);
					returnValues[i] = airspace;
				}else if (objectToBeConverted instanceof CrossingLocationElementDctSegment){
					RoutingElementDctSegment segment = (RoutingElementDctSegment)routingElement;
					
					EnvObjectHeader ref = ComplexModelObjectFactory.createEnvObjectRef(EnvObjectHeaderHelper.getType(((CrossingLocationElementDctSegment)objectToBeConverted).getPositionedObject1()));
					EnvObjectHeaderHelper.setBusinessId(ref, EnvObjectHeaderHelper.getBusinessId(((CrossingLocationElementDctSegment)objectToBeConverted).getPositionedObject1()));
					ref.setUid(((CrossingLocationElementDctSegment)objectToBeConverted).getPositionedObject1().getUid());
					segment.setPositionedObject1(ref);
					
					// The local ref is reused for the second end, so it must be stored with
					// setPositionedObject1 before it is reassigned.
					ref = ComplexModelObjectFactory.createEnvObjectRef(EnvObjectHeaderHelper.getType(((CrossingLocationElementDctSegment)objectToBeConverted).getPositionedObject2()));
					EnvObjectHeaderHelper.setBusinessId(ref, EnvObjectHeaderHelper.getBusinessId(((CrossingLocationElementDctSegment)objectToBeConverted).getPositionedObject2()));
					ref.setUid(((CrossingLocationElementDctSegment)objectToBeConverted).getPositionedObject2().getUid());
					segment.setPositionedObject2(ref);
					returnValues[i] = segment;
				}else if (objectToBeConverted instanceof CrossingLocationElementPointList){
					RoutingElementPointList segment = (RoutingElementPointList)routingElement;
					
					EnvObjectHeader ref = ComplexModelObjectFactory.createEnvObjectRef(EnvObjectHeaderHelper.getType(((CrossingLocationElementPointList)objectToBeConverted).getPositionedObject1()));
					EnvObjectHeaderHelper.setBusinessId(ref, EnvObjectHeaderHelper.getBusinessId(((CrossingLocationElementPointList)objectToBeConverted).getPositionedObject1()));
					ref.setUid(((CrossingLocationElementPointList)objectToBeConverted).getPositionedObject1().getUid());
					segment.setPositionedObject1(ref);
					
					ref = ComplexModelObjectFactory.createEnvObjectRef(EnvObjectHeaderHelper.getType(((CrossingLocationElementPointList)objectToBeConverted).getPositionedObject2()));
					EnvObjectHeaderHelper.setBusinessId(ref, EnvObjectHeaderHelper.getBusinessId(((CrossingLocationElementPointList)objectToBeConverted).getPositionedObject2()));
					ref.setUid(((CrossingLocationElementPointList)objectToBeConverted).getPositionedObject2().getUid());
					segment.setPositionedObject2(ref);
					
					// For route portions the route header is copied after both ends. Order does
					// not matter here, since each header is stored before ref is replaced.
					ref = ComplexModelObjectFactory.createEnvObjectRef(EnvObjectHeaderHelper.getType(((CrossingLocationElementPointList)objectToBeConverted).getRouteId()));
					EnvObjectHeaderHelper.setBusinessId(ref, EnvObjectHeaderHelper.getBusinessId(((CrossingLocationElementPointList)objectToBeConverted).getRouteId()));
					ref.setUid(((CrossingLocationElementPointList)objectToBeConverted).getRouteId().getUid());
					segment.setRouteId(ref);
	
					returnValues[i] = segment;
				}else if (objectToBeConverted instanceof CrossingLocationElementRouteIdRelevant){
					RoutingElementRouteIdRelevant segment = (RoutingElementRouteIdRelevant)routingElement;
					
					EnvObjectHeader ref = ComplexModelObjectFactory.createEnvObjectRef(EnvObjectHeaderHelper.getType(((CrossingLocationElementRouteIdRelevant)objectToBeConverted).getPositionedObject1()));
					EnvObjectHeaderHelper.setBusinessId(ref, EnvObjectHeaderHelper.getBusinessId(((CrossingLocationElementRouteIdRelevant)objectToBeConverted).getPositionedObject1()));
					ref.setUid(((CrossingLocationElementRouteIdRelevant)objectToBeConverted).getPositionedObject1().getUid());
					segment.setPositionedObject1(ref);
					
					ref = ComplexModelObjectFactory.createEnvObjectRef(EnvObjectHeaderHelper.getType(((CrossingLocationElementRouteIdRelevant)objectToBeConverted).getPositionedObject2()));
					EnvObjectHeaderHelper.setBusinessId(ref, EnvObjectHeaderHelper.getBusinessId(((CrossingLocationElementRouteIdRelevant)objectToBeConverted).getPositionedObject2()));
					ref.setUid(((CrossingLocationElementRouteIdRelevant)objectToBeConverted).getPositionedObject2().getUid());
					segment.setPositionedObject2(ref);
					
					ref = ComplexModelObjectFactory.createEnvObjectRef(EnvObjectHeaderHelper.getType(((CrossingLocationElementRouteIdRelevant)objectToBeConverted).getRouteId()));
					EnvObjectHeaderHelper.setBusinessId(ref, EnvObjectHeaderHelper.getBusinessId(((CrossingLocationElementRouteIdRelevant)objectToBeConverted).getRouteId()));
					ref.setUid(((CrossingLocationElementRouteIdRelevant)objectToBeConverted).getRouteId().getUid());
					segment.setRouteId(ref);
					
					returnValues[i] = segment;
				} else if (objectToBeConverted instanceof CrossingLocationElementTerminalProcedure) {
					RoutingElementTerminalProcedure segment = (RoutingElementTerminalProcedure)routingElement;
					
					EnvObjectHeader ref = ComplexModelObjectFactory.createEnvObjectRef(EnvObjectHeaderHelper.getType(((CrossingLocationElementTerminalProcedure)objectToBeConverted).getId()));
					EnvObjectHeaderHelper.setBusinessId(ref, EnvObjectHeaderHelper.getBusinessId(((CrossingLocationElementTerminalProcedure)objectToBeConverted).getId()));
					ref.setUid(((CrossingLocationElementTerminalProcedure)objectToBeConverted).getId().getUid());
					segment.setId(ref);

					returnValues[i] = segment;
				}

				//Copy vertical limits if exists
				if (((CrossingLocationElement)objectToBeConverted).getVerticalLimits() != null){
					// The limits are copied into a new range and new Altitude objects. A missing
					// max or min becomes an Altitude with a null value, not a null altitude.
					AltitudeRange range = ComplexModelObjectFactory.createAltRange();
					Altitude thisMax = ComplexModelObjectFactory.createAltitude();
					Altitude thatMax = ((CrossingLocationElement)objectToBeConverted).getVerticalLimits().getMax();
					thisMax.setValue((thatMax == null) ? null : thatMax.getValue());
					range.setMax(thisMax);
					Altitude thisMin = ComplexModelObjectFactory.createAltitude();
					Altitude thatMin = ((CrossingLocationElement)objectToBeConverted).getVerticalLimits().getMin();
					thisMin.setValue((thatMin == null) ? null : thatMin.getValue());
					range.setMin(thisMin);
				
					// routingElement is the same object already placed in returnValues[i], so the
					// limits set here show up in the result.
					routingElement.setVerticalLimits(range);
				}
				
			}
			else if (objectToBeConverted instanceof TerminalLocationElement)
			{
				// Terminal location elements always become terminal procedures with a copied
				// header. They get no vertical limits, since only crossing elements copy them.
				RoutingElementTerminalProcedure segment = (RoutingElementTerminalProcedure)RoutingElementHelper.getEmptyRoutingElement(RestrictionRoutingElementTypeForUI.TERMINAL_PROCEDURE);
				EnvObjectHeader ref = ComplexModelObjectFactory.createEnvObjectRef(EnvObjectHeaderHelper.getType(((TerminalLocationElement)objectToBeConverted).getId()));
				EnvObjectHeaderHelper.setBusinessId(ref, EnvObjectHeaderHelper.getBusinessId(((TerminalLocationElement)objectToBeConverted).getId()));
				ref.setUid(((TerminalLocationElement)objectToBeConverted).getId().getUid());
				segment.setId(ref);

				returnValues[i] = segment;
			}
			else if ((Object)objectToBeConverted instanceof RoutingElement)
			{
				//nothing to do
				returnValues[i] = (RoutingElement)(Object)objectToBeConverted;
				
			}
			else{
				// Any other LocationElement subtype throws. A null entry also lands here, because
				// every instanceof test is false for null.
				throw new IllegalArgumentException("Invalid Location Element Subtype");
			}
		}
		// Entries come back in input order, with converted elements and elements that were already
		// routing elements mixed as the input had them.
		return returnValues;
	}

	/**
	 * Return the corresponding {@link RestrictionRoutingElementTypeForUI routing element type} for a {@link CrossingLocationElementTypeForUI location element type}.
	 * @param routingType the {@link CrossingLocationElementTypeForUI routing element type}
	 * @return the corresponding {@link RestrictionRoutingElementTypeForUI routing element type} for a {@link CrossingLocationElementTypeForUI location element type}.
	 */
	public static RestrictionRoutingElementTypeForUI convertType(CrossingLocationElementTypeForUI routingType) {
		// A one-to-one mapping by name, except that the location type's DCTSEGMENT_ prefix becomes
		// DCT_SEGMENT_. A null routingType throws NullPointerException at the switch.
		switch(routingType){
			case AIRSPACE:
				return RestrictionRoutingElementTypeForUI.AIRSPACE;
			case DCTSEGMENT_AD_PT:
				return RestrictionRoutingElementTypeForUI.DCT_SEGMENT_AD_PT;
			case DCTSEGMENT_PT_AD:
				return RestrictionRoutingElementTypeForUI.DCT_SEGMENT_PT_AD;
			case DCTSEGMENT_PT_PT:
				return RestrictionRoutingElementTypeForUI.DCT_SEGMENT_PT_PT;
			case RTPORTION_IDRELEVANT_AD_RT_AD:
				return RestrictionRoutingElementTypeForUI.RTPORTION_IDRELEVANT_AD_RT_AD;
			case RTPORTION_IDRELEVANT_AD_RT_PT:
				return RestrictionRoutingElementTypeForUI.RTPORTION_IDRELEVANT_AD_RT_PT;
			case RTPORTION_IDRELEVANT_PT_RT_AD:
				return RestrictionRoutingElementTypeForUI.RTPORTION_IDRELEVANT_PT_RT_AD;
			case RTPORTION_IDRELEVANT_PT_RT_PT:
				return RestrictionRoutingElementTypeForUI.RTPORTION_IDRELEVANT_PT_RT_PT;
			case RTPORTION_POINTLIST_AD_RT_AD:
				return RestrictionRoutingElementTypeForUI.RTPORTION_POINTLIST_AD_RT_AD;
			case RTPORTION_POINTLIST_AD_RT_PT:
				return RestrictionRoutingElementTypeForUI.RTPORTION_POINTLIST_AD_RT_PT;
			case RTPORTION_POINTLIST_PT_RT_AD:
				return RestrictionRoutingElementTypeForUI.RTPORTION_POINTLIST_PT_RT_AD;
			case RTPORTION_POINTLIST_PT_RT_PT:
				return RestrictionRoutingElementTypeForUI.RTPORTION_POINTLIST_PT_RT_PT;
			case SIGNIFICANT_POINT:
				return RestrictionRoutingElementTypeForUI.SIGNIFICANT_POINT;
			case TERMINAL_PROCEDURE:
				return RestrictionRoutingElementTypeForUI.TERMINAL_PROCEDURE;
			// An unmapped location type returns null. getEmptyRoutingElement then throws
			// NullPointerException when it switches on that null.
			default:
				break;
		}
		return null;
	}
}
