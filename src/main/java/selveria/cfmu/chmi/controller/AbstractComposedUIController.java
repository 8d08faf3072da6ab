package selveria.cfmu.chmi.controller;

import java.util.List;

import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.ControllerState;
import selveria.cfmu.chmi.model.ProcedureStatus;
import selveria.cfmu.chmi.model.UIControllerState;

/**
 * A UI controller with child UI controllers, most of them embedded in its view (panels, query
 * screens). Embedded children share its frame and are active only when it is. Children registered
 * before the start are started with it; shutdown and data release change are first asked of every
 * child, then of this controller through the Self hooks. Disposed children leave the list.
 *
 * @param <S> the type of the controller's stub
 * @param <C> the type of the children
 */
public abstract class AbstractComposedUIController<S extends UIControllerStub, C extends AbstractUIController<?>>
        extends AbstractUIController<S> {

    /**
     * Holds the children in registration order. Disposed children are dropped from it.
     */
    private final Children<C> _children = new Children<C>();

    /**
     * Makes this controller the parent of the child. The child is not started here.
     *
     * @param child the child
     * @param embedded true when the view of the child sits in the view of this controller
     */
    protected void registerChildController(C child, boolean embedded) {
        // The flag is set before registration, so it is already in place when the first state
        // change of the child reaches this controller.
        child._embedded = embedded;
        _children.add(this, child);
    }

    /**
     * @return the children not yet disposed, in registration order
     */
    protected List<C> getChildsControllers() {
        return _children.list();
    }

    /**
     * Replaces stateChanged for composed UI controllers.
     *
     * @param previousUIState the UI state before
     * @param newUIState the UI state after
     * @param previousState the controller state before
     * @param newState the controller state after
     */
    protected abstract void doStateChanged(UIControllerState previousUIState, UIControllerState newUIState,
                                           ControllerState previousState, ControllerState newState);

    /**
     * Subclasses implement doStateChanged instead.
     */
    @Override
    protected void stateChanged(UIControllerState previousUIState, UIControllerState newUIState,
                                ControllerState previousState, ControllerState newState) {
        doStateChanged(previousUIState, newUIState, previousState, newState);
    }

    /**
     * Told of every controller or UI state change of a child; a DISPOSED child has already left
     * the children.
     */
    protected void processChildControllerStateChange(C child, UIControllerState previousUIState,
                                                     UIControllerState newUIState, ControllerState previousState,
                                                     ControllerState newState) {
    }

    /**
     * Told when a child calls firePropertyChanged.
     *
     * @param child the child
     */
    protected void processChildControllerPropertyChange(C child) {
    }

    @Override
    protected void doPrepareShutdown() {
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
        // This cast cannot fail, because every child of this class is a UI controller (C extends
        // AbstractUIController).
        AbstractUIController<?> uiChild = (AbstractUIController<?>) child;
        // changeState passes null UI states. Both nulls then become the current UI state, so
        // before and after are equal. Unlike the non-UI version, equal states are still forwarded.
        processChildControllerStateChange((C) child, (previousUIState != null) ? previousUIState : uiChild.getUIState(),
                (newUIState != null) ? newUIState : uiChild.getUIState(), previousState, newState);
    }

    /**
     * The cast holds because only registered children call this.
     */
    @SuppressWarnings("unchecked")
    void childPropertyChanged(AbstractUIController<?> child) {
        processChildControllerPropertyChange((C) child);
    }

    /**
     * An embedded child is active only when its parent is. Each embedded RUNNING child re-fires
     * its unchanged state so its view follows the parent. Children that are not embedded, or not
     * running, are skipped.
     */
    @Override
    void activityChanged() {
        super.activityChanged();
        for (C child : _children.list()) {
            if (child._embedded && (child.getState() == ControllerState.RUNNING)) {
                child.fireStateChanged(child.getState(), child.getState());
            }
        }
    }
}
