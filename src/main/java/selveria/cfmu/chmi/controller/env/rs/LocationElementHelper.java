/*
 * Classifies crossing location elements into CrossingLocationElementTypeForUI values, builds blank
 * elements of each kind filled with placeholder object references, and turns routing elements into
 * crossing ones. getLocationElementTypeFromElement decides the kind from the concrete subclass
 * and, for segments and route portions, from the types of the two end objects. getTermOfComparison
 * and getNthIdFromCrossingLocationElement switch on that kind and then cast to the matching
 * subclass, so the classification and the casts have to stay in step. getElementCount gives how
 * many references each kind holds, which matches the positions the Nth-id lookup accepts.
 * convertToLocationElementIfNeeded maps a routing type through convertType, creates an empty
 * crossing element of that kind, and copies references and vertical limits into it; every member
 * is static and no state is kept.
 */
package selveria.cfmu.chmi.controller.env.rs;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.chmi.controller.env.common.ComplexModelObjectFactory;
import selveria.cfmu.chmi.model.env.rs.CrossingLocationElementTypeForUI;
import selveria.cfmu.chmi.model.env.rs.RestrictionRoutingElementTypeForUI;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.cua.domain.Altitude;
import selveria.cfmu.cua.domain.AltitudeRange;
import selveria.cfmu.cua.domain.env.TerminalLocationElementType;
import selveria.cfmu.cua.domain.env.rs.CrossingLocationElement;
import selveria.cfmu.cua.domain.env.rs.CrossingLocationElementAirspace;
import selveria.cfmu.cua.domain.env.rs.CrossingLocationElementAirspaceBorder;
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
import selveria.cfmu.cua.domain.env.rs.TerminalLocationElement;

/**
 * It helps manipulating Location Element objects
 */
public class LocationElementHelper {

    /**
     * Helper class, avoid instantiation
     */
    private LocationElementHelper() {
        // Nothing
    }

