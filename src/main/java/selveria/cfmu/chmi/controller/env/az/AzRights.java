/*
 * Holds the edition modes in which each aerodrome-set field key may be edited, and whether that
 * field is mandatory, in one lazily created shared instance. Both static queries go through
 * getInstance, so the first query fills the maps via the private constructor. Keys with no entry
 * yield false from both queries.
 */
package selveria.cfmu.chmi.controller.env.az;

import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerImpl;
import selveria.cfmu.chmi.controller.env.common.AbstractObjectRights;

import java.util.HashMap;

public class AzRights extends AbstractObjectRights
{
  private HashMap<String, EnvObjectEditionControllerImpl.EditionMode[]> rightMap = new HashMap<String, EnvObjectEditionControllerImpl.EditionMode[]>();

  private HashMap<String, Boolean> mandatoryMap = new HashMap<String, Boolean>();

  private static AzRights instance = null;

  /**
   * Creates the instance on the first call and returns that same instance on every later call.
   */
  private static AzRights getInstance()
  {
    if (instance == null)
    {
      instance = new AzRights();
    }

    return instance;
  }

  /**
   * Returns true only when current is one of the modes listed for the field; ID, for example, maps
   * to CREATION_ONLY, so it is true only for the modes in that array.
   */
  public static boolean getRight(String fieldName, EnvObjectEditionControllerImpl.EditionMode current)
  {
    EnvObjectEditionControllerImpl.EditionMode[] rights = getInstance().getRightMap().get(fieldName);
    if (rights != null)
    {
      for (EnvObjectEditionControllerImpl.EditionMode mode : rights)
      {
        if (mode == current)
        {
          return true;
        }
      }
    }
    return false;
  }

  private HashMap<String, EnvObjectEditionControllerImpl.EditionMode[]> getRightMap()
  {
    return rightMap;
  }

  /**
   * A key with no entry, such as DISPLAY_NAME, counts as not mandatory.
   */
  public static boolean isMandatory(String fieldName)
  {

    Boolean isMandatory = getInstance().getMandatoryMap().get(fieldName);
    if (isMandatory != null)
    {
      return isMandatory;
    }
    else
    {
      return false;
    }
  }

  private HashMap<String, Boolean> getMandatoryMap()
  {

    return mandatoryMap;
  }

  private AzRights()
  {
    // Keys are the strings callers pass in; CapacityPanelController, for example, asks for
    // CAPACITY.
    getRightMap().put("NOTE", AbstractObjectRights.ALL_BUT_LIVEUPDATE);
    getRightMap().put("ID", AbstractObjectRights.CREATION_ONLY);
    getRightMap().put("NAME", AbstractObjectRights.ALL_BUT_LIVEUPDATE);
    getRightMap().put("DISPLAY_NAME", AbstractObjectRights.ALL_BUT_LIVEUPDATE);
    getRightMap().put("CATEGORY", AbstractObjectRights.CREATION_ONLY);
    getRightMap().put("EXPLICIT", AbstractObjectRights.ALL_CONTEXTS);
    getRightMap().put("IMPLICIT", AbstractObjectRights.ALL_CONTEXTS);
    getRightMap().put("ICAO_IATA_QUERY", AbstractObjectRights.ALL_CONTEXTS);
    getRightMap().put("CAPACITY", AbstractObjectRights.ALL_CONTEXTS);

    getMandatoryMap().put("NOTE", false);
    // ID is the only field marked mandatory.
    getMandatoryMap().put("ID", true);
    getMandatoryMap().put("NAME", false);
    getMandatoryMap().put("CATEGORY", false);
    getMandatoryMap().put("EXPLICIT", false);
    getMandatoryMap().put("IMPLICIT", false);
    getMandatoryMap().put("ICAO_IATA_QUERY", false);
    getMandatoryMap().put("CAPACITY", false);

  }
}
