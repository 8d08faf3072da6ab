package selveria.cfmu.cua.domain.env.process;

/**
 * The kind of work a server job does (the job monitors filter on it).
 */
public enum JobType {
    /**
     * Serialized and looked up by name; renaming a constant breaks both.
     */
    INTERNAL,
    DATA_EXPORT,
    MDR_DRM,
    ERS_EXPORT,
    UNKNOWN,
    VALIDATION,
    PRV_DRM
}
