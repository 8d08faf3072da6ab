package selveria.cfmu.cua.domain.env;

/**
 * The types of ENV objects, as the domain model named them before the interface exchange model
 * (deprecated in favour of {@link selveria.cfmu.airspace.iem.EnvObjectType}).
 */
public enum EnvObjectType {
    /**
     * The names differ from the IEM names for SETOFAERODROME (AERODROME_SET) and REFLOC
     * (REFERENCE_LOCATION), so convert through getIemType(), not name().
     */
    AIRBLOCK(selveria.cfmu.airspace.iem.EnvObjectType.AIRBLOCK),
    AIRCRAFT(selveria.cfmu.airspace.iem.EnvObjectType.AIRCRAFT),
    AERODROME(selveria.cfmu.airspace.iem.EnvObjectType.AERODROME),
    AIRSPACE(selveria.cfmu.airspace.iem.EnvObjectType.AIRSPACE),
    SETOFAERODROME(selveria.cfmu.airspace.iem.EnvObjectType.AERODROME_SET),
    FLOW(selveria.cfmu.airspace.iem.EnvObjectType.FLOW),
    POINT(selveria.cfmu.airspace.iem.EnvObjectType.POINT),
    REFLOC(selveria.cfmu.airspace.iem.EnvObjectType.REFERENCE_LOCATION),
    RESTRICTION(selveria.cfmu.airspace.iem.EnvObjectType.RESTRICTION),
    RESTRICTIONGROUP(selveria.cfmu.airspace.iem.EnvObjectType.RESTRICTION_GROUP),
    ROUTE(selveria.cfmu.airspace.iem.EnvObjectType.ROUTE),
    OTSROUTE(selveria.cfmu.airspace.iem.EnvObjectType.OTS_ROUTE),
    TRAFFICVOLUME(selveria.cfmu.airspace.iem.EnvObjectType.TRAFFIC_VOLUME),
    UNIT(selveria.cfmu.airspace.iem.EnvObjectType.UNIT),
    TRAFFICVOLUMESET(selveria.cfmu.airspace.iem.EnvObjectType.TRAFFIC_VOLUME_SET);

    /**
     * Each constant holds a distinct IEM type, so valueOf(getIemType()) returns the same constant.
     */
    private final selveria.cfmu.airspace.iem.EnvObjectType _iemType;

    EnvObjectType(final selveria.cfmu.airspace.iem.EnvObjectType iemType) {
        _iemType = iemType;
    }

    /**
     * @return the same type in the interface exchange model enumeration
     */
    public selveria.cfmu.airspace.iem.EnvObjectType getIemType() {
        return _iemType;
    }

    /**
     * @param iemType a type of the interface exchange model enumeration, or null
     * @return the same type in this enumeration, or null
     */
    public static EnvObjectType valueOf(final selveria.cfmu.airspace.iem.EnvObjectType iemType) {
        // Linear scan with identity comparison. A null argument matches no constant, because every
        // constant holds a non-null enum value.
        for (EnvObjectType type : values()) {
            if (type._iemType == iemType) {
                return type;
            }
        }
        // Reached for null, or for an IEM type that no constant maps to.
        return null;
    }
}
