/*
 * Answers, for each airblock field, which edition modes may change it and whether it is mandatory.
 * Both answers come from two maps filled once in the private constructor of a lazily created
 * shared instance. getRight returns true only when the current mode appears in the field's list,
 * so STATUS can be changed only in EDITING_LIVE. A field with no entry gets false from both
 * getRight and isMandatory.
 */
package selveria.cfmu.chmi.controller.env.ab;

import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerImpl;
import selveria.cfmu.chmi.controller.env.common.AbstractObjectRights;

import java.util.HashMap;

public class AbRights extends AbstractObjectRights
{

	private HashMap<String,EnvObjectEditionControllerImpl.EditionMode[]> rightMap=new HashMap<String, EnvObjectEditionControllerImpl.EditionMode[]>();
	private HashMap<String,Boolean> mandatoryMap=new HashMap<String, Boolean>();
	private static AbRights instance=null;
	
	/**
	 * Creates the instance on first use; every later call returns that same instance.
	 */
	private static AbRights getInstance()
	{
		if(instance==null)
		{
			instance=new AbRights();
		}
		return instance;
	}
	
	public static boolean getRight(String fieldName, EnvObjectEditionControllerImpl.EditionMode current)
	{
		EnvObjectEditionControllerImpl.EditionMode[] rights=getInstance().getRightMap().get(fieldName);
		
		if(rights!=null)
		{
			for(EnvObjectEditionControllerImpl.EditionMode mode:rights)
			{
				if(mode==current)
					return true;
			}
		}
		return false;
	}
	
	private HashMap<String, EnvObjectEditionControllerImpl.EditionMode[]> getRightMap() 
	{
		return rightMap;
	}

	public static boolean isMandatory(String fieldName)
	{
		Boolean isMandatory=getInstance().getMandatoryMap().get(fieldName);
		
		// A field with no entry counts as optional.
		if(isMandatory!=null)
			return isMandatory;
		
		return false;
	}
	
	private HashMap<String, Boolean> getMandatoryMap() {
		return mandatoryMap;
	}

	private AbRights()
	{
		
		getRightMap().put(AbFieldNames.NOTE,ALL_BUT_LIVEUPDATE);
		getRightMap().put(AbFieldNames.ID,CREATION_ONLY);
		getRightMap().put(AbFieldNames.POSITIONS,ALL_CONTEXTS);
		getRightMap().put(AbFieldNames.NAME,ALL_BUT_LIVEUPDATE);
		getRightMap().put(AbFieldNames.STATUS,new EnvObjectEditionControllerImpl.EditionMode[]{EnvObjectEditionControllerImpl.EditionMode.EDITING_LIVE});
		
		getMandatoryMap().put(AbFieldNames.NOTE,false);
		getMandatoryMap().put(AbFieldNames.ID,true);
		getMandatoryMap().put(AbFieldNames.POSITIONS,true);
		getMandatoryMap().put(AbFieldNames.NAME,false);
		getMandatoryMap().put(AbFieldNames.STATUS,true);
	}


}
