/*
 * Stores two airblocks whose business ids both match "AB*", runs a criteria query for them, and
 * works with the single list window it opens. Selecting the second row swaps the shown object;
 * that object is then modified, and selecting the first row brings up a save prompt, which is
 * cancelled. The test then checks that the row, the controller and the change all stay.
 * EnvJobs.detail always reads the newest list window, so it shows which object the window is
 * displaying at each step.
 */
package selveria.cfmu.chmi.controller.env;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JTable;

import org.junit.Test;

import selveria.cfmu.airspace.iem.AirblockHeader;
import selveria.cfmu.chmi.controller.ChmiControllerImpl;
import selveria.cfmu.chmi.controller.env.query.EnvQueryControllerImpl;
import selveria.cfmu.chmi.view.env.EnvListDetailPanel;
import selveria.cfmu.chmi.view.env.EnvQueryPanel;
import selveria.cfmu.chmi.view.env.query.AbQueryPanel;
import selveria.cfmu.cua.domain.DateHelper;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.AirblockStatus;
import selveria.cfmu.cua.domain.env.ab.Airblock;
import selveria.cfmu.cua.domain.env.ab.AirblockState;
import selveria.cfmu.stubs.cua.CuaServer;
import selveria.cfmu.stubs.cua.EnvObjectArea;

/**
 * Browsing the results of a query: a criteria query with several hits opens one object window
 * listing them; picking another row shows that object, and a modified object is kept, with its row,
 * when the user cancels the save prompt.
 */
public class EnvListBrowseJobTest {

    @Test
    public void pickingARowShowsItsObjectUnlessTheSavePromptIsCancelled() throws Exception {
        ChmiControllerImpl root = EnvJobs.start();
        Object env = EnvJobs.env(root);
        String drId = root.getCurrentDataRelease().getMdr().getDrId();
        EnvObjectArea store = CuaServer.getInstance().area(EnvObjectArea.class);
        // Both ids start with "AB", so both airblocks match the query; "London" and "Paris" make
        // the shown object easy to tell apart.
        store.put(drId, header("1", "ABLOND"), airblock("1", "ABLOND", "London"));
        store.put(drId, header("2", "ABPAR"), airblock("2", "ABPAR", "Paris"));
        // With a current DMR, Edit takes the lock without opening a DMR choice dialog, which would
        // otherwise be the only prompt on screen.
        EnvJobs.useDmr(root);

        final EnvQueryControllerImpl query = EnvJobs.query(env);
        // The airblock button is pressed before the criteria field is looked up, so the airblock
        // query panel is the one that gets filled in.
        EnvJobs.run(() -> {
            EnvQueryPanel panel = (EnvQueryPanel) query.getView();
            panel.getAbButton().doClick();
            EnvJobs.find(panel, AbQueryPanel.class, null).getCriteriaIdTextField().setText("AB*");
            panel.getDisplayButton().doClick();
        });
        List<Object> windows = new ArrayList<Object>();
        // List windows are children of the env application's first child, so only they are counted
        // here.
        for (Object child : EnvJobs.children(EnvJobs.children(env).get(0))) {
            if (child instanceof EnvObjectListEditionControllerImpl) {
                windows.add(child);
            }
        }
        // Two hits give one list window with two rows rather than two windows.
        assertEquals(1, windows.size());
        final JTable table = ((EnvListDetailPanel) ((EnvObjectListEditionControllerImpl) windows.get(0)).getView())
                .getEntityTable();
        assertEquals(2, table.getRowCount());
        // Before any selection, the window shows the first row, London.
        assertEquals("London", name(EnvJobs.detail(env)));

        EnvJobs.run(() -> table.setRowSelectionInterval(1, 1));
        final EnvObjectEditionControllerImpl<?, ?, ?, ?, ?> paris = EnvJobs.detail(env);
        assertEquals("Paris", name(paris));

        EnvJobs.click(paris, "Edit");
        EnvJobs.run(() -> {
            ((Airblock) paris.getObject()).getStates()[0].setName("Renamed");
            paris.editionPerformed(false);
        });
        // The watch starts before the selection change so it is already polling every 50 ms when
        // the prompt appears, and "Cancel" is clicked on it.
        EnvJobs.Prompts prompt = EnvJobs.answer("Cancel");
        EnvJobs.run(() -> table.setRowSelectionInterval(0, 0));
        // the prompt opens from an event the selection left: wait until it is answered
        for (int i = 0; i < 200 && prompting(); i++) {
            Thread.sleep(50);
        }
        EnvJobs.idle();
        // The first answered prompt names the modified object by its business id, ABPAR.
        assertTrue(prompt.stop().get(0).contains("Do you want to save [ABPAR]?"));
        // Cancelling puts the selection back on row 1, so the modified object keeps its row.
        assertEquals(1, table.getSelectedRow());
        // The same controller is still shown, and it keeps the unsaved change.
        assertSame(paris, EnvJobs.detail(env));
        assertEquals("Renamed", name(paris));
    }

    /** Whether a prompt shows. */
    private static boolean prompting() {
        // Any modal or modeless JDialog that is showing counts as a prompt.
        for (Window window : Window.getWindows()) {
            if (window instanceof JDialog && window.isShowing()) {
                return true;
            }
        }
        return false;
    }

    private static String name(EnvObjectEditionControllerImpl<?, ?, ?, ?, ?> detail) {
        return ((Airblock) detail.getObject()).getStates()[0].getName();
    }

    private static AirblockHeader header(String uid, String bid) {
        AirblockHeader header = new AirblockHeader();
        header.setUid(uid);
        header.setBusinessId(bid);
        return header;
    }

    private static Airblock airblock(String uid, String bid, String name) {
        Period period = new Period();
        period.setStart(DateHelper.EPOCH);
        period.setEnd(DateHelper.ETERNITY);
        AirblockState state = new AirblockState();
        state.setPeriod(period);
        state.setName(name);
        // Each airblock gets one STATIC state spanning EPOCH to ETERNITY.
        state.setStatus(AirblockStatus.STATIC);
        Airblock airblock = new Airblock();
        airblock.setUid(uid);
        airblock.setBid(bid);
        airblock.setStates(new AirblockState[] {state});
        return airblock;
    }
}
