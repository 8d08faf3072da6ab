/*
 * Keeps two lookup tables keyed by field-name strings: the edition modes in which each field may
 * be edited, and the unit types for which each field is mandatory. Both tables live in one lazily
 * created instance and are filled once by the private constructor. The static getRight and
 * isMandatory methods fetch that instance, look up the name and scan the stored array, so callers
 * never touch the maps. Several ATSS and TWR edit rights depend on the ccamsEnabled system
 * property.
 */
package selveria.cfmu.chmi.controller.env.ut;

import selveria.cfmu.airspace.iem.UnitType;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerImpl;
import selveria.cfmu.chmi.controller.env.common.AbstractObjectRights;

import java.util.HashMap;

/**
 * This class is used for basic edition rights testing the XxxRights classes
 * have the same role for all object types they do : only 1 method, which can be
 * called statically
 * 
 * the HashMap stores the String values of the field names
 */
public class UtRights extends AbstractObjectRights {

  /**
   * Field name to the modes in which that field may be edited; a name with no entry is editable in
   * no mode.
   */
  @SuppressWarnings("unchecked")
  private HashMap<String, EnvObjectEditionControllerImpl.EditionMode[]> rightMap = new HashMap<>();
  /**
   * Field name to the unit types for which that field must be filled; a name with no entry is
   * mandatory for no type.
   */
  @SuppressWarnings("unchecked")
  private HashMap<String, UnitType[]> mandatoryMap = new HashMap<>();
  /**
   * Read once at class initialisation; Boolean.valueOf is true only for "true" in any letter case,
   * and an absent property falls back to "false", so setting the property later has no effect.
   */
  private static Boolean ccamsEnabled = Boolean.valueOf(System.getProperty("ccamsEnabled","false"));

  private static UtRights instance = null;

  /**
   * Creates the instance on the first call and returns the same one afterwards, so the tables are
   * built only once.
   */
  private static UtRights getInstance() {
    if (instance == null) {
      instance = new UtRights();
    }
    return instance;
  }

  /**
   * True only if the field's entry contains the given mode. Example: getRight("COUNTRY_NAME", m)
   * returns true exactly when m is one of the modes in ALL_BUT_LIVEUPDATE.
   */
  @SuppressWarnings("unchecked")
  public static boolean getRight(final String fieldName, final EnvObjectEditionControllerImpl.EditionMode current) {

    final EnvObjectEditionControllerImpl.EditionMode[] rights = getInstance().getRightMap().get(fieldName);

    // An unknown or misspelled field name gives null here and falls through to false rather than
    // throwing.
    if (rights != null) {
      for (final EnvObjectEditionControllerImpl.EditionMode mode : rights) {
        // Enum constants are compared by identity, so a null mode never matches.
        if (mode == current) {
          return true;
        }
      }
    }
    return false;
  }

  @SuppressWarnings("unchecked")
  private HashMap<String, EnvObjectEditionControllerImpl.EditionMode[]> getRightMap() {
    return this.rightMap;
  }

  /**
   * Same scan as getRight over the mandatory table. isMandatory("DPIO_EARLY", UnitType.DPIO) is
   * true, while the same field with UnitType.AOA is false because dpioType holds only DPIO.
   */
  @SuppressWarnings("unchecked")
  public static boolean isMandatory(final String fieldName, final UnitType currentType) {

    final UnitType[] rights = getInstance().getMandatoryMap().get(fieldName);

    if (rights != null) {
      for (final UnitType type : rights) {
        if (type == currentType) {
          return true;
        }
      }
    }
    return false;
  }
  
  
  @SuppressWarnings("unchecked")
  private HashMap<String, UnitType[]> getMandatoryMap() {
    return this.mandatoryMap;
  }

