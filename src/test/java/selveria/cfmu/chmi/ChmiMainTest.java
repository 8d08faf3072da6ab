/*
 * Starts a session through ChmiMain.startSession on the event thread and waits for its background
 * tasks. It then checks that the root controller is running in release MDR-2601-1 of preparation
 * level and that the desktop shows it. Finally it switches to the second existing release and
 * shuts the controller down.
 */
package selveria.cfmu.chmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

import org.junit.Test;

import selveria.cfmu.chmi.controller.ChmiControllerImpl;
import selveria.cfmu.chmi.desktop.DesktopManager;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.ControllerState;
import selveria.cfmu.chmi.task.TaskRunner;
import selveria.cfmu.cua.domain.env.DataReleaseType;
import selveria.cfmu.stubs.cua.CuaServer;

/**
 * Starts the session as the program does and finds the root controller running in the current
 * data release of the server stand-in, shown by the desktop; a data release change then makes
 * another release current.
 */
public class ChmiMainTest {

    @Test
    public void startRunsRootControllerInCurrentDataRelease() throws Exception {
        // Resets the stub CuaServer so state left by other tests cannot change which release is
        // current.
        CuaServer.reset();
        final AtomicReference<ChmiControllerImpl> root = new AtomicReference<ChmiControllerImpl>();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                root.set(ChmiMain.startSession());
            }
        });
        assertTrue(TaskRunner.awaitIdle(10000));
        // An empty invokeAndWait lets events that finished tasks queued on the event thread run
        // before the checks.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
        assertEquals(ControllerState.RUNNING, root.get().getState());
        assertEquals("MDR-2601-1", root.get().getCurrentDataRelease().getMdr().getDrId());
        assertEquals(DataReleaseType.PREPARATION, root.get().getCurrentDataRelease().getCuaDataRelease().getLevel());
        assertTrue(DesktopManager.getInstance().getDataReleaseText().contains("MDR-2601-1"));
        assertEquals("MDR-2601-1", ChmiAccess.getChmiControllerInstance().getCurrentDataRelease().getMdr().getDrId());

        // Index 1 requires the stub server to list at least two releases.
        ChmiDataRelease other = root.get().getExistingDataReleaseList().get(1);
        ChmiAccess.getChmiControllerInstance().changeDataRelease(other);
        assertSame(other, root.get().getCurrentDataRelease());
        // The trailing space means the id must be followed by a space in the text, not merely
        // appear as a prefix of a longer id.
        assertTrue(DesktopManager.getInstance().getDataReleaseText().contains(other.getMdr().getDrId() + " "));

        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                root.get().shutdown();
            }
        });
        assertEquals(ControllerState.DISPOSED, root.get().getState());
    }
}
