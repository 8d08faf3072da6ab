package selveria.cfmu.chmi.controller;

import java.util.concurrent.atomic.AtomicInteger;

import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.ControllerState;
import selveria.cfmu.chmi.model.IProcedureStatusListener;
import selveria.cfmu.chmi.model.MessageLevel;
import selveria.cfmu.chmi.model.ProcedureStatus;
import selveria.cfmu.chmi.model.PromptChoices;
import selveria.cfmu.chmi.model.PromptOptions;
import selveria.cfmu.chmi.model.TaskStatus;
import selveria.cfmu.chmi.model.UIControllerState;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.chmi.task.TaskRunner;

/**
 * Base of every controller: its life cycle (start, shutdown, data release change, each in a
 * prepare/notify form that may complete later), its stub, its messages and the tasks it launches.
 * A hook doXxx answers through the matching notifyXxx method, now or later.
 *
 * @param <S> the type of the controller's stub
 */
public abstract class AbstractController<S extends ControllerStub> {

    /**
     * Shared by every controller and incremented atomically, so ids stay unique even when
     * controllers are created on several threads. The first id is 1.
     */
    private static final AtomicInteger _ids = new AtomicInteger();

    private final int _id = _ids.incrementAndGet();
    private S _controllerStub;
    private ControllerState _state = ControllerState.NEW;
    private IProcedureStatusListener _startListener;
    private IProcedureStatusListener _shutdownListener;
    private IProcedureStatusListener _drChangeListener;

    /** The composed controller this controller is registered with, or null. */
    AbstractController<?> _parent;

    /**
     * @return the name of the controller, used as title of its messages
     */
    public abstract String getName();

    /**
     * @param stub the stub of this controller, set before registration and start
     */
    public void setControllerStub(S stub) {
        _controllerStub = stub;
    }

    public S getControllerStub() {
        return _controllerStub;
    }

    /**
     * @return an id unique in the session
     */
    public int getId() {
        return _id;
    }

    public ControllerState getState() {
        return _state;
    }

    /**
     * Starts the controller: runs doSelfStart, which answers through notifyStartProcedureStatus.
     *
     * @param listener told of the outcome, may be null
     */
    public void start(IProcedureStatusListener listener) {
        // The listener is stored before the hook runs, because the hook may answer at once, inside
        // this call.
        _startListener = listener;
        doSelfStart();
    }

    /**
     * The start hook; it must end with notifyStartProcedureStatus. The default succeeds.
     */
    protected void doSelfStart() {
        notifyStartProcedureStatus(ProcedureStatus.SUCCESS);
    }

    /**
     * Completes a start: on SUCCESS the controller becomes RUNNING (and starts its children still
     * NEW), then the start listener hears the status.
     *
     * @param status the outcome of doSelfStart
     */
    public void notifyStartProcedureStatus(ProcedureStatus status) {
        // The listener is cleared before anyone is told. A second notify for the same start tells
        // nobody, and the listener may start a new procedure without its own listener being wiped.
        IProcedureStatusListener listener = _startListener;
        _startListener = null;
        // Only a NEW controller becomes RUNNING. A SUCCESS for a controller that is already
        // running changes nothing. A failed start leaves it NEW.
        if ((status == ProcedureStatus.SUCCESS) && (_state == ControllerState.NEW)) {
            becomeRunning();
            // Children start after this controller is RUNNING, so they see a running parent.
            startChildren();
        }
        // The listener hears the status only after the state change.
        if (listener != null) {
            listener.procedureCompleted(status);
        }
    }

    /**
     * Asks the controller whether it may close: runs doPrepareShutdown, which answers through
     * notifyShutdownStatus. Only after SUCCESS may the caller call shutdown.
     *
     * @param listener told of the outcome, may be null
     */
    public void prepareShutdown(IProcedureStatusListener listener) {
        // Only one preparation is tracked at a time. Calling again before the answer replaces the
        // listener, and the first listener is never told.
        _shutdownListener = listener;
        doPrepareShutdown();
    }

