package selveria.cfmu.cua.domain.env;

/**
 * Which messages a unit processes.
 */
public enum ProcessMessages {
    /**
     * NONE is a real constant, distinct from a null setting.
     */
    BOTH,
    IN,
    NONE,
    OUT
}
