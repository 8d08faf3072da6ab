/*
 * Opens a stored aerodrome EBBR in a display window and drives its flight rules and FPL message
 * tabs. start() starts the controller and switches to a DMR before each test. show() stores the
 * aerodrome and opens it, and showWithVfrRuleSelected() adds a VFR rule whose applicability is the
 * saved field and selects that rule. Generation is checked through the creation window it opens,
 * read by generated(); generateAnswering() answers the dialog asked when the window holds unsaved
 * edits. The tab controllers are found among the window's children to reach their tables.
 */
package selveria.cfmu.chmi.controller.env.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JTable;

import org.junit.Before;
import org.junit.Test;

import selveria.cfmu.airspace.iem.AerodromeHeader;
import selveria.cfmu.chmi.controller.ChmiControllerImpl;
import selveria.cfmu.chmi.controller.EnvApplicationControllerImpl;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.controller.env.EnvJobs;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerImpl;
import selveria.cfmu.chmi.controller.env.common.ComplexModelObjectFactory;
import selveria.cfmu.chmi.controller.env.rs.RsEditionControllerImpl;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.preference.EnvPreferences;
import selveria.cfmu.chmi.preference.PreferenceService;
import selveria.cfmu.chmi.view.env.ad.AdDetailPanel;
import selveria.cfmu.chmi.view.env.ad.FlightRulesPanel;
import selveria.cfmu.cua.domain.DateHelper;
import selveria.cfmu.cua.domain.ExtSpecialDayTimeTable;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.FlightRule;
import selveria.cfmu.cua.domain.env.ad.Aerodrome;
import selveria.cfmu.cua.domain.env.ad.AerodromeFlightRule;
import selveria.cfmu.cua.domain.env.ad.AerodromeState;
import selveria.cfmu.cua.domain.env.ad.FplMessageRequirements;
import selveria.cfmu.cua.domain.ConstrainedWeeklyDayPeriod;
import selveria.cfmu.cua.domain.env.rs.AbstractRestriction;
import selveria.cfmu.cua.domain.env.rs.AerodromeFlightRuleRestrictionState;
import selveria.cfmu.stubs.cua.CuaServer;
import selveria.cfmu.stubs.cua.EnvObjectArea;

/**
 * The aerodrome window's own job, from the program's start: "Create Aerodrome VFR Restriction" on
 * a saved VFR flight rule opens the aerodrome flight rule restriction generated from the saved
 * aerodrome in a creation window.
 */
public class AdJobsTest {

    /**
     * Label of the popup entry that generates the restriction, shared by both generating tests.
     */
    private static final String GENERATE = "Create Aerodrome VFR Restriction";

    private ChmiControllerImpl root;
    private EnvApplicationControllerImpl env;
    private ChmiDataRelease dr;
    /**
     * Display context used by show(); tests that edit click Edit after the window is open.
     */
    private final UsageContext context = new UsageContext(EnvContext.Display);
    /**
     * Applicability stored on the VFR rule, from time 0 to eternity; a generated restriction must
     * carry an equal table as its first event applicability.
     */
    private final ExtSpecialDayTimeTable saved = ComplexModelObjectFactory.createExtSpecialDayTimeTable(always());

    @Before
    public void start() throws Exception {
        root = EnvJobs.start();
        env = EnvJobs.env(root);
        dr = root.getCurrentDataRelease();
        EnvJobs.useDmr(root);
    }

    @Test
    public void vfrRestrictionIsGeneratedFromTheSavedVfrRule() throws Exception {
        EnvObjectEditionControllerImpl<?, ?, ?, ?, ?> window = showWithVfrRuleSelected();

        EnvJobs.popup(window, GENERATE);

        // The restriction condition names the saved aerodrome, and its applicability equals the
        // rule's stored one.
        AerodromeFlightRuleRestrictionState rs = generated();
        assertEquals("EBBR", rs.getCondition().getAerodrome().getBusinessId());
        assertEquals(saved, rs.getEventApplicabilities()[0]);
    }

