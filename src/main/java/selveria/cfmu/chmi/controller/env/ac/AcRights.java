package selveria.cfmu.chmi.controller.env.ac;

import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerImpl.EditionMode;
import selveria.cfmu.chmi.controller.env.common.AbstractObjectRights;

import java.util.HashMap;

/**
 * Define all the rights for all the subpanels.
 */
public class AcRights extends AbstractObjectRights {
	
	/**
	 * Rights to fields : define new access per field only if necessary ! It's
	 * better to regroup the access by category, then inherit from abstract
	 * class.
	 */
	private HashMap<String, EditionMode[]> rightMap;
	/**
	 * Flag to each field to know if it is mandatory or not
	 */
	private HashMap<String, Boolean> mandatoryMap;

	/**
	 * Single class: only one instance per command
	 **/
	private static AcRights instance = null;

	/**
	 * @return the instance.
	 */
	private static AcRights getInstance() {
		// Lazy creation is not synchronized, so the first call is expected on a single thread; a
		// second instance would only duplicate the same fixed tables.
		if (instance == null) {
			instance = new AcRights();
		}
		return instance;
	}

	/**
	 * Return the right for a field
	 * 
	 * @param fieldName
	 *            name of the field. This name must match to a field in the
	 *            corresponding model object
	 * @param current
	 *            the current edition mode. If this edition mode is not
	 *            compatible with the right to the command, the command must be
	 *            unavailable (not editable)
	 * @return true is fieldName can be edit with the current edition mode.
	 */
	public static boolean getRight(String fieldName, EditionMode current) {
		// A field with no entry in the right map is never editable, whatever the edition mode.
		EditionMode[] rights = AcRights.getInstance().getRightMap().get(
				fieldName);
		if (rights != null) {
			for (EditionMode mode : rights) {
				// Modes are enum constants, so identity comparison is enough; a null current mode
				// matches nothing and yields false.
				if (mode == current) {
					return true;
				}
			}
		}
		// Reached both for unknown fields and for modes not listed for the field.
		return false;
	}

	/**
	 * @return the rightMap.
	 */
	private HashMap<String, EditionMode[]> getRightMap() {
		return rightMap;
	}
	
	/**
	 * Return if a field is mandatory
	 * @param fieldName the name of the field
	 * @return true is mandatory, false otherwise
	 */
	public static boolean isMandatory(String fieldName) {
		// Unknown field names are reported as optional rather than raising an error.
		Boolean isMandatory = AcRights.getInstance().getMandatoryMap().get(
				fieldName);
		if (isMandatory != null) {
			return isMandatory;
		}
		return false;
	}
	/**
	 * @return the mandatoryMap.
	 */
	private HashMap<String, Boolean> getMandatoryMap() {
		return mandatoryMap;
	}

	/**
	 * Private constructor of the singleton.
	 * <p>
	 * Initialise all the different rights.
	 */
	private AcRights() {
		// Both maps must exist before the puts below, since every public lookup goes through this
		// single instance.
		rightMap = new HashMap<String, EditionMode[]>();
		mandatoryMap = new HashMap<String, Boolean>();
		
		// General panel
		getRightMap().put("NOTE", PREP_ONLY);

		getRightMap().put("WTC", PREP_ONLY);

		getRightMap().put("PAX", PREP_ONLY);

		getRightMap().put("MAX_TOW", PREP_ONLY);

		// ID is the only field also editable at creation; every other field is editable only in
		// preparation.
		getRightMap().put("ID", CREATION_PREP_ONLY);

		getRightMap().put("CLASSIFICATION", PREP_ONLY);

		// Details panel
		getRightMap().put("CARGO", PREP_ONLY);

		getRightMap().put("IATA_IDS", PREP_ONLY);

		getRightMap().put("MANUFACTURER", PREP_ONLY);
		
		// Performance panel
		getRightMap().put("PERFORMANCES", PREP_ONLY);
		// Each key here must match the string the panel controllers pass to getRight and
		// isMandatory, or the field silently becomes read-only and optional.
		getRightMap().put("PERFORMANCES_MAX_FL", PREP_ONLY);
		getRightMap().put("PERFORMANCES_OPT_FL", PREP_ONLY);
		getRightMap().put("PERFORMANCES_ENDURANCE", PREP_ONLY);
		getRightMap().put("PERFORMANCES_LOW_MASS", PREP_ONLY);
		getRightMap().put("PERFORMANCES_NOMINAL_MASS", PREP_ONLY);
		getRightMap().put("PERFORMANCES_HIGH_MASS", PREP_ONLY);
		
		// Mandatory fields : define here fields name, whatever the edition mode : mandatory fields have the same property in all edition mode

		// General panel
		getMandatoryMap().put("NOTE", false);

		// Mandatory flags apply in every edition mode; controllers combine them with their own
		// editable flag.
		getMandatoryMap().put("WTC", true);

		getMandatoryMap().put("PAX", false);

		getMandatoryMap().put("MAX_TOW", true);

		getMandatoryMap().put("ID", true);

		getMandatoryMap().put("CLASSIFICATION", true);

		// Details panel
		getMandatoryMap().put("CARGO", false);

		getMandatoryMap().put("IATA_IDS", false);

		getMandatoryMap().put("MANUFACTURER", true);
		
		// Performance panel
		getMandatoryMap().put("PERFORMANCES", true);
		// The container PERFORMANCES is mandatory with its flight level and endurance values,
		// while the three mass entries stay optional.
		getMandatoryMap().put("PERFORMANCES_MAX_FL", true);
		getMandatoryMap().put("PERFORMANCES_OPT_FL", true);
		getMandatoryMap().put("PERFORMANCES_ENDURANCE", true);
		getMandatoryMap().put("PERFORMANCES_LOW_MASS", false);
		getMandatoryMap().put("PERFORMANCES_NOMINAL_MASS", false);
		getMandatoryMap().put("PERFORMANCES_HIGH_MASS", false);
	}
}
