/*
 * Holds the property names that appear as items in validation error paths, so a controller can
 * match a ValidationContext path segment by segment. PtAsPanelController's highlight compares path
 * items with EscPnObjectStatesAttributes, EscPnAssignedAirspaces and EscPnUsage. The fields are
 * static and not final, so any code with access can reassign them and change what highlight
 * matches.
 */
package selveria.cfmu.chmi.controller.env.pt;

import selveria.cfmu.chmi.controller.EscErrors;

public class PtEscErrors implements EscErrors {

  /**
   * Private and empty: the class offers only its static names and is never instantiated.
   */
  private PtEscErrors() {

  }

  protected static String EscPnUid = "uid";
  protected static String EscPnAdditionalNomTemporalAttributes = "additionalNonTemporalAttributes";
  protected static String EscPnType = "type";
  protected static String EscPnIcaoIdORcfmuId = "icaoIdORcfmuId";
  protected static String EscPnPeriod = "period";
  /**
   * Expected at the second position of a "states" path before highlight looks at assigned
   * airspaces or usage.
   */
  protected static String EscPnObjectStatesAttributes = "objectStateAttributes";
  protected static String EscPnName = "name";
  protected static String EscPnDisplayName = "displayName";
  protected static String EscPnNote = "note";
  protected static String EscPnOceanicEntryExit = "oceanicEntryExit";

  protected static String EscPnNasCodes = "nasCodes";
  protected static String EscPnOLD_dbePointId = "OLD_dbePointId";
  protected static String EscPnAssignedAirspaces = "assignedAirspaces";
  protected static String EscPnColocatedNavAids = "colocatedNavAids";
  /**
   * Matched either after assignedAirspaces or directly at the third path item; both cases
   * highlight the usage field.
   */
  protected static String EscPnUsage = "usage";

  protected static String EscPnAsUid = "asUid";
  protected static String EscPnAsType = "asType";
  protected static String EscPnAltitudeRange = "altitudeRange";

  protected static String EscPnUpperAltiutde = "upperAltiutde";
  protected static String EscPnLowerAltiutde = "lowerAltiutde";
  protected static String EscPnPosition = "position";

  protected static String EscPnPublishedPosition = "publishedPosition";
  protected static String EscPnLatitude = "latitude";
  protected static String EscPnLongitude = "longitude";


  protected static String EscPnCapacityBody = "capacityBody";
  protected static String EscPnPointUsage = "pointUsage";


  /**
   * Several names share a value with others, for example "note" with EscPnNote and "validity",
   * "capacity" and "period" under permanent and temporary capacities. A single item therefore
   * cannot tell them apart; only its position in the path can.
   */
  protected static String EscPnCapacityBody_category = "category";
  protected static String EscPnCapacityBody_note = "note";
  protected static String EscPnCapacityBody_HourlyCapacity = "hourlyCapacity";


  protected static String EscPnCapacityBody_PermanentCapacities = "permanentCapacities";
  protected static String EscPnCapacityBody_PermanentCapacities_Capacity = "capacity";
  protected static String EscPnCapacityBody_PermanentCapacities_Validity = "validity";
  protected static String EscPnCapacityBody_PermanentCapacities_Validity_WefDay = "wefDay";
  protected static String EscPnCapacityBody_PermanentCapacities_Validity_TilDay = "tilDay";
  protected static String EscPnCapacityBody_PermanentCapacities_Validity_WefTime = "wefTime";
  protected static String EscPnCapacityBody_PermanentCapacities_Validity_TilTime = "tilTime";


  protected static String EscPnCapacityBody_TemporaryCapacities = "temporaryCapacities";
  protected static String EscPnCapacityBody_TemporaryCapacities_Validity = "validity";
  protected static String EscPnCapacityBody_TemporaryCapacities_Validity_Period = "period";
  protected static String EscPnCapacityBody_TemporaryCapacities_Capacity = "capacity";

  protected static String EscPnFir1 = "fir1";
  protected static String EscPnFir2 = "fir2";
  protected static String EscPnLaysOnRoutes = "laysOnRoutes";

  protected static String EscPnMvDate = "mvDate";
  protected static String EscPnMvAngle = "mvAngle";

  protected static String EscPnAerodrome = "aerodrome";
  protected static String EscPnDistance = "distance";
  protected static String EscPnMagneticBearing = "magneticBearing";
  protected static String EscPnRefPoint = "refPoint";
  protected static String EscPnRefNas = "refNas";
  protected static String EscPnRunwayDirection = "runwayDirection";

  protected static String EscPnSequenceNr = "sequenceNr";

}