    /**
     * Returns the UI type for Crossing Location Element objects
     *
     * @param le Crossing Location Element to get the type of
     *
     * @return Crossing Location Element UI type
     */
    public static CrossingLocationElementTypeForUI getLocationElementTypeFromElement(LocationElement le) {
        // Each branch tests one concrete crossing subclass. Airspace, airspace border, point and
        // terminal procedure map straight to one value; segments and route portions also read the
        // EnvObjectType of their two end objects.
        if (le instanceof CrossingLocationElementAirspace) {
            return CrossingLocationElementTypeForUI.AIRSPACE;
        } else if (le instanceof CrossingLocationElementAirspaceBorder) {
            return CrossingLocationElementTypeForUI.AIRSPACE_BORDER;
        } else if (le instanceof CrossingLocationElementDctSegment) {
            // For DCT segments the aerodrome end decides the variant: object1 an aerodrome gives
            // AD_PT, otherwise object2 an aerodrome gives PT_AD, otherwise PT_PT. Object1 is
            // tested first, so a segment whose ends are both aerodromes is reported as
            // DCTSEGMENT_AD_PT, and a segment with no aerodrome end is PT_PT whatever its end
            // types are.
            if (EnvObjectHeaderHelper.getType(((CrossingLocationElementDctSegment) le).getPositionedObject1()) == EnvObjectType.AERODROME) {
                return CrossingLocationElementTypeForUI.DCTSEGMENT_AD_PT;
            } else if (EnvObjectHeaderHelper.getType(((CrossingLocationElementDctSegment) le).getPositionedObject2()) == EnvObjectType.AERODROME) {
                return CrossingLocationElementTypeForUI.DCTSEGMENT_PT_AD;
            } else {
                return CrossingLocationElementTypeForUI.DCTSEGMENT_PT_PT;
            }
        } else if (le instanceof CrossingLocationElementPoint) {
            return CrossingLocationElementTypeForUI.SIGNIFICANT_POINT;
        } else if (le instanceof CrossingLocationElementPointList) {
            // For point-list route portions, both end types must be exactly AERODROME or POINT.
            // The four combinations map to AD_RT_AD, AD_RT_PT, PT_RT_AD and PT_RT_PT. Any other
            // end type, such as an airspace reference, matches none of them, and the method falls
            // through to return null.
            if ((EnvObjectHeaderHelper.getType(((CrossingLocationElementPointList) le).getPositionedObject1()) == EnvObjectType.AERODROME) &&
                    (EnvObjectHeaderHelper.getType(((CrossingLocationElementPointList) le).getPositionedObject2()) == EnvObjectType.AERODROME)) {
                return CrossingLocationElementTypeForUI.RTPORTION_POINTLIST_AD_RT_AD;
            } else if ((EnvObjectHeaderHelper.getType(((CrossingLocationElementPointList) le).getPositionedObject1()) == EnvObjectType.AERODROME) &&
                    (EnvObjectHeaderHelper.getType(((CrossingLocationElementPointList) le).getPositionedObject2()) == EnvObjectType.POINT)) {
                return CrossingLocationElementTypeForUI.RTPORTION_POINTLIST_AD_RT_PT;
            } else if ((EnvObjectHeaderHelper.getType(((CrossingLocationElementPointList) le).getPositionedObject1()) == EnvObjectType.POINT) &&
                    (EnvObjectHeaderHelper.getType(((CrossingLocationElementPointList) le).getPositionedObject2()) == EnvObjectType.AERODROME)) {
                return CrossingLocationElementTypeForUI.RTPORTION_POINTLIST_PT_RT_AD;
            } else if ((EnvObjectHeaderHelper.getType(((CrossingLocationElementPointList) le).getPositionedObject1()) == EnvObjectType.POINT) &&
                    (EnvObjectHeaderHelper.getType(((CrossingLocationElementPointList) le).getPositionedObject2()) == EnvObjectType.POINT)) {
                return CrossingLocationElementTypeForUI.RTPORTION_POINTLIST_PT_RT_PT;
            } else {
                // Nothing
            }
        } else if (le instanceof CrossingLocationElementRouteIdRelevant) {
            // This is the same four-way decision as for point lists, applied to the two ends of an
            // id-relevant route portion. An end of any other type again ends in null.
            if ((EnvObjectHeaderHelper.getType(((CrossingLocationElementRouteIdRelevant) le).getPositionedObject1()) == EnvObjectType.AERODROME) &&
                    (EnvObjectHeaderHelper.getType(((CrossingLocationElementRouteIdRelevant) le).getPositionedObject2()) == EnvObjectType.AERODROME)) {
                return CrossingLocationElementTypeForUI.RTPORTION_IDRELEVANT_AD_RT_AD;
            } else if ((EnvObjectHeaderHelper.getType(((CrossingLocationElementRouteIdRelevant) le).getPositionedObject1()) == EnvObjectType.AERODROME) &&
                    (EnvObjectHeaderHelper.getType(((CrossingLocationElementRouteIdRelevant) le).getPositionedObject2()) == EnvObjectType.POINT)) {
                return CrossingLocationElementTypeForUI.RTPORTION_IDRELEVANT_AD_RT_PT;
            } else if ((EnvObjectHeaderHelper.getType(((CrossingLocationElementRouteIdRelevant) le).getPositionedObject1()) == EnvObjectType.POINT) &&
                    (EnvObjectHeaderHelper.getType(((CrossingLocationElementRouteIdRelevant) le).getPositionedObject2()) == EnvObjectType.AERODROME)) {
                return CrossingLocationElementTypeForUI.RTPORTION_IDRELEVANT_PT_RT_AD;
            } else if ((EnvObjectHeaderHelper.getType(((CrossingLocationElementRouteIdRelevant) le).getPositionedObject1()) == EnvObjectType.POINT) &&
                    (EnvObjectHeaderHelper.getType(((CrossingLocationElementRouteIdRelevant) le).getPositionedObject2()) == EnvObjectType.POINT)) {
                return CrossingLocationElementTypeForUI.RTPORTION_IDRELEVANT_PT_RT_PT;
            } else {
                // Nothing
            }
        } else if (le instanceof CrossingLocationElementTerminalProcedure) {
            return CrossingLocationElementTypeForUI.TERMINAL_PROCEDURE;
        } else {
            // Nothing
        }

        // Null results for a subclass not listed above, which includes a TerminalLocationElement
        // or any routing element, and for a route portion with unexpected end types. Callers that
        // switch on the result, such as getTermOfComparison and
        // getNthIdFromCrossingLocationElement, need a non-null value, because a Java switch on a
        // null enum throws NullPointerException.
        return null;
    }