    @Test
    public void unsavedEditsAreLeftOutOnceTheUserAgrees() throws Exception {
        EnvObjectEditionControllerImpl<?, ?, ?, ?, ?> window = showWithVfrRuleSelected();
        EnvJobs.click(window, "Edit");
        JTable table = rules(window).getMasterTable();
        // In Edit mode, the rule's applicability is emptied on the window's own object and
        // editionPerformed is called, so the window now holds an edit that is not saved.
        EnvJobs.run(() -> {
            table.setRowSelectionInterval(0, 0);
            ((Aerodrome) EnvJobs.object(window)).getStates()[0].getAerodromeFlightRules()[0].setApplicability(
                    new ExtSpecialDayTimeTable[0]);
            window.editionPerformed(false);
        });

        // Answering No returns the question for the check and leaves the aerodrome window as the
        // current detail, so no creation window has opened.
        String asked = generateAnswering("No");
        assertTrue(asked, asked.contains("generated using the saved aerodrome data only"));
        assertEquals(window, EnvJobs.detail(env));

        // Answering Yes goes on with generation, and the restriction carries the stored
        // applicability, not the emptied one.
        generateAnswering("Yes");
        assertEquals(saved, generated().getEventApplicabilities()[0]);
    }

    @Test
    public void fplUsageDayTickedAfterTheTableTypeChangesCanBeSaved() throws Exception {
        // FPL requirements with one TP usage row, from time 0 to eternity.
        FplMessageRequirements fpl = ComplexModelObjectFactory.createFplMessageRequirements();
        fpl.setTpUsage(new ConstrainedWeeklyDayPeriod[] {ComplexModelObjectFactory.createConstrainedWeeklyDayPeriod(always())});
        AerodromeState state = new AerodromeState();
        state.setFplMessageRequirements(fpl);
        EnvObjectEditionControllerImpl<?, ?, ?, ?, ?> window = show(state);
        EnvJobs.click(window, "Edit");
        JTable table = fplUsage(window);
        // Save starts disabled, because nothing has been edited yet.
        assertFalse(save(window).isEnabled());
        try {
            // The table type is switched to Checkbox while the window is open, and the tick in
            // column 1 of the existing table must then count as an edit that enables Save.
            EnvJobs.run(() -> PreferenceService.setValue(EnvPreferences.ENV_APPLICABILITY_TABLE_TYPE, "Checkbox"));
            assertTrue(table.isCellEditable(0, 1));
            EnvJobs.run(() -> table.setValueAt(Boolean.TRUE, 0, 1));
        } finally {
            // Reset to Numeric in finally, so a failing step does not leave the Checkbox type set
            // for the tests that follow.
            EnvJobs.run(() -> PreferenceService.setValue(EnvPreferences.ENV_APPLICABILITY_TABLE_TYPE, "Numeric"));
        }
        assertTrue(save(window).isEnabled());
    }

    /**
     * Finds the window action named Save; the AssertionError fails the test when the window offers
     * no such action.
     */
    private static Action save(EnvObjectEditionControllerImpl<?, ?, ?, ?, ?> window) {
        for (Action action : window.getActions()) {
            if ("Save".equals(action.getValue(Action.NAME))) {
                return action;
            }
        }
        throw new AssertionError("no Save");
    }

    /** Generates, answers the question asked with the button given, and gives the question. */
    private String generateAnswering(String button) throws Exception {
        // Capacity 1, since one question is expected; a second one would make add throw
        // IllegalStateException.
        BlockingQueue<String> asked = new ArrayBlockingQueue<String>(1);
        // Set before the popup is used, so the dialog is answered when it opens: its texts are
        // kept and the named button is clicked.
        EnvJobs.reply(dialog -> {
            asked.add(EnvJobs.texts(dialog));
            EnvJobs.find(dialog, JButton.class, button).doClick();
        });
        EnvJobs.popup(EnvJobs.detail(env), GENERATE);
        // poll waits up to 10 seconds and returns null if no dialog was shown.
        String question = asked.poll(10, TimeUnit.SECONDS);
        // Called after the answer and before the caller looks at the windows.
        EnvJobs.idle();
        return question;
    }

