package selveria.cfmu.airspace.iem;

/**
 * Reads and writes the business id and type of any header, and converts between the two
 * enumerations of object types.
 */
public final class EnvObjectHeaderHelper {

    private EnvObjectHeaderHelper() {
    }

    /**
     * @param header a header
     * @return its business id
     */
    public static String getBusinessId(final EnvObjectHeader header) {
        // Calls the overridable method, so an aerodrome header without an ICAO id answers its IATA
        // id or its designator.
        return header.getBusinessId();
    }

    /**
     * @param header a header
     * @param businessId its new business id
     */
    public static void setBusinessId(final EnvObjectHeader header, final String businessId) {
        // Writes the one shared field, which is the ICAO id of an aerodrome and the CFMU id of an
        // airspace.
        header.setBusinessId(businessId);
    }

    /**
     * @param header a header
     * @return the type of the object it refers to
     */
    public static EnvObjectType getType(final EnvObjectHeader header) {
        // Null for a BasicEnvObjectHeader whose type was never set, and for a header built with
        // the no-argument constructor.
        return header.getEnvObjectType();
    }

    /**
     * @param header a header
     * @param type the new type of the object it refers to
     */
    public static void setType(final EnvObjectHeader header, final EnvObjectType type) {
        header.setEnvObjectType(type);
    }

    /**
     * @param type a type of the deprecated enumeration, or null
     * @return the same type in this enumeration, or null
     */
    public static EnvObjectType convertDeprecatedEnvObjectType(final selveria.cfmu.cua.domain.env.EnvObjectType type) {
        // A null type maps to null without calling the deprecated constant's own mapping.
        return type == null ? null : type.getIemType();
    }

    /**
     * @param type a type, or null
     * @return the same type in the deprecated enumeration, or null
     */
    public static selveria.cfmu.cua.domain.env.EnvObjectType convertDeprecatedEnvObjectType(final EnvObjectType type) {
        return selveria.cfmu.cua.domain.env.EnvObjectType.valueOf(type);
    }

    /**
     * @param header a header
     * @return the type of the object it refers to, in the deprecated enumeration
     */
    public static selveria.cfmu.cua.domain.env.EnvObjectType convertDeprecatedEnvObjectType(final EnvObjectHeader header) {
        return convertDeprecatedEnvObjectType(getType(header));
    }
}
