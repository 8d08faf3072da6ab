/*
 * Holds the string keys that name each field of a routing strategy in the ENV editor. RsRights
 * uses them as keys of its edit-rights and mandatory maps, so getRight and isMandatory match a
 * field by the string value, not by the constant name. Only the value counts: a value may differ
 * from its constant's name, and two constants with one value would share one map entry. A constant
 * that RsRights never puts in a map reads as not editable in any mode and not mandatory for any
 * processing type.
 */
package selveria.cfmu.chmi.controller.env.rs;

/**
 * This class is just an enumeration class for all the possible field names of ENV
 * that are part of a RoutingStrategy.
 */
public class RsFieldNames {

    /* from the parent class */
    public static final String ID = "ID";
    public static final String OPERATIONAL_GOAL = "OPERATIONAL_GOAL";
    public static final String TEXTUAL_DESCRIPTION = "TEXTUAL_DESCRIPTION";
    /**
     * EXTERNALLY_AVAILABLE, AIRBONE_ONLY and VERTICAL_LIMIT_REFERENCE_TYPE have edit rights in
     * RsRights but no mandatory entry, so isMandatory returns false for them with any processing
     * type.
     */
    public static final String EXTERNALLY_AVAILABLE = "EXTERNALLY_AVAILABLE";
    public static final String AIRBONE_ONLY = "AIRBONE_ONLY";
    public static final String ENABLED = "ENABLED";

    /* spe fields */
    public static final String RS_TYPE_AC_HS = "RS_TYPE_AC_HS";
    /**
     * RS_TYPE and RS_TYPE_NO_LIVEUPDATE are separate keys: RsRights grants RS_TYPE ALL_CONTEXTS
     * and RS_TYPE_NO_LIVEUPDATE ALL_BUT_LIVEUPDATE, while both are mandatory for every processing
     * type.
     */
    public static final String RS_TYPE = "RS_TYPE";
    public static final String RS_TYPE_NO_LIVEUPDATE = "RS_TYPE_NO_LIVEUPDATE";
    public static final String HARD_SOFT_CLASSIFICATION = "HARD_SOFT_CLASSIFICATION";
    public static final String VERTICAL_LIMIT_REFERENCE_TYPE = "VERTICAL_LIMIT_REFERENCE_TYPE";
    public static final String FLIGHT_PLAN_PROCESSING = "FLIGHT_PLAN_PROCESSING";
    /* AF flow condition */
    public static final String AF_FLOW_COND_ID = "AF_FLOW_COND_ID";
    /**
     * Both AF flow condition keys are creation-only in RsRights and mandatory only when the
     * processing type is AF.
     */
    public static final String AF_FLOW_COND_TYPE = "AF_FLOW_COND_TYPE";
    /* DCT flow condition */
    public static final String DCT_FLOW_COND_FL = "DCT_FLOW_COND_FL";
    public static final String DCT_FLOW_COND_AS_BORDERS = "DCT_FLOW_COND_AS_BORDERS";
    public static final String DCT_FLOW_COND_EXCEEDING_LIMIT = "DCT_FLOW_COND_EXCEEDING_LIMIT";
    public static final String DCT_FLOW_COND_LIMIT_OPERAND = "DCT_FLOW_COND_LIMIT_OPERAND";
    public static final String DCT_FLOW_COND_EXCLUDE_MIL_FLIGHTS = "DCT_FLOW_COND_EXCLUDE_MIL_FLIGHTS";
    public static final String DCT_FLOW_COND_REF_ID = "DCT_FLOW_COND_REF_ID";
    public static final String DCT_FLOW_COND_TYPE = "DCT_FLOW_COND_TYPE";
    public static final String DCT_FLOW_COND_FL_MAX = "DCT_FLOW_COND_FL_MAX";
    public static final String DCT_FLOW_COND_FL_MIN = "DCT_FLOW_COND_FL_MIN";
    public static final String DCT_SEGMENTS = "DCT_SEGMENTS";
    /**
     * DCT_RESTRICTION_TYPE has no entry in either RsRights map, so getRight and isMandatory both
     * return false for it.
     */
    public static final String DCT_RESTRICTION_TYPE = "DCT_RESTRICTION_TYPE";

    /* TP FLOW CONF */
    /* AF FLOW COND */
    public static final String FPC_AIRCRAFT_EQUIPMENT = "FPC_AIRCRAFT_EQUIPMENT";
    public static final String FPC_FLIGHT_TYPE = "FPC_FLIGHT_TYPE";
    public static final String FPC_AIRCRAFT_TYPE = "FPC_AIRCRAFT_TYPE";
    public static final String FPC_AIRCRAFT_TYPE_CLASS = "FPC_AIRCRAFT_TYPE_CLASS";
    public static final String FPC_REF_LOC_TYPE = "FPC_REF_LOC_TYPE";
    public static final String FPC_REF_LOC_ID = "FPC_REF_LOC_ID";
    /**
     * FLOW_ROUTINGS, FLOW_ROUTINGS_SEQ and the FPC_ keys are editable in every context but never
     * mandatory, because RsRights puts none of them in its mandatory map.
     */
    public static final String FLOW_ROUTINGS = "FLOW_ROUTINGS";
    public static final String FLOW_ROUTINGS_SEQ = "FLOW_ROUTINGS_SEQ";

