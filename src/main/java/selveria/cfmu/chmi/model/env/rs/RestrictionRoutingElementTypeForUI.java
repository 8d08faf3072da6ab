package selveria.cfmu.chmi.model.env.rs;

import selveria.cfmu.chmi.ChmiEnum;

/**
 * Enumeration of the different types of routing elements in LocationConditions used in Restriction rules.
 */
public enum RestrictionRoutingElementTypeForUI implements ChmiEnum
{
    /**
     * A routing to/from a significant point
     */
    SIGNIFICANT_POINT(0, "Significant Point Routing"),
    /**
     * A routing to/from an airspace
     */
    AIRSPACE(1, "Airspace Routing"),
    /**
     * A routing to/from a point in a DCT segment
     */
    DCT_SEGMENT_PT_PT(2, "DCT Segment Routing PT/PT"),
    /**
     * A routing from an aerodrome to a point in a DCT segment
     */
    DCT_SEGMENT_AD_PT(3, "DCT Segment Routing AD/PT"),
    /**
     * A routing to/from a Terminal SID or STAR procedure
     */
    TERMINAL_PROCEDURE(4, "Terminal Procedure Routing"),
    /**
     * A routing from a point in a DCT segment to an aerodrome
     */
    DCT_SEGMENT_PT_AD(5, "DCT Segment Routing PT/AD"),
    /**
     * A routing in a portion of route to/from points in a point list
     */
    RTPORTION_POINTLIST_PT_RT_PT(6, "Route Portion Point List Routing PT/RT/PT"),
    /**
     * A routing from a portion of a point list to an aerodrome
     */
    RTPORTION_POINTLIST_PT_RT_AD(7, "Route Portion Point List Routing PT/RT/AD"),
    /**
     * A routing in/from a portion of point list from/to an aerodrome and an aerodrome
     */
    RTPORTION_POINTLIST_AD_RT_AD(8, "Route Portion Point List Routing AD/RT/AD"),
    /**
     * A routing in/from a portion of point list
     */
    RTPORTION_POINTLIST_AD_RT_PT(9, "Route Portion Point List Routing AD/RT/PT"),
    /**
     * A routing in/from a portion of route given a portion of route identifier to/from points in a point list
     */
    RTPORTION_IDRELEVANT_PT_RT_PT(10, "Route Portion ID Relevant Routing PT/RT/PT"),
    /**
     * A routing from a portion of route given a portion of route identifier to an aerodrome
     */
    RTPORTION_IDRELEVANT_PT_RT_AD(11, "Route Portion ID Relevant Routing PT/RT/AD"),
    /**
     * A routing in/from a portion of route given a portion of route identifier from/to an aerodrome and an aerodrome
     */
    RTPORTION_IDRELEVANT_AD_RT_AD(12, "Route Portion ID Relevant Routing AD/RT/AD"),
    /**
     * A routing in/from a portion of route given a portion of route identifier
     */
    RTPORTION_IDRELEVANT_AD_RT_PT(13, "Route Portion ID Relevant Routing AD/RT/PT");

    /**
     * Enums are serialized by constant name, so this UID plays no part; renaming a constant is
     * what breaks compatibility.
     */
    private static final long serialVersionUID = 1L;
    /**
     * SIGNIFICANT_POINT_ROUTING
     */
    public static final transient int _SIGNIFICANT_POINT = 0;

    /**
     * AIRSPACE_ROUTING
     */
    public static final transient int _AIRSPACE = 1;

    /**
     * DCT SEGMENT
     */
    public static final transient int _DCT_SEGMENT_PT_PT = 2;

    /**
     * DCT_SEGMENT_AERODROME
     */
    public static final transient int _DCT_SEGMENT_AD_PT = 3;

    /**
     * TERMINAL_PROCEDURE_ROUTING
     */
    public static final transient int _TERMINAL_PROCEDURE = 4;

    /**
     * DCT_SEGMENT_AERODROME
     */
    public static final transient int _DCT_SEGMENT_PT_AD = 5;
    /**
     * ROUTE PORTION POINT_LIST
     */
    public static final transient int _RTPORTION_POINTLIST_PT_RT_PT = 6;
    /**
     * ROUTE PORTION POINT_LIST
     */
    public static final transient int _RTPORTION_POINTLIST_PT_RT_AD = 7;
    /**
     * ROUTE PORTION POINT_LIST
     */
    public static final transient int _RTPORTION_POINTLIST_AD_RT_AD = 8;
    /**
     * ROUTE PORTION POINT_LIST
     */
    public static final transient int _RTPORTION_POINTLIST_AD_RT_PT = 9;
    /**
     * ROUTE PORTION ID RELEVANT
     */
    public static final transient int _RTPORTION_IDRELEVANT_PT_RT_PT = 10;
    /**
     * ROUTE PORTION ID RELEVANT
     */
    public static final transient int _RTPORTION_IDRELEVANT_PT_RT_AD = 11;
    /**
     * ROUTE PORTION ID RELEVANT
     */
    public static final transient int _RTPORTION_IDRELEVANT_AD_RT_AD = 12;
    /**
     * ROUTE PORTION ID RELEVANT
     */
    public static final transient int _RTPORTION_IDRELEVANT_AD_RT_PT = 13;

    /**
     * Value for POINT_FRE element
     */
    public static final transient int _POINT_FRE = 14;

    /**
     * Must stay in value order, 0 through 13, so that the position of each entry equals its
     * getValue(). There is no constant for _POINT_FRE (14), so it is never listed here.
     */
    public static final transient RestrictionRoutingElementTypeForUI[] ENUMERATORS =
            {SIGNIFICANT_POINT, AIRSPACE, DCT_SEGMENT_PT_PT, DCT_SEGMENT_AD_PT, TERMINAL_PROCEDURE, DCT_SEGMENT_PT_AD,
                    RTPORTION_POINTLIST_PT_RT_PT, RTPORTION_POINTLIST_PT_RT_AD, RTPORTION_POINTLIST_AD_RT_AD, RTPORTION_POINTLIST_AD_RT_PT,
                    RTPORTION_IDRELEVANT_PT_RT_PT, RTPORTION_IDRELEVANT_PT_RT_AD, RTPORTION_IDRELEVANT_AD_RT_AD, RTPORTION_IDRELEVANT_AD_RT_PT};
    private int value;
    private String description;

    /**
     * Each value must match the _NAME int constant of the same name above, such as
     * DCT_SEGMENT_PT_AD = 5 = _DCT_SEGMENT_PT_AD. Changing one without the other makes code that
     * switches on the ints disagree with the enum.
     */
    private RestrictionRoutingElementTypeForUI(int aValue, String aDescription)
    {
        value = aValue;
        description = aDescription;
    }

    public String getDescription()
    {
        return description;
    }

    public String getName()
    {
        return name();
    }

    public int getValue()
    {
        return value;
    }

    /**
     * Returns the explicit value, not ordinal(). The two agree only while declaration order keeps
     * following the numbering.
     */
    public int getIndex()
    {
        return getValue();
    }

    /**
     * Returns the shared static array, not a copy, so a change made by a caller is seen
     * everywhere.
     */
    public static Enum<?>[] enumerators()
    {
        return ENUMERATORS;
    }

}
