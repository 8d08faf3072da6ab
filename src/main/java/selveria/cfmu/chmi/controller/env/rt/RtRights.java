/*
 * Holds two lookup tables keyed by field name: which edition modes allow a field to be edited, and
 * for which route types a field is mandatory. A single private instance is created on the first
 * static call and fills both maps in its constructor. getRight and isMandatory then fetch the
 * array stored for the name and scan it with identity comparison. A name with no entry answers
 * false in both lookups. The mode arrays such as CREATION_ONLY are inherited from
 * AbstractObjectRights.
 */
package selveria.cfmu.chmi.controller.env.rt;

import selveria.cfmu.airspace.iem.RouteType;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerImpl.EditionMode;
import selveria.cfmu.chmi.controller.env.common.AbstractObjectRights;

import java.util.HashMap;

public class RtRights extends AbstractObjectRights {
	private HashMap<String, EditionMode[]> rightMap = new HashMap<String, EditionMode[]>();

	private HashMap<String, RouteType[]> mandatoryMap = new HashMap<String, RouteType[]>();

	private static RtRights instance = null;

	private static RtRights getInstance() {
		if (instance == null) {
			instance = new RtRights();
		}
		return instance;
	}

	/**
	 * Returns true only when the array stored for fieldName holds current. For example,
	 * "CDR_UPDATE" is stored with LU_ONLY, so it answers true only for a mode in that array. An
	 * unknown name or a null current mode gives false.
	 */
	public static boolean getRight(String fieldName, EditionMode current) {
		EditionMode[] rights = getInstance().getRightMap().get(fieldName);
		if (rights != null) {
			for (EditionMode mode : rights) {
				if (mode == current) {
					return true;
				}
			}
		}
		return false;
	}

	private HashMap<String, EditionMode[]> getRightMap() {
		return rightMap;
	}

	/**
	 * For example, "CREATE_DIRECTION" is stored with only RouteType.OTS, so it is mandatory for
	 * OTS routes alone. "TYPE" is stored with RouteType.values(), so it is true for every route
	 * type. Names never put here, such as "NOTE", are never mandatory.
	 */
	public static boolean isMandatory(String fieldName, RouteType currentType) {
		RouteType[] rights = getInstance().getMandatoryMap().get(fieldName);
		if (rights != null) {
			for (RouteType type : rights) {
				if (type == currentType) {
					return true;
				}
			}
		}
		return false;
	}

	private HashMap<String, RouteType[]> getMandatoryMap() {
		return mandatoryMap;
	}

	/**
	 * HashMap.put replaces an earlier value, so if the same field name were put twice, the later
	 * array would win.
	 */
	private RtRights() {

		getRightMap().put("ID", CREATION_ONLY);
		getRightMap().put("NOTE", ALL_BUT_LIVEUPDATE);

		getRightMap().put("CFMU_ID", CREATION_ONLY);
		getRightMap().put("COMPLETE_ROUTE_TRACK", ALL_BUT_LIVEUPDATE);
		getRightMap().put("COMPLETE_ROUTE_TRACK_POINT_PUBLISHED", ALL_CONTEXTS);
		getRightMap().put("ROUTE_TRACK_PORTIONS", ALL_CONTEXTS);
		getRightMap().put("RT_VERTICAL_LIMITS_PORTIONS", ALL_CONTEXTS);
		getRightMap().put("CDR_DEFINITION", ALL_CONTEXTS);
		getRightMap().put("CDR_APPLICABILITY", ALL_CONTEXTS);
		getRightMap().put("CDR_UPDATE", LU_ONLY);

		getRightMap().put("TP_NOTE", ALL_BUT_LIVEUPDATE);
		getRightMap().put("TP_ID", CREATION_ONLY);
		getRightMap().put("TP_NON_ICAO_ID", CREATION_ONLY);
		getRightMap().put("TP_SYNONYM", PREP_ONLY);
		getRightMap().put("TP_CONNECTS_TO_AD", CREATION_ONLY);
		getRightMap().put("TP_COMPLETE_LIST", ALL_BUT_LIVEUPDATE);
		getRightMap().put("TP_CONNECTING_LIST", ALL_BUT_LIVEUPDATE);
		getRightMap().put("TP_RUNWAYS", ALL_CONTEXTS);
		getRightMap().put("TP_CATEGORY", CREATION_ONLY);

		// for the display part
		getRightMap().put("DISPLAY_NAT_SIGNAL_DATE", LU_ONLY);
		getRightMap().put("DISPLAY_ID", LU_ONLY);
		getRightMap().put("DISPLAY_DIRECTION", LU_ONLY);
		getRightMap().put("DISPLAY_ACTIVATION", LU_ONLY);
		getRightMap().put("DISPLAY_COMPLETE_TRACK", LU_ONLY);

		// for the create part
		getRightMap().put("CREATE_NAT_SIGNAL_DATE", LU_ONLY);
		getRightMap().put("CREATE_ID", LU_ONLY);
		getRightMap().put("CREATE_DIRECTION", LU_ONLY);
		getRightMap().put("CREATE_COMPLETE_TRACK", LU_ONLY);
		getRightMap().put("CREATE_SUMMARY", LU_ONLY);
		getRightMap().put("CREATE_UPDATE_BUTTON", WHEN_NOT_EDITABLE);
		getRightMap().put("CREATE_STOP_BUTTON", LU_ONLY);

		// for the summary table rs
		getRightMap().put("LOAD_RS", UPDATE_AND_NOT_EDITABLE);
		getRightMap().put("AUTO_DST_CHANGE", ALL_BUT_LIVEUPDATE);

		// These arrays are shared by several keys, so changing an element would change the answer
		// for each of those fields.
		RouteType[] arOtsSstPts = new RouteType[] { RouteType.AR, RouteType.OTS, RouteType.PTS, RouteType.SST };
		RouteType[] otsType = new RouteType[] { RouteType.OTS };
		RouteType[] termProcType = new RouteType[] { RouteType.SID, RouteType.STAR };

		// RouteType.values() returns a new array each call, so each of these keys holds its own
		// copy listing all route types.
		getMandatoryMap().put("TYPE", RouteType.values());

		getMandatoryMap().put("ID", arOtsSstPts);

		// Complete Route tab mandatory
		getMandatoryMap().put("COMPLETE_ROUTE_TRACK", RouteType.values());

		// Route Portions tab mandatory
		getMandatoryMap().put("ROUTE_TRACK_PORTIONS", RouteType.values());

		// Terminal Procedure RTs Extra tab mandatory
		getMandatoryMap().put("TP_CONNECTS_TO_AD", termProcType);
		getMandatoryMap().put("TP_COMPLETE_LIST", termProcType);
		getMandatoryMap().put("TP_CONNECTING_LIST", termProcType);
		getMandatoryMap().put("TP_RUNWAYS", termProcType);

		getMandatoryMap().put("CREATE_DIRECTION", otsType);

	}
}
