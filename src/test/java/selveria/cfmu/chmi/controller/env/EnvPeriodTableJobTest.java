package selveria.cfmu.chmi.controller.env;

import static org.junit.Assert.assertEquals;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTable;

import org.junit.Test;

import selveria.cfmu.airspace.iem.TrafficVolumeSetHeader;
import selveria.cfmu.chmi.controller.ChmiControllerImpl;
import selveria.cfmu.chmi.controller.EnvApplicationControllerImpl;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.view.env.EnvDetailPanelContainer;
import selveria.cfmu.cua.domain.DateHelper;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.vs.TrafficVolumeSet;
import selveria.cfmu.cua.domain.env.vs.TrafficVolumeSetState;
import selveria.cfmu.stubs.cua.CuaServer;
import selveria.cfmu.stubs.cua.EnvObjectArea;

/**
 * The period table of an object window: its right-click actions give the periods of the object
 * that is saved.
 */
public class EnvPeriodTableJobTest {

    /**
     * 28 days in milliseconds (2,419,200,000). The 28L keeps the product in long; in int it would
     * pass Integer.MAX_VALUE (2,147,483,647) and wrap.
     */
    private static final long CYCLE = 28L * 24 * 3600 * 1000;

    @Test
    public void periodActionsGiveTheSavedPeriods() throws Exception {
        ChmiControllerImpl root = EnvJobs.start();
        String drId = root.getCurrentDataRelease().getMdr().getDrId();
        long release = root.getCurrentDataRelease().getMdr().getReleaseId().getReleaseDate().getTime();
        long eternity = DateHelper.ETERNITY.getTime();
        TrafficVolumeSetHeader header = new TrafficVolumeSetHeader();
        header.setUid("VS1");
        header.setBusinessId("VS1");
        TrafficVolumeSet set = new TrafficVolumeSet();
        set.setUid("VS1");
        set.setBid("VS1");
        // Two back-to-back states: A ends exactly where B starts, one cycle after the release
        // date, and B runs to ETERNITY.
        set.setStates(new TrafficVolumeSetState[] {state("A", release, release + CYCLE),
            state("B", release + CYCLE, eternity)});
        EnvObjectArea store = CuaServer.getInstance().area(EnvObjectArea.class);
        store.put(drId, header, set);
        EnvApplicationControllerImpl env = EnvJobs.env(root);
        EnvJobs.useDmr(root);
        EnvJobs.run(() -> env.showDetail(new UsageContext(EnvContext.Display), root.getCurrentDataRelease(), header));
        EnvObjectEditionControllerImpl<?, ?, ?, ?, ?> detail = EnvJobs.detail(env);
        EnvJobs.click(detail, "Edit");
        JTable table = ((EnvDetailPanelContainer) detail.getView()).getStateTable();

        // Periods in AIRAC cycles from the release date: A 0-1, B 1-ETERNITY. B is copied and
        // deleted; A's end goes to ETERNITY, back to AIRAC+2 (1), then a copy of A is added
        // (1-ETERNITY). The warnings on periods away from the release date are closed, the
        // deletion confirmed.
        EnvJobs.Prompts prompts = EnvJobs.answer("Yes");
        // The popup actions act on the selected row, so row 1 (B) is selected before B is copied
        // and then deleted.
        select(table, 1);
        EnvJobs.popup(detail, "Copy Period");
        EnvJobs.popup(detail, "Delete Period");
        select(table, 0);
        EnvJobs.popup(detail, "Set End to ETERNITY");
        assertEquals(eternity, ((DateTime) table.getValueAt(0, 1)).getTime());
        EnvJobs.popup(detail, "Set End to AIRAC+2");
        // Add Period from its shortcut, on the period table
        EnvJobs.run(() -> table.dispatchEvent(new KeyEvent(table, KeyEvent.KEY_PRESSED, 0L, KeyEvent.CTRL_DOWN_MASK,
                KeyEvent.VK_A, KeyEvent.CHAR_UNDEFINED)));
        select(table, 1);
        // The new period warns in a prompt, which must be answered while "Yes" is still being
        // given.
        settle();
        prompts.stop();
        // split at cycle 3, B pasted on 1-3 and added after 3-ETERNITY
        EnvJobs.Prompts picker = EnvJobs.reply(dialog -> {
            JComboBox<?> dates = EnvJobs.find(dialog, JComboBox.class, null);
            for (int i = 0; i < dates.getItemCount(); i++) {
                // Exact millisecond match on release + 3 cycles. If no item matches, the combo
                // keeps its first selection.
                if (((DateTime) dates.getItemAt(i)).getTime() == release + 3 * CYCLE) {
                    dates.setSelectedIndex(i);
                }
            }
            EnvJobs.find(dialog, JButton.class, "OK").doClick();
        });
        EnvJobs.popup(detail, "Split Period");
        // The picker is stopped before the next prompts, so they get "Yes" and not the picker's
        // handling.
        picker.stop();
        prompts = EnvJobs.answer("Yes");
        settle();
        select(table, 1);
        EnvJobs.popup(detail, "Paste Period");
        EnvJobs.popup(detail, "Paste (Add) Period");
        settle();
        EnvJobs.click(detail, "Save");
        prompts.stop();

        List<String> saved = new ArrayList<String>();
        for (TrafficVolumeSetState state : ((TrafficVolumeSet) store.get(drId, header)).getStates()) {
            // Integer division turns a start or end exactly n cycles after the release date into
            // n. ETERNITY is printed by name because its offset is no cycle count.
            saved.add(state.getName() + " " + (state.getPeriod().getStart().getTime() - release) / CYCLE + "-"
                    + (state.getPeriod().getEnd().getTime() == eternity ? "ETERNITY"
                            : (state.getPeriod().getEnd().getTime() - release) / CYCLE));
        }
        // The expected order follows the period starts: 0, 1, 3, 4.
        assertEquals(Arrays.asList("A 0-1", "B 1-3", "A 3-4", "B 4-ETERNITY"), saved);
    }

    private static TrafficVolumeSetState state(String name, long start, long end) {
        Period period = new Period();
        period.setStart(DateHelper.createDateTime(start));
        period.setEnd(DateHelper.createDateTime(end));
        TrafficVolumeSetState state = new TrafficVolumeSetState();
        state.setPeriod(period);
        state.setName(name);
        return state;
    }

    private static void select(JTable table, int row) throws Exception {
        // Selection is made through EnvJobs.run, like the other steps on the window.
        EnvJobs.run(() -> table.setRowSelectionInterval(row, row));
    }

    /**
     * Waits until the prompts showing are answered: a period an action selects later warns in a
     * prompt, and the window's actions are refreshed once it is closed.
     */
    private static void settle() throws Exception {
        // Idle first so any prompt already queued is showing before the loop checks for dialogs.
        EnvJobs.idle();
        // No timeout: this polls every 50 ms as long as any JDialog shows.
        while (Arrays.stream(Window.getWindows()).anyMatch(window -> window instanceof JDialog && window.isShowing())) {
            Thread.sleep(50);
            EnvJobs.idle();
        }
    }
}