    /** Saves aerodrome EBBR with the state given, for all time, and opens its window. */
    private EnvObjectEditionControllerImpl<?, ?, ?, ?, ?> show(AerodromeState state) throws Exception {
        // show() sets the period and coordinates itself, so callers fill only the parts they test.
        state.setPeriod(always());
        state.setCoordinates(ComplexModelObjectFactory.createCoordinate());
        Aerodrome aerodrome = new Aerodrome();
        aerodrome.setBid("EBBR");
        // Uid AD1 and ICAO id EBBR tie the header to this object in the store; the generating test
        // asserts that the restriction names EBBR.
        aerodrome.setUid("AD1");
        aerodrome.setStates(new AerodromeState[] {state});
        AerodromeHeader ref = new AerodromeHeader();
        ref.setUid("AD1");
        ref.setIcaoId("EBBR");
        CuaServer.getInstance().area(EnvObjectArea.class).put(dr.getMdr().getDrId(), ref, aerodrome);
        EnvJobs.run(() -> env.showDetail(context, dr, ref));
        EnvObjectEditionControllerImpl<?, ?, ?, ?, ?> window = EnvJobs.detail(env);
        return window;
    }

    /** Saves aerodrome EBBR with a VFR rule, opens its window and selects the rule. */
    private EnvObjectEditionControllerImpl<?, ?, ?, ?, ?> showWithVfrRuleSelected() throws Exception {
        AerodromeFlightRule vfr = new AerodromeFlightRule();
        vfr.setFlightRule(FlightRule.VFR);
        vfr.setApplicability(new ExtSpecialDayTimeTable[] {saved});
        AerodromeState state = new AerodromeState();
        state.setAerodromeFlightRules(new AerodromeFlightRule[] {vfr});
        EnvObjectEditionControllerImpl<?, ?, ?, ?, ?> window = show(state);
        // Row 0 is the only rule; selecting it gives the generate action a rule to work from.
        JTable table = rules(window).getMasterTable();
        EnvJobs.run(() -> table.setRowSelectionInterval(0, 0));
        return window;
    }

    /** The state of the restriction generated, as its creation window shows it. */
    private AerodromeFlightRuleRestrictionState generated() throws Exception {
        // The window current after generation must be a restriction edition controller; the first
        // state of its object is the one checked.
        EnvObjectEditionControllerImpl<?, ?, ?, ?, ?> creation = EnvJobs.detail(env);
        assertTrue(creation instanceof RsEditionControllerImpl);
        return (AerodromeFlightRuleRestrictionState) ((AbstractRestriction) EnvJobs.object(creation)).getStates()[0];
    }

    private static JTable fplUsage(EnvObjectEditionControllerImpl<?, ?, ?, ?, ?> window) throws Exception {
        // Searches the window's child controllers for the FPL message one and takes the TP usage
        // table from its view.
        for (Object child : EnvJobs.children(window)) {
            if (child instanceof FplMessagePanelController) {
                return ((AdDetailPanel) ((FplMessagePanelController) child).getView()).getFplMessagePanel()
                        .getAdTpUsageTable();
            }
        }
        throw new AssertionError("no FPL message tab");
    }

    private static FlightRulesPanel rules(EnvObjectEditionControllerImpl<?, ?, ?, ?, ?> window)
            throws Exception {
        for (Object child : EnvJobs.children(window)) {
            if (child instanceof FlightRulesPanelController) {
                return ((AdDetailPanel) ((FlightRulesPanelController) child).getView()).getFlightRulesPanel();
            }
        }
        throw new AssertionError("no flight rules tab");
    }

    /**
     * From time 0 to DateHelper.ETERNITY; used for the aerodrome state, the FPL usage row and the
     * saved applicability.
     */
    private static Period always() {
        Period period = new Period();
        period.setStart(DateHelper.createDateTime(0L));
        period.setEnd(DateHelper.ETERNITY);
        return period;
    }
}
