package selveria.cfmu.chmi.task;

import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.model.TaskStatus;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.cua.CuaClientService;
import selveria.cfmu.stubs.cua.CuaServer;

/**
 * A unit of work launched by a controller and run off the Swing thread by the TaskRunner. The task
 * calls the server in execute and gives its results back only through the stubs it holds: the
 * stub of the controller that launched it, and those it was given.
 *
 * @param <S> the stub type of the launching controller
 */
public abstract class AbstractTask<S extends ControllerStub> {

    private final UsageContext _context;
    /**
     * Null until the TaskRunner binds the task, which it does before the task is handed to a
     * worker.
     */
    private S _controllerStub;
    /**
     * Success unless setWarning or setCancelled is called during execute; the last call wins. The
     * runner reads the status only after execute returns, and an exception overrides it.
     */
    private TaskStatus _endStatus = TaskStatus.FINISHED_SUCCESS;
    private String _endMessage;

    /**
     * @param context the usage context of the call, may be null
     */
    protected AbstractTask(UsageContext context) {
        // A null context is kept as it is.
        _context = context;
    }

    /**
     * Does the work, on a worker thread. An exception ends the task with FINISHED_ERROR and the
     * exception's message.
     *
     * @throws Exception any failure
     */
    protected abstract void execute() throws Exception;

    /**
     * @return the stub of the controller that launched the task
     */
    protected S getControllerStub() {
        return _controllerStub;
    }

    /**
     * @return the usage context given at construction
     */
    protected UsageContext getContext() {
        return _context;
    }

    /**
     * @return the server to call
     */
    protected CuaServer getServer() {
        // Looked up on each call; tasks call the server from their worker thread.
        return CuaClientService.getServer();
    }

    /**
     * Ends the task with FINISHED_WARNINGS and this message once execute returns.
     *
     * @param message the warning text
     */
    protected void setWarning(String message) {
        _endStatus = TaskStatus.FINISHED_WARNINGS;
        _endMessage = message;
    }

    /**
     * Ends the task with CANCELLED and this message once execute returns.
     *
     * @param message why the task was cancelled, may be null
     */
    protected void setCancelled(String message) {
        _endStatus = TaskStatus.CANCELLED;
        _endMessage = message;
    }

    /** Binds the task to its launcher; called by the TaskRunner. */
    void bind(S stub) {
        _controllerStub = stub;
    }

    TaskStatus getEndStatus() {
        return _endStatus;
    }

    String getEndMessage() {
        return _endMessage;
    }
}
