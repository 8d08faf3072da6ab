/*
 * Holds the property names that validation errors carry in their item paths, grouped by the domain
 * part that owns each one. The route info panel controller compares each error item's property
 * name with these strings to decide which widget to highlight. It reads the uid, non-temporal
 * attributes, ICAO and non-ICAO id, type, state attributes, note, length and virtual length names.
 * Only the string value takes part in a comparison, so names with the same text are
 * interchangeable when matched.
 */
package selveria.cfmu.chmi.controller.env.rt;

import selveria.cfmu.chmi.controller.EscErrors;

public class RtEscErrors implements EscErrors {

  /**
   * The private constructor prevents instances; every member is reached statically through the
   * class.
   */
  private RtEscErrors() {
    super();
  }

  // Route property names
	protected static String EscPnUid = "uid";
  /**
   * Matched against the first item of an error path; when it matches, the second item selects the
   * ICAO id, non-ICAO id or type.
   */
  protected static String EscPnAdditionalNomTemporalAttributes = "additionalNonTemporalAttributes";

  // Route state property names
  protected static String EscPnType = "type";
  /**
   * These fields are static but not final, so any class in this package can reassign a name and so
   * change what every later comparison against it matches.
   */
  protected static String EscPnPeriod = "period";
  /**
   * This is the second item of a "states" path; when it matches, the third item selects the note,
   * length, virtual length or auto DST widget in the info panel.
   */
  protected static String EscPnObjectStatesAttributes = "objectStateAttributes";
  protected static String EscPnNote = "note";
  /**
   * Several groups reuse the same text, such as "length" here and in both track portion groups, so
   * a match on value alone cannot tell them apart; the position in the path supplies that context.
   */
  protected static String EscPnLength = "length";

  //AirRouteState property names
  protected static String EscPnCompleteRouteTrack = "completeRouteTrack";
  protected static String EscPnCompleteRouteTrack_IsAipPublished = "isAipPublished";
  /**
   * This has the same text as EscPnUid, so a first path item of "uid" equals both names.
   */
  protected static String EscPnCompleteRouteTrack_Uid = "uid";
  protected static String EscPnVlPortions = "vlPortions";

  //RouteTrackPortionDown property names
  protected static String EscPnTrackPortionDown = "trackPortionsDown";
  protected static String EscPnTrackPortionDown_StartPoint = "startPoint";
  protected static String EscPnTrackPortionDown_EndPoint = "endPoint";
  protected static String EscPnTrackPortionDown_VerticalLimits = "verticalLimits";
  /**
   * Only the last path segment is stored as text: the upper altitude under vertical limits is just
   * "upperAltitude", the same text as under the CDR flight level range and the CDR update range.
   */
  protected static String EscPnTrackPortionDown_VerticalLimits_UpperAltitude = "upperAltitude";
  protected static String EscPnTrackPortionDown_VerticalLimits_LowerAltitude = "lowerAltitude";
  protected static String EscPnTrackPortionDown_Length = "length";
  protected static String EscPnTrackPortionDown_CdrDefinitions = "cdrDefinitions";
  protected static String EscPnTrackPortionDown_CdrDefinitions_Category = "category";
  protected static String EscPnTrackPortionDown_CdrDefinitions_FlSeries = "flSeries";
  protected static String EscPnTrackPortionDown_CdrDefinitions_Applicabilities = "applicabilities";
  /**
   * The time pattern and time frame keys here repeat in the upward track portion group with
   * identical text.
   */
  protected static String EscPnTrackPortionDown_CdrDefinitions_Applicabilities_TimePattern = "timePattern";
  protected static String EscPnTrackPortionDown_CdrDefinitions_Applicabilities_TimePattern_DaysOfWeek = "daysOfWeek";
  protected static String EscPnTrackPortionDown_CdrDefinitions_Applicabilities_TimePattern_TilTime = "tilTime";
  protected static String EscPnTrackPortionDown_CdrDefinitions_Applicabilities_TimePattern_WefTime = "wefTime";
  protected static String EscPnTrackPortionDown_CdrDefinitions_Applicabilities_TimeFrame = "timeFrame";
  protected static String EscPnTrackPortionDown_CdrDefinitions_Applicabilities_TimeFrame_StartDateTime = "startDateTime";
  protected static String EscPnTrackPortionDown_CdrDefinitions_Applicabilities_TimeFrame_EndDateTime = "endDateTime";
  protected static String EscPnTrackPortionDown_CdrDefinitions_FlRange = "flRange";
  protected static String EscPnTrackPortionDown_CdrDefinitions_FlRange_UpperAltitude = "upperAltitude";
  protected static String EscPnTrackPortionDown_CdrDefinitions_FlRange_LowerAltitude = "lowerAltitude";

  //Route nomtemporal property names
  protected static String EscPnIcaoId = "icaoId";
  /**
   * The info panel matches this name in the second path item but highlights no widget for it,
   * unlike the ICAO id.
   */
  protected static String EscPnNonIcaoId = "nonicaoId";

