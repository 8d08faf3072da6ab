package selveria.cfmu.chmi.controller.env.rs;

import selveria.cfmu.airspace.iem.FlightPlanProcessing;
import selveria.cfmu.chmi.view.env.EnumFormats;
import selveria.cfmu.cua.domain.env.RestrictionType;
import selveria.cfmu.cua.domain.env.rs.AerodromeFlightRuleRestriction;
import selveria.cfmu.cua.domain.env.rs.DctLimitRestriction;
import selveria.cfmu.cua.domain.env.rs.ErrorManagementRestriction;
import selveria.cfmu.cua.domain.env.rs.FraDctLimitRestriction;
import selveria.cfmu.cua.domain.env.rs.HSRestriction;
import selveria.cfmu.cua.domain.env.rs.PTRestriction;
import selveria.cfmu.cua.domain.env.rs.SsrRestriction;
import selveria.cfmu.cua.domain.env.rs.TpAircraftTypeRestriction;

/** Utility class for formatting, parsing and getting restriction type */
public class RestrictionTypeHelper {
    /**
     * These labels stand in for type M (ALLOWED) and type F (NOT ALLOWED) with processing D and F.
     */
    protected static final String ALLOWED = "ALLOWED";
    protected static final String NOTALLOWED = "NOT ALLOWED";

    private RestrictionTypeHelper() {
    }


    /**
     * Get the restriction type allowed for a Flight plan processing type
     *
     * @param fpp a flight plan processing
     * @return an array containing allowed restriction type
     */
    public static RestrictionType[] getAllowedRestrictionType(FlightPlanProcessing fpp) {
        RestrictionType[] allowedTypes;
        // Any processing without its own branch, including D, gets F and M only.
        if (fpp == FlightPlanProcessing.HS) {
            allowedTypes = new RestrictionType[]{RestrictionType.F, RestrictionType.M,
                    RestrictionType.C, RestrictionType.D};
        } else if (fpp == FlightPlanProcessing.SC) {
            allowedTypes = new RestrictionType[]{RestrictionType.F, RestrictionType.A};
        } else if (fpp == FlightPlanProcessing.EM) {
            allowedTypes = new RestrictionType[]{RestrictionType.R, RestrictionType.I,
                    RestrictionType.H, RestrictionType.FI,
                    RestrictionType.DE, RestrictionType.RE};
        } else {
            allowedTypes = new RestrictionType[]{RestrictionType.F, RestrictionType.M};
        }
        return allowedTypes;
    }

    /**
     * Get the restriction type allowed for a Flight plan processing type in a format suitable for visualization
     *
     * @param fpp a flight plan processing
     * @return an array containing allowed restriction type formatted as string
     */
    protected static String[] getAllowedVisualRestrictionType(FlightPlanProcessing fpp) {
        String[] allowedTypesString = null;
        RestrictionType[] allowedTypes = getAllowedRestrictionType(fpp);
        // For D and F the list is {F, M}, so the result is {"NOT ALLOWED", "ALLOWED"}, in the same order
        // as getAllowedRestrictionType.
        if (fpp == FlightPlanProcessing.D || fpp == FlightPlanProcessing.F) {
            allowedTypesString = new String[allowedTypes.length];
            for (int i = 0; i < allowedTypes.length; i++) {
                if (allowedTypes[i] == RestrictionType.F) {
                    allowedTypesString[i] = NOTALLOWED;
                }
                if (allowedTypes[i] == RestrictionType.M) {
                    allowedTypesString[i] = ALLOWED;
                }

            }
        }
        else {
            // Other processings get formatted enum names here, matching format.
            allowedTypesString = new String[allowedTypes.length];
            for (int i = 0; i < allowedTypes.length; i++) {
                allowedTypesString[i] = EnumFormats.RESTRICTION_TYPE_FORMAT.format(allowedTypes[i]);
            }
        }
        return allowedTypesString;
    }


    /**
     * Get a restriction type
     *
     * @param stringType the description of the restriction type  formatted as string
     * @return a restriction type
     */
    protected static RestrictionType parse(String stringType, FlightPlanProcessing fpp) {
        // For D and F, null or any text other than the two labels gives null.
        if (fpp == FlightPlanProcessing.D || fpp == FlightPlanProcessing.F) {
            if (stringType != null) {
                if (stringType.equals(ALLOWED)) {
                    return RestrictionType.M;
                } else if (stringType.equals(NOTALLOWED)) {
                    return RestrictionType.F;
                }
            }
            return null;
        }
        else {
            return (RestrictionType) EnumFormats.RESTRICTION_TYPE_FORMAT.parse(stringType);
        }
    }

    /**
     * Get the visualisation of a restriction type
     *
     * @param type the restriction type
     * @return the visualisation of a restriction type
     * @see {@link selveria.cfmu.cua.domain.env.RestrictionType}
     * @see {@link selveria.cfmu.chmi.view.env.EnumFormats}
     */
    protected static String format(RestrictionType type, FlightPlanProcessing fpp) {
        // For D and F, any type other than M or F formats to null. Passing a null type throws a
        // NullPointerException.
        if ((fpp == FlightPlanProcessing.D || fpp == FlightPlanProcessing.F)) {
            if (type.equals(RestrictionType.M)) {
                return ALLOWED;
            } else if (type.equals(RestrictionType.F)) {
                return NOTALLOWED;
            } else {
                return null;
            }
        }
        else {
            return EnumFormats.RESTRICTION_TYPE_FORMAT.format(type);
        }
    }


    /**
     * Gets the associated flight plan processing
     *
     * @param rsTypeClass the restriction type class
     * @return the flight plan processing
     */
    protected static FlightPlanProcessing getFlightPlanProcessing(Class<?> rsTypeClass) {
        // Class identity is compared exactly, so a subclass of any listed class is rejected.
        if (rsTypeClass == AerodromeFlightRuleRestriction.class) {
            return FlightPlanProcessing.AF;
        } else if (rsTypeClass == DctLimitRestriction.class) {
            return FlightPlanProcessing.D;
        } else if (rsTypeClass == FraDctLimitRestriction.class) {
            return FlightPlanProcessing.F;
        } else if (rsTypeClass == HSRestriction.class) {
            return FlightPlanProcessing.HS;
        } else if (rsTypeClass == PTRestriction.class) {
            return FlightPlanProcessing.PT;
        } else if (rsTypeClass == TpAircraftTypeRestriction.class) {
            return FlightPlanProcessing.T;
        } else if (rsTypeClass == SsrRestriction.class) {
            return FlightPlanProcessing.SC;
        } else if (rsTypeClass == ErrorManagementRestriction.class) {
            return FlightPlanProcessing.EM;
        } else {
            // Any class not listed here, including null, throws.
            throw new IllegalArgumentException("Unrecognized subtype class: " + rsTypeClass);
        }
    }
}
