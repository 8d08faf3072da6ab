package selveria.cfmu.stubs.cua;

/**
 * STAND-IN part of the CUA server (see CuaServer): an error answered by the server. Its message is
 * meant for the user; a task that gets it ends with FINISHED_ERROR and that message.
 */
public class CuaServerException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    /**
     * @param message the error text
     */
    public CuaServerException(String message) {
        super(message);
    }
}
