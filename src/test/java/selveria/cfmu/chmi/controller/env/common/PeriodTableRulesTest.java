/*
 * Opens a stored traffic volume set in Edit mode and drives its period table, checking the text of
 * the one dialog each step shows through prompt(). Each test calls start() first to start the
 * controller and read the release date. edit() then stores the set with one period per pair of
 * consecutive bounds and opens it. Dates are built from the release date in steps of DAY: release
 * + 28 days, one AIRAC cycle later, is accepted, while release + 1 day is refused. The split and
 * delete actions are read by reflection from the window's private fields.
 */
package selveria.cfmu.chmi.controller.env.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.List;

import javax.swing.Action;
import javax.swing.JTable;

import org.junit.Test;

import selveria.cfmu.airspace.iem.TrafficVolumeSetHeader;
import selveria.cfmu.chmi.controller.ChmiControllerImpl;
import selveria.cfmu.chmi.controller.EnvApplicationControllerImpl;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.controller.env.EnvJobs;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerImpl;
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
 * The rules of the period table of an object being edited: AIRAC start and end dates, the last
 * period kept, warnings on periods away from the release date, split of periods longer than a
 * cycle.
 */
public class PeriodTableRulesTest {

    /**
     * One day in milliseconds: 24 × 3600 × 1000 = 86 400 000.
     */
    private static final long DAY = 24L * 3600 * 1000;

    private ChmiControllerImpl _root;

    /**
     * Release date of the current data release in ms, around which the tests build their period
     * bounds.
     */
    private long _release;

    /**
     * Window opened by edit(); action() reads its fields.
     */
    private EnvObjectEditionControllerImpl<?, ?, ?, ?, ?> _detail;

    @Test
    public void datesOffTheAiracCyclesAreRefused() throws Exception {
        start();
        JTable table = edit(_release, DateHelper.ETERNITY.getTime());
        // A start one day after the release is off the AIRAC dates and is refused with a single OK
        // prompt; an end one day after is refused the same way.
        assertTrue(prompt("OK", () -> table.setValueAt(DateHelper.createDateTime(_release + DAY), 0, 0))
                .contains("Start date entered is invalid, period does not start on valid AIRAC date"));
        assertTrue(prompt("OK", () -> table.setValueAt(DateHelper.createDateTime(_release + DAY), 0, 1))
                .contains("End date entered is invalid, period does not end on valid AIRAC date"));
        // An end 28 days after the release is accepted, and the start stays at the release.
        EnvJobs.run(() -> table.setValueAt(DateHelper.createDateTime(_release + 28 * DAY), 0, 1));
        assertEquals(_release, ((DateTime) table.getValueAt(0, 0)).getTime());
        assertEquals(_release + 28 * DAY, ((DateTime) table.getValueAt(0, 1)).getTime());
    }

    @Test
    public void theLastPeriodIsNotDeleted() throws Exception {
        start();
        // Two periods: from time 0 to release + 1 day, then on to eternity.
        JTable table = edit(0L, _release + DAY, DateHelper.ETERNITY.getTime());
        EnvJobs.run(() -> table.setRowSelectionInterval(1, 1));
        Action delete = action("deletePeriodAction");
        // Deleting the selected second period asks for confirmation, and Yes leaves one row.
        prompt("Yes", () -> delete.actionPerformed(null));
        assertEquals(1, table.getRowCount());
        // A second delete on the one remaining period is refused with a prompt, and the row stays.
        assertTrue(prompt("OK", () -> delete.actionPerformed(null)).contains("Not Allowed to delete the last state"));
        assertEquals(1, table.getRowCount());
    }

    @Test
    public void periodsAwayFromTheReleaseWarnAndOnlyPeriodsLongerThanACycleSplit() throws Exception {
        start();
        // Three periods: 0 to release, release to release + 28 days, then on to eternity.
        JTable table = edit(0L, _release, _release + 28 * DAY, DateHelper.ETERNITY.getTime());
        assertFalse(action("splitPeriodAction").isEnabled());
        // Row 0 ends at the release, so it lies in the past and selecting it warns; once it is
        // selected, split is enabled.
        assertTrue(prompt("OK", () -> table.setRowSelectionInterval(0, 0))
                .contains("(Changes made to data in the past are not valid)"));
        assertTrue(action("splitPeriodAction").isEnabled());
        // Row 2 starts a cycle after the release, so it does not contain the release date and also
        // warns.
        assertTrue(prompt("OK", () -> table.setRowSelectionInterval(2, 2))
                .contains("(This selection does not contain the estimated release date)"));
    }

    private void start() throws Exception {
        _root = EnvJobs.start();
        _release = _root.getCurrentDataRelease().getMdr().getReleaseId().getReleaseDate().getTime();
    }

    /**
     * Stores a traffic volume set with consecutive periods between the given times, opens it for
     * edition and gives its period table.
     */
    private JTable edit(long... bounds) throws Exception {
        // n bounds give n - 1 periods, each ending where the next one starts, so at least two
        // bounds are needed for one state.
        TrafficVolumeSetState[] states = new TrafficVolumeSetState[bounds.length - 1];
        for (int i = 0; i < states.length; i++) {
            Period period = new Period();
            period.setStart(DateHelper.createDateTime(bounds[i]));
            period.setEnd(DateHelper.createDateTime(bounds[i + 1]));
            states[i] = new TrafficVolumeSetState();
            states[i].setPeriod(period);
            states[i].setName("Set");
        }
        TrafficVolumeSet set = new TrafficVolumeSet();
        set.setUid("VS1");
        set.setBid("VS1");
        set.setStates(states);
        TrafficVolumeSetHeader header = new TrafficVolumeSetHeader();
        header.setUid("VS1");
        header.setBusinessId("VS1");
        // Stored under the current data release id, so showDetail on that release opens this set.
        CuaServer.getInstance().area(EnvObjectArea.class).put(_root.getCurrentDataRelease().getMdr().getDrId(), header,
                set);
        UsageContext context = new UsageContext(EnvContext.Display);
        EnvJobs.useDmr(_root);
        EnvApplicationControllerImpl env = EnvJobs.env(_root);
        EnvJobs.run(() -> env.showDetail(context, _root.getCurrentDataRelease(), header));
        _detail = EnvJobs.detail(env);
        EnvJobs.click(_detail, "Edit");
        // The period table is the state table of the window's view.
        return ((EnvDetailPanelContainer) _detail.getView()).getStateTable();
    }

    /** Runs the code, answers the one prompt it shows with the button given and gives its text. */
    private static String prompt(String button, Runnable code) throws Exception {
        // The answer is set up before the code runs, so the prompt it raises is answered; stop()
        // returns every prompt text seen in between.
        EnvJobs.Prompts prompts = EnvJobs.answer(button);
        EnvJobs.run(code);
        List<String> texts = prompts.stop();
        // Exactly one prompt must appear.
        assertEquals(1, texts.size());
        return texts.get(0);
    }

    /** The period table action held in that field of the window. */
    private Action action(String field) throws Exception {
        // Reads the field of that name declared in EnvObjectEditionControllerImpl itself;
        // getDeclaredField throws NoSuchFieldException when no such field exists.
        Field action = EnvObjectEditionControllerImpl.class.getDeclaredField(field);
        action.setAccessible(true);
        return (Action) action.get(_detail);
    }
}
