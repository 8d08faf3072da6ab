/*
 * Holds the property names that appear as items in a traffic volume validation error path.
 * TvEditionControllerImpl compares the first, second and third items of such a path against these
 * names to pick the tab to highlight. The private constructor keeps the class from being
 * instantiated. The fields are protected static, so classes in this package read them directly.
 */
package selveria.cfmu.chmi.controller.env.tv;

import selveria.cfmu.chmi.controller.EscErrors;

/**
* Class which stands for centralizing the ESC parameter names of traffic volumes
*/
public class TvEscErrors implements EscErrors {


	private TvEscErrors() {
	}

	// Parameter names
	protected static String EscPnUid = "uid";
	/**
	 * Top-level names, compared against the first item of an error path.
	 */
	protected static String EscPnAdditionalNomTemporalAttributes = "additionalNonTemporalAttributes";
	protected static String EscPnId = "id";
	protected static String EscPnPeriod = "period";
	/**
	 * Expected as the second item after "states"; when it matches, the third item names the state
	 * field, such as name, note or category below.
	 */
	protected static String EscPnObjectStatesAttributes = "objectStateAttributes";
	protected static String EscPnName = "name";
	protected static String EscPnNote = "note";
	protected static String EscPnCategory = "category";
	protected static String EscPnSkipIn = "skipIn";
	protected static String EscPnSkipOut = "skipOut";
	protected static String EscPnLoadVaryWarningsRequested = "loadVaryWarningsRequested";
	protected static String EscPnReferenceLocation  = "referenceLocation";
	protected static String EscPnFlows = "flows";
	protected static String EscPnFlows_Flow = "flow";
	protected static String EscPnFlows_FlowRole = "flowRole";
	protected static String EscPnActivation = "activation";
	protected static String EscPnActivation_TimePattern = "timePattern";
	protected static String EscPnActivation_TimePattern_DaysOfWeek = "daysOfWeek";
	protected static String EscPnActivation_TimePattern_TilTime = "tilTime";
	protected static String EscPnActivation_TimePattern_WefTime = "wefTime";
	protected static String EscPnActivation_TimeFrame = "timeFrame";
	protected static String EscPnActivation_TimeFrame_StartDateTime = "startDateTime";
	protected static String EscPnActivation_TimeFrame_EndDateTime = "endDateTime";
	/**
	 * Several names recur at different depths, for example "category", "note", "capacity",
	 * "period", "wefTime" and "tilTime", so a name alone does not fix the level; its position in
	 * the path does.
	 */
	protected static String EscPnCapacityBody = "capacityBody";
	protected static String EscPnCapacityBody_Category = "category";
	protected static String EscPnCapacityBody_Note = "note";
	protected static String EscPnCapacityBody_HourlyCapacity = "hourlyCapacity";
	protected static String EscPnCapacityBody_PermanentCapacities = "permanentCapacities";
	protected static String EscPnCapacityBody_PermanentCapacities_Capacity = "capacity";
	protected static String EscPnCapacityBody_PermanentCapacities_Validity = "validity";
	protected static String EscPnCapacityBody_PermanentCapacities_Validity_WefDay = "wefDay";
	protected static String EscPnCapacityBody_PermanentCapacities_Validity_TilDay = "tilDay";
	protected static String EscPnCapacityBody_PermanentCapacities_Validity_WefTime = "wefTime";
	protected static String EscPnCapacityBody_PermanentCapacities_Validity_TilTime = "tilTime";
	protected static String EscPnCapacityBody_TemporaryCapacities = "temporaryCapacities";
	protected static String EscPnCapacityBody_TemporaryCapacities_Capacity = "capacity";
	protected static String EscPnCapacityBody_TemporaryCapacities_Validity = "validity";
	protected static String EscPnCapacityBody_TemporaryCapacities_Validity_Period = "period";
	/**
	 * Compared against the third path item to select the "OTMV" tab.
	 */
	protected static String EscPnOTMVBody = "Perm_OTMVs";
	protected static String EscPnOTMVBody_Duration = "otmv_Duration";
	protected static String EscPnOTMVBody_DurationIndex = "durationIndex";
	protected static String EscPnOTMVBody_PermOtmvIndex = "permOtmvIndex";
	protected static String EscPnOTMVBody_Duration_Values = "otmv_DurationValues";
	protected static String EscPnOTMVBody_Duration_Values_StartDateTime = "startDateTime";
	protected static String EscPnOTMVBody_Duration_Values_PeakOTMV = "peakOtmv";
	protected static String EscPnOTMVBody_Duration_Values_SustainedOTMV = "sustainedOtmv";
	protected static String EscPnOTMVBody_Duration_Values_HighOccurrence = "highOcurrence";
	protected static String EscPnOTMVBody_Duration_Values_HighElapse = "highElapse";


}
