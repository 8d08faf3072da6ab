package selveria.cfmu.chmi.controller.env.ad;

import selveria.cfmu.chmi.controller.EscErrors;

/**
 * Property names used in validation error paths for aerodromes; the edition controller and the
 * panel controllers compare the items of an error path with them to pick the tab and the field to
 * highlight. The private constructor prevents instances.
 */
public class AdEscErrors implements EscErrors {
    /**
     * Path items are compared with these values as strings, so each value must equal the property
     * name in the error path exactly. A changed value would no longer match any item.
     */
    protected static final String EscPnUid = "uid";
    /**
     * The constant name reads "Nom" while its value is "additionalNonTemporalAttributes", as for
     * the other object types.
     */
    protected static final String EscPnAdditionalNomTemporalAttributes = "additionalNonTemporalAttributes";
    protected static final String EscPnIcaoId = "icaoId";
    protected static final String EscPnIataId = "iataId";
    protected static final String EscPnPeriod = "period";
    /**
     * The constant name has "States" in the plural while the value has "objectState" in the
     * singular; only the value is compared.
     */
    protected static final String EscPnObjectStatesAttributes = "objectStateAttributes";
    /** The constant name misspells "Aerodrome"; the value is spelt right. */
    protected static final String EscPnAerodormeName = "aerodromeName";
    protected static final String EscPnDesignator = "designator";
    protected static final String EscPnEadDesignator = "eadDesignator";
    protected static final String EscPnDisplayName = "displayName";
    protected static final String EscPnLocationName = "locationName";
    protected static final String EscPnNote = "note";
    protected static final String EscPnCategory = "category";
    protected static final String EscPnType = "type";
    protected static final String EscPnControlType = "controlType";
    protected static final String EscPnPosition = "position";
    protected static final String EscPnPublishedPosition = "publishedPosition";
    protected static final String EscPnElevation = "elevation";
    protected static final String EscPnPrivate = "private";
    protected static final String EscPnUncontrolled = "uncontrolled";
    protected static final String EscPnWater = "water";
    protected static final String EscPnAbandoned = "abandoned";
    protected static final String EscPnNasCode = "nasCode";
    protected static final String EscPnParentAerodrome = "parentAerodrome";
    protected static final String EscPnChildAerodrome = "childAerodrome";
    protected static final String EscPnFplApInclusion = "fplApInclusion";
    protected static final String EscPnFplDpInclusion = "fplDpInclusion";
    protected static final String EscPnAerodromeTpUsage = "aerodromeTpUsage";
    protected static final String EscPnFlightRules = "flightRules";
    protected static final String EscPnCapacityBodies = "capacityBodies";
    protected static final String EscPnStandardTaxiTime = "standardTaxiTime";
    protected static final String EscPnRunwayDirections = "runwayDirections";
    protected static final String EscPnDefaultRunwayTaxiTimes = "defaultRunwayTaxiTimes";
    /**
     * The next three values are bare item names with no prefix of their own; only the constant
     * names tie them to the default runway taxi times.
     */
    protected static final String EscPnDefaultRunwayTaxiTimes_TaxiTime = "taxiTime";
    protected static final String EscPnDefaultRunwayTaxiTimes_InsertTime = "insertTime";
    protected static final String EscPnDefaultRunwayTaxiTimes_RemoveTime = "removeTime";
    protected static final String EscPnPermanentRunwayTaxiTimes = "permanentRunwayTaxiTimes";

    private AdEscErrors() {
    }
}
