/*
 * Drives small controller subclasses through start, data release change and shutdown, recording
 * each callback in a shared log to check the order the bases impose. Leaf and Parent append to the
 * log and the listener appends to answers, and each test clears the log before the steps it
 * checks. Screen covers the UI base: its activity is read on the event thread before, during and
 * after a foreground task that a latch holds open.
 */
package selveria.cfmu.chmi.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.Test;

import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.ControllerState;
import selveria.cfmu.chmi.model.IProcedureStatusListener;
import selveria.cfmu.chmi.model.MessageLevel;
import selveria.cfmu.chmi.model.ProcedureStatus;
import selveria.cfmu.chmi.model.PromptChoices;
import selveria.cfmu.chmi.model.PromptOptions;
import selveria.cfmu.chmi.model.UIControllerState;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.chmi.task.TaskRunner;

/**
 * The life cycle rules of the controller bases: a parent starts the children registered before
 * it, asks its children in turn before itself (waiting for late answers, stopping at a refusal),
 * shuts them down first and forgets them; a UI controller is active after its start and not
 * while a foreground task runs.
 */
public class AbstractControllerTest {

    /**
     * Callbacks from the Leaf and Parent controllers in the order they happen; tests compare it to
     * expected lists.
     */
    private final List<String> log = new ArrayList<String>();
    /**
     * Statuses passed to the listener, one per finished start or preparation.
     */
    private final List<ProcedureStatus> answers = new ArrayList<ProcedureStatus>();
    private final IProcedureStatusListener listener = new IProcedureStatusListener() {
        public void procedureCompleted(ProcedureStatus status) {
            answers.add(status);
        }
    };

    /**
     * Logs each callback with its name and answers message prompts with OK.
     */
    private class Leaf extends AbstractController<ControllerStub> {
        private final String name;
        /**
         * Answer this leaf gives when asked to prepare; null leaves the request unanswered, so the
         * parent has to wait for a later notifyDRChangePreparationStatus.
         */
        ProcedureStatus drAnswer = ProcedureStatus.SUCCESS;

        Leaf(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        @Override
        protected void doPrepareDRChange(ChmiDataRelease currentDr, ChmiDataRelease nextDr) {
            log.add(name + " prepare");
            if (drAnswer != null) {
                notifyDRChangePreparationStatus(drAnswer);
            }
        }

        @Override
        protected void doSelfDRChange(ChmiDataRelease previousDr, ChmiDataRelease newDr) {
            log.add(name + " change");
        }

        @Override
        protected void doSelfShutdown() {
            log.add(name + " shutdown");
        }

        @Override
        protected void stateChanged(ControllerState previousState, ControllerState newState) {
            log.add(name + " " + newState);
        }

        @Override
        protected PromptChoices doNotifyMessage(MessageLevel l, String t, String p, String s, PromptOptions o) {
            return PromptChoices.OK;
        }

        @Override
        protected void doShowMessage(String message) {
        }

        @Override
        public void notifyPrintingStatus(ProcedureStatus status) {
        }
    }

    private class Parent extends AbstractApplicationController<ControllerStub> {
        public String getName() {
            return "p";
        }

        void add(AbstractController<?> child) {
            registerChildController(child);
        }

        List<AbstractController<?>> children() {
            return getChildsControllers();
        }

        @Override
        protected void doPrepareSelfDRChange(ChmiDataRelease currentDr, ChmiDataRelease nextDr) {
            log.add("p prepare");
            // Keeps the base preparation step after logging it.
            super.doPrepareSelfDRChange(currentDr, nextDr);
        }

        @Override
        protected void doSelfDRChange(ChmiDataRelease previousDr, ChmiDataRelease newDr) {
            log.add("p change");
        }

        @Override
        protected void processChildControllerStateChange(AbstractController<?> child, ControllerState previous,
                                                         ControllerState next) {
            if (next == ControllerState.DISPOSED) {
                // The count shows the child is already removed when the parent hears of it: with
                // children a and b, disposing a logs 1, then disposing b logs 0.
                log.add("p saw " + child.getName() + " disposed, children " + getChildsControllers().size());
            }
        }

        @Override
        protected void stateChanged(ControllerState previousState, ControllerState newState) {
            log.add("p " + newState);
        }
    }