    /**
     * The shutdown preparation hook; it must end with notifyShutdownStatus. The default succeeds.
     */
    protected void doPrepareShutdown() {
        notifyShutdownStatus(ProcedureStatus.SUCCESS);
    }

    /**
     * Completes a shutdown preparation.
     *
     * @param status SUCCESS to allow the shutdown, CANCELLED or FAILURE to keep the controller
     */
    public void notifyShutdownStatus(ProcedureStatus status) {
        // The listener is cleared before anyone is told, so the answer reaches it once.
        IProcedureStatusListener listener = _shutdownListener;
        _shutdownListener = null;
        if (listener != null) {
            listener.procedureCompleted(status);
        }
    }

    /**
     * Closes the controller: WAITING_FOR_DISPOSAL, its children shut down, doSelfShutdown, then
     * DISPOSED. A controller already closing or closed is left as it is.
     */
    public void shutdown() {
        // This makes shutdown safe to call again, for example from a parent that is shutting down
        // its children.
        if ((_state == ControllerState.WAITING_FOR_DISPOSAL) || (_state == ControllerState.DISPOSED)) {
            return;
        }
        // WAITING_FOR_DISPOSAL is set before the children close. The steps run in order: children,
        // own hook, framework resources, then DISPOSED last, which also removes this controller
        // from its parent.
        changeState(ControllerState.WAITING_FOR_DISPOSAL);
        shutdownChildren();
        doSelfShutdown();
        releaseResources();
        changeState(ControllerState.DISPOSED);
    }

    /**
     * The shutdown hook. The default does nothing.
     */
    protected void doSelfShutdown() {
    }

    /**
     * Asks the controller whether the current data release may change: runs doPrepareDRChange,
     * which answers through notifyDRChangePreparationStatus.
     *
     * @param currentDr the current data release, may be null
     * @param nextDr the next data release
     * @param listener told of the outcome, may be null
     */
    public void prepareDRChange(ChmiDataRelease currentDr, ChmiDataRelease nextDr, IProcedureStatusListener listener) {
        // Only one preparation is tracked at a time. A second call before the answer replaces the
        // listener.
        _drChangeListener = listener;
        doPrepareDRChange(currentDr, nextDr);
    }

    /**
     * The data release change preparation hook; it must end with notifyDRChangePreparationStatus.
     * The default succeeds.
     *
     * @param currentDr the current data release, may be null
     * @param nextDr the next data release
     */
    protected void doPrepareDRChange(ChmiDataRelease currentDr, ChmiDataRelease nextDr) {
        notifyDRChangePreparationStatus(ProcedureStatus.SUCCESS);
    }

    /**
     * Completes a data release change preparation.
     *
     * @param status SUCCESS to allow the change
     */
    public void notifyDRChangePreparationStatus(ProcedureStatus status) {
        // The listener is cleared before anyone is told, so the answer reaches it once.
        IProcedureStatusListener listener = _drChangeListener;
        _drChangeListener = null;
        if (listener != null) {
            listener.procedureCompleted(status);
        }
    }

    /**
     * Commits a data release change, once every controller prepared it: the children change first,
     * then doSelfDRChange.
     *
     * @param previousDr the data release before the change, may be null
     * @param newDr the new current data release
     */
    public void drChange(ChmiDataRelease previousDr, ChmiDataRelease newDr) {
        // Children commit the change before this controller does.
        drChangeChildren(previousDr, newDr);
        doSelfDRChange(previousDr, newDr);
    }

    /**
     * The data release change hook. The default does nothing.
     *
     * @param previousDr the data release before the change, may be null
     * @param newDr the new current data release
     */
    protected void doSelfDRChange(ChmiDataRelease previousDr, ChmiDataRelease newDr) {
    }