    /**
     * HSPT_RESTRICTION_TYPE, like DCT_RESTRICTION_TYPE, has no entry in either map. The
     * HSPT_FLOW_COND keys below are editable everywhere and never mandatory.
     */
    public static final String HSPT_RESTRICTION_TYPE = "HSPT_RESTRICTION_TYPE";
    public static final String HSPT_FLOW_COND = "HSPT_FLOW_COND";
    public static final String HSPT_FLOW_COND_OPERAND = "HSPT_FLOW_COND_OPERAND";
    public static final String HSPT_FLOW_COND_REF_LOC = "HSPT_FLOW_COND_REF_LOC";
    public static final String HSPT_FLOW_COND_DEPARTING = "HSPT_FLOW_COND_DEPARTING";
    public static final String HSPT_FLOW_COND_ARRIVING = "HSPT_FLOW_COND_ARRIVING";
    public static final String HSPT_FLOW_COND_CROSSING = "HSPT_FLOW_COND_CROSSING";
    public static final String HSPT_FLOW_COND_OPERAND_TOW_COND = "HSPT_FLOW_COND_OPERAND_TOW_COND";
    public static final String HSPT_FLOW_COND_OPERAND_TOW_GROUPS = "HSPT_FLOW_COND_OPERAND_TOW_GROUPS";
    
    /* RS APPLICABILITY */
    public static final String RS_APPLICABILITY_BASIC = "RS_APPLICABILITY_BASIC";
    public static final String RS_APPLICABILITY_OVERALL = "RS_APPLICABILITY_OVERALL";
    public static final String RS_APPLICABILITY_DURING = "RS_APPLICABILITY_DURING";
    public static final String RS_APPLICABILITY_DEPENDENT = "RS_APPLICABILITY_DEPENDENT";
    public static final String RS_APPLICABILITY_DEPENDENT_VERTICAL_LIMITS = "RS_APPLICABILITY_DEPENDENT_VERTICAL_LIMITS";
    
    public static final String RS_APPLICABILITY_DEPENDENT_TREE = "RS_APPLICABILITY_DEPENDENT_TREE";
    public static final String RS_APPLICABILITY_DEPENDENT_FUA = "RS_APPLICABILITY_DEPENDENT_FUA";
    public static final String RS_APPLICABILITY_DEPENDENT_FUA_DEFAULT_ACTIVE = "RS_APPLICABILITY_DEPENDENT_FUA_DEFAULT_ACTIVE";
    public static final String RS_APPLICABILITY_DEPENDENT_WHEN = "RS_APPLICABILITY_DEPENDENT_WHEN";
    /**
     * The value leaves out the DEPENDENT part of the constant's name. Lookups use this value, so
     * anything else keyed on this field must use the same string.
     */
    public static final String RS_APPLICABILITY_DEPENDENT_CONDITIONS = "RS_APPLICABILITY_CONDITIONS";

    public static final String RS_APPLICABILITY_AIRSPACE_PANEL = "RS_APPLICABILITY_AIRSPACE_PANEL";
    public static final String RS_APPLICABILITY_ROUTE_PANEL = "RS_APPLICABILITY_ROUTE_PANEL";
    public static final String RS_APPLICABILITY_AIRSPACE_ID = "RS_APPLICABILITY_AIRSPACE_ID";
    public static final String RS_APPLICABILITY_LOWER_FL = "RS_APPLICABILITY_LOWER_FL";
    public static final String RS_APPLICABILITY_UPPER_FL = "RS_APPLICABILITY_UPPER_FL";
    public static final String RS_APPLICABILITY_OFFSET_WEF = "RS_APPLICABILITY_OFFSET_WEF";
    public static final String RS_APPLICABILITY_OFFSET_TIL = "RS_APPLICABILITY_OFFSET_TIL";
    public static final String RS_APPLICABILITY_POINT_AD1 = "RS_APPLICABILITY_POINT_AD1";
    public static final String RS_APPLICABILITY_POINT_AD2 = "RS_APPLICABILITY_POINT_AD2";
    public static final String RS_APPLICABILITY_ROUTE = "RS_APPLICABILITY_ROUTE";
    /**
     * TP_FLOW_CONF_REF_LOC has only a mandatory entry, for processing type T, and no edit right,
     * so getRight returns false for it in every mode.
     */
    public static final String TP_FLOW_CONF_REF_LOC= "TP_FLOW_CONF_REF_LOC";
    /**
     * The dependent ID and FL keys are mandatory for every processing type but have no edit-right
     * entry.
     */
    public static final String RS_APPLICABILITY_DEPENDENT_ID = "RS_APPLICABILITY_DEPENDENT_ID";
    public static final String RS_APPLICABILITY_DEPENDENT_FL = "RS_APPLICABILITY_DEPENDENT_FL";
    
    /* RS SSR */
    public static final String RS_SSR_CODE_RANGE = "RS_SSR_CODE_RANGE";
    public static final String RS_SSR_CODE_USAGE = "RS_SSR_CODE_USAGE";
    public static final String RS_SSR_CODE_PRIORITY = "RS_SSR_CODE_PRIORITY";
    public static final String RS_SSR_EXIT_DESTINATIONS = "RS_SSR_EXIT_DESTINATIONS";
    
    /* RS EM */
    public static final String RS_CONDITION_TREE_CONDITIONS = "CONDITION_TREE_CONDITIONS";
    /**
     * These three EM values lack the RS_ prefix that their constant names carry. EM_MODE and
     * CONDITION_TREE_CONDITIONS are mandatory only for processing type EM, and EM_PRIORITY is
     * never mandatory.
     */
    public static final String RS_EM_MODE = "EM_MODE";
    public static final String RS_EM_PRIORITY = "EM_PRIORITY";

    /* RS AUTO DST */
    public static final String AUTO_DST_CHANGE = "AUTO_DST_CHANGE";

    /* RS FRA points */
    public static final String FRA_POINTS = "FRA_POINTS";

    /* ARRIVAL/DEPARTURE Section */
    public static final String HS_FRA_ARRIVAL_DEPARTURE ="HS_FRA_ARRIVAL_DEPARTURE";  
    public static final String REPLACE_ACTION = "REPLACE_ACTION";
    
}
