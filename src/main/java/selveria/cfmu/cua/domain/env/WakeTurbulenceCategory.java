package selveria.cfmu.cua.domain.env;

/**
 * The wake turbulence categories.
 */
public enum WakeTurbulenceCategory {
    /**
     * compareTo() follows the order L, M, H, J.
     */
    L,
    M,
    H,
    J
}
