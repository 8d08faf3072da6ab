package selveria.cfmu.chmi.model;

/**
 * Receives the outcome of a controller procedure such as start, prepareShutdown or prepareDRChange.
 */
public interface IProcedureStatusListener {

    /**
     * Called once when the procedure has completed.
     *
     * @param status the outcome of the procedure
     */
    void procedureCompleted(ProcedureStatus status);
}
