package selveria.cfmu.chmi.desktop;

/**
 * The application a desktop frame belongs to.
 */
public enum WorkspaceComponentOwner {
    /** The ENV application. */
    ENV,
    /** The ENV Process application. */
    ENV_PROCESS,
    /** The ENV Logging application. */
    ENV_LOGGING
}
