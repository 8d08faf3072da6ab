/*
 * Lists the field keys under which rights and mandatory-field rules are looked up. The info panel
 * controller passes them to RtRights.getRight with the edition mode to decide editability, and to
 * RtRights.isMandatory with the route type to decide mandatory marking.
 */
package selveria.cfmu.chmi.controller.env.rt;

/**
 * Each value equals its constant's own name, so every key is distinct and its text shows which
 * constant produced it.
 */
public class RtFieldNames {
    /**
     * NOTE, ID and AUTO_DST_CHANGE feed both the editability and the mandatory checks in the info
     * panel; LENGTH, TYPE and CFMU_ID feed only the mandatory check there, since those fields are
     * never editable.
     */
    public static final String NOTE = "NOTE";
    public static final String ID = "ID";
    public static final String CFMU_ID = "CFMU_ID";
    public static final String TYPE = "TYPE";
    public static final String LENGTH = "LENGTH";
    public static final String COMPLETE_ROUTE_TRACK = "COMPLETE_ROUTE_TRACK";
    public static final String COMPLETE_ROUTE_TRACK_POINT_PUBLISHED = "COMPLETE_ROUTE_TRACK_POINT_PUBLISHED";
    public static final String LOAD_RS = "LOAD_RS";
    public static final String UPDATE_SUMMARY = "UPDATE_SUMMARY";
    public static final String ROUTE_TRACK_PORTIONS = "ROUTE_TRACK_PORTIONS";
    public static final String CDR_DEFINITION = "CDR_DEFINITION";
    public static final String CDR_APPLICABILITY = "CDR_APPLICABILITY";
    public static final String ROUTE_TRACK_PORTIONS_INFO = "ROUTE_TRACK_PORTIONS_INFO";
    public static final String CDR_DEFINITION_INFO = "CDR_DEFINITION_INFO";
    public static final String CDR_APPLICABILITY_INFO = "CDR_APPLICABILITY_INFO";
    public static final String CDR_UPDATE = "CDR_UPDATE";
    /**
     * The TP_ keys are separate strings from the plain ID, NOTE, TYPE and LENGTH keys, so a rule
     * stored for one does not apply to the other.
     */
    public static final String TP_NOTE = "TP_NOTE";
    public static final String TP_ID = "TP_ID";
    public static final String TP_NON_ICAO_ID = "TP_NON_ICAO_ID";
    public static final String TP_TYPE = "TP_TYPE";
    public static final String TP_LENGTH = "TP_LENGTH";
    public static final String TP_ICAO_IATA = "TP_ICAO_IATA";
    public static final String TP_SYNONYM = "TP_SYNONYM";
    public static final String TP_CONNECTS_TO_AD = "TP_CONNECTS_TO_AD";
    public static final String TP_VIR_LENGTH = "TP_VIR_LENGTH";
    public static final String TP_AC_TYPE_RS = "TP_AC_TYPE_RS";
    public static final String TP_SPECIFIC = "TP_SPECIFIC";
    public static final String TP_COMPLETE_LIST = "TP_COMPLETE_LIST";
    public static final String TP_CONNECTING_LIST = "TP_CONNECTING_LIST";
    public static final String TP_RUNWAYS = "TP_RUNWAYS";
    public static final String TP_CATEGORY = "TP_CATEGORY";
    /**
     * Unlike the error property names, these constants are final and cannot be reassigned at run
     * time.
     */
    public static final String DISPLAY_NAT_SIGNAL_DATE = "DISPLAY_NAT_SIGNAL_DATE";
    public static final String DISPLAY_ID = "DISPLAY_ID";
    public static final String DISPLAY_DIRECTION = "DISPLAY_DIRECTION";
    public static final String DISPLAY_ACTIVATION = "DISPLAY_ACTIVATION";
    public static final String DISPLAY_COMPLETE_TRACK = "DISPLAY_COMPLETE_TRACK";
    public static final String CREATE_NAT_SIGNAL_DATE = "CREATE_NAT_SIGNAL_DATE";
    public static final String CREATE_ID = "CREATE_ID";
    public static final String CREATE_DIRECTION = "CREATE_DIRECTION";
    public static final String CREATE_COMPLETE_TRACK = "CREATE_COMPLETE_TRACK";
    public static final String CREATE_SUMMARY = "CREATE_SUMMARY";
    public static final String CREATE_UPDATE_BUTTON = "CREATE_UPDATE_BUTTON";
    public static final String CREATE_STOP_BUTTON = "CREATE_STOP_BUTTON";
    /**
     * The info panel uses this key for the auto DST check box, both to enable it and to mark it
     * mandatory.
     */
    public static final String AUTO_DST_CHANGE = "AUTO_DST_CHANGE";
    public static final String RT_VERTICAL_LIMITS_PORTIONS = "RT_VERTICAL_LIMITS_PORTIONS";
}
