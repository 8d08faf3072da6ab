/*
 * Builds shared lookup tables that pair constants of many airspace-domain enums with display text,
 * all filled once while the class initializes. Each table is an EnumMappingFormat that is created,
 * in most cases given a string through setNullEnumAssociatedString, and then loaded with one put
 * call per constant. Several enums get two tables, a terse one and a long one, that differ mainly
 * in how a wildcard or a missing value is written. Two plain String maps link the constant names
 * of the nested IapCategory enum with their display text, one map for each direction.
 */
package selveria.cfmu.chmi.view.env;

import selveria.cfmu.airspace.iem.FlightPlanProcessing;
import selveria.cfmu.airspace.iem.HSClassification;
import selveria.cfmu.airspace.iem.RouteType;
import selveria.cfmu.airspace.iem.UnitType;
import selveria.cfmu.chmi.airspace.iem.FlightPlanProcessingHelper;
import selveria.cfmu.chmi.domain.env.ReferenceLocationCategoryHelper;
import selveria.cfmu.chmi.domain.env.ReferenceLocationTypeHelper;
import selveria.cfmu.chmi.format.EnumMappingFormat;
import selveria.cfmu.cua.domain.LogicalOperand;
import selveria.cfmu.cua.domain.env.AerodromeCategory;
import selveria.cfmu.cua.domain.env.AerodromeControlType;
import selveria.cfmu.cua.domain.env.AerodromeType;
import selveria.cfmu.cua.domain.env.AircraftEngineNumber;
import selveria.cfmu.cua.domain.env.AircraftEngineType;
import selveria.cfmu.cua.domain.env.AircraftType;
import selveria.cfmu.cua.domain.env.AirportTypeDPI;
import selveria.cfmu.cua.domain.env.AreaFlag;
import selveria.cfmu.cua.domain.env.AupCategory;
import selveria.cfmu.cua.domain.env.CdrCategory;
import selveria.cfmu.cua.domain.env.EnvObjectType;
import selveria.cfmu.cua.domain.env.FlightLevelSeries;
import selveria.cfmu.cua.domain.env.FlightType;
import selveria.cfmu.cua.domain.env.FraPointType;
import selveria.cfmu.cua.domain.env.LocationType;
import selveria.cfmu.cua.domain.env.ReferenceLocationCategory;
import selveria.cfmu.cua.domain.env.ReferenceLocationType;
import selveria.cfmu.cua.domain.env.RestrictionEnabledType;
import selveria.cfmu.cua.domain.env.RestrictionType;
import selveria.cfmu.cua.domain.env.RunwayDefaultIndicator;
import selveria.cfmu.cua.domain.env.RunwayType;
import selveria.cfmu.cua.domain.env.SetOfAerodromeCategoryType;
import selveria.cfmu.cua.domain.env.TerminalLocationElementType;
import selveria.cfmu.cua.domain.env.TerminalType;
import selveria.cfmu.cua.domain.env.VerticalLimitReferenceType;
import selveria.cfmu.cua.domain.env.ccams.SsrCodeUsage;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds only public static final fields, so every caller reads the same table instances. All but
 * one of them are assigned in the static block below, and Java allows a blank static final to be
 * assigned exactly once there. A field added to this class must therefore get both its declaration
 * and its assignment, or the class will not compile.
 */
public class EnumFormats {

    /**
     * Unlike the other tables, this one is created at its declaration, so the static block only
     * configures and fills it. In this table both LogicalOperand.NA and the
     * setNullEnumAssociatedString value are "N/A", so the NA constant and that setting show the
     * same text.
     */
    public static final EnumMappingFormat<LogicalOperand> LOGICAL_OPERAND_FORMAT = new EnumMappingFormat<>();
    /**
     * The short and long engine-number tables share the digits and "C" but differ at the edges.
     * The short one writes ALLNUMS as "?", the same text it passes to setNullEnumAssociatedString,
     * while the long one writes ALLNUMS as "*" and sets "None". Only the long table therefore
     * gives the wildcard and that setting different strings.
     */
    public static final EnumMappingFormat<AircraftEngineNumber> AIRCRAFT_ENGINE_NUMBER_FORMAT;
    public static final EnumMappingFormat<AircraftEngineNumber> AIRCRAFT_ENGINE_NUMBER_LONG_FORMAT;
    public static final EnumMappingFormat<AircraftEngineType> AIRCRAFT_ENGINE_TYPE_FORMAT;
    public static final EnumMappingFormat<AircraftEngineType> AIRCRAFT_ENGINE_TYPE_LONG_FORMAT;
    public static final EnumMappingFormat<AircraftType> AIRCRAFT_TYPE_FORMAT;
    public static final EnumMappingFormat<AircraftType> AIRCRAFT_TYPE_LONG_FORMAT;
    public static final EnumMappingFormat<AreaFlag> AREA_FLAG_FORMAT;
    public static final EnumMappingFormat<CdrCategory> CDR_CATEGORY_FORMAT;
    public static final EnumMappingFormat<FlightLevelSeries> FL_SERIES_FORMAT;
    public static final EnumMappingFormat<FlightType> FLIGHT_TYPE;
    public static final EnumMappingFormat<LocationType> LOCATION_TYPE_FORMAT;
    public static final EnumMappingFormat<RunwayDefaultIndicator> RUNWAY_DEFAULT_INDICATOR_FORMAT;
    public static final EnumMappingFormat<RunwayType> RUNWAY_TYPE_FORMAT;
    public static final EnumMappingFormat<SetOfAerodromeCategoryType> SET_OF_AERODROME_CATEGORY_TYPE_FORMAT;
    public static final EnumMappingFormat<ReferenceLocationType> REFERENCE_LOCATION_TYPE_FORMAT;
    public static final EnumMappingFormat<ReferenceLocationCategory> REFERENCE_LOCATION_CATEGORY_FORMAT;
    /**
     * Two different enums named EnvObjectType are mapped here. The imported one from the cua
     * domain package feeds the DEPRECATED_ tables. The one from the airspace.iem package must be
     * written with its full name, because the import has already taken the simple name.
     */
    public static final EnumMappingFormat<EnvObjectType> DEPRECATED_ENV_OBJECT_TYPE_SHORT_FORMAT;
    public static final EnumMappingFormat<selveria.cfmu.airspace.iem.EnvObjectType> ENV_OBJECT_TYPE_SHORT_FORMAT;
    public static final EnumMappingFormat<EnvObjectType> DEPRECATED_ENV_OBJECT_TYPE_LONG_FORMAT;
    public static final EnumMappingFormat<selveria.cfmu.airspace.iem.EnvObjectType> ENV_OBJECT_TYPE_LONG_FORMAT;
    public static final EnumMappingFormat<RestrictionType> RESTRICTION_TYPE_FORMAT;
    public static final EnumMappingFormat<HSClassification> HS_CLASSIFICATION_FORMAT;
    public static final EnumMappingFormat<RestrictionEnabledType> RS_ENABLED_FORMAT;
    public static final EnumMappingFormat<VerticalLimitReferenceType> VERTICAL_LIMIT_REFERENCE_FORMAT;
    public static final EnumMappingFormat<FlightPlanProcessing> FLIGHT_PLAN_PROCESSING_FORMAT;
    public static final EnumMappingFormat<TerminalType> TERMINAL_TYPE_FORMAT;
    public static final EnumMappingFormat<RouteType> ROUTE_TYPE_FORMAT;
    public static final EnumMappingFormat<UnitType> UNIT_TYPE_FORMAT;
    public static final EnumMappingFormat<AupCategory> AUP_CATEGORY_FORMAT;

