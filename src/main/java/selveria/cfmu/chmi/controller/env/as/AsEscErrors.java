/*
 * Holds the property-name strings found in validation error items, so that airspace controllers
 * can match an error path against them. AsActivationPanelController.highlight compares the second
 * and third path items with EscPnObjectStatesAttributes and EscPnActivation. The fields are static
 * and read by name, so a changed string makes any such match fail without an error.
 */
package selveria.cfmu.chmi.controller.env.as;

import selveria.cfmu.chmi.controller.EscErrors;

public class AsEscErrors implements EscErrors {

    /**
     * The private constructor prevents instances; the fields are only read statically.
     */
    private AsEscErrors() {

    }

    /**
     * The fields are not final, so any code in the package can reassign them.
     */
    protected static String EscPnUid = "uid";

    protected static String EscPnAdditionalNomTemporalAttributes = "additionalNonTemporalAttributes";

    protected static String EscPnType = "type";

    protected static String EscPnId = "id";

    protected static String EscPnPeriod = "period";

    /**
     * Expected as the second item of an activation error path in the activation panel's highlight.
     */
    protected static String EscPnObjectStatesAttributes = "objectStateAttributes";

    protected static String EscPnName = "name";

    protected static String EscPnDisplayName = "displayName";

    protected static String EscPnNote = "note";

    protected static String EscPnSkipIn = "skipIn";

    protected static String EscPnSkipOut = "skipOut";

    protected static String EscPnAtcUid = "atcUid";

    protected static String EscPnAuaUid = "auaUid";

    protected static String EscPnIsIgnoredInGeometry = "isIgnoredInGeometry";

    protected static String EscPnSectorConfigIds = "sectorConfigIds";

    protected static String EscPnComposition = "composition";

    /**
     * Expected as the third item of that same activation error path.
     */
    protected static String EscPnActivation = "activation";

    protected static String EscPnTimePattern = "timePattern";

    protected static String EscPnDaysOfWeek = "daysOfWeek";

    protected static String EscPnTilTime = "tilTime";

    protected static String EscPnWefTime = "wefTime";

    protected static String EscPnTimeFrame = "timeFrame";

    protected static String EscPnStartDateTime = "startDateTime";

    protected static String EscPnEndDateTime = "endDateTime";

    protected static String EscPnEntryNodes = "entryNodes";

    protected static String EscPnOwnerAua = "ownerAua";

    protected static String EscPnMaxVfrFlightLevel = "maxVfrFlightLevel";

    protected static String EscPnOwningNas = "owningNas";

    protected static String EscPnManagingAmcUid = "managingAmcUid";

    protected static String EscPnResponsibleCountryUid = "responsibleCountryUid";

    protected static String EscPnUapCategory = "uapCategory";

    protected static String EscPnAmcUid = "amcUid";

    protected static String EscPnRsaType = "rsaType";

    protected static String EscPnAirspaceIndicator = "airspaceIndicator";

    protected static String EscPnControllingUnits = "controllingUnits";

    protected static String EscPnLocationIndicator = "locationIndicator";

    protected static String EscPnCategory = "category";

    protected static String EscPnOwnerRsa = "ownerRsa";

    protected static String EscPnSpaceBlocks = "spaceBlocks";

    protected static String EscPnAbUid = "abUid";

    protected static String EscPnAltitudeRange = "altitudeRange";

    protected static String EscPnUpperAltitude = "upperAltitude";

    protected static String EscPnLowerAltitude = "lowerAltitude";

    protected static String EscPnNearby = "nearby";

    protected static String EscPnOffload = "offload";

    protected static String EscPnNotAffected = "notAffected";

}