    @Test
    public void parentStartsChildrenThenShutsThemDownFirst() {
        Parent parent = new Parent();
        Leaf a = new Leaf("a");
        parent.add(a);
        parent.add(new Leaf("b"));
        parent.start(listener);
        // The parent reaches RUNNING before its children, which start in registration order, and
        // the listener gets a single SUCCESS.
        assertEquals(Arrays.asList("p RUNNING", "a RUNNING", "b RUNNING"), log);
        assertEquals(Arrays.asList(ProcedureStatus.SUCCESS), answers);

        log.clear();
        // Shutting a child down on its own unregisters it from the parent, leaving only b.
        a.shutdown();
        assertEquals(1, parent.children().size());
        parent.shutdown();
        // The parent enters WAITING_FOR_DISPOSAL, disposes the remaining child b fully, and only
        // then reaches DISPOSED itself.
        assertEquals(Arrays.asList("a WAITING_FOR_DISPOSAL", "a shutdown", "a DISPOSED", "p saw a disposed, children 1",
                "p WAITING_FOR_DISPOSAL", "b WAITING_FOR_DISPOSAL", "b shutdown", "b DISPOSED",
                "p saw b disposed, children 0", "p DISPOSED"), log);
    }

    @Test
    public void parentShutsChildrenDownInReverseRegistrationOrder() {
        Parent parent = new Parent();
        parent.add(new Leaf("a"));
        parent.add(new Leaf("b"));
        parent.add(new Leaf("c"));
        // A null listener is accepted when no answer is needed.
        parent.start(null);
        log.clear();
        parent.shutdown();
        List<String> shutdowns = new ArrayList<String>();
        for (String entry : log) {
            if (entry.endsWith(" shutdown")) {
                shutdowns.add(entry);
            }
        }
        // Registered as a, b, c, the children shut down as c, b, a.
        assertEquals(Arrays.asList("c shutdown", "b shutdown", "a shutdown"), shutdowns);
    }

    @Test
    public void drChangeAsksChildrenInTurnAndStopsAtRefusal() {
        Parent parent = new Parent();
        Leaf a = new Leaf("a");
        Leaf b = new Leaf("b");
        parent.add(a);
        parent.add(b);
        parent.start(null);
        log.clear();

        // Leaf a will not answer, so the request should stall after asking it.
        a.drAnswer = null;
        parent.prepareDRChange(null, null, listener);
        assertEquals(Arrays.asList("a prepare"), log);
        assertTrue(answers.isEmpty());
        // The late answer resumes the chain: b is asked next, then the parent, and one SUCCESS
        // reaches the listener.
        a.notifyDRChangePreparationStatus(ProcedureStatus.SUCCESS);
        assertEquals(Arrays.asList("a prepare", "b prepare", "p prepare"), log);
        assertEquals(Arrays.asList(ProcedureStatus.SUCCESS), answers);

        log.clear();
        // A refusal from a stops the chain before b and the parent are asked; the listener's
        // second answer is CANCELLED.
        a.drAnswer = ProcedureStatus.CANCELLED;
        parent.prepareDRChange(null, null, listener);
        assertEquals(Arrays.asList("a prepare"), log);
        assertEquals(ProcedureStatus.CANCELLED, answers.get(1));

        log.clear();
        // Applying the change skips preparation and runs the children in registration order before
        // the parent.
        parent.drChange(null, null);
        assertEquals(Arrays.asList("a change", "b change", "p change"), log);
    }

    private static class Screen extends AbstractUIController<UIControllerStub> {
        public String getName() {
            return "screen";
        }

        public JComponent getView() {
            return new JPanel();
        }

        long runForeground(AbstractTask<UIControllerStub> task) {
            return launchForegroundTask(task);
        }

        @Override
        protected void stateChanged(UIControllerState previousUIState, UIControllerState newUIState,
                                    ControllerState previousState, ControllerState newState) {
        }
    }

    @Test
    public void uiControllerIsActiveAfterStartButNotDuringForegroundTask() throws Exception {
        final Screen screen = new Screen();
        // Attaches a stub made by StubFactory for this screen before it starts.
        screen.setControllerStub(StubFactory.newStub(UIControllerStub.class, screen));
        // Keeps the foreground task running until counted down, so activity can be read while the
        // task is in progress.
        final CountDownLatch release = new CountDownLatch(1);
        // Slots written inside the event thread runnable: the state after start, then the state
        // with the task launched.
        final boolean[] active = new boolean[2];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                screen.start(null);
                active[0] = screen.isActive();
                screen.runForeground(new AbstractTask<UIControllerStub>(null) {
                    @Override
                    protected void execute() throws Exception {
                        release.await();
                    }
                });
                active[1] = screen.isActive();
            }
        });
        assertTrue(active[0]);
        assertFalse(active[1]);
        release.countDown();
        // Waits up to 5000 ms for the task runner to go idle after the task is released.
        assertTrue(TaskRunner.awaitIdle(5000));
        // Reads isActive on the event thread again, as in the first check.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                active[0] = screen.isActive();
            }
        });
        assertTrue(active[0]);
    }
}
