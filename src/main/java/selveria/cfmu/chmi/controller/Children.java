package selveria.cfmu.chmi.controller;

import java.util.ArrayList;
import java.util.List;

import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.ControllerState;
import selveria.cfmu.chmi.model.IProcedureStatusListener;
import selveria.cfmu.chmi.model.ProcedureStatus;

/**
 * The registered children of a composed controller, and the procedures run over them: start of
 * the children still NEW, shutdown, and the preparations asked of each child in turn.
 *
 * @param <C> the type of the children
 */
final class Children<C extends AbstractController<?>> {

    /**
     * Kept in registration order; shutdown walks it in reverse.
     */
    private final List<C> _children = new ArrayList<C>();

    void add(AbstractController<?> parent, C child) {
        // Sets the parent link; remove does not clear it.
        child._parent = parent;
        _children.add(child);
    }

    void remove(AbstractController<?> child) {
        _children.remove(child);
    }

    /** @return a copy of the live children, in registration order */
    List<C> list() {
        // Loops and preparations work on this copy, so children added or removed meanwhile do not
        // disturb them.
        return new ArrayList<C>(_children);
    }

    void startNew() {
        for (C child : list()) {
            if (child.getState() == ControllerState.NEW) {
                child.start(null);
            }
        }
    }

    /** Shuts the children down, the last registered first (a child may rely on those registered before it). */
    void shutdown() {
        List<C> children = list();
        for (int i = children.size() - 1; i >= 0; i--) {
            children.get(i).shutdown();
        }
    }

    void drChange(ChmiDataRelease previousDr, ChmiDataRelease newDr) {
        for (C child : list()) {
            // Children that are not RUNNING are not told of the change.
            if (child.getState() == ControllerState.RUNNING) {
                child.drChange(previousDr, newDr);
            }
        }
    }

    /**
     * Asks every child to prepare its shutdown, one after the other; then runs onSuccess, or
     * gives the first status other than SUCCESS to onFailure.
     */
    void prepareShutdown(Runnable onSuccess, Failure onFailure) {
        prepare(list(), 0, false, null, null, onSuccess, onFailure);
    }

    /**
     * Asks every running child to prepare the data release change, one after the other; then
     * runs onSuccess, or gives the first status other than SUCCESS to onFailure.
     */
    void prepareDRChange(ChmiDataRelease currentDr, ChmiDataRelease nextDr, Runnable onSuccess, Failure onFailure) {
        prepare(list(), 0, true, currentDr, nextDr, onSuccess, onFailure);
    }

    /**
     * Each child is asked only after the previous one reports SUCCESS, and the walk stops at the
     * first failure. Listeners may answer later; a child that answers at once deepens the
     * recursion by one level per child.
     */
    private void prepare(final List<C> children, final int index, final boolean drChange, final ChmiDataRelease currentDr,
                         final ChmiDataRelease nextDr, final Runnable onSuccess, final Failure onFailure) {
        // An empty list runs onSuccess at once.
        if (index == children.size()) {
            onSuccess.run();
            return;
        }
        C child = children.get(index);
        IProcedureStatusListener next = new IProcedureStatusListener() {
            public void procedureCompleted(ProcedureStatus status) {
                if (status == ProcedureStatus.SUCCESS) {
                    prepare(children, index + 1, drChange, currentDr, nextDr, onSuccess, onFailure);
                } else {
                    onFailure.failed(status);
                }
            }
        };
        // Skipped children count as SUCCESS. DISPOSED is skipped for both procedures; a data
        // release change also skips every child that is not RUNNING.
        if ((child.getState() == ControllerState.DISPOSED) || (drChange && (child.getState() != ControllerState.RUNNING))) {
            next.procedureCompleted(ProcedureStatus.SUCCESS);
        } else if (drChange) {
            child.prepareDRChange(currentDr, nextDr, next);
        } else {
            child.prepareShutdown(next);
        }
    }

    /** Receives the failing status of a preparation. */
    interface Failure {
        void failed(ProcedureStatus status);
    }
}
