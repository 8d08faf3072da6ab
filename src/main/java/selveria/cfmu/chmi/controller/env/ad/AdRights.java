/*
 * Answers two questions about a field through static calls: whether it may be edited in a given
 * EditionMode, and whether it is mandatory. Both answers come from two string-keyed maps held by
 * one lazily created instance. The private constructor fills those maps with fixed entries when
 * that instance is first needed. Lookups never change the maps, and a field name missing from a
 * map yields false.
 */
package selveria.cfmu.chmi.controller.env.ad;

import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerImpl.EditionMode;
import selveria.cfmu.chmi.controller.env.common.AbstractObjectRights;

import java.util.HashMap;

public class AdRights extends AbstractObjectRights {

    /**
     * Maps each field name to the EditionMode values in which that field is allowed. The arrays
     * are the constants inherited from AbstractObjectRights, so every field given the same
     * constant holds a reference to the same array.
     */
    private HashMap<String, EditionMode[]> rightMap = new HashMap<String, EditionMode[]>();
    /**
     * Maps each field name to its mandatory flag. It has fewer keys than rightMap: DESIGNATOR and
     * AUTO_DST_CHANGE, for example, have rights but no flag, so isMandatory reports false for
     * them.
     */
    private HashMap<String, Boolean> mandatoryMap = new HashMap<String, Boolean>();

    /**
     * Created on the first getRight or isMandatory call and kept for the life of the class.
     */
    private static AdRights instance = null;

    private static AdRights getInstance() {
        if (instance == null) {
            instance = new AdRights();
        }
        return instance;
    }

    /**
     * Scans the field's mode array for the exact enum constant. getRight("CAPACITY", m) is true
     * only when m is one of the entries of ALL_BUT_LIVECREATE. A field with no entry, or a null
     * name, finds no array and returns false.
     */
    public static boolean getRight(String fieldName, EditionMode current) {
        EditionMode[] rights = getInstance().getRightMap().get(fieldName);
        if (rights != null) {
            for (EditionMode mode : rights) {
                if (mode == current) {
                    return true;
                }
            }
        }
        return false;
    }

    private HashMap<String, EditionMode[]> getRightMap() {
        return rightMap;
    }

    /**
     * The null check matters: fields never registered, such as WATER or DISPLAY_NAME, return false
     * instead of failing with a NullPointerException when the Boolean is unboxed.
     */
    public static boolean isMandatory(String fieldName) {
        Boolean isMandatory = getInstance().getMandatoryMap().get(fieldName);
        if (isMandatory != null) {
            return isMandatory;
        }
        return false;
    }

    private HashMap<String, Boolean> getMandatoryMap() {
        return mandatoryMap;
    }

    /**
     * Private, so an instance comes only from getInstance. The entries below are the whole rule
     * set. A new field must be added to rightMap, and also to mandatoryMap if it has to be filled.
     */
    private AdRights() {

        this.getRightMap().put("AERODROME_ICAO_ID", CREATION_PREP_ONLY );
        this.getRightMap().put("AERODROME_IATA_ID", PREP_ONLY);
        this.getRightMap().put("NAME", PREP_ONLY);
        this.getRightMap().put("DESIGNATOR", CREATION_PREP_ONLY);
        this.getRightMap().put("EAD_DESIGNATOR", CREATION_PREP_ONLY);
        this.getRightMap().put("NOTE", PREP_ONLY);
        this.getRightMap().put("DISPLAY_NAME", PREP_ONLY);
        this.getRightMap().put("LOCATION_NAME", PREP_ONLY);
        this.getRightMap().put("NAS", PREP_ONLY);
        this.getRightMap().put("PARENT", PREP_ONLY);
        this.getRightMap().put("ELEVATION", PREP_ONLY);
        this.getRightMap().put("LONGITUDE", PREP_ONLY);
        this.getRightMap().put("LATITUDE", PREP_ONLY);
        this.getRightMap().put("TYPE", PREP_ONLY);
        this.getRightMap().put("CATEGORY", PREP_ONLY);
        this.getRightMap().put("CAPACITY", ALL_BUT_LIVECREATE);
        this.getRightMap().put("CONTROL_TYPE", PREP_ONLY);
        this.getRightMap().put("AUTO_DST_CHANGE", ALL_BUT_LIVEUPDATE);
        this.getRightMap().put("IS_PRIVATE", PREP_ONLY);
        this.getRightMap().put("UNCONTROLLED", PREP_ONLY);
        this.getRightMap().put("ABANDONED", PREP_ONLY);
        this.getRightMap().put("WATER", PREP_ONLY);
        this.getRightMap().put("FLIGHT_RULES_MASTER", PREP_ONLY);
        this.getRightMap().put("FLIGHT_RULES_DETAIL", PREP_ONLY);
        this.getRightMap().put("AP_FPL", PREP_ONLY);
        this.getRightMap().put("DP_FPL", PREP_ONLY);
        this.getRightMap().put("FPL_MESSAGE", PREP_ONLY);
        this.getRightMap().put("DEFAULT_INSERT_TIME", PREP_ONLY);
        this.getRightMap().put("DEFAULT_REMOVE_TIME", PREP_ONLY);
        this.getRightMap().put("DEFAULT_TAXI_TIME", PREP_ONLY);
        this.getRightMap().put("STANDARD_TAXI_TIME", PREP_ONLY);
        this.getRightMap().put("PERMANENT_RUNWAY", ALL_BUT_LIVECREATE);
        this.getRightMap().put("RUNWAY_DIRECTIONS", PREP_ONLY);

        // An entry set to false behaves in isMandatory exactly like having no entry at all.
        this.getMandatoryMap().put("AERODROME_ICAO_ID", false);
        this.getMandatoryMap().put("AERODROME_IATA_ID", false);
        this.getMandatoryMap().put("NAME", false);
        this.getMandatoryMap().put("NOTE", false);
        this.getMandatoryMap().put("LOCATION_NAME", true);
        this.getMandatoryMap().put("NAS", true);
        this.getMandatoryMap().put("PARENT", false);
        this.getMandatoryMap().put("ELEVATION", true);
        this.getMandatoryMap().put("LONGITUDE", true);
        this.getMandatoryMap().put("LATITUDE", true);
        this.getMandatoryMap().put("CATEGORY", true);
        this.getMandatoryMap().put("TYPE", true);
        this.getMandatoryMap().put("CAPACITY", true);
        this.getMandatoryMap().put("AP_FPL", true);
        this.getMandatoryMap().put("DP_FPL", true);
        this.getMandatoryMap().put("FPL_MESSAGE", false);
        this.getMandatoryMap().put("DEFAULT_INSERT_TIME", true);
        this.getMandatoryMap().put("DEFAULT_REMOVE_TIME", true);
        this.getMandatoryMap().put("DEFAULT_TAXI_TIME", true);
        this.getMandatoryMap().put("STANDARD_TAXI_TIME", false);
        this.getMandatoryMap().put("PERMANENT_RUNWAY", true);
        this.getMandatoryMap().put("RUNWAY_DIRECTIONS", true);
        this.getMandatoryMap().put("CONTROL_TYPE", true);

    }

}
