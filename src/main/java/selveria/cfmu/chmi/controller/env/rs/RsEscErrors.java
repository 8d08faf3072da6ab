/*
 * Holds protected static String constants, each a property name such as "uid", "period" or
 * "flowRouting", for use by classes of this package and by subclasses. Indentation groups nested
 * names under their parent, as in the applicability, event applicability, dependent applicability,
 * flow routing and flow condition groups. Each constant holds only the last segment of its name,
 * so several share the same text, such as "type", "timePattern", "operand" or "verticalLimit", and
 * only the parent name tells them apart. The private constructor and the lack of instance fields
 * leave the class as a plain holder of these values.
 */
package selveria.cfmu.chmi.controller.env.rs;

import selveria.cfmu.chmi.controller.EscErrors;

public class RsEscErrors implements EscErrors {

	/**
	 * Private, so the class cannot be instantiated from outside; the constants are read through
	 * the class name.
	 */
	private RsEscErrors() {}	
    
	/**
	 * The fields are static but not final, so reads see whatever value was last assigned.
	 */
	protected static String EscPnUid = "uid";
	
	protected static String EscPnAdditionalNomTemporalAttributes = "additionalNonTemporalAttributes";
	
	/**
	 * Top-level names used directly, not nested under any group.
	 */
	protected static String EscPnId = "id";
	protected static String EscPnFlightPlanProcessing = "flightPlanProcessing";
	protected static String EscPnPeriod = "period";
	protected static String EscPnObjectStatesAttributes = "objectStateAttributes";
	protected static String EscPnType = "type";
	protected static String EscPnOperationalGoal = "operationalGoal";
    protected static String EscPnTextualDescription = "textualDescription";
    protected static String EscPnEnabled = "enabled";
    protected static String EscPnExternallyAvailable = "externallyAvailable";
    /**
     * Applicability group: a time pattern with days of week, wef and til times, and a time frame
     * with start and end date-times.
     */
    protected static String EscPnApplicability = "applicability";
	    protected static String EscPnApplicability_TimePattern = "timePattern";
	    protected static String EscPnApplicability_TimePattern_DaysOfWeek = "daysOfWeek";
	    protected static String EscPnApplicability_TimePattern_TilTime = "tilTime";
	    protected static String EscPnApplicability_TimePattern_WefTime = "wefTime";
	    protected static String EscPnApplicability_TimeFrame = "timeFrame";
	    protected static String EscPnApplicability_TimeFrame_StartDateTime = "startDateTime";
	    protected static String EscPnApplicability_TimeFrame_EndDateTime = "endDateTime";
	/**
	 * Event applicability repeats the applicability names and adds extended wef and til times,
	 * each with reference and offset parts, plus special days.
	 */
	protected static String EscPnEventApplicability = "eventApplicability";
	    protected static String EscPnEventApplicability_TimePattern = "timePattern";
	    protected static String EscPnEventApplicability_TimePattern_DaysOfWeek = "daysOfWeek";
	    protected static String EscPnEventApplicability_TimePattern_TilTime = "tilTime";
	    protected static String EscPnEventApplicability_TimePattern_WefTime = "wefTime";
	    protected static String EscPnEventApplicability_TimePattern_TilExtTime = "tilExtTime";
	    protected static String EscPnEventApplicability_TimePattern_WefExtTime = "wefExtTime";
	        /**
	         * Reference and offset belong to the extended times of the event time pattern.
	         */
	        protected static String EscPnEventApplicability_TimePattern_ExtTime_reference = "reference";
	        protected static String EscPnEventApplicability_TimePattern_ExtTime_offset = "offset";
	    protected static String EscPnEventApplicability_TimePattern_SpecialDays = "specialDays";
	    protected static String EscPnEventApplicability_TimeFrame = "timeFrame";
	    protected static String EscPnEventApplicability_TimeFrame_StartDateTime = "startDateTime";
	    protected static String EscPnEventApplicability_TimeFrame_EndDateTime = "endDateTime";
	/**
	 * Dependent applicability group: type, fua settings, during, a vertical limit with upper and
	 * lower altitudes, offset, two points, a route id and an airspace id.
	 */
	protected static String EscPnDependentApplicability = "dependentApplicability";
	    protected static String EscPnDependentApplicability_Type = "type";
	    protected static String EscPnDependentApplicability_Fua = "fua";
	    protected static String EscPnDependentApplicability_FuaDefaultActive = "fuaDefaultActive";
	    protected static String EscPnDependentApplicability_During = "during";
	    protected static String EscPnDependentApplicability_VerticalLimit = "verticalLimit";
        	/**
        	 * Nested under the dependent applicability vertical limit.
        	 */
        	protected static String EscPnDependentApplicability_UpperAltitude = "upperAltitude";
	    	protected static String EscPnDependentApplicability_LowerAltitude = "lowerAltitude";
	    protected static String EscPnDependentApplicability_Offset = "offset";
	    protected static String EscPnDependentApplicability_Point1 = "point1";
	    protected static String EscPnDependentApplicability_Point2 = "point2";
	    protected static String EscPnDependentApplicability_RouteId = "routeId";
	    protected static String EscPnDependentApplicability_AsId = "asId";
	/**
	 * Flow routing group: sequence number, type, vertical limit, id, points, route id and point
	 * aerodromes.
	 */
	protected static String EscPnFlowRouting = "flowRouting";
	    protected static String EscPnFlowRouting_RoutingSeqNo = "routingSeqNo";
	    protected static String EscPnFlowRouting_Type = "type";
	    protected static String EscPnFlowRouting_VerticalLimit = "verticalLimit";
	        /**
	         * Upper and lower altitude names nested under the flow routing vertical limit.
	         */
	        protected static String EscPnFlowRouting_VerticalLimit_UpperAltitude = "upperAltitude";
    		protected static String EscPnFlowRouting_VerticalLimit_LowerAltitude = "lowerAltitude";
	    protected static String EscPnFlowRouting_Id = "id";
	    protected static String EscPnFlowRouting_Point1 = "point1";
	    protected static String EscPnFlowRouting_Point2 = "point2";
	    protected static String EscPnFlowRouting_RouteId = "routeId";
	    protected static String EscPnFlowRouting_PointAerodrome1 = "pointAerodrome1";
	    protected static String EscPnFlowRouting_PointAerodrome2 = "pointAerodrome2";
	/**
	 * Flow condition group: terminal type, aerodrome, logical operands, flight property, included
	 * and second locations and flight type, with their nested parts.
	 */
	protected static String EscPnFlowCondition = "flowCondition";
        protected static String EscPnFlowCondition_TerminalType = "terminalType";
        protected static String EscPnFlowCondition_AerodromeId = "aerodromeId";
        protected static String EscPnFlowCondition_LogicalOperand = "logicalOperand";
        protected static String EscPnFlowCondition_FlightPropertyCondition = "flightPropertyCondition";
            /**
             * Aircraft type and aircraft belong to the flight property condition.
             */
            protected static String EscPnFlowCondition_FlightPropertyCondition_AircraftType = "aircraftType";
            protected static String EscPnFlowCondition_FlightPropertyCondition_Aircraft = "aircraft";
        protected static String EscPnFlowCondition_IncludedLocation = "includedLocation";
            /**
             * Operand, type and reference location of the included location; the second location
             * below uses the same layout.
             */
            protected static String EscPnFlowCondition_IncludedLocation_Operand = "operand";
            protected static String EscPnFlowCondition_IncludedLocation_IncludedLocationType = "includedLocationType";
            protected static String EscPnFlowCondition_IncludedLocation_ReferenceLocation = "referenceLocation";
        protected static String EscPnFlowCondition_LogicalOperandLocation = "logicalOperandLocation";
        protected static String EscPnFlowCondition_SecondLocation = "secondLocation";
            protected static String EscPnFlowCondition_SecondLocation_Operand = "operand";
            protected static String EscPnFlowCondition_SecondLocation_SecondLocationType = "secondLocationType";
            protected static String EscPnFlowCondition_SecondLocation_ReferenceLocation = "referenceLocation";
        protected static String EscPnFlowCondition_LogicalOperandFlightProperty = "logicalOperandFlightProperty";
        protected static String EscPnFlowCondition_FlightType = "flightType";
        