  @SuppressWarnings("deprecation")
  private UtRights() {
    // Fills both tables; keys must match the callers' strings exactly, and a second put on an
    // existing key would silently replace the first value.
    super();

    // for ANSP:
    getRightMap().put("ANSP_ID", CREATION_ONLY);
    getRightMap().put("ANSP_NAME", ALL_CONTEXTS);
    getRightMap().put("ANSP_STATE_OWNED", ALL_CONTEXTS);

    // for DPIO
    getRightMap().put("DPIO_ID", CREATION_ONLY);
    getRightMap().put("DPIO_NAME", ALL_CONTEXTS);
    getRightMap().put("DPIO_NOTE", ALL_CONTEXTS);
    getRightMap().put("DPIO_EARLY", ALL_CONTEXTS);
    getRightMap().put("DPIO_TARGET", ALL_CONTEXTS);
    getRightMap().put("DPIO_ATC", ALL_CONTEXTS);
    getRightMap().put("DPIO_CANCEL", ALL_CONTEXTS);
    getRightMap().put("DPIO_SEQUENCED", ALL_CONTEXTS);
    getRightMap().put("DPIO_PREDICTED", ALL_CONTEXTS);
    getRightMap().put("DPIO_TOWER_UPDATE", ALL_CONTEXTS);
    getRightMap().put("DPIO_AIRPORT_TYPE", ALL_CONTEXTS);

    // for ATSS
    getRightMap().put("ATSS_ID", CREATION_ONLY);
    // With ccamsEnabled true these fields take ALL_BUT_LIVECREATE, otherwise PREP_ONLY; the
    // inherited mode arrays are stored as they are, not copied.
    getRightMap().put("ATSS_DEFAULT_SSR_ASSIGNMENT_MODE", ccamsEnabled? ALL_BUT_LIVECREATE : PREP_ONLY);
    getRightMap().put("ATSS_DEFAULT_SSR_ASSIGNMENT_TIME", ccamsEnabled? ALL_BUT_LIVECREATE : PREP_ONLY);
    getRightMap().put("ATSS_DEFAULT_SSR_RELEASE_TIME", ccamsEnabled? ALL_BUT_LIVECREATE : PREP_ONLY);
    getRightMap().put("ATSS_ENTRY_RELEASE_TIME", ccamsEnabled? ALL_BUT_LIVECREATE : PREP_ONLY);
    getRightMap().put("ATSS_PART_TO_CCAMS", ccamsEnabled? ALL_BUT_LIVECREATE : PREP_ONLY);
    getRightMap().put("ATSS_BORDER_SSR_CODES", ccamsEnabled? ALL_BUT_LIVECREATE : PREP_ONLY);
    getRightMap().put("ATSS_INTERFACING", ccamsEnabled? ALL_BUT_LIVECREATE : PREP_ONLY);
    getRightMap().put("ATSS_COMPRISING", ccamsEnabled? ALL_BUT_LIVECREATE : PREP_ONLY);
    // Unlike the SSR settings above, these three stay PREP_ONLY whatever the ccamsEnabled setting.
    getRightMap().put("ATSS_AOR", PREP_ONLY);
    getRightMap().put("ATSS_AOI", PREP_ONLY);
    getRightMap().put("ATSS_AOP", PREP_ONLY);
    
    // for COUNTRY
    getRightMap().put("COUNTRY_ID", CREATION_ONLY);
    // Every country field except the ID shares ALL_BUT_LIVEUPDATE, while the ID stays
    // CREATION_ONLY.
    getRightMap().put("COUNTRY_NAME", ALL_BUT_LIVEUPDATE);
    getRightMap().put("COUNTRY_ECAC", ALL_BUT_LIVEUPDATE);
    getRightMap().put("COUNTRY_ISO", ALL_BUT_LIVEUPDATE);
    getRightMap().put("COUNTRY_ICAO", ALL_BUT_LIVEUPDATE);
    getRightMap().put("COUNTRY_PARTNER", ALL_BUT_LIVEUPDATE);
    getRightMap().put("COUNTRY_NOTE", ALL_BUT_LIVEUPDATE);
    getRightMap().put("COUNTRY_NAS", ALL_BUT_LIVEUPDATE);
    getRightMap().put("COUNTRY_DELEGATE", ALL_BUT_LIVEUPDATE);
    getRightMap().put("COUNTRY_SPECIAL_DATES", ALL_BUT_LIVEUPDATE);
    getRightMap().put("COUNTRY_SPECIAL_DATES_NOTE", ALL_BUT_LIVEUPDATE);

    // for REDUCED UNIT
    getRightMap().put("REDUCED_ADDRESS", ALL_CONTEXTS);
    getRightMap().put("REDUCED_ID", CREATION_ONLY);
    getRightMap().put("REDUCED_TYPE", ALL_CONTEXTS);
    getRightMap().put("REDUCED_NAME", ALL_CONTEXTS);
    getRightMap().put("REDUCED_COUNTRY", ALL_CONTEXTS);
    getRightMap().put("REDUCED_IFPZ", ALL_CONTEXTS);
    getRightMap().put("REDUCED_NOTE", ALL_CONTEXTS);
    getRightMap().put("REDUCED_IFPS_ERROR_GROUP", ALL_CONTEXTS);
    getRightMap().put("REDUCED_MSG_REQS", ALL_CONTEXTS);
    getRightMap().put("REDUCED_ADS", ALL_CONTEXTS);
    // These keys carry no REDUCED_ prefix, so lookups must use the bare names.
    getRightMap().put("DELAY_DELEGATIONS", ALL_CONTEXTS);
    getRightMap().put("RELATED_ROUTES", ALL_BUT_LIVEUPDATE);
    getRightMap().put("REDUCED_ASS", ALL_CONTEXTS);
    getRightMap().put("CHILD", ALL_CONTEXTS);
    getRightMap().put("PARENT", ALL_CONTEXTS);
    getRightMap().put("PASSES_MSGS_TO", ALL_CONTEXTS);
    getRightMap().put("GET_MSGS_FROM", ALL_CONTEXTS);
    getRightMap().put("AOA_IATA2", ALL_CONTEXTS);
    getRightMap().put("AOA_IATA3", ALL_CONTEXTS);
    getRightMap().put("AOA_ICAO2", ALL_CONTEXTS);
    getRightMap().put("TWR_DEP_CODE_TIME", ALL_CONTEXTS);
    getRightMap().put("TWR_ARR_CODE_TIME", ALL_CONTEXTS);
    getRightMap().put("TWR_HAS_CODE_TIME", ALL_CONTEXTS);
    // The en-route SSR code is always ALL_BUT_LIVECREATE, whereas the tower code on the next line
    // depends on ccamsEnabled.
    getRightMap().put("EN_SSR_CODE", ALL_BUT_LIVECREATE);
    getRightMap().put("TWR_SSR_CODE", ccamsEnabled? ALL_BUT_LIVECREATE : PREP_ONLY);

    getRightMap().put("DST_ACTIVATION", PREP_ONLY);

    // for AMC AOR settings:
    getRightMap().put("DELEGATED_AIRSPACES", ALL_CONTEXTS);
    getRightMap().put("DELEGATED_AIRSPACES_APPLICABILITY", ALL_CONTEXTS);

    // Each one-element array is stored directly and shared by every key that lists the same single
    // type.
    final UnitType[] amcType = { UnitType.AMC };
    final UnitType[] anspType = { UnitType.ANSP };
    final UnitType[] atssType = { UnitType.ATSS };
    final UnitType[] dpioType = { UnitType.DPIO };
    final UnitType[] enType = { UnitType.EN };
    final UnitType[] twrType = { UnitType.TWR };
    final UnitType[] aoaType = { UnitType.AOA };
    // Used below so that REDUCED_ADS is mandatory for ARO, TWR, APP, AOCU and HDLA units only.
    final UnitType[] aroTwrAppAocuHdlaTypes = new UnitType[] { UnitType.ARO, UnitType.TWR, UnitType.APP,
                                                              UnitType.AOCU,
                                                              UnitType.HDLA };
    // for ANSP
    getMandatoryMap().put("ANSP_ID", anspType);
    // for DPIO
    getMandatoryMap().put("DPIO_ID", dpioType);
    getMandatoryMap().put("DPIO_EARLY", dpioType);
    getMandatoryMap().put("DPIO_TARGET", dpioType);
    getMandatoryMap().put("DPIO_ATC", dpioType);
    getMandatoryMap().put("DPIO_CANCEL", dpioType);
    getMandatoryMap().put("DPIO_SEQUENCED", dpioType);
    getMandatoryMap().put("DPIO_PREDICTED", dpioType);
    getMandatoryMap().put("DPIO_TOWER_UPDATE", dpioType);
    getMandatoryMap().put("DPIO_AIRPORT_TYPE", dpioType);
    // for ATSS
    getMandatoryMap().put("ATSS_ID", atssType);
    getMandatoryMap().put("ATSS_PART_TO_CCAMS", atssType);
    getMandatoryMap().put("ATSS_BORDER_SSR_CODES", atssType);
    getMandatoryMap().put("ATSS_INTERFACING", atssType);
    getMandatoryMap().put("ATSS_COMPRISING", atssType);
    getMandatoryMap().put("ATSS_AOR", atssType);
    getMandatoryMap().put("ATSS_AOI", atssType);
    getMandatoryMap().put("ATSS_AOP", atssType);
    // for REDUCED unit
    getMandatoryMap().put("REDUCED_ID", UnitType.values());
    getMandatoryMap().put("REDUCED_NAME", UnitType.values());
    getMandatoryMap().put("REDUCED_COUNTRY", UnitType.values());
    getMandatoryMap().put("REDUCED_TYPE", UnitType.values());
    // for COUNTRY
    getMandatoryMap().put("COUNTRY_ID", UnitType.values());
    getMandatoryMap().put("COUNTRY_NAME", UnitType.values());
    // COUNTRY_ISO, COUNTRY_ICAO and the other country fields have edit rights but no entry here,
    // so isMandatory returns false for them.
    getMandatoryMap().put("COUNTRY_ECAC", UnitType.values());

    getMandatoryMap().put("REDUCED_ADS", aroTwrAppAocuHdlaTypes);
    // DELAY_DELEGATIONS is editable in all contexts but mandatory only for AOA units.
    getMandatoryMap().put("DELAY_DELEGATIONS", aoaType);

    getMandatoryMap().put("REDUCED_MSG_REQS", UnitType.values());

    // Each SSR code is mandatory only for its own unit type: EN for the en-route code, TWR for the
    // tower code.
    getMandatoryMap().put("EN_SSR_CODE", enType);
    getMandatoryMap().put("TWR_SSR_CODE", twrType);
    // for AMC AOR settings:
    getMandatoryMap().put("DELEGATED_AIRSPACES", amcType);
    getMandatoryMap().put("DELEGATED_AIRSPACES_APPLICABILITY", amcType);

  }

}
