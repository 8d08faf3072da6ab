/*
 * Holds, for each restriction group field name, the edition modes in which the field may be edited
 * and whether it is mandatory. Two maps keep these values and are filled once by the private
 * constructor of a lazily created singleton. The static getRight and isMandatory look a name up in
 * these maps and answer false for any name that is not present.
 */
package selveria.cfmu.chmi.controller.env.rg;

import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerImpl;
import selveria.cfmu.chmi.controller.env.common.AbstractObjectRights;

import java.util.HashMap;

/**
 * RG rights.
 */
public class RgRights extends AbstractObjectRights {

    private HashMap<String, EnvObjectEditionControllerImpl.EditionMode[]> rightMap =
            new HashMap<String, EnvObjectEditionControllerImpl.EditionMode[]>();

    private HashMap<String, Boolean> mandatoryMap = new HashMap<String, Boolean>();

    private static RgRights instance = null;

    /**
     * The instance is created on the first getRight or isMandatory call and reused after that.
     */
    private static RgRights getInstance() {
        if (instance == null) {
            instance = new RgRights();
        }
        return instance;
    }

    /**
     * @param fieldName field name for which to check the right on
     * @param current   current edition mode
     * @return true if right is acquired on specified field for specified edition mode
     */
    public static boolean getRight(String fieldName, EnvObjectEditionControllerImpl.EditionMode current) {
        // True only if the current mode is one of the entries in the field's array, compared by
        // reference; an unknown field name gives null here and so false.
        EnvObjectEditionControllerImpl.EditionMode[] rights = getInstance().getRightMap().get(fieldName);
        if (rights != null) {
            for (EnvObjectEditionControllerImpl.EditionMode mode : rights) {
                if (mode == current) {
                    return true;
                }
            }
        }
        return false;
    }

    private HashMap<String, EnvObjectEditionControllerImpl.EditionMode[]> getRightMap() {
        return rightMap;
    }

    /**
     * @param fieldName field name for which to check the isMandatory flag
     * @return true if the field is mandatory, false otherwise
     */
    public static boolean isMandatory(String fieldName) {
        // A missing entry reads as not mandatory.
        Boolean isMandatory = getInstance().getMandatoryMap().get(fieldName);
        if (isMandatory != null) {
            return isMandatory.booleanValue();
        }
        return false;
    }

    private HashMap<String, Boolean> getMandatoryMap() {
        return mandatoryMap;
    }

    private RgRights() {
        // Every RgFieldNames constant gets an entry here and in the mandatory map below, so none
        // falls back to the false default for unknown names.
        getRightMap().put(RgFieldNames.ID, NEVER);
        getRightMap().put(RgFieldNames.ORIGIN, CREATION_ONLY);
        getRightMap().put(RgFieldNames.GROUP_ID, CREATION_ONLY);
        getRightMap().put(RgFieldNames.SUFFIX, CREATION_ONLY);
        getRightMap().put(RgFieldNames.CATEGORY, ALL_BUT_LIVEUPDATE);
        getRightMap().put(RgFieldNames.OPERATIONAL_GOAL, ALL_BUT_LIVEUPDATE);
        getRightMap().put(RgFieldNames.TEXTUAL_DESCRIPTION, ALL_BUT_LIVEUPDATE);
        getRightMap().put(RgFieldNames.ENABLED, ALL_CONTEXTS);
        getRightMap().put(RgFieldNames.RESTRICTIONS_TABLE, ALL_CONTEXTS);

        getMandatoryMap().put(RgFieldNames.ID, false);
        // Only ORIGIN, GROUP_ID and CATEGORY are mandatory.
        getMandatoryMap().put(RgFieldNames.ORIGIN, true);
        getMandatoryMap().put(RgFieldNames.GROUP_ID, true);
        getMandatoryMap().put(RgFieldNames.CATEGORY, true);
        getMandatoryMap().put(RgFieldNames.SUFFIX, false);
        getMandatoryMap().put(RgFieldNames.OPERATIONAL_GOAL, false);
        getMandatoryMap().put(RgFieldNames.TEXTUAL_DESCRIPTION, false);
        getMandatoryMap().put(RgFieldNames.ENABLED, false);
        getMandatoryMap().put(RgFieldNames.RESTRICTIONS_TABLE, false);
    }

}