    /**
     * Further top-level names, followed by extra flow condition names that sit outside the
     * indented group.
     */
    protected static String EscPnHSClassification = "hsClassification";
    protected static String EscPnHSVerticalLimitReferenceType = "verticalLimitReferenceType";
    protected static String EscPnTerminalLocation = "terminalLocation";
    protected static String EscPnOperand = "operand";
    protected static String EscPnFlowCondition_DctLimit = "dctLimit";
    protected static String EscPnFlowCondition_IncludedLocationType = "includedLocationType";
    
    /**
     * Airspace id and a vertical limit with upper and lower parts, also under the flow condition
     * prefix.
     */
    protected static String EscPnFlowCondition_AirspaceId = "airspaceId";
    protected static String EscPnFlowCondition_VerticalLimit = "verticalLimit";
       protected static String EscPnFlowCondition_VerticalLimit_UpperAltitude = "upperAltitude";
       protected static String EscPnFlowCondition_VerticalLimit_LowerAltitude = "lowerAltiutde";
  
	/**
	 * Top-level location names: crossing location, vertical limit with its two altitudes, two
	 * points, a route id and two airspaces.
	 */
	protected static String EscPnCrossingLocation = "crossingLocation";
	protected static String EscPnVerticalLimit = "verticalLimit";
	    protected static String EscPnVerticalLimit_UpperAltitude = "upperAltitude";
	    protected static String EscPnVerticalLimit_LowerAltitude = "lowerAltitude";
	protected static String EscPnPoint1 = "point1";
	protected static String EscPnPoint2 = "point2";
	protected static String EscPnRouteId = "routeId";
	protected static String EscPnAirspace1 = "airspace1";
	protected static String EscPnAirspace2 = "airspace2";
	
	/**
	 * Names for the SSR code range and the em mode, priority and condition properties.
	 */
	protected static String EscSsrCodeRange = "ssrCodeRange";
	protected static String EscEMMode= "emMode";
	protected static String EscEMPriority= "emPriority";
	protected static String EscEMCondition= "condition";
	
	/**
	 * Standalone name for the replace action property.
	 */
	protected static  String EscPnReplaceAction = "replaceAction";
	
}
