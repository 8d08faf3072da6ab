/*
 * Runs edition tasks through TaskRunner against a server that is reset before each test, and binds
 * each task to a dynamic proxy of the window interface. The proxy records the name and arguments
 * of each call in two parallel lists. Assertions read the last recorded call, or the arguments the
 * task passed to it, to check the outcome. Status changes are kept apart in two volatile fields so
 * they never shift the indices of recorded calls. Order matters: the session is started and the
 * runner is idle before any task runs, and each task finishes before the next is launched.
 */
package selveria.cfmu.chmi.task.env.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.TrafficVolumeSetHeader;
import selveria.cfmu.chmi.ChmiMain;
import selveria.cfmu.chmi.controller.ChmiControllerImpl;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerStub;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.PromptChoices;
import selveria.cfmu.chmi.model.TaskStatus;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.chmi.task.TaskRunner;
import selveria.cfmu.cua.domain.DateHelper;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.EnvObjectType;
import selveria.cfmu.cua.domain.env.common.ValidationReport;
import selveria.cfmu.cua.domain.env.vs.TrafficVolumeSet;
import selveria.cfmu.cua.domain.env.vs.TrafficVolumeSetState;
import selveria.cfmu.stubs.cua.CuaServer;
import selveria.cfmu.stubs.cua.EnvEditionArea;

/**
 * The life of an object as the detail window drives it through its tasks, against the server
 * stand-in (create, find by completion, display, edit under a lock, save, delete), and the rules
 * those jobs rest on: a lock held refuses a second edition, a business id is unique.
 */
public class EditionTasksTest {

    /** The calls the tasks made on the window, "method arg0". */
    private final List<String> calls = new ArrayList<String>();

    /**
     * Arguments of each recorded call, at the same index as its name in calls. A call without
     * arguments gets an empty array, so the two lists stay aligned.
     */
    private final List<Object[]> args = new ArrayList<Object[]>();

    /**
     * Data release of the session opened in startSession. It is handed to every task and returned
     * by the proxy for getDataRelease.
     */
    private ChmiDataRelease dr;

    /** The end status of the last task and its message. */
    private volatile TaskStatus status;

    /**
     * Message sent with the last non-running status. It is volatile so the test thread sees what
     * the proxy wrote.
     */
    private volatile String message;

    @Before
    public void startSession() throws Exception {
        // Resets the server before each test so objects created by one test cannot make another
        // fail, for example a second VS3.
        CuaServer.reset();
        // The AtomicReference carries the controller out of the lambda, which cannot assign a
        // local variable.
        final AtomicReference<ChmiControllerImpl> root = new AtomicReference<ChmiControllerImpl>();
        // invokeAndWait starts the session on the Swing event thread and blocks until that is
        // done.
        SwingUtilities.invokeAndWait(() -> root.set(ChmiMain.startSession()));
        // Waits up to 10000 ms for the tasks launched by the session start; a false result fails
        // the setup instead of running against a half-started session.
        assertTrue(TaskRunner.awaitIdle(10000));
        dr = root.get().getCurrentDataRelease();
    }

    @Test
    public void objectIsCreatedFoundDisplayedEditedSavedAndDeleted() throws Exception {
        // Creates VS1 in edition DMR-0001 with one state named First, using a header that has no
        // uid yet.
        run(new CreateTask<EnvObjectEditionControllerStub>(null, null, dr, "DMR-0001", set("VS1", "First"), header(null), false));
        assertEquals("creationCompleted", calls.get(calls.size() - 1));

        // A completion query with the lowercase pattern "vs*" must still find VS1. The header
        // passed as the fourth argument of completeEdition is used by every later step.
        run(new QueryCompleteTask<EnvObjectEditionControllerStub>(null, dr, "Sets", 2, 1, "vs*", EnvObjectType.TRAFFICVOLUMESET));
        assertEquals("completeEdition", calls.get(calls.size() - 1));
        EnvObjectHeader found = (EnvObjectHeader) lastArgs()[3];
        assertEquals("VS1", found.getBusinessId());

        // Loading hands the object to the window as its second argument.
        run(new LoadTask<EnvObjectEditionControllerStub>(null, dr, found));
        assertEquals("First", ((TrafficVolumeSet) lastArgs()[1]).getStates()[0].getName());

        // A successful lock ends with editObject, whose third argument is the editable object
        // renamed below.
        run(new LockTask<EnvObjectEditionControllerStub>(null, null, dr, "DMR-0001", found, null));
        assertEquals("editObject", calls.get(calls.size() - 1));
        TrafficVolumeSet edited = (TrafficVolumeSet) lastArgs()[2];
        edited.getStates()[0].setName("Renamed");
        // Saving the renamed object must report saveSucceeded and then hand back the stored
        // object, which carries the new name.
        run(new SaveTask<EnvObjectEditionControllerStub>(null, dr, found, edited, null, edited, false, null));
        assertTrue(calls.contains("saveSucceeded"));
        assertEquals("Renamed", ((TrafficVolumeSet) lastArgs()[1]).getStates()[0].getName());
        // saved: the lock is gone, a new edition may lock again
        run(new LockTask<EnvObjectEditionControllerStub>(null, null, dr, "DMR-0001", found, null));
        assertEquals("editObject", calls.get(calls.size() - 1));

        // After deletion, loading the same header must end with FINISHED_ERROR because the object
        // is gone.
        run(new DeleteTask<EnvObjectEditionControllerStub>(null, dr, found));
        assertEquals("deletionCompleted", calls.get(calls.size() - 1));
        run(new LoadTask<EnvObjectEditionControllerStub>(null, dr, found));
        assertEquals(TaskStatus.FINISHED_ERROR, status);
    }

