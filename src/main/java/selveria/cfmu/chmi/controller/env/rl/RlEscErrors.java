/*
 * Holds the property names that validation error items carry for reference location fields.
 * RlEditionControllerImpl compares item property names against them to choose the tab to
 * highlight. The private constructor prevents instances.
 */
package selveria.cfmu.chmi.controller.env.rl;

import selveria.cfmu.chmi.controller.EscErrors;

/**
 * 
 * ESC errors on RL object (properties names)
 * 
 */
public class RlEscErrors implements EscErrors {

	private RlEscErrors() {
	}
	
	protected static String EscPnUid = "uid";

    protected static String EscPnAdditionalNomTemporalAttributes = "additionalNonTemporalAttributes";

	protected static String EscPnRlId = "rLId";

	protected static String EscPnRLType = "rLType";

	protected static String EscPnRLCategory = "rLCategory";

    protected static String EscPnFlightLevelRange= "flightLevelRange";

	/**
	 * Names of the upper and lower bounds within the flight level range.
	 */
	protected static String EscPnFlightLevelRange_UpperAltitude= "upperAltitude";

	protected static String EscPnFlightLevelRange_LowerAltitude= "lowerAltitude";

	protected static String EscPnPeriod = "period";

    /**
     * Matched as the second item after "states", with associated flows or traffic volumes as the
     * third.
     */
    protected static String EscPnObjectStatesAttributes= "objectStateAttributes";

	protected static String EscPnAssociatedFlows = "associatedFlows";

	protected static String EscPnTrafficVolumes = "trafficVolumes";

}
