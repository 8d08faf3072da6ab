/*
 * Lists the kinds of crossing location element shown in the UI, each pairing a numeric code with a
 * display label. The codes run 0 to 14 in declaration order. getIndex and getValue both return
 * that code, and enumerators() hands out the fixed ENUMERATORS array.
 */
package selveria.cfmu.chmi.model.env.rs;

import selveria.cfmu.chmi.ChmiEnum;

/**
 * Types of crossing location elements, for UI use only.
 */
public enum CrossingLocationElementTypeForUI implements ChmiEnum
{

    /**
     * 0
     */
    SIGNIFICANT_POINT(0, "Significant Point"),
    /**
     * 1
     */
    AIRSPACE(1, "Airspace"),
    /**
     * 2
     */
    AIRSPACE_BORDER(2, "Airspace Border"),
    /**
     * 3
     */
    TERMINAL_PROCEDURE(3, "SID/STAR"),
    /**
     * 4
     */
    RTPORTION_POINTLIST_PT_RT_PT(4, "Route Portion Point List PT/RT/PT"),
    /**
     * 5
     */
    RTPORTION_POINTLIST_PT_RT_AD(5, "Route Portion Point List PT/RT/AD"),
    /**
     * 6
     */
    RTPORTION_POINTLIST_AD_RT_AD(6, "Route Portion Point List AD/RT/AD"),
    /**
     * 7
     */
    RTPORTION_POINTLIST_AD_RT_PT(7, "Route Portion Point List AD/RT/PT"),
    /**
     * 8
     */
    RTPORTION_IDRELEVANT_PT_RT_PT(8, "Route Portion ID Relevant PT/RT/PT"),
    /**
     * 9
     */
    RTPORTION_IDRELEVANT_PT_RT_AD(9, "Route Portion ID Relevant PT/RT/AD"),
    /**
     * 10
     */
    RTPORTION_IDRELEVANT_AD_RT_AD(10, "Route Portion ID Relevant AD/RT/AD"),
    /**
     * 11
     */
    RTPORTION_IDRELEVANT_AD_RT_PT(11, "Route Portion ID Relevant AD/RT/PT"),
    /**
     * 12
     */
    DCTSEGMENT_PT_PT(12, "DCT Segment PT/PT"),
    /**
     * 13
     */
    DCTSEGMENT_PT_AD(13, "DCT Segment PT/AD"),
    /**
     * 14
     */
    DCTSEGMENT_AD_PT(14, "DCT Segment AD/PT");

    private static final long serialVersionUID = 1L;
    /**
     * Code set by the constructor for each constant. It matches the ordinal today, but getValue
     * reads this field rather than ordinal(), so reordering the constants would not change it.
     */
    private int value;
    private String description;
    /**
     * Kept in step with the constants by hand, in declaration order, so ENUMERATORS[i].getValue()
     * equals i. A new constant missing here would not appear through enumerators().
     */
    public static final transient CrossingLocationElementTypeForUI[] ENUMERATORS =
    {
        SIGNIFICANT_POINT, AIRSPACE, AIRSPACE_BORDER, TERMINAL_PROCEDURE, RTPORTION_POINTLIST_PT_RT_PT, RTPORTION_POINTLIST_PT_RT_AD,
        RTPORTION_POINTLIST_AD_RT_AD, RTPORTION_POINTLIST_AD_RT_PT,
        RTPORTION_IDRELEVANT_PT_RT_PT, RTPORTION_IDRELEVANT_PT_RT_AD, RTPORTION_IDRELEVANT_AD_RT_AD, RTPORTION_IDRELEVANT_AD_RT_PT,
        DCTSEGMENT_PT_PT, DCTSEGMENT_PT_AD, DCTSEGMENT_AD_PT
    };

    private CrossingLocationElementTypeForUI(int value, String description)
    {
        this.value = value;
        this.description = description;
    }

    /**
     * @return The available enumerators
     */
    public static Enum<?>[] enumerators()
    {
        // Returns the shared ENUMERATORS array itself, widened to Enum<?>[], so every caller gets
        // the same instance.
        return ENUMERATORS;
    }

    /**
     * @return The index of this enumerator
     */
    public int getIndex()
    {
        // Index and value are the same number; for example, AIRSPACE_BORDER yields 2 from both.
        return getValue();
    }

    /**
     * @return The description of this enumerator
     */
    public String getDescription()
    {
        return description;
    }

    /**
     * @return The name of this enumerator
     */
    public String getName()
    {
        // Returns the constant identifier, such as TERMINAL_PROCEDURE, whereas getDescription
        // returns the label "SID/STAR".
        return name();
    }

    /**
     * @return The value of this enumerator
     */
    public int getValue()
    {
        return value;
    }

}
