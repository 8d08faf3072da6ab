package selveria.cfmu.chmi.controller.env.vs;

import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerImpl;
import selveria.cfmu.chmi.controller.env.common.AbstractObjectRights;

import java.util.HashMap;

/**
 * Rights and mandatory flags for traffic volume set fields, built lazily as a singleton.
 */
public class VsRights extends AbstractObjectRights {
    /*
    * INSTANCE VARIABLES
    * ==================
    */
    private HashMap<String, EnvObjectEditionControllerImpl.EditionMode[]> rightMap = new HashMap<String, EnvObjectEditionControllerImpl.EditionMode[]>();

    private HashMap<String, Boolean> mandatoryMap = new HashMap<String, Boolean>();

    /*
     * Singleton
     * =========
     */

    private static VsRights instance = null;

    /**
     * The lazy creation is not synchronized, so first use from several threads could build more
     * than one instance.
     */
    private static VsRights getInstance() {

        if (instance == null) {
            instance = new VsRights();
        }

        return instance;

    }

    /*
    * PUBLIC INTERFACE
    * ================
    */

    public static boolean getRight(String fieldName, EnvObjectEditionControllerImpl.EditionMode current) {

        // A field with no entry has no right in any mode.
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

    public static boolean isMandatory(String fieldName) {

        // Fields with no entry are treated as not mandatory.
        Boolean isMandatory = getInstance().getMandatoryMap().get(fieldName);

        if (isMandatory != null) {
            return isMandatory;
        }

        return false;
    }

    private HashMap<String, Boolean> getMandatoryMap() {
        return mandatoryMap;
    }

    private VsRights() {
        // the VS ID can only be edited during creation
        getRightMap().put(VsFieldNames.ID, CREATION_ONLY);
        // the VS NAME can be edited in all contexts but live update
        getRightMap().put(VsFieldNames.NAME, ALL_BUT_LIVEUPDATE);
        // the TV list can be edited in all contexts
        getRightMap().put(VsFieldNames.TV, ALL_CONTEXTS);

        // the VS ID is mandatory
        getMandatoryMap().put(VsFieldNames.ID, true);
        // the VS NAME is not mandatory
        getMandatoryMap().put(VsFieldNames.NAME, false);
        // the VS TV list is mandatory
        getMandatoryMap().put(VsFieldNames.TV, true);
    }
}
