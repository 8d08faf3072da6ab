/*
 * Holds the attribute path names that validation error items report. VsEditionControllerImpl
 * compares them to choose a tab, and the private constructor prevents instances.
 */
package selveria.cfmu.chmi.controller.env.vs;

import selveria.cfmu.chmi.controller.EscErrors;

public class VsEscErrors implements EscErrors {

    private VsEscErrors() {
    }


    // Attribute path names
    // ====================
    protected static String EscPnUid = "uid";
    protected static String EscPnAdditionalNomTemporalAttributes = "additionalNonTemporalAttributes";
    protected static String EscPnId = "id";
    protected static String EscPnPeriod = "period";
    protected static String EscPnObjectStatesAttributes = "objectStateAttributes";
    protected static String EscPnName = "name";
    protected static String EscPnTrafficVolumes = "trafficVolumes";
}