	/**
	 * Matches LOGICAL_OPERAND_FORMAT for every constant except AND, which reads "AND THEN" here
	 * instead of "AND".
	 */
	public static final EnumMappingFormat<LogicalOperand> LOGICAL_OPERAND_CUSTOM_FORMAT;
    public static final EnumMappingFormat<TerminalLocationElementType> TERMINAL_LOCATION_ELEMENT_TYPE_FORMAT;

    public static final EnumMappingFormat<AerodromeControlType> AERODROME_CONTROL_TYPE_FORMAT;

    public static final EnumMappingFormat<AerodromeType> AERODROME_TYPE_FORMAT;

    public static final EnumMappingFormat<AerodromeCategory> AERODROME_CATEGORY_FORMAT;
    
    public static final EnumMappingFormat<SsrCodeUsage> SSR_CODE_USAGE_FORMAT;
    
    public static final EnumMappingFormat<AirportTypeDPI> AIRPORT_TYPE_DPI_FORMAT;
    
    public static final EnumMappingFormat<FraPointType> FRA_POINT_TYPE_FORMAT;

    /**
     * Together with STRING_TO_IAP, forms a pair of String-to-String maps built from IapCategory
     * rather than EnumMappingFormat tables. Keys and values are plain text, so callers can
     * translate without holding the enum type.
     */
    public static final Map<String,String> IAP_TO_STRING;
    public static final Map<String,String> STRING_TO_IAP;
    
