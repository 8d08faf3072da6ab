/*
 * Holds the property names that appear as items in validation error paths for aircraft types.
 * Examples are objectStateAttributes under a state and the attribute names beneath it.
 * AcEditionControllerImpl compares error path items against these same strings to pick the state
 * and tab to highlight. The constants are protected, so they are reachable from within this
 * package.
 */
package selveria.cfmu.chmi.controller.env.ac;

import selveria.cfmu.chmi.controller.EscErrors;

public class AcEscErrors implements EscErrors {
    /**
     * Second path item under states; the attribute name then follows as the third item.
     */
    protected static final String EscPnObjectStatesAttributes = "objectStateAttributes";
    protected static final String EscPnNames = "names";
    protected static final String EscPnNote = "note";
    protected static final String EscPnMTow = "mtow";
    protected static final String EscPnIsCargo = "isCargo";
    protected static final String EscPnWtc = "wtc";
    protected static final String EscPnClassification = "classification";
    protected static final String EscPnOptimumFL = "optimumFL";
    protected static final String EscPnMaximumFL = "maximumFL";
    protected static final String EscPnMaximumEndurance = "maximumEndurance";
    protected static final String EscPnPerformanceByFlRange = "performanceByFlRange";
    protected static final String EscPnFlRange = "flRange";
    protected static final String EscPnUpperAltitude = "upperAltitude";
    protected static final String EscPnLowerAltitude = "lowerAltitude";
    protected static final String EscPnCruiseAirSpeed = "cruiseAirSpeed";
    protected static final String EscPnClimbAirSpeed = "climbAirSpeed";
    protected static final String EscPnDescentAirSpeed = "descentAirSpeed";
    protected static final String EscPnClimbRate = "climbRate";
    protected static final String EscPnDescentRate = "descentRate";
    protected static final String EscPnPaxQuantity = "paxQuantity";
    protected static final String EscPnIataIds = "iataIds";
    protected static final String EscPnPeriod = "period";
    protected static final String EscPnAdditionalNomTemporalAttributes = "additionalNonTemporalAttributes";
    protected static final String EscPnIcaoId = "icaoId";
    protected static final String EscPnUid = "uid";
    protected static final String EscPnLowMass = "massLevelLow";
    protected static final String EscPnNominalMass = "massLevelNominal";
    protected static final String EscPnHighMass = "massLevelHigh";

    /**
     * Private, so the class is never instantiated and serves only as a holder of constants.
     */
    private AcEscErrors() {
    }
}