    @Test
    public void lockHeldByAnotherEditionIsRefused() throws Exception {
        run(new CreateTask<EnvObjectEditionControllerStub>(null, null, dr, "DMR-0001", set("VS2", "Two"), header(null), false));
        // The reference carries only the business id, no uid, and the lock still finds VS2 by it.
        EnvObjectHeader ref = header(null);
        ref.setBusinessId("VS2");
        run(new LockTask<EnvObjectEditionControllerStub>(null, null, dr, "DMR-0001", ref, null));
        assertEquals("editObject", calls.get(calls.size() - 1));

        // The first lock is never released by a save, so this second lock on VS2 must be refused
        // with lockFailed and an error message naming VS2.
        run(new LockTask<EnvObjectEditionControllerStub>(null, null, dr, "DMR-0001", ref, null));
        assertTrue(calls.contains("lockFailed"));
        assertEquals(TaskStatus.FINISHED_ERROR, status);
        assertTrue(message, message.contains("VS2 is locked"));
    }

    @Test
    public void secondObjectWithTheSameIdIsRefusedWithAReport() throws Exception {
        run(new CreateTask<EnvObjectEditionControllerStub>(null, null, dr, "DMR-0001", set("VS3", "A"), header(null), false));
        // The second create reuses VS3. The refusal arrives as a ValidationReport passed to
        // handleValidationReport.
        run(new CreateTask<EnvObjectEditionControllerStub>(null, null, dr, "DMR-0001", set("VS3", "B"), header(null), false));
        // lastIndexOf finds the refusal of the second create, and args at the same index holds its
        // report. The index is above 0 because the first create recorded calls before it.
        int report = calls.lastIndexOf("handleValidationReport");
        assertTrue(report > 0);
        ValidationReport r = (ValidationReport) args.get(report)[0];
        assertTrue(EnvEditionArea.hasErrors(r));
        assertTrue(r.getErrors()[0].getErrorMessage().contains("VS3 already exists"));
        // A completion lookup for VS3 returns exactly one header, which shows the second object
        // was not stored.
        assertEquals(1, CuaServer.getInstance().area(EnvEditionArea.class)
                .complete(dr.getMdr().getDrId(), null, "VS3", null, null, null).size());
    }

    /** Runs a task bound to the recording window and waits for its end. */
    private void run(AbstractTask<EnvObjectEditionControllerStub> task) throws Exception {
        TaskRunner.launch(task, window());
        // A task still running after 10 s fails the test instead of leaking into the next step.
        assertTrue(TaskRunner.awaitIdle(10000));
    }

    private Object[] lastArgs() {
        // Arguments of the most recent recorded call, whatever its name.
        return args.get(args.size() - 1);
    }

    /** A window recording every call made on it (task status changes included). */
    private EnvObjectEditionControllerStub window() {
        return (EnvObjectEditionControllerStub) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {EnvObjectEditionControllerStub.class}, (proxy, method, arguments) -> {
                    // taskStatusChanged is answered first and never recorded, so it cannot become
                    // the last call. RUNNING is skipped, which leaves status holding how the task
                    // ended.
                    if (method.getName().equals("taskStatusChanged")) {
                        if (arguments[1] != TaskStatus.RUNNING) {
                            status = (TaskStatus) arguments[1];
                            message = (String) arguments[2];
                        }
                        return null;
                    }
                    // Locked because the proxy may be called from a thread other than the test
                    // thread while the test reads the lists.
                    synchronized (calls) {
                        calls.add(method.getName());
                        args.add(arguments == null ? new Object[0] : arguments);
                    }
                    if (method.getName().equals("getDataRelease")) {
                        return dr;
                    }
                    // Any method returning PromptChoices answers OK, so confirmation prompts go
                    // ahead. Every other method returns null.
                    return method.getReturnType() == PromptChoices.class ? PromptChoices.OK : null;
                });
    }

    /**
     * A header that carries only a uid; the tests pass null.
     */
    private static TrafficVolumeSetHeader header(String uid) {
        TrafficVolumeSetHeader header = new TrafficVolumeSetHeader();
        header.setUid(uid);
        return header;
    }

    /**
     * One state valid from epoch time 0 up to ETERNITY, with the given business id and state name.
     */
    private static TrafficVolumeSet set(String bid, String name) {
        TrafficVolumeSetState state = new TrafficVolumeSetState();
        Period period = new Period();
        period.setStart(DateHelper.createDateTime(0L));
        period.setEnd(DateHelper.ETERNITY);
        state.setPeriod(period);
        state.setName(name);
        TrafficVolumeSet set = new TrafficVolumeSet();
        set.setBid(bid);
        set.setStates(new TrafficVolumeSetState[] {state});
        return set;
    }
}