    /**
     * Creates an empty Terminal Location Element object of the given type
     *
     * @param type type of Terminal Location Element object we need
     *
     * @return returns the corresponding Terminal Location Element object
     */
    public static TerminalLocationElement getEmptyTerminalLocationElement(TerminalLocationElementType type) {
        TerminalLocationElement le = new TerminalLocationElement();
        // The requested type is stored before the switch, so the element reports that kind even
        // when the switch gives it no id.
        le.setType(type);

        // Only the aerodrome, airspace and aerodrome-set kinds get a placeholder reference, typed
        // AERODROME, AIRSPACE and AERODROME_SET. Any other type leaves the id unset. The type
        // argument must be non-null, or the switch throws.
        switch (type) {
            case AERODROME:
                le.setId(ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.AERODROME));
                break;
            case AIRSPACE:
                le.setId(ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.AIRSPACE));
                break;
            case SET_OF_AERODROME:
                le.setId(ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.AERODROME_SET));
                break;
            default:
                // Do nothing
        }

        return le;
    }

    /**
     * Creates an empty Crossing Location Element object of the given type
     *
     * @param type type of Crossing Location Element object we need
     *
     * @return returns the corresponding Crossing Location Element object
     */
    public static CrossingLocationElement getEmptyCrossingLocationElement(CrossingLocationElementTypeForUI type) {
        // Each case builds the subclass that getLocationElementTypeFromElement maps back to the
        // same value. The end references are created with the EnvObjectType the classifier later
        // reads. For example, DCTSEGMENT_PT_AD gets a POINT in object1 and an AERODROME in
        // object2, so the "object2 is an aerodrome" branch picks it.
        switch (type) {
            case SIGNIFICANT_POINT:
                CrossingLocationElementPoint pleSP = new CrossingLocationElementPoint();
                pleSP.setId(ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.POINT));
                // Vertical limits start as null. convertToLocationElementIfNeeded replaces them
                // only when the source routing element has limits.
                pleSP.setVerticalLimits(null);
                return pleSP;

            case AIRSPACE:
                CrossingLocationElementAirspace pleA = new CrossingLocationElementAirspace();
                pleA.setId(ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.AIRSPACE));
                pleA.setVerticalLimits(null);
                return pleA;

            case DCTSEGMENT_AD_PT:
                CrossingLocationElementDctSegment pleDC12 = new CrossingLocationElementDctSegment();
                // AD_PT places the aerodrome in object1, which is the end the classifier tests
                // first.
                pleDC12.setPositionedObject1(ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.AERODROME));
                pleDC12.setPositionedObject2(ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.POINT));
                pleDC12.setVerticalLimits(null);
                return pleDC12;

            case DCTSEGMENT_PT_AD:
                CrossingLocationElementDctSegment pleDC21 = new CrossingLocationElementDctSegment();
                // Here the aerodrome goes in object2. Only the order of the two assignments
                // differs from the other segment cases, and that order has no effect on the
                // result.
                pleDC21.setPositionedObject2(ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.AERODROME));
                pleDC21.setPositionedObject1(ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.POINT));
                pleDC21.setVerticalLimits(null);
                return pleDC21;

            case DCTSEGMENT_PT_PT:
                CrossingLocationElementDctSegment pleDCPP = new CrossingLocationElementDctSegment();
                pleDCPP.setPositionedObject1(ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.POINT));
                pleDCPP.setPositionedObject2(ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.POINT));
                pleDCPP.setVerticalLimits(null);
                return pleDCPP;

            // Route portions hold three references: the two ends plus a ROUTE-typed route id,
            // which getNthIdFromCrossingLocationElement returns as position 2.
            case RTPORTION_POINTLIST_AD_RT_AD:
                CrossingLocationElementPointList plePLAR12 = new CrossingLocationElementPointList();
                plePLAR12.setPositionedObject1(ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.AERODROME));
                plePLAR12.setPositionedObject2(ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.AERODROME));
                plePLAR12.setRouteId(ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.ROUTE));
                plePLAR12.setVerticalLimits(null);
                return plePLAR12;

            case RTPORTION_POINTLIST_AD_RT_PT:
                CrossingLocationElementPointList plePLAR1P = new CrossingLocationElementPointList();
                plePLAR1P.setPositionedObject1(ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.AERODROME));
                plePLAR1P.setPositionedObject2(ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.POINT));
                plePLAR1P.setRouteId(ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.ROUTE));
                plePLAR1P.setVerticalLimits(null);
                return plePLAR1P;

            case RTPORTION_POINTLIST_PT_RT_AD:
                CrossingLocationElementPointList plePLARP1 = new CrossingLocationElementPointList();
                plePLARP1.setPositionedObject1(ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.POINT));
                plePLARP1.setPositionedObject2(ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.AERODROME));
                plePLARP1.setRouteId(ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.ROUTE));
                plePLARP1.setVerticalLimits(null);
                return plePLARP1;

            case RTPORTION_POINTLIST_PT_RT_PT:
                CrossingLocationElementPointList plePLARPP = new CrossingLocationElementPointList();
                plePLARPP.setPositionedObject1(ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.POINT));
                plePLARPP.setPositionedObject2(ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.POINT));
                plePLARPP.setRouteId(ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.ROUTE));
                plePLARPP.setVerticalLimits(null);
                return plePLARPP;

            // Id-relevant route portions are built exactly like the point lists above and differ
            // only in subclass.
            case RTPORTION_IDRELEVANT_AD_RT_AD:
                CrossingLocationElementRouteIdRelevant pleIIAR12 = new CrossingLocationElementRouteIdRelevant();
                pleIIAR12.setPositionedObject1(ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.AERODROME));
                pleIIAR12.setPositionedObject2(ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.AERODROME));
                pleIIAR12.setRouteId(ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.ROUTE));
                pleIIAR12.setVerticalLimits(null);
                return pleIIAR12;

            case RTPORTION_IDRELEVANT_AD_RT_PT:
                CrossingLocationElementRouteIdRelevant pleIIAR1P = new CrossingLocationElementRouteIdRelevant();
                pleIIAR1P.setPositionedObject1(ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.AERODROME));
                pleIIAR1P.setPositionedObject2(ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.POINT));
                pleIIAR1P.setRouteId(ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.ROUTE));
                pleIIAR1P.setVerticalLimits(null);
                return pleIIAR1P;

            case RTPORTION_IDRELEVANT_PT_RT_AD:
                CrossingLocationElementRouteIdRelevant pleIIARP1 = new CrossingLocationElementRouteIdRelevant();
                pleIIARP1.setPositionedObject1(ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.POINT));
                pleIIARP1.setPositionedObject2(ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.AERODROME));
                pleIIARP1.setRouteId(ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.ROUTE));
                pleIIARP1.setVerticalLimits(null);
                return pleIIARP1;

            case RTPORTION_IDRELEVANT_PT_RT_PT:
                CrossingLocationElementRouteIdRelevant pleIIARPP = new CrossingLocationElementRouteIdRelevant();
                pleIIARPP.setPositionedObject1(ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.POINT));
                pleIIARPP.setPositionedObject2(ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.POINT));
                pleIIARPP.setRouteId(ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.ROUTE));
                pleIIARPP.setVerticalLimits(null);
                return pleIIARPP;

            // The single reference of a terminal procedure is created with type ROUTE.
            case TERMINAL_PROCEDURE:
                CrossingLocationElementTerminalProcedure pleTP = new CrossingLocationElementTerminalProcedure();
                pleTP.setId(ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.ROUTE));
                pleTP.setVerticalLimits(null);
                return pleTP;

            // An airspace border references two AIRSPACE objects, and getTermOfComparison uses the
            // first.
            case AIRSPACE_BORDER:
                CrossingLocationElementAirspaceBorder pleAB = new CrossingLocationElementAirspaceBorder();
                pleAB.setAirspace1(ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.AIRSPACE));
                pleAB.setAirspace2(ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.AIRSPACE));
                pleAB.setVerticalLimits(null);
                return pleAB;

            default:
                // Nothing
        }

        // This is reached for any enum value without a case above, and the caller gets null
        // instead of an element.
        return null;
    }

    /**
     * This method returns the "term of comparison" for the given crossing location element object.
     *
     * @param le crossing location element object we want to get the business id from
     *
     * @return It returns the business id of the first referenced object of the given crossing location element object.
     */
    public static String getTermOfComparison(CrossingLocationElement le) {
        // The element is classified first and then cast by the returned kind, so each cast matches
        // the subclass the classifier tested. Each kind is represented by its first reference: the
        // single id, object1 of a segment or route portion, or airspace1 of a border. Example: a
        // PT_RT_AD point list yields the business id of its starting point, not of the route.
        switch (getLocationElementTypeFromElement(le)) {
            case SIGNIFICANT_POINT:
                return EnvObjectHeaderHelper.getBusinessId(((CrossingLocationElementPoint) le).getId());
            case AIRSPACE:
                return EnvObjectHeaderHelper.getBusinessId(((CrossingLocationElementAirspace) le).getId());
            case DCTSEGMENT_AD_PT:
            case DCTSEGMENT_PT_AD:
            case DCTSEGMENT_PT_PT:
                return EnvObjectHeaderHelper.getBusinessId(((CrossingLocationElementDctSegment) le).getPositionedObject1());
            case RTPORTION_POINTLIST_AD_RT_AD:
            case RTPORTION_POINTLIST_AD_RT_PT:
            case RTPORTION_POINTLIST_PT_RT_AD:
            case RTPORTION_POINTLIST_PT_RT_PT:
                return EnvObjectHeaderHelper.getBusinessId(((CrossingLocationElementPointList) le).getPositionedObject1());
            case RTPORTION_IDRELEVANT_AD_RT_AD:
            case RTPORTION_IDRELEVANT_AD_RT_PT:
            case RTPORTION_IDRELEVANT_PT_RT_AD:
            case RTPORTION_IDRELEVANT_PT_RT_PT:
                return EnvObjectHeaderHelper.getBusinessId(((CrossingLocationElementRouteIdRelevant) le).getPositionedObject1());
            case TERMINAL_PROCEDURE:
                return EnvObjectHeaderHelper.getBusinessId(((CrossingLocationElementTerminalProcedure) le).getId());
            case AIRSPACE_BORDER:
                return EnvObjectHeaderHelper.getBusinessId(((CrossingLocationElementAirspaceBorder) le).getAirspace1());
            default:
        }
        // The empty string is returned only when the kind has no case in the switch.
        return "";
    }

    /**
     * Get ID for printing
     *
     * @param n  Position of the ID to get (starting from 0)
     * @param cl Crossing location element to get ID from
     *
     * @return Corresponding EnvObjectHeader
     */
    public static EnvObjectHeader getNthIdFromCrossingLocationElementForPrinting(int n, CrossingLocationElement cl) {
        // The pre-increment shifts the zero-based printing index to the one-based index the main
        // lookup expects. So n = 0 becomes 1 and returns the first reference, and n = 2 becomes 3,
        // the end object of a route portion. The caller's own variable is unchanged, since n is
        // passed by value.
        return getNthIdFromCrossingLocationElement(++n, cl);
    }

    /**
     * This method returns the Nth ID for the given crossing location element object.
     *
     * @param n  Position of the ID to get (starting from 1)
     * @param cl crossing location element object we want to get the ID from
     *
     * @return It returns the Nth ID for the given crossing location element object
     */
    public static EnvObjectHeader getNthIdFromCrossingLocationElement(int n, CrossingLocationElement cl) {
        // Positions outside 1..3 are rejected up front, because no kind holds more than three
        // references (see getElementCount).
        if ((n < 1) || (n > 3)) {
            throw new IllegalArgumentException("Wrong parameters");
        }

        // Within that range, each kind accepts only positions up to its own count. Asking a
        // smaller kind for a higher position breaks out of the switch and reaches the final
        // exception. Example: an airspace border with n = 3 passes the range check, matches
        // neither n == 1 nor n == 2, and throws.
        switch (getLocationElementTypeFromElement(cl)) {
            case SIGNIFICANT_POINT:
                if (n == 1) {
                    return ((CrossingLocationElementPoint) cl).getId();
                }
                break;
            case AIRSPACE:
                if (n == 1) {
                    return ((CrossingLocationElementAirspace) cl).getId();
                }
                break;
            case DCTSEGMENT_AD_PT:
            case DCTSEGMENT_PT_AD:
            case DCTSEGMENT_PT_PT:
                if (n == 1) {
                    // Segments have no route, so position 2 is the second end object directly.
                    return ((CrossingLocationElementDctSegment) cl).getPositionedObject1();
                } else if (n == 2) {
                    return ((CrossingLocationElementDctSegment) cl).getPositionedObject2();
                }
                break;
            case RTPORTION_POINTLIST_AD_RT_AD:
            case RTPORTION_POINTLIST_AD_RT_PT:
            case RTPORTION_POINTLIST_PT_RT_AD:
            case RTPORTION_POINTLIST_PT_RT_PT:
                // Route portions list their references in travel order: position 1 is the start
                // object, 2 the route id and 3 the end object. The route therefore sits between
                // the two ends, not after them.
                if (n == 1) {
                    return ((CrossingLocationElementPointList) cl).getPositionedObject1();
                } else if (n == 2) {
                    return ((CrossingLocationElementPointList) cl).getRouteId();
                } else if (n == 3) {
                    return ((CrossingLocationElementPointList) cl).getPositionedObject2();
                }
                break;
            case RTPORTION_IDRELEVANT_AD_RT_AD:
            case RTPORTION_IDRELEVANT_AD_RT_PT:
            case RTPORTION_IDRELEVANT_PT_RT_AD:
            case RTPORTION_IDRELEVANT_PT_RT_PT:
                if (n == 1) {
                    return ((CrossingLocationElementRouteIdRelevant) cl).getPositionedObject1();
                } else if (n == 2) {
                    return ((CrossingLocationElementRouteIdRelevant) cl).getRouteId();
                } else if (n == 3) {
                    return ((CrossingLocationElementRouteIdRelevant) cl).getPositionedObject2();
                }
                break;
            case TERMINAL_PROCEDURE:
                if (n == 1) {
                    return ((CrossingLocationElementTerminalProcedure) cl).getId();
                }
                break;
            case AIRSPACE_BORDER:
                if (n == 1) {
                    return ((CrossingLocationElementAirspaceBorder) cl).getAirspace1();
                } else if (n == 2) {
                    return ((CrossingLocationElementAirspaceBorder) cl).getAirspace2();
                }
                break;
            default:
        }
        // This is the shared failure exit for a position the kind does not hold and for a kind
        // without a case. Its message is the same as the range check's.
        throw new IllegalArgumentException("Wrong parameters");
    }

    /**
     * This method returns the number of elements that are contained into a location element.
     *
     * @param locationElement location element object we want to know the number of elements of
     *
     * @return It returns the number of elements that the given location element contains.
     */
    public static int getElementCount(LocationElement locationElement) {
        // For each crossing kind, the count equals the number of positions
        // getNthIdFromCrossingLocationElement accepts: 1 for airspace, point and terminal
        // procedure, 2 for border and segment, 3 for route portions. Unlike
        // getLocationElementTypeFromElement, this also accepts a TerminalLocationElement, counted
        // as one, and it throws instead of returning null for anything else.
        if (locationElement instanceof CrossingLocationElementAirspace) {
            return 1;
        } else if (locationElement instanceof CrossingLocationElementAirspaceBorder) {
            return 2;
        } else if (locationElement instanceof CrossingLocationElementDctSegment) {
            return 2;
        } else if (locationElement instanceof CrossingLocationElementPoint) {
            return 1;
        } else if (locationElement instanceof CrossingLocationElementPointList) {
            return 3;
        } else if (locationElement instanceof CrossingLocationElementRouteIdRelevant) {
            return 3;
        } else if (locationElement instanceof CrossingLocationElementTerminalProcedure) {
            return 1;
        } else if (locationElement instanceof TerminalLocationElement) {
            return 1;
        } else {
            throw new IllegalArgumentException("Unknown Location Element");
        }
    }

    /**
     * Converts all Location Elements that are Routing ones to Crossing ones
     *
     * @param objectsToBeConverted Location elements to be converted if needed
     *
     * @return Returns the new array of elements, Routing ones being replaced by Crossing Location Elements and the
     * Crossing and Terminal ones being kept as they are
     */
    public static LocationElement[] convertToLocationElementIfNeeded(ComplexModelObject[] objectsToBeConverted) {
        // The output has one slot per input, in the same order, and each converted routing element
        // lands at its own index.
        LocationElement[] returnValues = new LocationElement[objectsToBeConverted.length];
        for (int i = 0; i < objectsToBeConverted.length; i++) {
            // Every input is cast to LocationElement before the subtype checks, so an input of
            // another ComplexModelObject type throws ClassCastException here.
            LocationElement elementToBeConverted = (LocationElement) objectsToBeConverted[i];

            // Only routing elements are rebuilt; crossing and terminal elements pass through in
            // the branches further down.
            if (elementToBeConverted instanceof RoutingElement) {

                // A routing element is converted through its UI type. The routing type is mapped
                // to the crossing type of the same shape, and an empty crossing element of that
                // kind is created. Each branch below then casts returnValue to the crossing
                // subclass paired with the routing subclass it tests, which relies on the two type
                // mappings agreeing.
                RestrictionRoutingElementTypeForUI typeRoutingElem = RoutingElementHelper.getRoutingElementTypeFromElement((RoutingElement) elementToBeConverted);
                CrossingLocationElementTypeForUI typeLocationElem = convertType(typeRoutingElem);

                // The placeholder references of the empty element are overwritten below. What is
                // kept is its subclass and its null vertical limits.
                CrossingLocationElement returnValue = LocationElementHelper.getEmptyCrossingLocationElement(typeLocationElem);

                if (elementToBeConverted instanceof RoutingElementPoint) {
                    CrossingLocationElementPoint locationPoint = (CrossingLocationElementPoint) returnValue;

                    // A reference is built from the factory with the source reference's type, and
                    // the business id and uid are then copied into it. So the crossing element's
                    // reference carries the same type, business id and uid as the routing
                    // element's.
                    EnvObjectHeader associatedPoint = ComplexModelObjectFactory.createEnvObjectRef(EnvObjectHeaderHelper.getType(((RoutingElementPoint) elementToBeConverted).getId()));
                    EnvObjectHeaderHelper.setBusinessId(associatedPoint, EnvObjectHeaderHelper.getBusinessId(((RoutingElementPoint) elementToBeConverted).getId()));
                    associatedPoint.setUid(((RoutingElementPoint) elementToBeConverted).getId().getUid());
                    locationPoint.setId(associatedPoint);
                    // locationPoint is only a cast view of returnValue, so storing it stores
                    // returnValue itself, and the vertical limits set further down still reach
                    // this array entry.
                    returnValues[i] = locationPoint;

                } else if (elementToBeConverted instanceof RoutingElementAirspace) {
                    CrossingLocationElementAirspace locationAspace = (CrossingLocationElementAirspace) returnValue;

                    EnvObjectHeader associatedPoint = ComplexModelObjectFactory.createEnvObjectRef(EnvObjectHeaderHelper.getType(((RoutingElementAirspace) elementToBeConverted).getId()));
                    EnvObjectHeaderHelper.setBusinessId(associatedPoint, EnvObjectHeaderHelper.getBusinessId(((RoutingElementAirspace) elementToBeConverted).getId()));
                    associatedPoint.setUid(((RoutingElementAirspace) elementToBeConverted).getId().getUid());
                    locationAspace.setId(associatedPoint);
                    returnValues[i] = locationAspace;


                } else if (elementToBeConverted instanceof RoutingElementDctSegment) {
                    // Both segment ends are rebuilt the same way, object1 then object2. Each keeps
                    // its source type, so the aerodrome or point orientation of the segment is
                    // preserved.
                    CrossingLocationElementDctSegment locationAspace = (CrossingLocationElementDctSegment) returnValue;

                    EnvObjectHeader associatedPoint = ComplexModelObjectFactory.createEnvObjectRef(EnvObjectHeaderHelper.getType(((RoutingElementDctSegment) elementToBeConverted).getPositionedObject1()));
                    EnvObjectHeaderHelper.setBusinessId(associatedPoint, EnvObjectHeaderHelper.getBusinessId(((RoutingElementDctSegment) elementToBeConverted).getPositionedObject1()));
                    associatedPoint.setUid(((RoutingElementDctSegment) elementToBeConverted).getPositionedObject1().getUid());
                    locationAspace.setPositionedObject1(associatedPoint);

                    EnvObjectHeader associatedPoint2 = ComplexModelObjectFactory.createEnvObjectRef(EnvObjectHeaderHelper.getType(((RoutingElementDctSegment) elementToBeConverted).getPositionedObject2()));
                    EnvObjectHeaderHelper.setBusinessId(associatedPoint2, EnvObjectHeaderHelper.getBusinessId(((RoutingElementDctSegment) elementToBeConverted).getPositionedObject2()));
                    associatedPoint2.setUid(((RoutingElementDctSegment) elementToBeConverted).getPositionedObject2().getUid());
                    locationAspace.setPositionedObject2(associatedPoint2);

                    returnValues[i] = locationAspace;


                } else if (elementToBeConverted instanceof RoutingElementPointList) {
                    // Point lists copy three references: both ends and the route id.
                    CrossingLocationElementPointList locationAspace = (CrossingLocationElementPointList) returnValue;

                    EnvObjectHeader associatedPoint = ComplexModelObjectFactory.createEnvObjectRef(EnvObjectHeaderHelper.getType(((RoutingElementPointList) elementToBeConverted).getPositionedObject1()));
                    EnvObjectHeaderHelper.setBusinessId(associatedPoint, EnvObjectHeaderHelper.getBusinessId(((RoutingElementPointList) elementToBeConverted).getPositionedObject1()));
                    associatedPoint.setUid(((RoutingElementPointList) elementToBeConverted).getPositionedObject1().getUid());
                    locationAspace.setPositionedObject1(associatedPoint);

                    EnvObjectHeader associatedPoint2 = ComplexModelObjectFactory.createEnvObjectRef(EnvObjectHeaderHelper.getType(((RoutingElementPointList) elementToBeConverted).getPositionedObject2()));
                    EnvObjectHeaderHelper.setBusinessId(associatedPoint2, EnvObjectHeaderHelper.getBusinessId(((RoutingElementPointList) elementToBeConverted).getPositionedObject2()));
                    associatedPoint2.setUid(((RoutingElementPointList) elementToBeConverted).getPositionedObject2().getUid());
                    locationAspace.setPositionedObject2(associatedPoint2);

                    EnvObjectHeader associatedRoute = ComplexModelObjectFactory.createEnvObjectRef(EnvObjectHeaderHelper.getType(((RoutingElementPointList) elementToBeConverted).getRouteId()));
                    EnvObjectHeaderHelper.setBusinessId(associatedRoute, EnvObjectHeaderHelper.getBusinessId(((RoutingElementPointList) elementToBeConverted).getRouteId()));
                    associatedRoute.setUid(((RoutingElementPointList) elementToBeConverted).getRouteId().getUid());
                    locationAspace.setRouteId(associatedRoute);

                    returnValues[i] = locationAspace;


                } else if (elementToBeConverted instanceof RoutingElementRouteIdRelevant) {
                    // Id-relevant route portions copy the same three references as point lists.
                    CrossingLocationElementRouteIdRelevant locationAspace = (CrossingLocationElementRouteIdRelevant) returnValue;

                    EnvObjectHeader associatedPoint = ComplexModelObjectFactory.createEnvObjectRef(EnvObjectHeaderHelper.getType(((RoutingElementRouteIdRelevant) elementToBeConverted).getPositionedObject1()));
                    EnvObjectHeaderHelper.setBusinessId(associatedPoint, EnvObjectHeaderHelper.getBusinessId(((RoutingElementRouteIdRelevant) elementToBeConverted).getPositionedObject1()));
                    associatedPoint.setUid(((RoutingElementRouteIdRelevant) elementToBeConverted).getPositionedObject1().getUid());
                    locationAspace.setPositionedObject1(associatedPoint);

                    EnvObjectHeader associatedPoint2 = ComplexModelObjectFactory.createEnvObjectRef(EnvObjectHeaderHelper.getType(((RoutingElementRouteIdRelevant) elementToBeConverted).getPositionedObject2()));
                    EnvObjectHeaderHelper.setBusinessId(associatedPoint2, EnvObjectHeaderHelper.getBusinessId(((RoutingElementRouteIdRelevant) elementToBeConverted).getPositionedObject2()));
                    associatedPoint2.setUid(((RoutingElementRouteIdRelevant) elementToBeConverted).getPositionedObject2().getUid());
                    locationAspace.setPositionedObject2(associatedPoint2);

                    EnvObjectHeader associatedRoute = ComplexModelObjectFactory.createEnvObjectRef(EnvObjectHeaderHelper.getType(((RoutingElementRouteIdRelevant) elementToBeConverted).getRouteId()));
                    EnvObjectHeaderHelper.setBusinessId(associatedRoute, EnvObjectHeaderHelper.getBusinessId(((RoutingElementRouteIdRelevant) elementToBeConverted).getRouteId()));
                    associatedRoute.setUid(((RoutingElementRouteIdRelevant) elementToBeConverted).getRouteId().getUid());
                    locationAspace.setRouteId(associatedRoute);

                    returnValues[i] = locationAspace;


                } else if (elementToBeConverted instanceof RoutingElementTerminalProcedure) {
                    // Terminal procedures copy their single id.
                    CrossingLocationElementTerminalProcedure locationAspace = (CrossingLocationElementTerminalProcedure) returnValue;

                    EnvObjectHeader associatedPoint = ComplexModelObjectFactory.createEnvObjectRef(EnvObjectHeaderHelper.getType(((RoutingElementTerminalProcedure) elementToBeConverted).getId()));
                    EnvObjectHeaderHelper.setBusinessId(associatedPoint, EnvObjectHeaderHelper.getBusinessId(((RoutingElementTerminalProcedure) elementToBeConverted).getId()));
                    associatedPoint.setUid(((RoutingElementTerminalProcedure) elementToBeConverted).getId().getUid());
                    locationAspace.setId(associatedPoint);

                    returnValues[i] = locationAspace;
                }


                // Vertical limits are copied only when the routing element has some; otherwise the
                // null limits of the empty element remain. A new range and new Altitude objects
                // are created, and only the values are carried over from the source bounds.
                if (((RoutingElement) elementToBeConverted).getVerticalLimits() != null) {
                    AltitudeRange altitudeRangeToImplement = ComplexModelObjectFactory.createAltRange();

                    Altitude currentMaxVertLimit = ComplexModelObjectFactory.createAltitude();
                    Altitude maxVertLimit = ((RoutingElement) elementToBeConverted).getVerticalLimits().getMax();
                    // A missing bound still produces an Altitude object, one that holds a null
                    // value, so a copied range has both min and max set. Example: source limits
                    // with no max and a min of 50 give a max holding null and a min holding 50.
                    currentMaxVertLimit.setValue(maxVertLimit == null ? null : maxVertLimit.getValue());
                    altitudeRangeToImplement.setMax(currentMaxVertLimit);

                    Altitude currentMinVertLimit = ComplexModelObjectFactory.createAltitude();
                    Altitude minVertLimit = ((RoutingElement) elementToBeConverted).getVerticalLimits().getMin();
                    currentMinVertLimit.setValue(minVertLimit == null ? null : minVertLimit.getValue());
                    altitudeRangeToImplement.setMin(currentMinVertLimit);

                    // This is set on returnValue, the same object already stored in
                    // returnValues[i].
                    returnValue.setVerticalLimits(altitudeRangeToImplement);
                }


            } else if (elementToBeConverted instanceof CrossingLocationElement) {
                // Crossing and terminal elements are kept as the same instances in the output, not
                // copies.
                returnValues[i] = elementToBeConverted;
            } else if (elementToBeConverted instanceof TerminalLocationElement) {
                returnValues[i] = elementToBeConverted;
            } else {
                // Any other LocationElement subtype aborts the whole conversion, and no partial
                // array is returned.
                throw new IllegalArgumentException("Crossing Invalid Location Element Subtype");
            }
        }

        return returnValues;
    }

    /**
     * Maps each listed routing element UI type to the crossing type with the same name, except
     * that the DCT_SEGMENT spelling becomes DCTSEGMENT. AIRSPACE_BORDER is never returned here.
     * The argument must be non-null, or the switch throws.
     */
    public static CrossingLocationElementTypeForUI convertType(RestrictionRoutingElementTypeForUI typeRoutingElem) {
        switch (typeRoutingElem) {
            case AIRSPACE:
                return CrossingLocationElementTypeForUI.AIRSPACE;
            case DCT_SEGMENT_AD_PT:
                return CrossingLocationElementTypeForUI.DCTSEGMENT_AD_PT;
            case DCT_SEGMENT_PT_AD:
                return CrossingLocationElementTypeForUI.DCTSEGMENT_PT_AD;
            case DCT_SEGMENT_PT_PT:
                return CrossingLocationElementTypeForUI.DCTSEGMENT_PT_PT;
            case RTPORTION_IDRELEVANT_AD_RT_AD:
                return CrossingLocationElementTypeForUI.RTPORTION_IDRELEVANT_AD_RT_AD;
            case RTPORTION_IDRELEVANT_AD_RT_PT:
                return CrossingLocationElementTypeForUI.RTPORTION_IDRELEVANT_AD_RT_PT;
            case RTPORTION_IDRELEVANT_PT_RT_AD:
                return CrossingLocationElementTypeForUI.RTPORTION_IDRELEVANT_PT_RT_AD;
            case RTPORTION_IDRELEVANT_PT_RT_PT:
                return CrossingLocationElementTypeForUI.RTPORTION_IDRELEVANT_PT_RT_PT;
            case RTPORTION_POINTLIST_AD_RT_AD:
                return CrossingLocationElementTypeForUI.RTPORTION_POINTLIST_AD_RT_AD;
            case RTPORTION_POINTLIST_AD_RT_PT:
                return CrossingLocationElementTypeForUI.RTPORTION_POINTLIST_AD_RT_PT;
            case RTPORTION_POINTLIST_PT_RT_AD:
                return CrossingLocationElementTypeForUI.RTPORTION_POINTLIST_PT_RT_AD;
            case RTPORTION_POINTLIST_PT_RT_PT:
                return CrossingLocationElementTypeForUI.RTPORTION_POINTLIST_PT_RT_PT;
            case SIGNIFICANT_POINT:
                return CrossingLocationElementTypeForUI.SIGNIFICANT_POINT;
            case TERMINAL_PROCEDURE:
                return CrossingLocationElementTypeForUI.TERMINAL_PROCEDURE;

            default:
                // A null result passed on to getEmptyCrossingLocationElement makes its switch
                // throw NullPointerException, so convertToLocationElementIfNeeded handles only the
                // routing types listed above.
                return null;
        }
    }

}
