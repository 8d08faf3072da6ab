/*
 * A lazily built singleton holds two per-field lookup tables for the airspace editor: which
 * edition modes allow a field, and which airspace types require it. The private constructor fills
 * both maps once, keyed by AsFieldNames constants, using edition-mode arrays inherited from
 * AbstractObjectRights and AirspaceType arrays built locally. The static getRight and isMandatory
 * reach the instance through getInstance, fetch the array for the field and scan it for the given
 * value. An absent key, a null array or no match all give false, and nothing changes the maps
 * after construction.
 */
package selveria.cfmu.chmi.controller.env.as;

import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerImpl;
import selveria.cfmu.chmi.controller.env.common.AbstractObjectRights;
import selveria.cfmu.cua.domain.env.AirspaceType;

import java.util.HashMap;

public class AsRights extends AbstractObjectRights {
	/**
	 * Maps a field name to the edition modes in which getRight answers true; the values are the
	 * arrays inherited from AbstractObjectRights, stored by reference.
	 */
	private HashMap<String,EnvObjectEditionControllerImpl.EditionMode[]> rightMap = new HashMap<>();
	/**
	 * Maps a field name to the airspace types for which isMandatory answers true; several keys map
	 * explicitly to null, which reads the same as having no key.
	 */
	private HashMap<String, AirspaceType[]> mandatoryMap = new HashMap<>();
	private static AsRights instance = null;
	/**
	 * Creates the instance on the first getRight or isMandatory call; the private constructor
	 * makes this the only way to get one, so the maps are built once.
	 */
	private static AsRights getInstance() { 
		if (instance==null)
			instance = new AsRights();
		return instance;
	}	
	/**
	 * Example: getRight(CAPACITY, mode) fetches the array stored for CAPACITY and returns true
	 * only if mode is one of its elements; getRight(TYPE, mode) finds no entry and returns false.
	 */
	public static boolean getRight(String fieldName, EnvObjectEditionControllerImpl.EditionMode current) {
		boolean res = false;
		EnvObjectEditionControllerImpl.EditionMode[] rights = getInstance().getRightMap().get(fieldName);
		if (rights!=null) {
			// Matching uses ==, which is exact for enum constants; the loop stops at the first
			// hit.
			for (EnvObjectEditionControllerImpl.EditionMode mode : rights)
				if (mode==current) {
					res = true;
					break;
				}
		}
		return res;		
	}
	private HashMap<String, EnvObjectEditionControllerImpl.EditionMode[]> getRightMap() {
		return rightMap;
	}
	/**
	 * Example: isMandatory(SECONDARY_SECTOR_CONF, AirspaceType.AUA) finds the one-element
	 * auaAirspaces array and returns true. The same call with ELEMENTARY_SECTOR returns false, and
	 * isMandatory(NAME, any type) hits a null array and returns false.
	 */
	public static boolean isMandatory(String fieldName, AirspaceType currentType) {
		boolean res = false;
		AirspaceType[] rights = getInstance().getMandatoryMap().get(fieldName);
		if (rights!=null) {
			for (AirspaceType type : rights)
				if (type==currentType) {
					res = true;
					break;
				}
		}
		return res;		
	}
	private HashMap<String, AirspaceType[]> getMandatoryMap() {
		return mandatoryMap;
	}
	/**
	 * Fills the right map first, then the mandatory map. A field in one map need not be in the
	 * other: AUP_CATEGORY and TYPE are only in the mandatory map, and DISPLAY_NAME and
	 * CONTROLLING_UNITS only in the right map.
	 */
	private AsRights() {
		getRightMap().put(AsFieldNames.AIRSPACE_INDICATOR,CREATION_ONLY);
		getRightMap().put(AsFieldNames.CONTROLLING_UNITS,ALL_BUT_LIVEUPDATE);
		// CATEGORY is the only field given PREP_ONLY, and ACTIVATION below is the only one given
		// LU_ONLY.
		getRightMap().put(AsFieldNames.CATEGORY,PREP_ONLY);
		getRightMap().put(AsFieldNames.PART_OF_FIR_UIR,ALL_BUT_LIVEUPDATE);
		getRightMap().put(AsFieldNames.LOCATION_INDICATOR,CREATION_ONLY);
		getRightMap().put(AsFieldNames.MAX_VFR_FL_APPLICABLE,ALL_BUT_LIVEUPDATE);
		getRightMap().put(AsFieldNames.MAX_VFR_FL,ALL_BUT_LIVEUPDATE);
		getRightMap().put(AsFieldNames.NAME,ALL_BUT_LIVEUPDATE);
		getRightMap().put(AsFieldNames.DISPLAY_NAME,ALL_BUT_LIVEUPDATE);
		getRightMap().put(AsFieldNames.NOTE,ALL_BUT_LIVEUPDATE);
		getRightMap().put(AsFieldNames.SKIP_IN,ALL_BUT_LIVEUPDATE);
		getRightMap().put(AsFieldNames.SKIP_OUT,ALL_BUT_LIVEUPDATE);
		getRightMap().put(AsFieldNames.DEFAULT_AIRSPACE_ROLE,ALL_BUT_LIVEUPDATE);
		getRightMap().put(AsFieldNames.CDA_AIRSPACE_ROLE,ALL_BUT_LIVEUPDATE);
		getRightMap().put(AsFieldNames.TEST_AIRSPACE_ROLE,ALL_BUT_LIVEUPDATE);
		getRightMap().put(AsFieldNames.AIRBLOCKS,ALL_CONTEXTS);
		getRightMap().put(AsFieldNames.ACTIVATION,LU_ONLY);
		getRightMap().put(AsFieldNames.CAPACITY,ALL_CONTEXTS);
		getRightMap().put(AsFieldNames.CDR_INFO_NEARBY,ALL_CONTEXTS);
		getRightMap().put(AsFieldNames.CDR_INFO_OFFLOAD,ALL_CONTEXTS);
		getRightMap().put(AsFieldNames.CDR_INFO_EXCLUDED,ALL_CONTEXTS);
		getRightMap().put(AsFieldNames.COMPOSED_AS,ALL_CONTEXTS);
		getRightMap().put(AsFieldNames.ERSA_APPLICABILITY,ALL_CONTEXTS);
		getRightMap().put(AsFieldNames.CRSA_APPLICABILITY,ALL_CONTEXTS);
		getRightMap().put(AsFieldNames.ERAS_CRAS_ACTIVATION,ALL_CONTEXTS);
		getRightMap().put(AsFieldNames.SECONDARY_SECTOR_CONF,ALL_CONTEXTS);
		getRightMap().put(AsFieldNames.SECTOR_CONF_ACTIVATION,ALL_CONTEXTS);
		getRightMap().put(AsFieldNames.PRIMARY_SECTOR_CONF_NAME,ALL_CONTEXTS);
		getRightMap().put(AsFieldNames.PRIMARY_SECTOR_CONF_NOTE,ALL_CONTEXTS);
		getRightMap().put(AsFieldNames.PRIMARY_SECTOR_CONF_AS_COMPOSITION,ALL_CONTEXTS);
		getRightMap().put(AsFieldNames.PRIMARY_SECTOR_CONF,ALL_CONTEXTS);
		getRightMap().put(AsFieldNames.RSA_FLEXIBLE_USE,ALL_BUT_LIVEUPDATE);
		getRightMap().put(AsFieldNames.RSA_LEVEL_1,ALL_BUT_LIVEUPDATE);
		getRightMap().put(AsFieldNames.RSA_LEVEL_2,ALL_BUT_LIVEUPDATE);
		getRightMap().put(AsFieldNames.RSA_LEVEL_3,ALL_BUT_LIVEUPDATE);
		getRightMap().put(AsFieldNames.AUTO_DST_CHANGE,ALL_BUT_LIVEUPDATE);
		getRightMap().put(AsFieldNames.FBZ,CREATION_ONLY);
		getRightMap().put(AsFieldNames.DEFAULT_FOR_ACTIVATION,ALL_CONTEXTS);
		getRightMap().put(AsFieldNames.OWNER_RSA,CREATION_ONLY);
		getRightMap().put(AsFieldNames.FUA_RESTRICTIONS,ALL_CONTEXTS);
		// Type groupings used as mandatory-map values; each array object is shared by every key it
		// is put under, e.g. sectorAndAuaAirspaces by the three role fields.
		final AirspaceType[] elementaryAirspaces = { AirspaceType.ELEMENTARY_SECTOR, AirspaceType.AOI, AirspaceType.AOP, AirspaceType.IR, AirspaceType.ERSA, AirspaceType.ERAS }; 
		final AirspaceType[] composedAirspaces = { AirspaceType.COMPOSED_SECTOR, AirspaceType.NAS, AirspaceType.AREA, AirspaceType.AUA, AirspaceType.AUAG , AirspaceType.CRSA, AirspaceType.REGION, AirspaceType.CLUSTER, AirspaceType.CRAS }; 
		final AirspaceType[] auaAirspaces = { AirspaceType.AUA }; 
		final AirspaceType[] sectorAndAuaAirspaces = { AirspaceType.AUA, AirspaceType.ELEMENTARY_SECTOR, AirspaceType.COMPOSED_SECTOR }; 
		final AirspaceType[] locIndAirspaces = { AirspaceType.COMPOSED_SECTOR, AirspaceType.ELEMENTARY_SECTOR, AirspaceType.IR, AirspaceType.FIR,AirspaceType.FIR_P, AirspaceType.UIR_P, AirspaceType.OTA, AirspaceType.FIR_N, AirspaceType.UIR, AirspaceType.ERSA, AirspaceType.AUA, AirspaceType.CRSA, AirspaceType.NAS }; 
		final AirspaceType[] airIndAirspaces = { AirspaceType.COMPOSED_SECTOR, AirspaceType.ELEMENTARY_SECTOR, AirspaceType.IR, AirspaceType.FIR,AirspaceType.FIR_P, AirspaceType.UIR_P, AirspaceType.OTA, AirspaceType.FIR_N, AirspaceType.UIR, AirspaceType.AOI, AirspaceType.AOP, AirspaceType.ERSA, AirspaceType.AUA, AirspaceType.AUAG, AirspaceType.CRSA, AirspaceType.REGION, AirspaceType.AREA, AirspaceType.ERAS, AirspaceType.CRAS }; 
		final AirspaceType[] categoryAirspaces = { AirspaceType.ERAS, AirspaceType.CRAS }; 
		// values() returns every AirspaceType, so TYPE, SKIP_IN and SKIP_OUT are mandatory
		// whatever the type.
		getMandatoryMap().put(AsFieldNames.TYPE, AirspaceType.values());
		getMandatoryMap().put(AsFieldNames.AIRSPACE_INDICATOR,airIndAirspaces);
		getMandatoryMap().put(AsFieldNames.CATEGORY,categoryAirspaces);
		// Null marks a field with no mandatory rule: isMandatory returns false for it with any
		// type.
		getMandatoryMap().put(AsFieldNames.PART_OF_FIR_UIR,null);
		getMandatoryMap().put(AsFieldNames.DEFAULT_AIRSPACE_ROLE,sectorAndAuaAirspaces);
		getMandatoryMap().put(AsFieldNames.CDA_AIRSPACE_ROLE,sectorAndAuaAirspaces);
		getMandatoryMap().put(AsFieldNames.TEST_AIRSPACE_ROLE,sectorAndAuaAirspaces);
		getMandatoryMap().put(AsFieldNames.AUP_CATEGORY,null);
		getMandatoryMap().put(AsFieldNames.LOCATION_INDICATOR,locIndAirspaces);
		getMandatoryMap().put(AsFieldNames.MAX_VFR_FL_APPLICABLE,null);
		getMandatoryMap().put(AsFieldNames.MAX_VFR_FL,null);
		getMandatoryMap().put(AsFieldNames.NAME,null);
		getMandatoryMap().put(AsFieldNames.NOTE,null);
		getMandatoryMap().put(AsFieldNames.SKIP_IN,AirspaceType.values());
		getMandatoryMap().put(AsFieldNames.SKIP_OUT,AirspaceType.values());
		// AIRBLOCKS is required for the six types in elementaryAirspaces and COMPOSED_AS for the
		// nine in composedAirspaces; the two groups share no type.
		getMandatoryMap().put(AsFieldNames.AIRBLOCKS,elementaryAirspaces);
		getMandatoryMap().put(AsFieldNames.ACTIVATION,null);
		getMandatoryMap().put(AsFieldNames.CAPACITY,null);
		getMandatoryMap().put(AsFieldNames.CDR_INFO_NEARBY,null);
		getMandatoryMap().put(AsFieldNames.CDR_INFO_OFFLOAD,null);
		getMandatoryMap().put(AsFieldNames.COMPOSED_AS,composedAirspaces);
		getMandatoryMap().put(AsFieldNames.ERSA_APPLICABILITY,null);
		getMandatoryMap().put(AsFieldNames.CRSA_APPLICABILITY,null);
		getMandatoryMap().put(AsFieldNames.ERAS_CRAS_ACTIVATION,null);
		// The four sector-configuration keys mapped to auaAirspaces are mandatory for AUA alone,
		// while PRIMARY_SECTOR_CONF_NAME and PRIMARY_SECTOR_CONF_NOTE are never mandatory.
		getMandatoryMap().put(AsFieldNames.SECONDARY_SECTOR_CONF,auaAirspaces);
		getMandatoryMap().put(AsFieldNames.SECTOR_CONF_ACTIVATION,auaAirspaces);
		getMandatoryMap().put(AsFieldNames.PRIMARY_SECTOR_CONF_NAME,null);
		getMandatoryMap().put(AsFieldNames.PRIMARY_SECTOR_CONF_NOTE,null);
		getMandatoryMap().put(AsFieldNames.PRIMARY_SECTOR_CONF_AS_COMPOSITION,auaAirspaces);
		getMandatoryMap().put(AsFieldNames.PRIMARY_SECTOR_CONF,auaAirspaces);
		getMandatoryMap().put(AsFieldNames.FBZ,null);
		getMandatoryMap().put(AsFieldNames.DEFAULT_FOR_ACTIVATION,null);
		getMandatoryMap().put(AsFieldNames.OWNER_RSA,null);
		getMandatoryMap().put(AsFieldNames.FUA_RESTRICTIONS,null);
	}
}
