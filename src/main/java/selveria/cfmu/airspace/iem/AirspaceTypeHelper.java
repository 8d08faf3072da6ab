package selveria.cfmu.airspace.iem;

/**
 * Converts the airspace types of the domain model to those of the interface exchange model.
 */
public final class AirspaceTypeHelper {

    private AirspaceTypeHelper() {
    }

    /**
     * @param type a domain model airspace type, or null
     * @return the same type in the exchange model: the constant of the same name, ES for an
     *         elementary sector, CS for a composed sector; null for null and for the families IR
     *         and SECTOR, which are no type of their own
     */
    public static AirspaceType convertDeprecatedAirspaceType(final selveria.cfmu.cua.domain.env.AirspaceType type) {
        if (type == null) {
            return null;
        }
        switch (type) {
            case ELEMENTARY_SECTOR:
                return AirspaceType.ES;
            case COMPOSED_SECTOR:
                return AirspaceType.CS;
            case IR:
            case SECTOR:
                return null;
            default:
                // Enum.valueOf throws IllegalArgumentException when this enumeration has no
                // constant of the same name. A new domain constant therefore needs a constant here
                // or its own case above.
                return AirspaceType.valueOf(type.name());
        }
    }
}
