package selveria.cfmu.cua.domain.env;

/**
 * The types of reference locations.
 */
public enum ReferenceLocationType {
    /**
     * Same constant names as FlowLocationElementType, so valueOf(name()) between the two succeeds.
     */
    AD,
    AS,
    AZ,
    SP
}