    /**
     * Shows a modal prompt and returns the answer of the user.
     *
     * @param level the level of the message
     * @param title the title
     * @param primaryText the main text, may be null
     * @param secondaryText the detail text, may be null
     * @param options the buttons offered
     * @return OK (for OK or Yes), NO, or CANCEL (also for a closed prompt)
     */
    public PromptChoices notifyMessage(MessageLevel level, String title, String primaryText, String secondaryText,
                                       PromptOptions options) {
        return doNotifyMessage(level, title, primaryText, secondaryText, options);
    }

    protected abstract PromptChoices doNotifyMessage(MessageLevel level, String title, String primaryText,
                                                     String secondaryText, PromptOptions options);

    /**
     * Shows a non-modal status text.
     *
     * @param message the text
     */
    public void showMessage(String message) {
        doShowMessage(message);
    }

    protected abstract void doShowMessage(String message);

    /**
     * Told of the outcome of a printing.
     *
     * @param status the outcome
     */
    public abstract void notifyPrintingStatus(ProcedureStatus status);

    /**
     * Told of every status of the tasks this controller launched. The default shows an error
     * prompt when a task ends with FINISHED_ERROR, and the warning of FINISHED_WARNINGS as a status text.
     *
     * @param taskId the id returned at launch
     * @param status the new status
     * @param message the explanation of the status, may be null
     */
    public void taskStatusChanged(long taskId, TaskStatus status, String message) {
        if (status == TaskStatus.FINISHED_ERROR) {
            // A failure with no message still shows "Task failed", so the prompt is never empty.
            notifyMessage(MessageLevel.ERROR, getName(), null, (message != null) ? message : "Task failed",
                    PromptOptions.OK);
        } else if ((status == TaskStatus.FINISHED_WARNINGS) && (message != null)) {
            showMessage(message);
        }
    }

    /**
     * Runs a task off the Swing thread, bound to this controller's stub.
     *
     * @param task the task
     * @return the id of the task
     */
    protected long launch(AbstractTask<S> task) {
        // The task is bound to the stub as it is at launch time.
        return TaskRunner.launch(task, getControllerStub());
    }

    /**
     * Hook called on every state change.
     *
     * @param previousState the state before
     * @param newState the state after
     */
    protected abstract void stateChanged(ControllerState previousState, ControllerState newState);

    /** Moves to a new state, calls the state hook, then tells the parent. */
    void changeState(ControllerState newState) {
        // The field is updated before the hook, so getState already returns the new state inside
        // the hook. The parent is told last.
        ControllerState previous = _state;
        _state = newState;
        fireStateChanged(previous, newState);
        if (_parent != null) {
            // null UI states mark the call as coming from the controller state only. The UI base
            // fills them in.
            _parent.childStateChanged(this, null, null, previous, newState);
        }
    }

    /** NEW to RUNNING; the UI controllers also become ACTIVE. */
    void becomeRunning() {
        changeState(ControllerState.RUNNING);
    }

    /** Sets the state field only, for the UI base which fires its own hook. */
    void setStateField(ControllerState state) {
        // Only the field changes. Neither the hook nor the parent is told.
        _state = state;
    }

    void fireStateChanged(ControllerState previousState, ControllerState newState) {
        stateChanged(previousState, newState);
    }

    /** Starts the children still NEW; composed controllers only. */
    void startChildren() {
    }

    /** Shuts the children down; composed controllers only. */
    void shutdownChildren() {
    }

    /** Commits the data release change in the children; composed controllers only. */
    void drChangeChildren(ChmiDataRelease previousDr, ChmiDataRelease newDr) {
    }

    /** Frees what the framework holds for the controller (frames, listeners); UI controllers only. */
    void releaseResources() {
    }

    /**
     * Told of a state change of a registered child; composed controllers only. The UI states are
     * null for non-UI children.
     */
    void childStateChanged(AbstractController<?> child, UIControllerState previousUIState, UIControllerState newUIState,
                           ControllerState previousState, ControllerState newState) {
    }
}
