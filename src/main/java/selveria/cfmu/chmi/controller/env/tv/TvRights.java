package selveria.cfmu.chmi.controller.env.tv;

import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerImpl.EditionMode;
import selveria.cfmu.chmi.controller.env.common.AbstractObjectRights;

import java.util.HashMap;

/**
 * provides the access rights for the Traffic Volume controller
 * 
 */

public class TvRights extends AbstractObjectRights {

    /** The map of access rights to Traffic Volume attributes */
    private HashMap<String, EditionMode[]> rightMap = new HashMap<String, EditionMode[]>();
    
    /** The map of mandatory state for Traffic Volume attributes */
    private HashMap<String, Boolean> mandatoryMap = new HashMap<String, Boolean>();
    
    /** singleton */
    private static TvRights instance = null;

    /**
     * @return the Singleton instance
     */
    private static TvRights getInstance(){
	// Created lazily on first use and not synchronized, so two threads calling it at the same
	// moment could each build an instance; both would hold the same fixed maps.
	if (instance == null) {
	    instance = new TvRights();
	}
	return instance;
    }

    /**
     * get access rights for the given field name and current context
     * @param fieldName
     * @param current
     * @return true if it has the rights for this field
     */
    public static boolean getRight(String fieldName, EditionMode current){
	// A field missing from the map has no rights in any mode.
	EditionMode[] rights = getInstance().getRightMap().get(fieldName);
	if(rights != null){
	    for(EditionMode mode : rights){
		if(mode == current){
		    return true;
		}
	    }
	}
	return false;
    }
    
    /**
     * @return the rightMap
     */
    private HashMap<String, EditionMode[]> getRightMap(){
	return rightMap;
    }
    
    public static boolean isMandatory(final String fieldName){
	// A field that is not listed is treated as not mandatory.
	final Boolean isMandatory = getInstance().getMandatoryMap().get(fieldName);
	if(isMandatory!=null){
	    return isMandatory;
	}
	return false;
    }
    
    /**
     * @return the mandatoryMap
     */
    private HashMap<String, Boolean> getMandatoryMap(){
	return mandatoryMap;
    }

    /**
     * Describe the Traffic Volume rights here
     */
    private TvRights(){

	// set up all the right according to each field
	
	// notes
	getRightMap().put("NOTE", ALL_CONTEXTS);
	
	// id
	getRightMap().put("ID", CREATION_ONLY);

	// name
	getRightMap().put("NAME", ALL_CONTEXTS);

	// state category
	getRightMap().put("CATEGORY", ALL_CONTEXTS);

	// skip in
	getRightMap().put("SKIP_IN", ALL_BUT_LIVEUPDATE);

	// skip out
	getRightMap().put("SKIP_OUT", ALL_BUT_LIVEUPDATE);
	
	// capacity
	getRightMap().put("CAPACITY", ALL_CONTEXTS);

	// location
	getRightMap().put("LOCATION", ALL_BUT_LIVEUPDATE);
	
	// reference location
	getRightMap().put("REF_LOC", ALL_BUT_LIVEUPDATE);

	// flow
	getRightMap().put("TV_FLOWS", ALL_CONTEXTS);

	// activation
	getRightMap().put("ACTIVATION", ALL_CONTEXTS);
	
	// auto dst change
	getRightMap().put("AUTO_DST_CHANGE", ALL_BUT_LIVEUPDATE);

	// otmv
	getRightMap().put("OTMV", ALL_CONTEXTS);
	
	
	// set up the mandatory field
	
	// notes
	getMandatoryMap().put("NOTE", false);
	
	// id
	getMandatoryMap().put("ID", true);

	// name
	getMandatoryMap().put("NAME", false);

	// state category
	getMandatoryMap().put("CATEGORY", true);

	// skip in
	getMandatoryMap().put("SKIP_IN", true);

	// skip out
	getMandatoryMap().put("SKIP_OUT", true);
	
	// capacity
	getMandatoryMap().put("CAPACITY", false);

	// location
	getMandatoryMap().put("LOCATION", true);
	
	// reference location
	getMandatoryMap().put("REF_LOC", true);
	
	// flow
	getMandatoryMap().put("TV_FLOWS", false);
	
	// activation
	getMandatoryMap().put("ACTIVATION", false);
	
	// otmv
	getMandatoryMap().put("OTMV", false);
    }

}
