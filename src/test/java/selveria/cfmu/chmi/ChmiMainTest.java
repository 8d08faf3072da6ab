package selveria.cfmu.chmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

import org.junit.Test;

import selveria.cfmu.chmi.controller.ChmiControllerImpl;
import selveria.cfmu.chmi.desktop.DesktopManager;
import selveria.cfmu.chmi.model.ControllerState;
import selveria.cfmu.chmi.task.TaskRunner;
import selveria.cfmu.cua.domain.env.DataReleaseType;

/**
 * Starts the session as the program does and finds the root controller running in the current
 * data release of the server stand-in, shown by the desktop; a data release change then makes
 * another release current.
 */
public class ChmiMainTest {

    @Test
    public void startRunsRootControllerInCurrentDataRelease() throws Exception {
        final AtomicReference<ChmiControllerImpl> root = new AtomicReference<ChmiControllerImpl>();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                root.set(ChmiMain.startSession());
            }
        });
        assertTrue(TaskRunner.awaitIdle(10000));
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
        assertEquals(ControllerState.RUNNING, root.get().getState());
        assertEquals("MDR-2601-1", root.get().getCurrentDataRelease().getMdr().getDrId());
        assertEquals(DataReleaseType.PREPARATION, root.get().getCurrentDataRelease().getCuaDataRelease().getLevel());
        assertEquals(2, root.get().getExistingDataReleaseList().size());
        assertTrue(DesktopManager.getInstance().getDataReleaseText().contains("MDR-2601-1"));
        assertEquals("MDR-2601-1", ChmiAccess.getChmiControllerInstance().getCurrentDataRelease().getMdr().getDrId());

        ChmiAccess.getChmiControllerInstance().changeDataRelease(root.get().getExistingDataReleaseList().get(1));
        assertEquals("MDR-2513-1", root.get().getCurrentDataRelease().getMdr().getDrId());
        assertTrue(DesktopManager.getInstance().getDataReleaseText().contains("MDR-2513-1 "));
    }
}
