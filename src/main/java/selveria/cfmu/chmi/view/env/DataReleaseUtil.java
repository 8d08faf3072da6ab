package selveria.cfmu.chmi.view.env;

import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.preference.EnvPreferences;
import selveria.cfmu.chmi.preference.PreferenceListener;
import selveria.cfmu.chmi.preference.PreferenceService;

import java.awt.Color;

/**
 * This class provides a set of convenience methods to query/manage a Data Release
 */
public class DataReleaseUtil {
	private DataReleaseUtil() {}

	/**
	 * @param dr a non-null Data release
	 * @return the Color associated to this data release, according its kind and release status fields
	 */
	public static Color getColorForDataRelease(ChmiDataRelease dr) {
		Color color = null;
		switch (dr.getKind()) {
		case MAJOR:
			// Only MAJOR releases are coloured by the status of getMdr(); that call is assumed to
			// return a non-null value here.
			switch (dr.getMdr().getReleaseStatus()) {
			case PREPARATION:
				color = (Color) PreferenceService.getValue(EnvPreferences.COLOR_PREPARATION);
				break;
			case PREOPS:
				color = (Color) PreferenceService.getValue(EnvPreferences.COLOR_PREOPS);
				break;
			case OPS:
				color = (Color) PreferenceService.getValue(EnvPreferences.COLOR_OPS);
				break;
			case ARCHIVED:
				color = (Color) PreferenceService.getValue(EnvPreferences.COLOR_ARCHIVE);
				break;
			case CFMU_VALIDATION:
				color = (Color) PreferenceService.getValue(EnvPreferences.COLOR_CFMUVALIDATION);
				break;
			case VALIDATION:
				color = (Color) PreferenceService.getValue(EnvPreferences.COLOR_VALIDATION);
				break;
			default:
				break;
			}
			break;
		// PREVALIDATION has a single colour whatever its status.
		case PREVALIDATION:
			color = (Color) PreferenceService.getValue(EnvPreferences.COLOR_PREVALIDATION);
			break;
		default:
			break;
		}

		return color;
	}

	/**
	 * Register a preference listener on the preference keys associated to data release colors
	 * @param listener
	 * @param register true: register, false: unregister
	 */
	public static void registerColorForDataReleaseListener(PreferenceListener listener, boolean register) {
		if (register) {
			// These keys must stay in step with the colours read in getColorForDataRelease.
			PreferenceService.addPreferenceListener(EnvPreferences.COLOR_PREPARATION, listener);
			PreferenceService.addPreferenceListener(EnvPreferences.COLOR_PREOPS, listener);
			PreferenceService.addPreferenceListener(EnvPreferences.COLOR_OPS, listener);
			PreferenceService.addPreferenceListener(EnvPreferences.COLOR_ARCHIVE, listener);
			PreferenceService.addPreferenceListener(EnvPreferences.COLOR_CFMUVALIDATION, listener);
			PreferenceService.addPreferenceListener(EnvPreferences.COLOR_VALIDATION, listener);
			PreferenceService.addPreferenceListener(EnvPreferences.COLOR_PREVALIDATION, listener);
		} else {
			// Unregistering passes no key, so the listener is removed from the service as a whole
			// rather than key by key.
			PreferenceService.removePreferenceListener(listener);
		}
	}
}
