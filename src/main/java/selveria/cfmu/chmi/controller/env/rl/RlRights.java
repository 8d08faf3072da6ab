/*
 * Answers, for each RL field name, which edition modes allow it to be edited and whether it is
 * mandatory. Both answers come from a lazily created single instance whose constructor fills the
 * two maps. Field names missing from the maps are treated as neither editable nor mandatory.
 */
package selveria.cfmu.chmi.controller.env.rl;

import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerImpl;
import selveria.cfmu.chmi.controller.env.common.AbstractObjectRights;

import java.util.HashMap;

/**
 * 
 * Hard codes and returns the different rights map for RL objects.
 * 
 *
 */
public class RlRights extends AbstractObjectRights{

	private HashMap<String, EnvObjectEditionControllerImpl.EditionMode[]> rightMap = new HashMap<String, EnvObjectEditionControllerImpl.EditionMode[]>();
	private HashMap<String, Boolean> mandatoryMap = new HashMap<String, Boolean>();

	private static RlRights instance = null;
	
	/**
	 * Creates the instance on first use; later calls return the same one.
	 */
	private static RlRights getInstance() {
		if (instance == null) {
			instance = new RlRights();
		}
		return instance;
	}
	
	/**
	 * Returns true only if current appears in the field's mode array. For example, "MIN_FL" is
	 * editable in a mode only when CREATION_ONLY contains that mode.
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
		return this.rightMap;
	}	
	
	/**
	 * An unknown field name gives false.
	 */
	public static boolean isMandatory(String fieldName) {
		Boolean isMandatory = getInstance().getMandatoryMap().get(fieldName);
		if (isMandatory != null) {
			return isMandatory.booleanValue();
		}
		else {
			return false;
		}
	}

	private HashMap<String, Boolean> getMandatoryMap() {
		return this.mandatoryMap;
	}	
	
	/**
	 * Fills the rights and mandatory maps; called once through getInstance().
	 */
	private RlRights() {
		// Keys must match exactly the field names that callers pass to getRight and isMandatory.
		getRightMap().put("ASSOCIATED_FLOWS",		ALL_CONTEXTS);
		
		getRightMap().put("ICAO_IATA",				CREATION_ONLY);
		getRightMap().put("MIN_FL",					CREATION_ONLY);
		getRightMap().put("MAX_FL",					CREATION_ONLY);
		getRightMap().put("TYPE",					CREATION_ONLY);
		getRightMap().put("ID",						CREATION_ONLY);
		getRightMap().put("CATEGORY",				CREATION_ONLY);
		
		
		/* Mandatory */
		getMandatoryMap().put("ASSOCIATED_FLOWS",	false);
		
		getMandatoryMap().put("ICAO_IATA",			false);
		getMandatoryMap().put("MIN_FL",				false);
		getMandatoryMap().put("MAX_FL",				false);
		// TYPE, ID and CATEGORY are the only mandatory fields.
		getMandatoryMap().put("TYPE",				true);
		getMandatoryMap().put("ID",					true);
		getMandatoryMap().put("CATEGORY",			true);
	}	
	

}
