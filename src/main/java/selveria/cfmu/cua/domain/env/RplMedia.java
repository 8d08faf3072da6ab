package selveria.cfmu.cua.domain.env;

/**
 * The media of repetitive flight plans.
 */
public enum RplMedia {
    /**
     * NONE is a real constant, distinct from a null medium.
     */
    DISKET,
    NONE
}