  // RouteTrackPortionDownTemporal property names
  protected static String EscPnTrackPortionDown_VirtualLength = "virtualLength";

  // AirRouteStateTemporal property names
  protected static String EscPnIsAircraftTypeRestricted = "isAircraftTypeRestricted";
  /**
   * This has the same text as EscPnTrackPortionDown_VirtualLength; the info panel compares the
   * third path item with this one and highlights the length field.
   */
  protected static String EscPnVirtualLength = "virtualLength";
  protected static String EscPnConnectingPoints = "connectingPoints";
  protected static String EscPnConnectingAerodrome = "connectingAerodrome";
  protected static String EscPnIsConnectedToAllRunways = "isConnectedToAllRunways";
  protected static String EscPnSynonyms = "synonyms";
  protected static String EscPnAerodromeRunways = "aerodromeRunways";
  protected static String EscPnAerodromeRunways_RunwayId = "runwayId";
  protected static String EscPnAerodromeRunways_IsConnected = "isConnected";

  // SstRouteStateTemporal property names
  protected static String EscPnOtsDirection = "otsDirection";
  protected static String EscPnActivations_ActivationPeriod = "activationPeriod";
  protected static String EscPnActivations_Tmi = "tmi";
  protected static String EscPnActivations_FlightLevelsEast = "flightLevelsEast";
  protected static String EscPnActivations_FlightLevelsWest = "flightLevelsWest";
  protected static String EscPnActivations_OtsRouteTrackCatalogueId = "otsRouteTrackCatalogueId";

   // SstRoute.Routecdrupdates property names
  protected static String EscPnRouteCdrUpdates = "RouteCdrUpdates";
  /**
   * The CDR update group names its end points firstPoint and lastPoint, text distinct from the
   * startPoint and endPoint keys of the track portions.
   */
  protected static String EscPnRouteCdrUpdates_FirstPoint = "firstPoint";
  protected static String EscPnRouteCdrUpdates_LastPoint = "lastPoint";
  protected static String EscPnRouteCdrUpdates_FlRange = "flRange";
  protected static String EscPnRouteCdrUpdates_FlRange_UpperAltitude = "upperAltitude";
  protected static String EscPnRouteCdrUpdates_FlRange_LowerAltitude = "lowerAltitude";
  protected static String EscPnRouteCdrUpdates_IsOpened = "isOpened";
  protected static String EscPnRouteCdrUpdates_Applicability = "applicability";

   // RouteTrackPortionUp property names
  protected static String EscPnTrackPortionUp = "trackPortionsUp";
  /**
   * Apart from its own group key, the upward group repeats every downward track portion key with
   * the same text; only the Java names differ.
   */
  protected static String EscPnTrackPortionUp_StartPoint = "startPoint";
  protected static String EscPnTrackPortionUp_EndPoint = "endPoint";
  protected static String EscPnTrackPortionUp_VerticalLimits = "verticalLimits";
  protected static String EscPnTrackPortionUp_VerticalLimits_UpperAltitude = "upperAltitude";
  protected static String EscPnTrackPortionUp_VerticalLimits_LowerAltitude = "lowerAltitude";
  protected static String EscPnTrackPortionUp_Length = "length";
  protected static String EscPnTrackPortionUp_CdrDefinitions = "cdrDefinitions";
  protected static String EscPnTrackPortionUp_CdrDefinitions_Category = "category";
  protected static String EscPnTrackPortionUp_CdrDefinitions_FlSeries = "flSeries";
  protected static String EscPnTrackPortionUp_CdrDefinitions_Applicabilities = "applicabilities";
  protected static String EscPnTrackPortionUp_CdrDefinitions_Applicabilities_TimePattern = "timePattern";
  protected static String EscPnTrackPortionUp_CdrDefinitions_Applicabilities_TimePattern_DaysOfWeek = "daysOfWeek";
  protected static String EscPnTrackPortionUp_CdrDefinitions_Applicabilities_TimePattern_TilTime = "tilTime";
  protected static String EscPnTrackPortionUp_CdrDefinitions_Applicabilities_TimePattern_WefTime = "wefTime";
  protected static String EscPnTrackPortionUp_CdrDefinitions_Applicabilities_TimeFrame = "timeFrame";
  protected static String EscPnTrackPortionUp_CdrDefinitions_Applicabilities_TimeFrame_StartDateTime = "startDateTime";
  protected static String EscPnTrackPortionUp_CdrDefinitions_Applicabilities_TimeFrame_EndDateTime = "endDateTime";
  protected static String EscPnTrackPortionUp_CdrDefinitions_FlRange = "flRange";
  protected static String EscPnTrackPortionUp_CdrDefinitions_FlRange_UpperAltitude = "upperAltitude";
  protected static String EscPnTrackPortionUp_CdrDefinitions_FlRange_LowerAltitude = "lowerAltitude";


  // AirRoutehist property names
  protected static String EscPnCfmuId = "cfmuId";


}
