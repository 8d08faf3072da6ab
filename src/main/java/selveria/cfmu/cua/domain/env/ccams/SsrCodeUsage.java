package selveria.cfmu.cua.domain.env.ccams;

/**
 * The usage of the SSR codes of an SSR code definition, by its one-letter code.
 */
public enum SsrCodeUsage {
    /**
     * The one-letter names are used as they stand by name() and valueOf.
     */
    A,
    B,
    R
}
