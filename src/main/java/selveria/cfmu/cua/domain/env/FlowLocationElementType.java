package selveria.cfmu.cua.domain.env;

/**
 * The kinds of locations of a flow element.
 */
public enum FlowLocationElementType {
    /**
     * Same constant names as ReferenceLocationType, so valueOf(name()) between the two succeeds.
     */
    AD,
    AS,
    AZ,
    SP
}
