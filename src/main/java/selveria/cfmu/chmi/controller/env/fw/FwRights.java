/*
 * Keeps, per flow field name, the edition modes in which the field may be edited and whether it is
 * mandatory, inside a singleton created on first use. Callers use only the static getRight and
 * isMandatory, and both build the instance when needed. A field name missing from the tables gives
 * false from both.
 */
package selveria.cfmu.chmi.controller.env.fw;

import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerImpl.EditionMode;
import selveria.cfmu.chmi.controller.env.common.AbstractObjectRights;

import java.util.HashMap;

public class FwRights extends AbstractObjectRights{

    /**
     * Field name to the inherited edition-mode arrays in which that field may be edited.
     */
    private HashMap<String, EditionMode[]> rightMap = new HashMap<String, EditionMode[]>();
    private HashMap<String, Boolean> mandatoryMap = new HashMap<String, Boolean>();

    private static FwRights instance = null;

    private static FwRights getInstance() {
        if (instance == null) {
            instance = new FwRights();
        }
        return instance;
    }

    /**
     * Scans the modes listed for fieldName and compares each with current by identity. For
     * example, NAME is editable only in the modes held in ALL_BUT_LIVEUPDATE. An unlisted field
     * gives false.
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
     * The null check makes a field missing from the map count as optional instead of failing on
     * unboxing.
     */
    public static boolean isMandatory(String fieldName) {
        Boolean isMandatory = getInstance().getMandatoryMap().get(fieldName);
        if (isMandatory!=null) return isMandatory;
        else return false;
    }

    private HashMap<String, Boolean> getMandatoryMap() {
        return mandatoryMap;
    }

    /**
     * Each field is entered in both maps. ID, DOWNSTREAM and UPSTREAM are the only mandatory ones,
     * and only ID is limited to CREATION_ONLY.
     */
    private FwRights() {
        getRightMap().put("NOTE", ALL_BUT_LIVEUPDATE);
        getRightMap().put("ID", CREATION_ONLY);
        getRightMap().put("NAME", ALL_BUT_LIVEUPDATE);
        getRightMap().put("CATEGORY", ALL_BUT_LIVEUPDATE);
        getRightMap().put("DOWNSTREAM", ALL_BUT_LIVEUPDATE);
        getRightMap().put("UPSTREAM", ALL_BUT_LIVEUPDATE);
        getRightMap().put("ICAO_IATA_QUERY", ALL_BUT_LIVEUPDATE);

        getMandatoryMap().put("NOTE", false);
        getMandatoryMap().put("ID", true);
        getMandatoryMap().put("NAME", false);
        getMandatoryMap().put("CATEGORY", false);
        getMandatoryMap().put("DOWNSTREAM", true);
        getMandatoryMap().put("UPSTREAM", true);
        getMandatoryMap().put("ICAO_IATA_QUERY", false);
    }

}
