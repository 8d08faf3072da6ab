package selveria.cfmu.cua.domain.env.process;

/**
 * How an ENV validation service runs: over the whole data release, or only over the
 * objects changed since its last run.
 */
public enum EnvValidationMode {
    /**
     * Renaming a constant breaks any value looked up by its name.
     */
    FULL,
    INCREMENTAL
}
