/*
 * Answers two questions about a routing strategy field named by an RsFieldNames string: whether it
 * can be edited in a given edition mode, and whether it is mandatory for a given
 * FlightPlanProcessing type. The private constructor fills a rights map and a mandatory map once.
 * The static getRight and isMandatory reach both maps through the lazily built single instance and
 * scan the stored array for the given value. A field that is absent from a map, or mapped to null,
 * yields false, so a new field needs its entries added in the constructor.
 */
package selveria.cfmu.chmi.controller.env.rs;

import selveria.cfmu.airspace.iem.FlightPlanProcessing;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerImpl;
import selveria.cfmu.chmi.controller.env.common.AbstractObjectRights;

import java.util.HashMap;

/**
 * This class defines the maps that define the rights and mandatories
 * on all fields of a Routing Strategy.
 */
public class RsRights extends AbstractObjectRights {

    /**
     * Maps each field name to the edition modes in which it may be edited. The arrays are the
     * constants from AbstractObjectRights, stored by reference, so many keys share one array.
     */
    private HashMap<String, EnvObjectEditionControllerImpl.EditionMode[]> rightMap =
            new HashMap<String, EnvObjectEditionControllerImpl.EditionMode[]>();
    /**
     * Maps each field name to the processing types for which it is mandatory. A null value, as
     * stored for TEXTUAL_DESCRIPTION, counts the same as no entry.
     */
    private HashMap<String, FlightPlanProcessing[]> mandatoryMap =
            new HashMap<String, FlightPlanProcessing[]>();
    /**
     * Built on the first getRight or isMandatory call and reused afterward. Only the constructor
     * puts into the maps, and their getters are private.
     */
    private static RsRights instance = null;

    /**
     * The first call runs the constructor that fills both maps, and later calls return the same
     * object.
     */
    private static RsRights getInstance() {
        if (instance == null) {
            instance = new RsRights();
        }
        return instance;
    }

    /**
     * Tells if a user is allowed to edit directly this field on a Routing Strategy.
     * The field MUST be one of the constants defined in the RsFieldNames class.
     * @param fieldName one of the constants defined in RsFieldNames.
     * @param current the current edition mode.
     * @return true if the user can edit the field directly, false otherwise.
     */
    public static boolean getRight(String fieldName, EnvObjectEditionControllerImpl.EditionMode current) {
        // Looks the field up by its string value. For example,
        // getRight(RsFieldNames.AUTO_DST_CHANGE, m) is true only when m is one of the PREP_ONLY
        // modes, and an unknown name gives null and so false.
        EnvObjectEditionControllerImpl.EditionMode[] rights =
                getInstance().getRightMap().get(fieldName);
        if (rights != null) {
            // Modes are enum constants, so identity comparison matches them, and the first match
            // returns at once.
            for (EnvObjectEditionControllerImpl.EditionMode mode: rights){
                if (mode == current) {
                    return true;
                }
            }
        }
        // Reached both when the field has no entry and when current is not in its array.
        return false;
    }

    private HashMap<String, EnvObjectEditionControllerImpl.EditionMode[]> getRightMap() {
        return rightMap;
    }

    /**
     * Tells if a field is mandatory for a Routing Strategy.
     * The field MUST be one of the constants defined in the RsFieldNames class.
     * @param fieldName one of the RsFieldNames constants.
     * @param currentType one of the FlightPlanProcessing enum values.
     * @return true if the field is mandatory, false if it is not.
     */
    public static boolean isMandatory(String fieldName, FlightPlanProcessing currentType) {
        // Example: DCT_SEGMENTS maps to {D, F}, so isMandatory(DCT_SEGMENTS, F) is true and
        // isMandatory(DCT_SEGMENTS, AF) is false. A key mapped to FlightPlanProcessing.values() is
        // true for any non-null type.
        FlightPlanProcessing[] rights = getInstance().getMandatoryMap().get(fieldName);
        if (rights != null) {
            for (FlightPlanProcessing type: rights){
                if (type == currentType) {
                    return true;
                }
            }
        }
        // Reached both for a missing or null entry and for a type not in the array.
        return false;
    }

