package selveria.cfmu.cua.domain.env;

/**
 * The kinds of terminal locations.
 */
public enum TerminalLocationElementType {
    /**
     * Declaration order fixes ordinal() and compareTo(), so append rather than reorder.
     */
    AERODROME,
    AIRSPACE,
    SET_OF_AERODROME
}