    static {
        // The static block assigns and fills the tables in source order. Any line that reads a
        // field before its own assignment line would not compile for these blank finals, so a new
        // table must be assigned before it is used.
        LOGICAL_OPERAND_FORMAT.setNullEnumAssociatedString("N/A");
        LOGICAL_OPERAND_FORMAT.put(LogicalOperand.AND, "AND");
        LOGICAL_OPERAND_FORMAT.put(LogicalOperand.AND_NOT, "AND NOT");
        LOGICAL_OPERAND_FORMAT.put(LogicalOperand.NA, "N/A");
        LOGICAL_OPERAND_FORMAT.put(LogicalOperand.OR, "OR");


        AIRCRAFT_ENGINE_NUMBER_FORMAT = new EnumMappingFormat<>();
        AIRCRAFT_ENGINE_NUMBER_FORMAT.setNullEnumAssociatedString("?");
        // ALLNUMS is given the same "?" as the setNullEnumAssociatedString value, so in this short
        // table the wildcard and that setting print identically.
        AIRCRAFT_ENGINE_NUMBER_FORMAT.put(AircraftEngineNumber.ALLNUMS, "?");
        AIRCRAFT_ENGINE_NUMBER_FORMAT.put(AircraftEngineNumber.N_1, "1");
        AIRCRAFT_ENGINE_NUMBER_FORMAT.put(AircraftEngineNumber.N_2, "2");
        AIRCRAFT_ENGINE_NUMBER_FORMAT.put(AircraftEngineNumber.N_3, "3");
        AIRCRAFT_ENGINE_NUMBER_FORMAT.put(AircraftEngineNumber.N_4, "4");
        AIRCRAFT_ENGINE_NUMBER_FORMAT.put(AircraftEngineNumber.N_6, "6");
        AIRCRAFT_ENGINE_NUMBER_FORMAT.put(AircraftEngineNumber.N_8, "8");
        AIRCRAFT_ENGINE_NUMBER_FORMAT.put(AircraftEngineNumber.N_C, "C");

        // The long variant sets "None" through setNullEnumAssociatedString and writes ALLNUMS as
        // "*". With these choices N_2 shows as "2", ALLNUMS as "*", and the "None" setting stays
        // distinct from both.
        AIRCRAFT_ENGINE_NUMBER_LONG_FORMAT = new EnumMappingFormat<>();
        AIRCRAFT_ENGINE_NUMBER_LONG_FORMAT.setNullEnumAssociatedString("None");
        AIRCRAFT_ENGINE_NUMBER_LONG_FORMAT.put(AircraftEngineNumber.ALLNUMS, "*");
        AIRCRAFT_ENGINE_NUMBER_LONG_FORMAT.put(AircraftEngineNumber.N_1, "1");
        AIRCRAFT_ENGINE_NUMBER_LONG_FORMAT.put(AircraftEngineNumber.N_2, "2");
        AIRCRAFT_ENGINE_NUMBER_LONG_FORMAT.put(AircraftEngineNumber.N_3, "3");
        AIRCRAFT_ENGINE_NUMBER_LONG_FORMAT.put(AircraftEngineNumber.N_4, "4");
        AIRCRAFT_ENGINE_NUMBER_LONG_FORMAT.put(AircraftEngineNumber.N_6, "6");
        AIRCRAFT_ENGINE_NUMBER_LONG_FORMAT.put(AircraftEngineNumber.N_8, "8");
        AIRCRAFT_ENGINE_NUMBER_LONG_FORMAT.put(AircraftEngineNumber.N_C, "C");


        // The short engine-type table uses one letter per engine kind: JET gives "J", PISTON "P"
        // and TURBOPROP "T". As in the short engine-number table, ALLENGTYPES shares the "?" used
        // for the setNullEnumAssociatedString value.
        AIRCRAFT_ENGINE_TYPE_FORMAT = new EnumMappingFormat<>();
        AIRCRAFT_ENGINE_TYPE_FORMAT.setNullEnumAssociatedString("?");
        AIRCRAFT_ENGINE_TYPE_FORMAT.put(AircraftEngineType.ALLENGTYPES, "?");
        AIRCRAFT_ENGINE_TYPE_FORMAT.put(AircraftEngineType.JET, "J");
        AIRCRAFT_ENGINE_TYPE_FORMAT.put(AircraftEngineType.PISTON, "P");
        AIRCRAFT_ENGINE_TYPE_FORMAT.put(AircraftEngineType.TURBOPROP, "T");

        // The long engine-type table spells each kind out, for example TURBOPROP gives
        // "Turboprop". The wildcard constant shows as "*", and "None" is set through
        // setNullEnumAssociatedString.
        AIRCRAFT_ENGINE_TYPE_LONG_FORMAT = new EnumMappingFormat<>();
        AIRCRAFT_ENGINE_TYPE_LONG_FORMAT.setNullEnumAssociatedString("None");
        AIRCRAFT_ENGINE_TYPE_LONG_FORMAT.put(AircraftEngineType.ALLENGTYPES, "*");
        AIRCRAFT_ENGINE_TYPE_LONG_FORMAT.put(AircraftEngineType.JET, "Jet");
        AIRCRAFT_ENGINE_TYPE_LONG_FORMAT.put(AircraftEngineType.PISTON, "Piston");
        AIRCRAFT_ENGINE_TYPE_LONG_FORMAT.put(AircraftEngineType.TURBOPROP, "Turboprop");

        // One letter per aircraft class, for example HELICOPTER gives "H". The constant
        // CLASSIFICATION_WILCARD shares "?" with the setNullEnumAssociatedString value.
        AIRCRAFT_TYPE_FORMAT = new EnumMappingFormat<>();
        AIRCRAFT_TYPE_FORMAT.setNullEnumAssociatedString("?");
        AIRCRAFT_TYPE_FORMAT.put(AircraftType.AMPHIBIAN, "A");
        AIRCRAFT_TYPE_FORMAT.put(AircraftType.CLASSIFICATION_WILCARD, "?");
        AIRCRAFT_TYPE_FORMAT.put(AircraftType.GYROCOPTER, "G");
        AIRCRAFT_TYPE_FORMAT.put(AircraftType.HELICOPTER, "H");
        AIRCRAFT_TYPE_FORMAT.put(AircraftType.LANDPLANE, "L");
        AIRCRAFT_TYPE_FORMAT.put(AircraftType.SEAPLANE, "S");
        AIRCRAFT_TYPE_FORMAT.put(AircraftType.TILT_WING, "T");

        // The long aircraft-type table gives full words, with "*" for CLASSIFICATION_WILCARD. The
        // spellings are kept exactly as written, mixed case included, for example "LandPlane" and
        // "Tilt-Wing".
        AIRCRAFT_TYPE_LONG_FORMAT = new EnumMappingFormat<>();
        AIRCRAFT_TYPE_LONG_FORMAT.setNullEnumAssociatedString("None");
        AIRCRAFT_TYPE_LONG_FORMAT.put(AircraftType.AMPHIBIAN, "Amphibian");
        AIRCRAFT_TYPE_LONG_FORMAT.put(AircraftType.CLASSIFICATION_WILCARD, "*");
        AIRCRAFT_TYPE_LONG_FORMAT.put(AircraftType.GYROCOPTER, "Gyrocopter");
        AIRCRAFT_TYPE_LONG_FORMAT.put(AircraftType.HELICOPTER, "Helicopter");
        AIRCRAFT_TYPE_LONG_FORMAT.put(AircraftType.LANDPLANE, "LandPlane");
        AIRCRAFT_TYPE_LONG_FORMAT.put(AircraftType.SEAPLANE, "SeaPlane");
        AIRCRAFT_TYPE_LONG_FORMAT.put(AircraftType.TILT_WING, "Tilt-Wing");

        // Each of the four area flags has a capitalised word. INSIDEB is shown as "Inside B", with
        // a space before the letter.
        AREA_FLAG_FORMAT = new EnumMappingFormat<>();
        AREA_FLAG_FORMAT.setNullEnumAssociatedString("");
        AREA_FLAG_FORMAT.put(AreaFlag.INSIDE, "Inside");
        AREA_FLAG_FORMAT.put(AreaFlag.INSIDEB, "Inside B");
        AREA_FLAG_FORMAT.put(AreaFlag.OUTSIDE, "Outside");
        AREA_FLAG_FORMAT.put(AreaFlag.SPECIAL, "Special");


        // The numbered categories show as their digits, ZERO to THREE giving "0" to "3".
        // NOT_AVAILABLE and UNDEFINED show as single letters, "N" and "U", so every constant is
        // one character wide.
        CDR_CATEGORY_FORMAT = new EnumMappingFormat<>();
        CDR_CATEGORY_FORMAT.setNullEnumAssociatedString("");
        CDR_CATEGORY_FORMAT.put(CdrCategory.NOT_AVAILABLE, "N");
        CDR_CATEGORY_FORMAT.put(CdrCategory.ZERO, "0");
        CDR_CATEGORY_FORMAT.put(CdrCategory.ONE, "1");
        CDR_CATEGORY_FORMAT.put(CdrCategory.TWO, "2");
        CDR_CATEGORY_FORMAT.put(CdrCategory.THREE, "3");
        CDR_CATEGORY_FORMAT.put(CdrCategory.UNDEFINED, "U");

        FL_SERIES_FORMAT = new EnumMappingFormat<>();
        // The setNullEnumAssociatedString value here is two spaces, while the BLANK constant below
        // maps to a single space. The two therefore stay distinguishable and differ in width by
        // one character.
        FL_SERIES_FORMAT.setNullEnumAssociatedString("  ");
        // Every series constant except BLANK maps to its own name, for example EIR gives "EIR".
        FL_SERIES_FORMAT.put(FlightLevelSeries.A, "A");
        FL_SERIES_FORMAT.put(FlightLevelSeries.BLANK, " ");
        FL_SERIES_FORMAT.put(FlightLevelSeries.EI, "EI");
        FL_SERIES_FORMAT.put(FlightLevelSeries.EIR, "EIR");
        FL_SERIES_FORMAT.put(FlightLevelSeries.EV, "EV");
        FL_SERIES_FORMAT.put(FlightLevelSeries.EVR, "EVR");
        FL_SERIES_FORMAT.put(FlightLevelSeries.N, "N");
        FL_SERIES_FORMAT.put(FlightLevelSeries.UI, "UI");
        FL_SERIES_FORMAT.put(FlightLevelSeries.UIR, "UIR");
        FL_SERIES_FORMAT.put(FlightLevelSeries.WI, "WI");
        FL_SERIES_FORMAT.put(FlightLevelSeries.WIR, "WIR");
        FL_SERIES_FORMAT.put(FlightLevelSeries.WV, "WV");
        FL_SERIES_FORMAT.put(FlightLevelSeries.WVR, "WVR");

        // The one-letter FlightType constants map to full words, for example S gives "SCHEDULED"
        // and X gives "OTHER". The text set through setNullEnumAssociatedString is "Blank".
        FLIGHT_TYPE = new EnumMappingFormat<>();
        FLIGHT_TYPE.setNullEnumAssociatedString("Blank");
        FLIGHT_TYPE.put(FlightType.S, "SCHEDULED");
        FLIGHT_TYPE.put(FlightType.N, "NON SCHEDULED");
        FLIGHT_TYPE.put(FlightType.G, "GENERAL");
        FLIGHT_TYPE.put(FlightType.M, "MILITARY");
        FLIGHT_TYPE.put(FlightType.X, "OTHER");

        // This table has no setNullEnumAssociatedString call, so it keeps whatever
        // EnumMappingFormat holds by default for that setting. The same is true of every other
        // table below that skips the call.
        LOCATION_TYPE_FORMAT = new EnumMappingFormat<>();
        LOCATION_TYPE_FORMAT.put(LocationType.CROSSING, "Crossing AS");
        LOCATION_TYPE_FORMAT.put(LocationType.TERMINAL_ARRIVING, "Arriving AD");
        LOCATION_TYPE_FORMAT.put(LocationType.TERMINAL_DEPARTING, "Departing AD");
        LOCATION_TYPE_FORMAT.put(LocationType.CROSSING_BORDER, "Crossing AS Border");

        // The NONE constant and the setNullEnumAssociatedString value are both "None", so the two
        // render identically in this table.
        RUNWAY_DEFAULT_INDICATOR_FORMAT = new EnumMappingFormat<>();
        RUNWAY_DEFAULT_INDICATOR_FORMAT.setNullEnumAssociatedString("None");
        RUNWAY_DEFAULT_INDICATOR_FORMAT.put(RunwayDefaultIndicator.ARRIVAL, "Arrival");
        RUNWAY_DEFAULT_INDICATOR_FORMAT.put(RunwayDefaultIndicator.DEFAULT, "Default");
        RUNWAY_DEFAULT_INDICATOR_FORMAT.put(RunwayDefaultIndicator.DEPARTURE, "Departure");
        RUNWAY_DEFAULT_INDICATOR_FORMAT.put(RunwayDefaultIndicator.NONE, "None");

        // Only two runway kinds are mapped, HELI to "Heli" and RUNWAY to "Runway". The
        // setNullEnumAssociatedString value is "?".
        RUNWAY_TYPE_FORMAT = new EnumMappingFormat<>();
        RUNWAY_TYPE_FORMAT.setNullEnumAssociatedString("?");
        RUNWAY_TYPE_FORMAT.put(RunwayType.HELI, "Heli");
        RUNWAY_TYPE_FORMAT.put(RunwayType.RUNWAY, "Runway");

        // Gives readable labels to each aerodrome-set category, for example MODE_S_ENABLED gives
        // "Mode 'S' Enabled", with the quotes included in the text.
        SET_OF_AERODROME_CATEGORY_TYPE_FORMAT = new EnumMappingFormat<>();
        SET_OF_AERODROME_CATEGORY_TYPE_FORMAT.put(SetOfAerodromeCategoryType.DISABLE_FAM, "Disable Fam");
        SET_OF_AERODROME_CATEGORY_TYPE_FORMAT.put(SetOfAerodromeCategoryType.FSA_OBLIGATORY, "FSA Obligatory");
        SET_OF_AERODROME_CATEGORY_TYPE_FORMAT.put(SetOfAerodromeCategoryType.IFPS_AERODROME_GROUP, "IFPS Aerodrome Group");
        SET_OF_AERODROME_CATEGORY_TYPE_FORMAT.put(SetOfAerodromeCategoryType.NONE, "None");
        SET_OF_AERODROME_CATEGORY_TYPE_FORMAT.put(SetOfAerodromeCategoryType.TRAFFIC_FLOW, "Traffic Flow");
        SET_OF_AERODROME_CATEGORY_TYPE_FORMAT.put(SetOfAerodromeCategoryType.MODE_S_ENABLED, "Mode 'S' Enabled");

        REFERENCE_LOCATION_TYPE_FORMAT = new EnumMappingFormat<>();
        // Loops over values(), so every ReferenceLocationType constant gets an entry and a
        // constant added later is picked up without editing this block. The text comes from
        // ReferenceLocationTypeHelper.getDescription, so wording changes belong in that helper.
        for (ReferenceLocationType t : ReferenceLocationType.values()) {
            REFERENCE_LOCATION_TYPE_FORMAT.put(t, ReferenceLocationTypeHelper.getDescription(t));
        }

        REFERENCE_LOCATION_CATEGORY_FORMAT = new EnumMappingFormat<>();
        // Uses the same values() loop for ReferenceLocationCategory, taking each entry's text from
        // ReferenceLocationCategoryHelper.getDescription.
        for (ReferenceLocationCategory t : ReferenceLocationCategory.values()) {
            REFERENCE_LOCATION_CATEGORY_FORMAT.put(t, ReferenceLocationCategoryHelper.getDescription(t));
        }

        // Two-letter codes for the older EnvObjectType. Most codes are not taken from the constant
        // name, for example SETOFAERODROME gives "AZ" and TRAFFICVOLUMESET gives "VS".
        DEPRECATED_ENV_OBJECT_TYPE_SHORT_FORMAT = new EnumMappingFormat<>();
        DEPRECATED_ENV_OBJECT_TYPE_SHORT_FORMAT.put(EnvObjectType.AIRBLOCK, "AB");
        DEPRECATED_ENV_OBJECT_TYPE_SHORT_FORMAT.put(EnvObjectType.AIRCRAFT, "AC");
        DEPRECATED_ENV_OBJECT_TYPE_SHORT_FORMAT.put(EnvObjectType.AERODROME, "AD");
        DEPRECATED_ENV_OBJECT_TYPE_SHORT_FORMAT.put(EnvObjectType.AIRSPACE, "AS");
        DEPRECATED_ENV_OBJECT_TYPE_SHORT_FORMAT.put(EnvObjectType.SETOFAERODROME, "AZ");
        DEPRECATED_ENV_OBJECT_TYPE_SHORT_FORMAT.put(EnvObjectType.FLOW, "FW");
        DEPRECATED_ENV_OBJECT_TYPE_SHORT_FORMAT.put(EnvObjectType.POINT, "PT");
        DEPRECATED_ENV_OBJECT_TYPE_SHORT_FORMAT.put(EnvObjectType.REFLOC, "RL");
        DEPRECATED_ENV_OBJECT_TYPE_SHORT_FORMAT.put(EnvObjectType.RESTRICTION, "RS");
        DEPRECATED_ENV_OBJECT_TYPE_SHORT_FORMAT.put(EnvObjectType.RESTRICTIONGROUP, "RG");
        DEPRECATED_ENV_OBJECT_TYPE_SHORT_FORMAT.put(EnvObjectType.ROUTE, "RT");
        DEPRECATED_ENV_OBJECT_TYPE_SHORT_FORMAT.put(EnvObjectType.OTSROUTE, "OR");
        DEPRECATED_ENV_OBJECT_TYPE_SHORT_FORMAT.put(EnvObjectType.TRAFFICVOLUME, "TV");
        DEPRECATED_ENV_OBJECT_TYPE_SHORT_FORMAT.put(EnvObjectType.UNIT, "UT");
        DEPRECATED_ENV_OBJECT_TYPE_SHORT_FORMAT.put(EnvObjectType.TRAFFICVOLUMESET, "VS");

        // Repeats the codes of the deprecated short table for the airspace.iem enum, whose
        // constants are spelled differently, for example AERODROME_SET and REFERENCE_LOCATION. The
        // two tables give the same code for the matching object kind, so a change to one code
        // needs the same change in the other table.
        ENV_OBJECT_TYPE_SHORT_FORMAT = new EnumMappingFormat<>();
        ENV_OBJECT_TYPE_SHORT_FORMAT.put(selveria.cfmu.airspace.iem.EnvObjectType.AIRBLOCK, "AB");
        ENV_OBJECT_TYPE_SHORT_FORMAT.put(selveria.cfmu.airspace.iem.EnvObjectType.AIRCRAFT, "AC");
        ENV_OBJECT_TYPE_SHORT_FORMAT.put(selveria.cfmu.airspace.iem.EnvObjectType.AERODROME, "AD");
        ENV_OBJECT_TYPE_SHORT_FORMAT.put(selveria.cfmu.airspace.iem.EnvObjectType.AIRSPACE, "AS");
        ENV_OBJECT_TYPE_SHORT_FORMAT.put(selveria.cfmu.airspace.iem.EnvObjectType.AERODROME_SET, "AZ");
        ENV_OBJECT_TYPE_SHORT_FORMAT.put(selveria.cfmu.airspace.iem.EnvObjectType.FLOW, "FW");
        ENV_OBJECT_TYPE_SHORT_FORMAT.put(selveria.cfmu.airspace.iem.EnvObjectType.POINT, "PT");
        ENV_OBJECT_TYPE_SHORT_FORMAT.put(selveria.cfmu.airspace.iem.EnvObjectType.REFERENCE_LOCATION, "RL");
        ENV_OBJECT_TYPE_SHORT_FORMAT.put(selveria.cfmu.airspace.iem.EnvObjectType.RESTRICTION, "RS");
        ENV_OBJECT_TYPE_SHORT_FORMAT.put(selveria.cfmu.airspace.iem.EnvObjectType.RESTRICTION_GROUP, "RG");
        ENV_OBJECT_TYPE_SHORT_FORMAT.put(selveria.cfmu.airspace.iem.EnvObjectType.ROUTE, "RT");
        ENV_OBJECT_TYPE_SHORT_FORMAT.put(selveria.cfmu.airspace.iem.EnvObjectType.OTS_ROUTE, "OR");
        ENV_OBJECT_TYPE_SHORT_FORMAT.put(selveria.cfmu.airspace.iem.EnvObjectType.TRAFFIC_VOLUME, "TV");
        ENV_OBJECT_TYPE_SHORT_FORMAT.put(selveria.cfmu.airspace.iem.EnvObjectType.UNIT, "UT");
        ENV_OBJECT_TYPE_SHORT_FORMAT.put(selveria.cfmu.airspace.iem.EnvObjectType.TRAFFIC_VOLUME_SET, "VS");

        // Upper-case long names for the older enum. Run-together constants are split into words,
        // for example OTSROUTE gives "OTS ROUTE" and REFLOC gives "REFERENCE LOCATION".
        DEPRECATED_ENV_OBJECT_TYPE_LONG_FORMAT = new EnumMappingFormat<>();
        DEPRECATED_ENV_OBJECT_TYPE_LONG_FORMAT.put(EnvObjectType.AIRBLOCK, "AIRBLOCK");
        DEPRECATED_ENV_OBJECT_TYPE_LONG_FORMAT.put(EnvObjectType.AIRCRAFT, "AIRCRAFT");
        DEPRECATED_ENV_OBJECT_TYPE_LONG_FORMAT.put(EnvObjectType.AERODROME, "AERODROME");
        DEPRECATED_ENV_OBJECT_TYPE_LONG_FORMAT.put(EnvObjectType.AIRSPACE, "AIRSPACE");
        DEPRECATED_ENV_OBJECT_TYPE_LONG_FORMAT.put(EnvObjectType.SETOFAERODROME, "SET OF AERODROMES");
        DEPRECATED_ENV_OBJECT_TYPE_LONG_FORMAT.put(EnvObjectType.FLOW, "FLOW");
        DEPRECATED_ENV_OBJECT_TYPE_LONG_FORMAT.put(EnvObjectType.POINT, "POINT");
        DEPRECATED_ENV_OBJECT_TYPE_LONG_FORMAT.put(EnvObjectType.REFLOC, "REFERENCE LOCATION");
        DEPRECATED_ENV_OBJECT_TYPE_LONG_FORMAT.put(EnvObjectType.RESTRICTION, "RESTRICTION");
        DEPRECATED_ENV_OBJECT_TYPE_LONG_FORMAT.put(EnvObjectType.RESTRICTIONGROUP, "RESTRICTION GROUP");
        DEPRECATED_ENV_OBJECT_TYPE_LONG_FORMAT.put(EnvObjectType.ROUTE, "ROUTE");
        DEPRECATED_ENV_OBJECT_TYPE_LONG_FORMAT.put(EnvObjectType.OTSROUTE, "OTS ROUTE");
        DEPRECATED_ENV_OBJECT_TYPE_LONG_FORMAT.put(EnvObjectType.TRAFFICVOLUME, "TRAFFIC VOLUME");
        DEPRECATED_ENV_OBJECT_TYPE_LONG_FORMAT.put(EnvObjectType.UNIT, "UNIT");
        DEPRECATED_ENV_OBJECT_TYPE_LONG_FORMAT.put(EnvObjectType.TRAFFICVOLUMESET, "TRAFFIC VOLUME SET");

        // The long names for the airspace.iem enum match the deprecated long table entry for
        // entry, including "SET OF AERODROMES" for AERODROME_SET.
        ENV_OBJECT_TYPE_LONG_FORMAT = new EnumMappingFormat<>();
        ENV_OBJECT_TYPE_LONG_FORMAT.put(selveria.cfmu.airspace.iem.EnvObjectType.AIRBLOCK, "AIRBLOCK");
        ENV_OBJECT_TYPE_LONG_FORMAT.put(selveria.cfmu.airspace.iem.EnvObjectType.AIRCRAFT, "AIRCRAFT");
        ENV_OBJECT_TYPE_LONG_FORMAT.put(selveria.cfmu.airspace.iem.EnvObjectType.AERODROME, "AERODROME");
        ENV_OBJECT_TYPE_LONG_FORMAT.put(selveria.cfmu.airspace.iem.EnvObjectType.AIRSPACE, "AIRSPACE");
        ENV_OBJECT_TYPE_LONG_FORMAT.put(selveria.cfmu.airspace.iem.EnvObjectType.AERODROME_SET, "SET OF AERODROMES");
        ENV_OBJECT_TYPE_LONG_FORMAT.put(selveria.cfmu.airspace.iem.EnvObjectType.FLOW, "FLOW");
        ENV_OBJECT_TYPE_LONG_FORMAT.put(selveria.cfmu.airspace.iem.EnvObjectType.POINT, "POINT");
        ENV_OBJECT_TYPE_LONG_FORMAT.put(selveria.cfmu.airspace.iem.EnvObjectType.REFERENCE_LOCATION, "REFERENCE LOCATION");
        ENV_OBJECT_TYPE_LONG_FORMAT.put(selveria.cfmu.airspace.iem.EnvObjectType.RESTRICTION, "RESTRICTION");
        ENV_OBJECT_TYPE_LONG_FORMAT.put(selveria.cfmu.airspace.iem.EnvObjectType.RESTRICTION_GROUP, "RESTRICTION GROUP");
        ENV_OBJECT_TYPE_LONG_FORMAT.put(selveria.cfmu.airspace.iem.EnvObjectType.ROUTE, "ROUTE");
        ENV_OBJECT_TYPE_LONG_FORMAT.put(selveria.cfmu.airspace.iem.EnvObjectType.OTS_ROUTE, "OTS ROUTE");
        ENV_OBJECT_TYPE_LONG_FORMAT.put(selveria.cfmu.airspace.iem.EnvObjectType.TRAFFIC_VOLUME, "TRAFFIC VOLUME");
        ENV_OBJECT_TYPE_LONG_FORMAT.put(selveria.cfmu.airspace.iem.EnvObjectType.UNIT, "UNIT");
        ENV_OBJECT_TYPE_LONG_FORMAT.put(selveria.cfmu.airspace.iem.EnvObjectType.TRAFFIC_VOLUME_SET, "TRAFFIC VOLUME SET");


        // Expands the RestrictionType codes, both one letter and two letters, into words, for
        // example D gives "Forbidden for DCT" and FI gives "Override".
        RESTRICTION_TYPE_FORMAT = new EnumMappingFormat<>();
        RESTRICTION_TYPE_FORMAT.put(RestrictionType.C, "Closed For Cruising");
        RESTRICTION_TYPE_FORMAT.put(RestrictionType.F, "Forbidden");
        RESTRICTION_TYPE_FORMAT.put(RestrictionType.M, "Mandatory");
        RESTRICTION_TYPE_FORMAT.put(RestrictionType.A, "Allowed");
        RESTRICTION_TYPE_FORMAT.put(RestrictionType.D, "Forbidden for DCT");
        RESTRICTION_TYPE_FORMAT.put(RestrictionType.R, "Reject");
        RESTRICTION_TYPE_FORMAT.put(RestrictionType.I, "Ignore");
        RESTRICTION_TYPE_FORMAT.put(RestrictionType.H, "Highlight");
        RESTRICTION_TYPE_FORMAT.put(RestrictionType.FI, "Override");
        RESTRICTION_TYPE_FORMAT.put(RestrictionType.DE, "Delete");
        RESTRICTION_TYPE_FORMAT.put(RestrictionType.RE, "Replace");

        // HSClassification H and S expand to the hard and soft forms of "Traffic Flow
        // Restriction".
        HS_CLASSIFICATION_FORMAT = new EnumMappingFormat<>();
        HS_CLASSIFICATION_FORMAT.put(HSClassification.H, "Hard Traffic Flow Restriction");
        HS_CLASSIFICATION_FORMAT.put(HSClassification.S, "Soft Traffic Flow Restriction");

        // Shows the three enablement states as "Yes", "No" and "Prevalidation".
        RS_ENABLED_FORMAT = new EnumMappingFormat<>();
        RS_ENABLED_FORMAT.put(RestrictionEnabledType.ENABLED_TRUE, "Yes");
        RS_ENABLED_FORMAT.put(RestrictionEnabledType.ENABLED_FALSE, "No");
        RS_ENABLED_FORMAT.put(RestrictionEnabledType.ENABLED_PREVALIDATION, "Prevalidation");

        // CFL is spelled out as "Calculated Altitude", while RFL keeps its abbreviation as its
        // text.
        VERTICAL_LIMIT_REFERENCE_FORMAT = new EnumMappingFormat<>();
        VERTICAL_LIMIT_REFERENCE_FORMAT.put(VerticalLimitReferenceType.CFL, "Calculated Altitude");
        VERTICAL_LIMIT_REFERENCE_FORMAT.put(VerticalLimitReferenceType.RFL, "RFL");

        FLIGHT_PLAN_PROCESSING_FORMAT = new EnumMappingFormat<>();
        // First gives every FlightPlanProcessing constant the text from
        // FlightPlanProcessingHelper.getDescription, so no constant is left without an entry.
        for (FlightPlanProcessing e : FlightPlanProcessing.values()) {
            FLIGHT_PLAN_PROCESSING_FORMAT.put(e, FlightPlanProcessingHelper.getDescription(e));
        }
        // Comes after the loop, so it is the last put for T and its text is what this block leaves
        // for T. Moving this line before the loop would make the helper's description the last one
        // put for T.
        FLIGHT_PLAN_PROCESSING_FORMAT.put(FlightPlanProcessing.T, "Flight Property Restriction on TP");

        TERMINAL_TYPE_FORMAT = new EnumMappingFormat<>();
        // DEPARTURE_ARRIVAL is shown as "Both ADEP/ADES", while the other two terminal types read
        // as "Departure Aerodrome" and "Arrival Aerodrome".
        TERMINAL_TYPE_FORMAT.put(TerminalType.ARRIVAL, "Arrival Aerodrome");
        TERMINAL_TYPE_FORMAT.put(TerminalType.DEPARTURE, "Departure Aerodrome");
        TERMINAL_TYPE_FORMAT.put(TerminalType.DEPARTURE_ARRIVAL, "Both ADEP/ADES");

        ROUTE_TYPE_FORMAT = new EnumMappingFormat<>();
        // Each route type maps to its own constant name, for example SID gives "SID".
        ROUTE_TYPE_FORMAT.put(RouteType.AR, "AR");
        ROUTE_TYPE_FORMAT.put(RouteType.PTS, "PTS");
        ROUTE_TYPE_FORMAT.put(RouteType.SST, "SST");
        ROUTE_TYPE_FORMAT.put(RouteType.OTS, "OTS");
        ROUTE_TYPE_FORMAT.put(RouteType.STAR, "STAR");
        ROUTE_TYPE_FORMAT.put(RouteType.SID, "SID");

        UNIT_TYPE_FORMAT = new EnumMappingFormat<>();
        // Every unit type maps to its own name, except NONE, which gives "All".
        UNIT_TYPE_FORMAT.put(UnitType.ACC, "ACC");
        UNIT_TYPE_FORMAT.put(UnitType.AISU, "AISU");
        UNIT_TYPE_FORMAT.put(UnitType.AMC, "AMC");
        UNIT_TYPE_FORMAT.put(UnitType.ANSP, "ANSP");
        UNIT_TYPE_FORMAT.put(UnitType.AOA, "AOA");
        UNIT_TYPE_FORMAT.put(UnitType.AOCC, "AOCC");
        UNIT_TYPE_FORMAT.put(UnitType.AOCU, "AOCU");
        UNIT_TYPE_FORMAT.put(UnitType.AORO, "AORO");
        UNIT_TYPE_FORMAT.put(UnitType.APP, "APP");
        UNIT_TYPE_FORMAT.put(UnitType.ARO, "ARO");
        UNIT_TYPE_FORMAT.put(UnitType.ATSS, "ATSS");
        UNIT_TYPE_FORMAT.put(UnitType.CEU, "CEU");
        UNIT_TYPE_FORMAT.put(UnitType.CFPU, "CFPU");
        UNIT_TYPE_FORMAT.put(UnitType.DPIO, "DPIO");
        UNIT_TYPE_FORMAT.put(UnitType.EN, "EN");
        UNIT_TYPE_FORMAT.put(UnitType.FIC, "FIC");
        UNIT_TYPE_FORMAT.put(UnitType.FMP, "FMP");
        UNIT_TYPE_FORMAT.put(UnitType.FMU, "FMU");
        UNIT_TYPE_FORMAT.put(UnitType.HDLA, "HDLA");
        UNIT_TYPE_FORMAT.put(UnitType.IFPU, "IFPU");
        UNIT_TYPE_FORMAT.put(UnitType.OAC, "OAC");
        UNIT_TYPE_FORMAT.put(UnitType.RCC, "RCC");
        UNIT_TYPE_FORMAT.put(UnitType.RO, "RO");
        UNIT_TYPE_FORMAT.put(UnitType.TWR, "TWR");
        UNIT_TYPE_FORMAT.put(UnitType.UAC, "UAC");
        UNIT_TYPE_FORMAT.put(UnitType.CO, "CO");
        UNIT_TYPE_FORMAT.put(UnitType.FSAO, "FSAO");
        UNIT_TYPE_FORMAT.put(UnitType.NONE, "All");

        // Both UNSP and the setNullEnumAssociatedString value are "", so in this table an
        // unspecified category and that setting produce the same text. The other three categories
        // show as their names.
        AUP_CATEGORY_FORMAT = new EnumMappingFormat<>();
        AUP_CATEGORY_FORMAT.setNullEnumAssociatedString("");
        AUP_CATEGORY_FORMAT.put(AupCategory.RCA, "RCA");
        AUP_CATEGORY_FORMAT.put(AupCategory.AMA, "AMA");
        AUP_CATEGORY_FORMAT.put(AupCategory.NAM, "NAM");
        AUP_CATEGORY_FORMAT.put(AupCategory.UNSP, "");

        LOGICAL_OPERAND_CUSTOM_FORMAT = new EnumMappingFormat<>();
        LOGICAL_OPERAND_CUSTOM_FORMAT.setNullEnumAssociatedString("N/A");
        LOGICAL_OPERAND_CUSTOM_FORMAT.put(LogicalOperand.AND, "AND THEN");
        LOGICAL_OPERAND_CUSTOM_FORMAT.put(LogicalOperand.AND_NOT, "AND NOT");
        LOGICAL_OPERAND_CUSTOM_FORMAT.put(LogicalOperand.NA, "N/A");
        LOGICAL_OPERAND_CUSTOM_FORMAT.put(LogicalOperand.OR, "OR");

        // SET_OF_AERODROME is shown in the singular, "SET OF AERODROME", unlike the plural "SET OF
        // AERODROMES" used in the env-object long tables.
        TERMINAL_LOCATION_ELEMENT_TYPE_FORMAT = new EnumMappingFormat<>();
        TERMINAL_LOCATION_ELEMENT_TYPE_FORMAT.put(TerminalLocationElementType.AERODROME, "AERODROME");
        TERMINAL_LOCATION_ELEMENT_TYPE_FORMAT.put(TerminalLocationElementType.AIRSPACE, "AIRSPACE");
        TERMINAL_LOCATION_ELEMENT_TYPE_FORMAT.put(TerminalLocationElementType.SET_OF_AERODROME, "SET OF AERODROME");

        // The four control types map to their own names. The AerodromeType table assigned next
        // starts without a blank line.
        AERODROME_CONTROL_TYPE_FORMAT = new EnumMappingFormat<>();
        AERODROME_CONTROL_TYPE_FORMAT.put(AerodromeControlType.CIVIL, "CIVIL");
        AERODROME_CONTROL_TYPE_FORMAT.put(AerodromeControlType.JOINT, "JOINT");
        AERODROME_CONTROL_TYPE_FORMAT.put(AerodromeControlType.MILITARY, "MILITARY");
        AERODROME_CONTROL_TYPE_FORMAT.put(AerodromeControlType.UNKNOWN, "UNKNOWN");
        AERODROME_TYPE_FORMAT = new EnumMappingFormat<>();
        // Two-letter aerodrome type codes map to words, for example AH gives "Aerodrome Heliport"
        // and LS gives "Landing Surface".
        AERODROME_TYPE_FORMAT.put(AerodromeType.AD, "Aerodrome");
        AERODROME_TYPE_FORMAT.put(AerodromeType.AH, "Aerodrome Heliport");
        AERODROME_TYPE_FORMAT.put(AerodromeType.HP, "Heliport");
        AERODROME_TYPE_FORMAT.put(AerodromeType.LS, "Landing Surface");
        AERODROME_TYPE_FORMAT.put(AerodromeType.OT, "Other");

        AERODROME_CATEGORY_FORMAT = new EnumMappingFormat<>();
        // Each aerodrome category is shown as its own name, for example INTL gives "INTL".
        AERODROME_CATEGORY_FORMAT.put(AerodromeCategory.DOM, "DOM");
        AERODROME_CATEGORY_FORMAT.put(AerodromeCategory.INTL, "INTL");
        AERODROME_CATEGORY_FORMAT.put(AerodromeCategory.UNKNOWN, "UNKNOWN");
        
        SSR_CODE_USAGE_FORMAT = new EnumMappingFormat<>();
        // Each of the three SSR code usages maps to its own single letter.
        SSR_CODE_USAGE_FORMAT.put(SsrCodeUsage.A, "A");
        SSR_CODE_USAGE_FORMAT.put(SsrCodeUsage.B, "B");
        SSR_CODE_USAGE_FORMAT.put(SsrCodeUsage.R, "R");
        
        AIRPORT_TYPE_DPI_FORMAT = new EnumMappingFormat<>();
        // The three DPI airport types map to descriptive labels, for example CDM gives "CDM
        // Airport".
        AIRPORT_TYPE_DPI_FORMAT.put(AirportTypeDPI.ADVANCED, "Advanced ATC/TWR");
        AIRPORT_TYPE_DPI_FORMAT.put(AirportTypeDPI.CDM, "CDM Airport");
        AIRPORT_TYPE_DPI_FORMAT.put(AirportTypeDPI.STANDARD, "Standard Airport");
        
        FRA_POINT_TYPE_FORMAT = new EnumMappingFormat<>();
        FRA_POINT_TYPE_FORMAT.put(FraPointType.N, "ENTRY");
        FRA_POINT_TYPE_FORMAT.put(FraPointType.X, "EXIT");
        FRA_POINT_TYPE_FORMAT.put(FraPointType.EE, "ENTRY/EXIT");
        FRA_POINT_TYPE_FORMAT.put(FraPointType.I, "INTERMEDIATE");
        FRA_POINT_TYPE_FORMAT.setNullEnumAssociatedString("");

        // LinkedHashMap keeps entries in insertion order, which here is the declaration order of
        // IapCategory, so a caller that iterates either map sees MLS first and OTHER last.
        IAP_TO_STRING = new LinkedHashMap<>();
        STRING_TO_IAP = new LinkedHashMap<>();
        // Maps each constant's name() to its toString() and the reverse. The two differ only for
        // the constants that override toString, for example name "VORDME" maps to "VOR/DME" and
        // "VOR/DME" maps back to "VORDME"; all others map to themselves. All fifteen display
        // strings are distinct, so neither map loses an entry to a duplicate key, and each ends
        // with fifteen entries.
        for (IapCategory iapCategory : IapCategory.values()) {
            IAP_TO_STRING.put(iapCategory.name(), iapCategory.toString());
            STRING_TO_IAP.put(iapCategory.toString(), iapCategory.name());
        }
    }

    /**
     * Instrument approach categories whose name() stays a plain identifier while toString() may
     * carry a slash. The maps in the static block translate between those two spellings. Adding a
     * constant here adds it to both maps on the next class load.
     */
    public enum IapCategory {
        MLS,
        ILS,
        TLS,
        /**
         * This constant-specific body overrides toString only, so name() still returns "VORDME"
         * and valueOf("VOR/DME") would fail. STRING_TO_IAP is what turns the slashed text back
         * into the name.
         */
        VORDME {
            @Override
            public String toString() {
                return "VOR/DME";
            }
        },
        VOR,
        /**
         * Same arrangement as VORDME: toString gives "NDB/DME", while name() and valueOf still use
         * "NDBDME".
         */
        NDBDME {
            @Override
            public String toString() {
                return "NDB/DME";
            }
        },
        /**
         * The remaining constants use the default toString, which returns name(), so in
         * IAP_TO_STRING each of them maps to itself, for example "NDB" to "NDB".
         */
        NDB,
        DME,
        SDF,
        LOC,
        VORTAC,
        TACAN,
        RADAR,
        RNAV,
        OTHER
    }
}
