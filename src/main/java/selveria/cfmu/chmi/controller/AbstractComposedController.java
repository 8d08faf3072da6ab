package selveria.cfmu.chmi.controller;

import java.util.List;

import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.ControllerState;
import selveria.cfmu.chmi.model.ProcedureStatus;
import selveria.cfmu.chmi.model.UIControllerState;

/**
 * A non-UI controller with child controllers. Children registered before the start are started
 * with it; shutdown and data release change are first asked of every child, then of this
 * controller through the Self hooks. Disposed children leave the list of children.
 *
 * @param <S> the type of the controller's stub
 * @param <C> the type of the children
 */
public abstract class AbstractComposedController<S extends ControllerStub, C extends AbstractController<?>>
        extends AbstractController<S> {

    /**
     * Holds the children in registration order. Disposed children are dropped from it.
     */
    private final Children<C> _children = new Children<C>();

    /**
     * Makes this controller the parent of the child. The child is not started here.
     *
     * @param child the child, with its stub already set
     */
    protected void registerChildController(C child) {
        // Registering twice is not checked here. The caller starts the child, or the next start of
        // this controller does.
        _children.add(this, child);
    }

    /**
     * @return the children not yet disposed, in registration order
     */
    protected List<C> getChildsControllers() {
        return _children.list();
    }

    /**
     * Told of every state change of a child; a DISPOSED child has already left the children.
     *
     * @param child the child
     * @param previousState its state before
     * @param newState its state after
     */
    protected void processChildControllerStateChange(C child, ControllerState previousState, ControllerState newState) {
    }

    @Override
    protected void doPrepareShutdown() {
        // Every child is asked first. This controller's own hook runs only once all of them agree.
        // The first refusal answers for the whole controller, and doPrepareSelfShutdown is then
        // never called.
        _children.prepareShutdown(new Runnable() {
            public void run() {
                doPrepareSelfShutdown();
            }
        }, new Children.Failure() {
            public void failed(ProcedureStatus status) {
                notifyShutdownStatus(status);
            }
        });
    }

    /**
     * Shutdown preparation of this controller, once every child agreed; it must end with
     * notifyShutdownStatus. The default succeeds.
     */
    protected void doPrepareSelfShutdown() {
        notifyShutdownStatus(ProcedureStatus.SUCCESS);
    }

    @Override
    protected void doPrepareDRChange(final ChmiDataRelease currentDr, final ChmiDataRelease nextDr) {
        // The children are asked first, as in shutdown. One child's refusal skips
        // doPrepareSelfDRChange and becomes the answer of this controller.
        _children.prepareDRChange(currentDr, nextDr, new Runnable() {
            public void run() {
                doPrepareSelfDRChange(currentDr, nextDr);
            }
        }, new Children.Failure() {
            public void failed(ProcedureStatus status) {
                notifyDRChangePreparationStatus(status);
            }
        });
    }

    /**
     * Data release change preparation of this controller, once every child agreed; it must end
     * with notifyDRChangePreparationStatus. The default succeeds.
     *
     * @param currentDr the current data release, may be null
     * @param nextDr the next data release
     */
    protected void doPrepareSelfDRChange(ChmiDataRelease currentDr, ChmiDataRelease nextDr) {
        notifyDRChangePreparationStatus(ProcedureStatus.SUCCESS);
    }

    @Override
    void startChildren() {
        // Only children still NEW are started, so children that are already running are left
        // alone.
        _children.startNew();
    }

    @Override
    void shutdownChildren() {
        _children.shutdown();
    }

    @Override
    void drChangeChildren(ChmiDataRelease previousDr, ChmiDataRelease newDr) {
        _children.drChange(previousDr, newDr);
    }

    @Override
    @SuppressWarnings("unchecked")
    void childStateChanged(AbstractController<?> child, UIControllerState previousUIState, UIControllerState newUIState,
                           ControllerState previousState, ControllerState newState) {
        // The child leaves the list before the hook runs, so the hook never sees a DISPOSED child
        // in getChildsControllers.
        if (newState == ControllerState.DISPOSED) {
            _children.remove(child);
        }
        // Calls in which only the UI state changed are not forwarded. A non-UI child always passes
        // null UI states.
        if (previousState != newState) {
            processChildControllerStateChange((C) child, previousState, newState);
        }
    }
}
