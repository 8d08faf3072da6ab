package selveria.cfmu.chmi.controller;

import selveria.cfmu.cua.domain.env.EnvObjectType;

/**
 * <p>
 * Enumeration with all ENV Object Type defined by this application. This
 * enumeration is to address the access rights issue.
 * </p>
 * <p>
 * In {@link EnvObjectType all types of ENV Domain Objects} should be listed
 * here. Additionally the {@link #get(EnvObjectType)} and
 * {@link #get(EnvObjectTypeContext)} methods need to be adapted accordingly.
 * </p>
 * 
 */
public enum EnvObjectTypeContext {

    /**
     * Context for {@link EnvObjectType#AIRBLOCK}.
     */
    AB,
    /**
     * Context for {@link EnvObjectType#AIRCRAFT}.
     */
    AC,
    /**
     * Context for {@link EnvObjectType#AERODROME}.
     */
    AD,
    /**
     * Context for {@link EnvObjectType#AIRSPACE}.
     */
    AS,
    /**
     * Context for {@link EnvObjectType#SETOFAERODROME}.
     */
    AZ,
    /**
     * Context for {@link EnvObjectType#FLOW}.
     */
    FW,
    /**
     * Context for {@link EnvObjectType#POINT}.
     */
    PT,
    /**
     * Context for {@link EnvObjectType#REFLOC}.
     */
    RL,
    /**
     * Context for {@link EnvObjectType#RESTRICTION}.
     */
    RS,
    /**
     * Context for {@link EnvObjectType#RESTRICTIONGROUP}.
     */
    RG,
    /**
     * Context for {@link EnvObjectType#ROUTE}.
     */
    RT,
    /**
     * Context for {@link EnvObjectType#OTSROUTE}.
     */
    OTS,
    /**
     * Context for {@link EnvObjectType#TRAFFICVOLUME}.
     */
    TV,
    /**
     * Context for {@link EnvObjectType#UNIT}.
     */
    UT,
    /**
     * Context for {@link EnvObjectType#TRAFFICVOLUMESET}.
     */
    VS;

    /**
     * Get the context for the provided type.
     * 
     * @param envObjectType
     *            the type to convert.
     * @return the corresponding context instance.
     */
    public static EnvObjectTypeContext get(EnvObjectType envObjectType) {
        // A new EnvObjectType constant that is not listed here falls to default and throws; this
        // switch and get(EnvObjectTypeContext) must be kept inverse of each other.
        switch (envObjectType) {

            // Cases follow the type names, not the order of the enum constants; AZ and OTS do not
            // follow the first-letters pattern of the other codes.
            case AERODROME:
                return AD;
            case AIRBLOCK:
                return AB;
            case AIRCRAFT:
                return AC;
            case AIRSPACE:
                return AS;
            case FLOW:
                return FW;
            case POINT:
                return PT;
            case REFLOC:
                return RL;
            case RESTRICTION:
                return RS;
            case RESTRICTIONGROUP:
                return RG;
            case ROUTE:
                return RT;
            case OTSROUTE:
                return OTS;
            case SETOFAERODROME:
                return AZ;
            case TRAFFICVOLUME:
                return TV;
            case TRAFFICVOLUMESET:
                return VS;
            case UNIT:
                return UT;
            default:
                // Also reached for any type added later and not mapped; a null argument throws
                // NullPointerException at the switch instead.
                throw new IllegalArgumentException("Invalid type: " + envObjectType.name());
        }
    }

    /**
     * Get the {@link EnvObjectType} for the provided type.
     * 
     * @param type
     *            the type to convert.
     * @return the corresponding entity type instance.
     */
    public static EnvObjectType get(EnvObjectTypeContext type) {
        // Inverse of get(EnvObjectType); every constant of this enum must have a case here, so
        // that a round trip returns the starting value.
        switch (type) {

            case AD:
                return EnvObjectType.AERODROME;
            case AB:
                return EnvObjectType.AIRBLOCK;
            case AC:
                return EnvObjectType.AIRCRAFT;
            case AS:
                return EnvObjectType.AIRSPACE;
            case FW:
                return EnvObjectType.FLOW;
            case PT:
                return EnvObjectType.POINT;
            case RL:
                return EnvObjectType.REFLOC;
            case RS:
                return EnvObjectType.RESTRICTION;
            case RG:
                return EnvObjectType.RESTRICTIONGROUP;
            case RT:
                return EnvObjectType.ROUTE;
            case OTS:
                return EnvObjectType.OTSROUTE;
            case AZ:
                return EnvObjectType.SETOFAERODROME;
            case TV:
                return EnvObjectType.TRAFFICVOLUME;
            case VS:
                return EnvObjectType.TRAFFICVOLUMESET;
            case UT:
                return EnvObjectType.UNIT;
            default:
                // Unreachable while every constant has a case; the default is there to fail loudly
                // if a constant is added without a mapping.
                throw new IllegalArgumentException("Invalid type: " + type.name());
        }
    }
}
