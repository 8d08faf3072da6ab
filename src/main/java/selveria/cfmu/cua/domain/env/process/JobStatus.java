package selveria.cfmu.cua.domain.env.process;

/**
 * The status of a server job: started, running, then finished, failed or cancelled.
 */
public enum JobStatus {
    /**
     * Constants serialize by name, so renaming one breaks stored statuses.
     */
    STARTED,
    RUNNING,
    FINISHED,
    FAILED,
    CANCELLED
}
