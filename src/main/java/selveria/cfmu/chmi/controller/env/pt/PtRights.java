/*
 * Answers two per-field questions for Point editing from fixed tables: whether a field may be
 * edited in a given EditionMode, and whether it is mandatory for a given PointType. A single
 * instance, created on first use, fills both maps in its private constructor. The public static
 * getRight and isMandatory fetch that instance and scan the array stored under the field name,
 * comparing entries by identity. Field names are plain string keys, so a name missing from a map
 * yields false rather than an error.
 */
package selveria.cfmu.chmi.controller.env.pt;

import selveria.cfmu.airspace.iem.PointType;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerImpl;
import selveria.cfmu.chmi.controller.env.common.AbstractObjectRights;

import java.util.HashMap;

/**
 * Singleton class that contains all rights on fields of a Point object.
 */
public class PtRights extends AbstractObjectRights {

    /**
     * Field name to the edition modes in which it may be changed; entries are written only by the
     * constructor.
     */
    private HashMap<String, EnvObjectEditionControllerImpl.EditionMode[]> rightMap = new HashMap<>();
    private HashMap<String, PointType[]> mandatoryMap = new HashMap<>();
    /**
     * Built on the first call to getInstance and kept for the life of the class.
     */
    private static PtRights instance = null;

    private static PtRights getInstance() {
        if (instance == null) instance = new PtRights();
        return instance;
    }

    /**
     * Returns true only when current appears in the array stored for fieldName. A field absent
     * from the map, such as POINT_TYPE, gives false in every mode.
     */
    public static boolean getRight(String fieldName, EnvObjectEditionControllerImpl.EditionMode current) {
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
     * Same scan over the mandatory table. LATITUDE with PointType.NVA gives true, but with
     * PointType.RFP gives false because RFP is not in wayNvaBdyTerRadInt. A field that is unmapped
     * or mapped to null is never mandatory.
     */
    public static boolean isMandatory(String fieldName, PointType currentType) {
        PointType[] rights = getInstance().getMandatoryMap().get(fieldName);
        if (rights != null) {
            for (PointType type : rights) {
                if (type == currentType) {
                    return true;
                }
            }
        }
        return false;
    }

    private HashMap<String, PointType[]> getMandatoryMap() {
        return mandatoryMap;
    }

    /**
     * Fills both tables once. The mode arrays are the constants inherited from
     * AbstractObjectRights, so every field in a group holds the same array reference.
     */
    private PtRights() {
        // Control who can change which field in Point
        // Check AbstractObjectRights for more information

        getRightMap().put("ID_ICAO",    PREP_ONLY);
        getRightMap().put("LATITUDE",   PREP_ONLY);
        getRightMap().put("LONGITUDE",  PREP_ONLY);
        getRightMap().put("NAME",       PREP_ONLY);
        getRightMap().put("DISPLAY_NAME", PREP_ONLY);
        getRightMap().put("NAS",        PREP_ONLY);
        getRightMap().put("NOTE",       PREP_ONLY);
        getRightMap().put("OCEANIC",    PREP_ONLY);
        getRightMap().put("OLD_DBE",    PREP_ONLY);
        getRightMap().put("ICP_USAGE",  PREP_ONLY);
        getRightMap().put("NVA_TYPE",   PREP_ONLY);
        getRightMap().put("NVA_DIRECTIONAL", PREP_ONLY);
        getRightMap().put("NVA_MAGNETIC_VARIATION", PREP_ONLY);
        getRightMap().put("NVA_REF_DATE",PREP_ONLY);

        getRightMap().put("BDY_IR1",        CREATION_PREP_ONLY);
        getRightMap().put("BDY_IR2",        CREATION_PREP_ONLY);
        getRightMap().put("RAD_AD",         CREATION_PREP_ONLY);
        getRightMap().put("RFP_BEARING",    CREATION_PREP_ONLY);
        getRightMap().put("v",              CREATION_PREP_ONLY);
        getRightMap().put("RFP_NVA_ID",     CREATION_PREP_ONLY);
        getRightMap().put("TER_AD",         CREATION_PREP_ONLY);
        getRightMap().put("TER_SEQ_NO",     CREATION_PREP_ONLY);

        getRightMap().put("PT_AS",          ALL_BUT_LIVECREATE);
        getRightMap().put("PT_AS_USAGE",    ALL_BUT_LIVECREATE);

        getRightMap().put("COLOCATED_NAV_AIDS",   PREP_ONLY);

        getRightMap().put("PT_USAGE",       PREP_ONLY);

        getRightMap().put("USAGE_MASTER" , PREP_ONLY);

        getRightMap().put("USAGE_APPLICABILITY",PREP_ONLY);

        getRightMap().put("CAPACITY",   ALL_BUT_LIVECREATE);


        // POINT TYPE MANDATORY
        PointType[] allButRefBdyTer = new PointType[]{PointType.GEO,PointType.COR,PointType.ICP,PointType.NVA,PointType.PWP, PointType.RAD};
        // Type groups are reused across fields, so LATITUDE and LONGITUDE share one array
        // instance.
        PointType[] wayNvaBdyTerRadInt = new PointType[]{PointType.PWP,PointType.NVA,PointType.BDY,PointType.TER,PointType.RAD, PointType.ICP};
        PointType[] icpType = new PointType[]{PointType.ICP};
        PointType[] nvaType = new PointType[]{PointType.NVA};
        PointType[] terType = new PointType[]{PointType.TER};
        PointType[] bdyType = new PointType[]{PointType.BDY};
        PointType[] radType = new PointType[]{PointType.RAD};
        PointType[] rfpType = new PointType[]{PointType.RFP};

        getMandatoryMap().put("ID_ICAO",    allButRefBdyTer);
        // PointType.values() returns a new array holding every type, so this field is mandatory
        // for all point types.
        getMandatoryMap().put("POINT_TYPE", PointType.values());
        getMandatoryMap().put("LATITUDE",   wayNvaBdyTerRadInt);
        getMandatoryMap().put("LONGITUDE",  wayNvaBdyTerRadInt);
        // Keeping the key with a null value makes isMandatory return false for every type, the
        // same result as leaving the key out.
        getMandatoryMap().put("NAME",       null);
        getMandatoryMap().put("NAS",        PointType.values());
        getMandatoryMap().put("NOTE",       null);
        getMandatoryMap().put("OCEANIC",    PointType.values());
        getMandatoryMap().put("OLD_DBE",    PointType.values());
        getMandatoryMap().put("ICP_USAGE",  icpType);
        getMandatoryMap().put("NVA_TYPE",   nvaType);
        getMandatoryMap().put("BDY_IR1",    bdyType);
        getMandatoryMap().put("BDY_IR2",    bdyType);
        getMandatoryMap().put("RAD_AD",     radType);
        getMandatoryMap().put("RFP_BEARING",rfpType);
        getMandatoryMap().put("v",          rfpType);
        getMandatoryMap().put("RFP_NVA_ID", rfpType);
        getMandatoryMap().put("TER_AD",     terType);
    }
}
