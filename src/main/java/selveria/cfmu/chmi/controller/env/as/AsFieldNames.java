/*
 * String keys naming the fields of the airspace editor. AsRights uses them as hash-map keys to
 * answer, per field, in which edition modes it can be changed and for which airspace types it must
 * be filled. Panel controllers such as CapacityPanelController pass them to AsRights.getRight.
 * Lookups compare keys by their string text, and a key with no entry in the AsRights maps makes
 * both getRight and isMandatory return false.
 */
package selveria.cfmu.chmi.controller.env.as;

public class AsFieldNames {
	public static final String AIRSPACE_INDICATOR = "AIRSPACE_INDICATOR";
	public static final String CONTROLLING_UNITS = "CONTROLLING_UNITS";
	public static final String CATEGORY = "CATEGORY";
	public static final String PART_OF_FIR_UIR = "PART_OF_FIR_UIR";
	/**
	 * Present only in the AsRights mandatory map, and with a null type list, so isMandatory is
	 * false for every type and getRight is false in every mode.
	 */
	public static final String AUP_CATEGORY = "AUP_CATEGORY";
	/**
	 * CONTROLLING_ATC and AIRSPACE_ID have no entry in either AsRights map, so both lookups return
	 * false for them.
	 */
	public static final String CONTROLLING_ATC = "CONTROLLING_ATC";
	public static final String AIRSPACE_ID = "AIRSPACE_ID";
	public static final String LOCATION_INDICATOR = "LOCATION_INDICATOR";
	public static final String MAX_VFR_FL_APPLICABLE = "MAX_VFR_FL_APPLICABLE";
	public static final String MAX_VFR_FL = "MAX_VFR_FL";
	public static final String NAME = "NAME";
	public static final String DISPLAY_NAME = "DISPLAY_NAME";
	public static final String NOTE = "NOTE";
	public static final String SKIP_IN = "SKIP_IN";
	public static final String SKIP_OUT = "SKIP_OUT";
	public static final String SUBTYPE = "SUBTYPE";
	/**
	 * Mandatory for every AirspaceType but absent from the right map, so getRight(TYPE, mode) is
	 * false in every mode.
	 */
	public static final String TYPE = "TYPE";
	public static final String DEFAULT_AIRSPACE_ROLE = "DEFAULT_AIRSPACE_ROLE";
	public static final String CDA_AIRSPACE_ROLE = "CDA_AIRSPACE_ROLE";
	public static final String TEST_AIRSPACE_ROLE = "TEST_AIRSPACE_ROLE";
	public static final String AIRBLOCKS = "AIRBLOCKS";
	public static final String ACTIVATION = "ACTIVATION";
	public static final String COMPOSED_AS = "COMPOSED_AS";
	public static final String ERSA_APPLICABILITY = "ERSA_APPLICABILITY";
	public static final String CRSA_APPLICABILITY = "ERSA_APPLICABILITY";
	public static final String ERAS_CRAS_ACTIVATION = "ERAS_CRAS_ACTIVATION";
	public static final String CAPACITY = "CAPACITY";
	public static final String CDR_INFO_NEARBY ="CDR_INFO_NEARBY";
	public static final String CDR_INFO_OFFLOAD="CDR_INFO_OFFLOAD";
	public static final String CDR_INFO_EXCLUDED="CDR_INFO_EXCLUDED";
	/**
	 * These four keys, like PRIMARY_SECTOR_CONF_ID and SUBTYPE, have no AsRights entry and so get
	 * false from both lookups.
	 */
	public static final String START_CRSA_APPLICABILITY = "START_CRSA_APPLICABILITY";
	public static final String END_CRSA_APPLICABILITY = "END_CRSA_APPLICABILITY";
	public static final String GET_CRSA_APPLICABILITY = "GET_CRSA_APPLICABILITY";
	public static final String GET_ERSA_APPLICABILITY = "GET_ERSA_APPLICABILITY";
	public static final String PRIMARY_SECTOR_CONF = "PRIMARY_SECTOR_CONF";
	public static final String PRIMARY_SECTOR_CONF_ID = "PRIMARY_SECTOR_CONF_ID";
	public static final String PRIMARY_SECTOR_CONF_NAME = "PRIMARY_SECTOR_CONF_NAME";
	public static final String PRIMARY_SECTOR_CONF_NOTE = "PRIMARY_SECTOR_CONF_NOTE";
	public static final String PRIMARY_SECTOR_CONF_AS_COMPOSITION = "PRIMARY_SECTOR_CONF_AS_COMPOSITION";
	public static final String SECONDARY_SECTOR_CONF = "SECONDARY_SECTOR_CONF";
	public static final String SECTOR_CONF_ACTIVATION = "SECTOR_CONF_ACTIVATION";
	public static final String RSA_FLEXIBLE_USE = "RSA_FLEXIBLE_USE";
	public static final String RSA_LEVEL_1 = "RSA_LEVEL_1";
	public static final String RSA_LEVEL_2 = "RSA_LEVEL_2";
	public static final String RSA_LEVEL_3 = "RSA_LEVEL_3";
	public static final String AUTO_DST_CHANGE = "AUTO_DST_CHANGE";
	public static final String FBZ = "FBZ";
	public static final String DEFAULT_FOR_ACTIVATION = "DEFAULT_FOR_ACTIVATION";
	public static final String OWNER_RSA = "OWNER_RSA";
	public static final String FUA_RESTRICTIONS = "FUA_RESTRICTIONS";
}
