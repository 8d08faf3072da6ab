/*
 * Holds the property names that appear in server validation error paths. AzEditionControllerImpl
 * compares the items of a ValidationContext with these names to choose which tab to highlight. The
 * indentation mirrors how the names nest inside a path. Several values repeat at different depths,
 * such as category, note and capacity, so a name identifies a field only together with its
 * position in the path. The private constructor keeps the class from being instantiated.
 */
package selveria.cfmu.chmi.controller.env.az;

import selveria.cfmu.chmi.controller.EscErrors;

/**
 * Defines the error properties used to determine what field to focus in case of errors thrown
 * by the server to validate the object under edition.
 */
public class AzEscErrors implements EscErrors {
	private AzEscErrors() {}
	// Property names for error ========================
		// AerodromeSet
	protected static String EscPnUid = "uid";
	protected static String EscPnAdditionalNomTemporalAttributes = "additionalNonTemporalAttributes";
	
		// ObjectState
	protected static String EscPnId = "id";
	protected static String EscPnPeriod = "period";
	protected static String EscPn_AerodromeSet_category = "category";
	protected static String EscPnObjectStatesAttributes = "objectStateAttributes";
	protected static String EscPnNote = "note";
	protected static String EscPnName = "name";
	protected static String EscPnDisplayName = "displayName";
	protected static String EscPnContainsExplicitly = "containsExplicitly";
	protected static String EscPnContainsImplicitly = "containsImplicitly";
	protected static String EscPnCapacityBodies = "capacityBodies";
		/**
		 * This name sits under capacityBodies and shares its value with the state-level category
		 * constant, so only its position in the path tells the two apart.
		 */
		protected static String EscPnCapacityBodies_Category = "category";
		protected static String EscPnCapacityBodies_Note = "note";
		protected static String EscPnCapacityBodies_HourlyCapacity = "hourlyCapacity";
		protected static String EscPnCapacityBodies_PermanentCapacities = "permanentCapacities";
			protected static String EscPnCapacityBodies_PermanentCapacities_Capacity = "capacity";
			protected static String EscPnCapacityBodies_PermanentCapacities_Validity = "validity";
				protected static String EscPnCapacityBodies_PermanentCapacities_Validity_WefDay = "wefDay";
				protected static String EscPnCapacityBodies_PermanentCapacities_Validity_TilDay = "tilDay";
				protected static String EscPnCapacityBodies_PermanentCapacities_Validity_WefTime = "wefTime";
				protected static String EscPnCapacityBodies_PermanentCapacities_Validity_TilTime = "tilTime";
		protected static String EscPnCapacityBodies_TemporaryCapacities = "temporaryCapacities";
			protected static String EscPnCapacityBodies_TemporaryCapacities_Capacity = "capacity";
			protected static String EscPnCapacityBodies_TemporaryCapacities_Validity = "validity";
				protected static String EscPnCapacityBodies_TemporaryCapacities_Validity_Period = "period";
		
}