    private HashMap<String, FlightPlanProcessing[]> getMandatoryMap() {
        return mandatoryMap;
    }

    /**
     * Runs once, through getInstance. Each put replaces any earlier value for the same key, so a
     * field listed twice keeps its last entry.
     */
    private RsRights() {
        /* global fields */
        /* Rights for RoutingStrategy's parent object */
        getRightMap().put(RsFieldNames.ID, CREATION_ONLY);
        // Among the parent fields only ID is creation-only, and only RS_TYPE_NO_LIVEUPDATE is
        // excluded from live update; the rest use ALL_CONTEXTS.
        getRightMap().put(RsFieldNames.FLIGHT_PLAN_PROCESSING, ALL_CONTEXTS);
        getRightMap().put(RsFieldNames.RS_TYPE_AC_HS, ALL_CONTEXTS);
        getRightMap().put(RsFieldNames.RS_TYPE, ALL_CONTEXTS);
        getRightMap().put(RsFieldNames.RS_TYPE_NO_LIVEUPDATE, ALL_BUT_LIVEUPDATE);
        getRightMap().put(RsFieldNames.OPERATIONAL_GOAL, ALL_CONTEXTS);
        getRightMap().put(RsFieldNames.TEXTUAL_DESCRIPTION, ALL_CONTEXTS);
        getRightMap().put(RsFieldNames.EXTERNALLY_AVAILABLE, ALL_CONTEXTS);
        getRightMap().put(RsFieldNames.AIRBONE_ONLY, ALL_CONTEXTS);
        getRightMap().put(RsFieldNames.ENABLED, ALL_CONTEXTS);
        getRightMap().put(RsFieldNames.HARD_SOFT_CLASSIFICATION, ALL_CONTEXTS);
        getRightMap().put(RsFieldNames.VERTICAL_LIMIT_REFERENCE_TYPE, ALL_CONTEXTS);
        
        /* Rights for AF Flow Condition */
        getRightMap().put(RsFieldNames.AF_FLOW_COND_ID, CREATION_ONLY);
        // The AF condition's ID and type may be edited only in the creation-only modes.
        getRightMap().put(RsFieldNames.AF_FLOW_COND_TYPE, CREATION_ONLY);
        /* Rights for DCT Flow Condition */
        getRightMap().put(RsFieldNames.DCT_FLOW_COND_AS_BORDERS, ALL_CONTEXTS);
        getRightMap().put(RsFieldNames.DCT_FLOW_COND_EXCEEDING_LIMIT, ALL_CONTEXTS);
        getRightMap().put(RsFieldNames.DCT_FLOW_COND_LIMIT_OPERAND, ALL_CONTEXTS);
        getRightMap().put(RsFieldNames.DCT_FLOW_COND_EXCLUDE_MIL_FLIGHTS, ALL_CONTEXTS);
        // As with the AF condition, the DCT reference ID and type are creation-only, while the
        // limits, levels and segments stay editable in every context.
        getRightMap().put(RsFieldNames.DCT_FLOW_COND_REF_ID, CREATION_ONLY);
        getRightMap().put(RsFieldNames.DCT_FLOW_COND_TYPE, CREATION_ONLY);
        getRightMap().put(RsFieldNames.DCT_FLOW_COND_FL, ALL_CONTEXTS);
        getRightMap().put(RsFieldNames.DCT_FLOW_COND_FL_MAX, ALL_CONTEXTS);
        getRightMap().put(RsFieldNames.DCT_FLOW_COND_FL_MIN, ALL_CONTEXTS);
        getRightMap().put(RsFieldNames.DCT_SEGMENTS, ALL_CONTEXTS);

        /* RsDctFraPointSubPanel */
        getRightMap().put(RsFieldNames.FRA_POINTS, ALL_CONTEXTS);

        /* Rights For HS FRA ARRIVAL/DEPARTURE panel */
        getRightMap().put(RsFieldNames.HS_FRA_ARRIVAL_DEPARTURE, ALL_CONTEXTS);

        /* RsDctReplaceActionSubPanel */
        getRightMap().put(RsFieldNames.REPLACE_ACTION, ALL_CONTEXTS);

        /* RsTypeAfTpFlowRoutingsSubPanel */
        getRightMap().put(RsFieldNames.FLOW_ROUTINGS, ALL_CONTEXTS);
        getRightMap().put(RsFieldNames.FLOW_ROUTINGS_SEQ, ALL_CONTEXTS);
        /* RsTypeAfTpFlowFlightConstraintsSubPanel */
        getRightMap().put(RsFieldNames.FPC_AIRCRAFT_EQUIPMENT, ALL_CONTEXTS);
        getRightMap().put(RsFieldNames.FPC_FLIGHT_TYPE, ALL_CONTEXTS);
        getRightMap().put(RsFieldNames.FPC_AIRCRAFT_TYPE, ALL_CONTEXTS);
        getRightMap().put(RsFieldNames.FPC_AIRCRAFT_TYPE_CLASS, ALL_CONTEXTS);
        getRightMap().put(RsFieldNames.FPC_REF_LOC_TYPE, ALL_CONTEXTS);
        getRightMap().put(RsFieldNames.FPC_REF_LOC_ID, ALL_CONTEXTS);
        /* RsHsErPanel */
        getRightMap().put(RsFieldNames.HSPT_FLOW_COND, ALL_CONTEXTS);
        getRightMap().put(RsFieldNames.HSPT_FLOW_COND_OPERAND, ALL_CONTEXTS);
        getRightMap().put(RsFieldNames.HSPT_FLOW_COND_REF_LOC, ALL_CONTEXTS);
        getRightMap().put(RsFieldNames.HSPT_FLOW_COND_DEPARTING, ALL_CONTEXTS);
        getRightMap().put(RsFieldNames.HSPT_FLOW_COND_ARRIVING, ALL_CONTEXTS);
        getRightMap().put(RsFieldNames.HSPT_FLOW_COND_CROSSING, ALL_CONTEXTS);
        getRightMap().put(RsFieldNames.HSPT_FLOW_COND_OPERAND_TOW_COND, ALL_CONTEXTS);
        getRightMap().put(RsFieldNames.HSPT_FLOW_COND_OPERAND_TOW_GROUPS, ALL_CONTEXTS);
        
         /* RsApplicabilityPanel */
        getRightMap().put(RsFieldNames.RS_APPLICABILITY_BASIC, ALL_CONTEXTS);
        // Every applicability key gets ALL_CONTEXTS except RS_APPLICABILITY_DEPENDENT_FUA further
        // down. The dependent ID and FL keys get no edit-right entry at all.
        getRightMap().put(RsFieldNames.RS_APPLICABILITY_OVERALL, ALL_CONTEXTS);
        getRightMap().put(RsFieldNames.RS_APPLICABILITY_DURING, ALL_CONTEXTS);
        getRightMap().put(RsFieldNames.RS_APPLICABILITY_DEPENDENT, ALL_CONTEXTS);
        getRightMap().put(RsFieldNames.RS_APPLICABILITY_DEPENDENT_VERTICAL_LIMITS, ALL_CONTEXTS);
        getRightMap().put(RsFieldNames.RS_APPLICABILITY_DEPENDENT_TREE, ALL_CONTEXTS);
        getRightMap().put(RsFieldNames.RS_APPLICABILITY_DEPENDENT_WHEN, ALL_CONTEXTS);
        getRightMap().put(RsFieldNames.RS_APPLICABILITY_DEPENDENT_CONDITIONS, ALL_CONTEXTS);
        
       /* RsApplicabilityAirspacePanel */
        getRightMap().put(RsFieldNames.RS_APPLICABILITY_AIRSPACE_PANEL, ALL_CONTEXTS);
        getRightMap().put(RsFieldNames.RS_APPLICABILITY_ROUTE_PANEL, ALL_CONTEXTS);
        getRightMap().put(RsFieldNames.RS_APPLICABILITY_AIRSPACE_ID, ALL_CONTEXTS);
        getRightMap().put(RsFieldNames.RS_APPLICABILITY_LOWER_FL, ALL_CONTEXTS);
        getRightMap().put(RsFieldNames.RS_APPLICABILITY_UPPER_FL, ALL_CONTEXTS);
        getRightMap().put(RsFieldNames.RS_APPLICABILITY_OFFSET_WEF, ALL_CONTEXTS);
        getRightMap().put(RsFieldNames.RS_APPLICABILITY_OFFSET_TIL, ALL_CONTEXTS);

        /* RsApplicabilityPanelRoutePanel */
        getRightMap().put(RsFieldNames.RS_APPLICABILITY_POINT_AD1, ALL_CONTEXTS);
        getRightMap().put(RsFieldNames.RS_APPLICABILITY_POINT_AD2, ALL_CONTEXTS);
        getRightMap().put(RsFieldNames.RS_APPLICABILITY_ROUTE, ALL_CONTEXTS);

        /* RsSsrCodesSubPanel */
        getRightMap().put(RsFieldNames.RS_SSR_CODE_RANGE, ALL_CONTEXTS);
        getRightMap().put(RsFieldNames.RS_SSR_CODE_USAGE, ALL_CONTEXTS);
        getRightMap().put(RsFieldNames.RS_SSR_CODE_PRIORITY, ALL_CONTEXTS);

        /* RsSsrExitDestinationSubPanel */
        getRightMap().put(RsFieldNames.RS_SSR_EXIT_DESTINATIONS, ALL_CONTEXTS);
        
        /*other pannel*/
        getRightMap().put(RsFieldNames.AUTO_DST_CHANGE, PREP_ONLY);
        // AUTO_DST_CHANGE, just above, is editable only in PREP_ONLY modes. DEPENDENT_FUA is
        // editable in every mode but live update, while its DEFAULT_ACTIVE flag stays editable in
        // all contexts.
        getRightMap().put(RsFieldNames.RS_APPLICABILITY_DEPENDENT_FUA, ALL_BUT_LIVEUPDATE);
        getRightMap().put(RsFieldNames.RS_APPLICABILITY_DEPENDENT_FUA_DEFAULT_ACTIVE, ALL_CONTEXTS);
        getRightMap().put(RsFieldNames.RS_EM_MODE, ALL_CONTEXTS);
        getRightMap().put(RsFieldNames.RS_EM_PRIORITY, ALL_CONTEXTS);
        getRightMap().put(RsFieldNames.RS_CONDITION_TREE_CONDITIONS, ALL_CONTEXTS);

        // These local arrays are shared by reference among the keys that use them. The DCT array
        // covers both D and F processing, and each of the others holds a single type.
        FlightPlanProcessing[] dctTypes = {FlightPlanProcessing.D, FlightPlanProcessing.F};
        FlightPlanProcessing[] afTypes = {FlightPlanProcessing.AF};
        FlightPlanProcessing[] tpTypes = {FlightPlanProcessing.T};
        FlightPlanProcessing[] emTypes = {FlightPlanProcessing.EM};
        
        /* Mandatory For RoutingStrategy's parent object */
        getMandatoryMap().put(RsFieldNames.ID, FlightPlanProcessing.values());
        // FlightPlanProcessing.values() returns a new array of every constant on each call, so
        // these keys are mandatory for any processing type and do not share one array.
        getMandatoryMap().put(RsFieldNames.FLIGHT_PLAN_PROCESSING, FlightPlanProcessing.values());
        getMandatoryMap().put(RsFieldNames.RS_TYPE_AC_HS, FlightPlanProcessing.values());
        getMandatoryMap().put(RsFieldNames.RS_TYPE, FlightPlanProcessing.values());
        getMandatoryMap().put(RsFieldNames.RS_TYPE_NO_LIVEUPDATE, FlightPlanProcessing.values());
        getMandatoryMap().put(RsFieldNames.OPERATIONAL_GOAL, FlightPlanProcessing.values());
        // Null is stored here instead of leaving the key out; isMandatory skips the loop and
        // returns false either way.
        getMandatoryMap().put(RsFieldNames.TEXTUAL_DESCRIPTION, null);
        getMandatoryMap().put(RsFieldNames.ENABLED, FlightPlanProcessing.values());
        getMandatoryMap().put(RsFieldNames.HARD_SOFT_CLASSIFICATION, FlightPlanProcessing.values());
        /* Mandatory For AF Flow Condition */
        getMandatoryMap().put(RsFieldNames.AF_FLOW_COND_ID, afTypes);
        // The AF condition fields are required only under AF processing.
        getMandatoryMap().put(RsFieldNames.AF_FLOW_COND_TYPE, afTypes);
        /* Mandatory For DCT Flow Condition */
        getMandatoryMap().put(RsFieldNames.DCT_FLOW_COND_AS_BORDERS, dctTypes);
        // The DCT limits, levels and reference ID are absent here and so are never mandatory. Only
        // these four are mandatory, and only for D or F.
        getMandatoryMap().put(RsFieldNames.DCT_FLOW_COND_EXCLUDE_MIL_FLIGHTS, dctTypes);
        getMandatoryMap().put(RsFieldNames.DCT_FLOW_COND_TYPE, dctTypes);
        getMandatoryMap().put(RsFieldNames.DCT_SEGMENTS, dctTypes);
        /* Mandatory For RsApplicabilityPanel*/
        getMandatoryMap().put(RsFieldNames.RS_APPLICABILITY_BASIC, FlightPlanProcessing.values());
         // RS_APPLICABILITY_OVERALL and RS_APPLICABILITY_DEPENDENT have edit rights but no
         // mandatory entry, so they are never required.
         getMandatoryMap().put(RsFieldNames.RS_APPLICABILITY_DURING, FlightPlanProcessing.values());
        getMandatoryMap().put(RsFieldNames.RS_APPLICABILITY_DEPENDENT_TREE, FlightPlanProcessing.values());
        getMandatoryMap().put(RsFieldNames.RS_APPLICABILITY_DEPENDENT_WHEN, FlightPlanProcessing.values());
        /* Mandatory For RsApplicabilityAirspacePanel*/
        getMandatoryMap().put(RsFieldNames.RS_APPLICABILITY_AIRSPACE_ID, FlightPlanProcessing.values());
        getMandatoryMap().put(RsFieldNames.RS_APPLICABILITY_LOWER_FL, FlightPlanProcessing.values());
        getMandatoryMap().put(RsFieldNames.RS_APPLICABILITY_UPPER_FL, FlightPlanProcessing.values());

        /* Mandatory For RsApplicabilityPanelRoutePanel */
        getMandatoryMap().put(RsFieldNames.RS_APPLICABILITY_POINT_AD1, FlightPlanProcessing.values());
        getMandatoryMap().put(RsFieldNames.RS_APPLICABILITY_POINT_AD2, FlightPlanProcessing.values());
        getMandatoryMap().put(RsFieldNames.RS_APPLICABILITY_ROUTE, FlightPlanProcessing.values());

        /* TP_FLOW_CONF_REF_LOC */
        getMandatoryMap().put(RsFieldNames.TP_FLOW_CONF_REF_LOC, tpTypes);

        /* Mandatory for dependent applicability */
        getMandatoryMap().put(RsFieldNames.RS_APPLICABILITY_DEPENDENT_FL, FlightPlanProcessing.values());
        // These dependent fields are mandatory for every type, yet ID and FL have no edit right,
        // so getRight returns false for them in any mode.
        getMandatoryMap().put(RsFieldNames.RS_APPLICABILITY_DEPENDENT_ID, FlightPlanProcessing.values());
        getMandatoryMap().put(RsFieldNames.RS_APPLICABILITY_DEPENDENT_VERTICAL_LIMITS, FlightPlanProcessing.values());
        getMandatoryMap().put(RsFieldNames.RS_APPLICABILITY_DEPENDENT_FUA, FlightPlanProcessing.values());
        getMandatoryMap().put(RsFieldNames.RS_APPLICABILITY_DEPENDENT_FUA_DEFAULT_ACTIVE, FlightPlanProcessing.values());

        /* Mandatory for EM selection */
        getMandatoryMap().put(RsFieldNames.RS_EM_MODE, emTypes);
        // EM_PRIORITY has no mandatory entry. Only the mode and the condition tree are required,
        // and only for EM processing.
        getMandatoryMap().put(RsFieldNames.RS_CONDITION_TREE_CONDITIONS, emTypes);
    }
}
