/*
 * Wraps a probe controller with StubFactory.newStub and checks, through the thread each call
 * recorded, where the stub runs the call. One test calls from the JUnit thread and expects a hop
 * to the event dispatch thread, with a thrown exception passed back as the same instance; the
 * other calls from inside invokeAndWait and expects exactly one call on the caller's own thread.
 */
package selveria.cfmu.chmi.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Stubs run every call on the Swing thread: inline when called on it, through invokeAndWait
 * otherwise, with the controller's exception rethrown unchanged.
 */
public class StubFactoryTest {

    /** A controller interface for the test. */
    public interface Probe {
        String call(String text);
    }

    /** Its stub. */
    public interface ProbeStub extends Probe {
    }

    /**
     * Records the thread of every call and throws the armed failure, if any, after recording it.
     */
    private static final class ProbeImpl implements Probe {
        final List<Thread> threads = new ArrayList<Thread>();
        RuntimeException failure;

        public String call(String text) {
            threads.add(Thread.currentThread());
            if (failure != null) {
                throw failure;
            }
            return text + "!";
        }
    }

    @Test
    public void callOffSwingThreadRunsOnSwingThreadAndRethrows() {
        ProbeImpl probe = new ProbeImpl();
        ProbeStub stub = StubFactory.newStub(ProbeStub.class, probe);
        assertEquals("a!", stub.call("a"));
        // This confirms the test itself runs off the event dispatch thread, so the invokeAndWait
        // path is the one being exercised.
        assertTrue(SwingUtilities.isEventDispatchThread() == false);
        // The thread recorded by the probe carries the AWT event dispatch thread's name prefix.
        assertTrue(probe.threads.get(0).getName().startsWith("AWT-EventQueue"));
        probe.failure = new IllegalStateException("refused");
        try {
            stub.call("b");
            fail();
        } catch (IllegalStateException e) {
            // assertSame requires the very instance the probe threw, not one wrapped in the
            // InvocationTargetException that invokeAndWait itself throws.
            assertSame(probe.failure, e);
        }
    }

    @Test
    public void callOnSwingThreadRunsInline() throws Exception {
        final ProbeImpl probe = new ProbeImpl();
        final ProbeStub stub = StubFactory.newStub(ProbeStub.class, probe);
        final List<Object> seen = new ArrayList<Object>();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                seen.add(stub.call("c"));
                seen.add(probe.threads.size());
                seen.add(Thread.currentThread());
            }
        });
        assertEquals("c!", seen.get(0));
        // A count of 1 shows the stub made exactly one call, with no extra posting through the
        // queue.
        assertEquals(1, seen.get(1));
        // The probe ran on the thread that called the stub, so the call was made inline.
        assertSame(seen.get(2), probe.threads.get(0));
    }
}
