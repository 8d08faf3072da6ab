/*
 * Drives one traffic volume set through the ENV application against a reset server, checking the
 * server's store after each save or delete rather than only the window. Every UI step runs on the
 * Swing thread, and the test waits through EnvJobs until the tasks have ended. Locking needs a
 * current DMR to be set first, and the window is looked up again after each reopening because the
 * controller in use changes.
 */
package selveria.cfmu.chmi.controller.env;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.swing.SwingUtilities;

import org.junit.Test;

import selveria.cfmu.airspace.iem.TrafficVolumeSetHeader;
import selveria.cfmu.chmi.controller.ChmiControllerImpl;
import selveria.cfmu.chmi.controller.EnvApplicationControllerImpl;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.cua.domain.DateHelper;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.vs.TrafficVolumeSet;
import selveria.cfmu.cua.domain.env.vs.TrafficVolumeSetState;
import selveria.cfmu.stubs.cua.CuaServer;
import selveria.cfmu.stubs.cua.DmrArea;
import selveria.cfmu.stubs.cua.EnvObjectArea;

/**
 * An object's life through the ENV application as the program joins it: created in a creation
 * window and saved, found and displayed, edited under a lock (the window's title follows) and saved,
 * then deleted.
 */
public class EnvEditionJobTest {

    @Test
    public void objectIsCreatedDisplayedEditedSavedAndDeleted() throws Exception {
        final ChmiControllerImpl root = EnvJobs.start();
        final EnvApplicationControllerImpl env = EnvJobs.env(root);
        final ChmiDataRelease dr = root.getCurrentDataRelease();
        // One Create context serves both the creation and the later display calls.
        final UsageContext context = new UsageContext(EnvContext.Create);
        EnvObjectArea store = CuaServer.getInstance().area(EnvObjectArea.class);

        // The creation targets DMR-0001, which the final assertion expects to hold no locks once
        // the object is deleted.
        SwingUtilities.invokeAndWait(() -> env.launchCreation(context, dr, "DMR-0001", new TrafficVolumeSetHeader(),
                set("VS1", "First")));
        EnvJobs.idle();
        EnvJobs.click(EnvJobs.detail(env), "Save");
        // The stored object is looked up by business id alone, matching the "VS1" given to the new
        // set.
        TrafficVolumeSetHeader ref = new TrafficVolumeSetHeader();
        ref.setBusinessId("VS1");
        assertNotNull(store.getHeader(dr.getMdr().getDrId(), ref));

        SwingUtilities.invokeAndWait(() -> env.showDetail(context, dr, ref));
        EnvJobs.idle();
        EnvObjectEditionControllerImpl<?, ?, ?, ?, ?> shown = EnvJobs.detail(env);
        assertEquals("VS1", shown.getObject().getBid());

        // Locking from a display window takes the current DMR (else the user picks one in a dialog).
        EnvJobs.useDmr(root);
        EnvJobs.click(shown, "Edit");
        // Edit takes the lock and switches the window into editing mode, and the title then reads
        // "Edit".
        assertTrue(shown.isEditing());
        assertEquals("VS VS1 Edit", shown.getFrameAdapter().getTopmostFrame().getTitle());
        SwingUtilities.invokeAndWait(() -> {
            ((TrafficVolumeSet) shown.getObject()).getStates()[0].setName("Renamed");
            // The state is changed in place, so editionPerformed(false) is the call that marks the
            // window modified; the title switches from "Edit" to "Modified".
            shown.editionPerformed(false);
        });
        assertEquals("VS VS1 Modified", shown.getFrameAdapter().getTopmostFrame().getTitle());
        EnvJobs.click(shown, "Save");
        // Reading from the store rather than the window shows that the save reached the server.
        assertEquals("Renamed", ((TrafficVolumeSet) store.get(dr.getMdr().getDrId(), ref)).getStates()[0].getName());

        // The window closed after saving (preference "Close after saving"); a deletion needs a lock.
        SwingUtilities.invokeAndWait(() -> env.showDetail(context, dr, ref));
        EnvJobs.idle();
        EnvObjectEditionControllerImpl<?, ?, ?, ?, ?> reopened = EnvJobs.detail(env);
        // Delete is only pressed after Edit, because click asserts the action is enabled.
        EnvJobs.click(reopened, "Edit");
        EnvJobs.click(reopened, "Delete TRAFFIC VOLUME SET");
        assertNull(store.get(dr.getMdr().getDrId(), ref));
        // Deletion also releases the lock Edit took, leaving DMR-0001 with no locks.
        assertTrue(CuaServer.getInstance().area(DmrArea.class).getLocks(Arrays.asList("DMR-0001")).isEmpty());
    }

    /**
     * Builds a set with one state named as given, valid from createDateTime(0L) to ETERNITY.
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
