/*
 * These tests drive the unit detail window against the in-memory CuaServer object area. Each test
 * calls start() to get a fresh root controller, then seeds units through store() with states built
 * by reduced() or country(), keyed by the master data release id. It opens a unit with open(),
 * presses relationship buttons or types into fields, and checks either the rows of a result table
 * through ids() or the object read back from the area after Save. The root field is shared by
 * every helper that touches the data release, so start() must run before store(), open() or any
 * direct area access. Tests that edit call EnvJobs.useDmr and click "Edit" before changing
 * anything.
 */
package selveria.cfmu.chmi.controller.env.ut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

import selveria.cfmu.airspace.iem.AirspaceHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.UnitHeader;
import selveria.cfmu.airspace.iem.UnitType;
import selveria.cfmu.chmi.controller.ChmiControllerImpl;
import selveria.cfmu.chmi.controller.EnvApplicationControllerImpl;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.controller.env.EnvJobs;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerImpl;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.controller.env.common.ComplexModelObjectFactory;
import selveria.cfmu.chmi.controller.env.query.EnvQueryControllerImpl;
import selveria.cfmu.chmi.controller.env.query.UtQueryControllerImpl;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.env.EnvDetailPanelContainer;
import selveria.cfmu.chmi.view.env.EnvQueryPanel;
import selveria.cfmu.chmi.view.env.query.UtQueryPanel;
import selveria.cfmu.chmi.view.env.ut.TwrAerodromeSsrCodeTimesPanel;
import selveria.cfmu.chmi.view.env.ut.UtDetailPanel;
import selveria.cfmu.cua.domain.DateHelper;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.WeeklyDayTimeTable;
import selveria.cfmu.cua.domain.env.ccams.AerodromeSsrCodeTimes;
import selveria.cfmu.cua.domain.env.ccams.CcamsCodeAssignmentMode;
import selveria.cfmu.cua.domain.env.ut.Acc;
import selveria.cfmu.cua.domain.env.ut.AccState;
import selveria.cfmu.cua.domain.env.ut.AirspaceDelegation;
import selveria.cfmu.cua.domain.env.ut.Amc;
import selveria.cfmu.cua.domain.env.ut.AmcState;
import selveria.cfmu.cua.domain.env.ut.App;
import selveria.cfmu.cua.domain.env.ut.AppState;
import selveria.cfmu.cua.domain.env.ut.Ats;
import selveria.cfmu.cua.domain.env.ut.AtsState;
import selveria.cfmu.cua.domain.env.ut.Co;
import selveria.cfmu.cua.domain.env.ut.CoState;
import selveria.cfmu.cua.domain.env.ut.En;
import selveria.cfmu.cua.domain.env.ut.EnState;
import selveria.cfmu.cua.domain.env.ut.ReducedUnitState;
import selveria.cfmu.cua.domain.env.ut.Twr;
import selveria.cfmu.cua.domain.env.ut.TwrState;
import selveria.cfmu.cua.domain.env.ut.Unit;
import selveria.cfmu.cua.domain.env.ut.UnitMessageRequirement;
import selveria.cfmu.cua.domain.env.ut.UnitPM;
import selveria.cfmu.cua.domain.env.ut.UnitState;
import selveria.cfmu.stubs.cua.CuaServer;
import selveria.cfmu.stubs.cua.EnvObjectArea;

/**
 * The jobs of a unit window: each "Load ..." button of the relationships shows the stored units that
 * refer to the unit in a state overlapping the period shown; Save pre-validates the unit; a unit
 * created from the query screen is stored with its type.
 */
public class UnitEditionJobTest {

    /**
     * Milliseconds in a day, 24 × 3600 × 1000 = 86,400,000, held as a long so that day counts
     * multiply without int overflow: 160 × 86,400,000 = 13,824,000,000 is well past the int
     * maximum of 2,147,483,647.
     */
    private static final long DAY = 24L * 3600 * 1000;

    /**
     * Controller of the running session, replaced by each start(); store(), open() and the area
     * lookups read its current data release, so they fail until start() has run.
     */
    private ChmiControllerImpl root;

    @Test
    public void loadUnitsShowsTheChildUnitsOfThePeriod() throws Exception {
        start();
        // P lives in days 0–60. C1 is P's child in the same days, LATER is P's child only in days
        // 100–160, and OTHER overlaps P but has parent X, so only C1 should be listed.
        store(new Acc(), reduced(new AccState(), "P", 0, 60), "P");
        store(new Acc(), reduced(new AccState(), "C1", 0, 60, "P"), "C1");
        store(new Acc(), reduced(new AccState(), "LATER", 100, 160, "P"), "LATER");
        store(new Acc(), reduced(new AccState(), "OTHER", 0, 60, "X"), "OTHER");
        UtDetailPanel view = open("P");
        press(view.getRelationshipsPanel().getChildButton());
        assertEquals(List.of("C1"), ids(view.getRelationshipsPanel().getChildTable()));
    }

    @Test
    public void loadUnitsShowsTheUnitsPassingMessagesToIt() throws Exception {
        start();
        // S names P in its pass-message list, while C is only a child of P; the get-message-from
        // table must hold S and not C.
        store(new Acc(), reduced(new AccState(), "P", 0, 60), "P");
        AccState sender = reduced(new AccState(), "S", 0, 60);
        UnitPM pm = new UnitPM();
        pm.setUnitId(header("P"));
        sender.setPassMessageToUnits(new UnitPM[] {pm});
        store(new Acc(), sender, "S");
        store(new Acc(), reduced(new AccState(), "C", 0, 60, "P"), "C");
        UtDetailPanel view = open("P");
        press(view.getRelationshipsPanel().getGetMessageFromButton());
        assertEquals(List.of("S"), ids(view.getRelationshipsPanel().getGetMessageFromTable()));
    }

    @Test
    public void atssLoadsItsAtcUnitsAndItsTowers() throws Exception {
        start();
        store(new Ats(), reduced(new AtsState(), "SYS", 0, 60), "SYS");
        // ACC and APP are ATC units under SYS and go to the comprising table in that order; TWR, a
        // tower under SYS, goes only to the servicing table.
        store(new Acc(), reduced(new AccState(), "ACC", 0, 60, "SYS"), "ACC");
        store(new App(), reduced(new AppState(), "APP", 0, 60, "SYS"), "APP");
        store(new Twr(), reduced(new TwrState(), "TWR", 0, 60, "SYS"), "TWR");
        UtDetailPanel view = open("SYS");
        press(view.getAtssRelationshipsPanel().getComprisingButton());
        press(view.getAtssRelationshipsPanel().getServicingButton());
        assertEquals(List.of("ACC", "APP"), ids(view.getAtssRelationshipsPanel().getComprisingTable()));
        assertEquals(List.of("TWR"), ids(view.getAtssRelationshipsPanel().getServicingTable()));
    }

    @Test
    public void towersLoadedInOnePeriodAreNotShownInTheOtherPeriod() throws Exception {
        start();
        // Built by hand rather than through store(), because store() gives a unit exactly one
        // state and this system needs two periods, days 0–60 and 60–120.
        Ats system = new Ats();
        system.setUid("SYS");
        system.setBid("SYS");
        system.setStates(new UnitState<?>[] {reduced(new AtsState(), "SYS", 0, 60),
            reduced(new AtsState(), "SYS", 60, 120)});
        CuaServer.getInstance().area(EnvObjectArea.class).put(root.getCurrentDataRelease().getMdr().getDrId(),
                header("SYS"), system);
        store(new Twr(), reduced(new TwrState(), "TWR", 0, 120, "SYS"), "TWR");
        UtDetailPanel view = open("SYS");
        // The period table of the detail container; selecting one of its rows switches the period
        // the window shows.
        JTable periods = ((EnvDetailPanelContainer) EnvJobs.detail(EnvJobs.env(root)).getView()).getStateTable();
        press(view.getAtssRelationshipsPanel().getServicingButton());
        assertEquals(List.of("TWR"), ids(view.getAtssRelationshipsPanel().getServicingTable()));
        EnvJobs.run(() -> {
            // Picks whichever of the two rows is not selected: from row 0 it moves to 1, from any
            // other selection (or none) to 0.
            int other = periods.getSelectedRow() == 0 ? 1 : 0;
            periods.getSelectionModel().setSelectionInterval(other, other);
        });
        // TWR spans both periods, yet the table must be empty after the switch, so towers loaded
        // under one period are not carried over to another.
        assertEquals(List.of(), ids(view.getAtssRelationshipsPanel().getServicingTable()));
    }

    @Test
    public void applicabilityAddedToTheSelectedDelegationOfASortedTableIsStoredInIt() throws Exception {
        start();
        AmcState state = reduced(new AmcState(), "AMC", 0, 60);
        state.getPeriod().setEnd(DateHelper.ETERNITY);
        // Stored as B then A, so the sorted view order below differs from the storage order, and
        // index mapping matters.
        state.setDelegatedAirspaces(new AirspaceDelegation[] {delegation("B"), delegation("A")});
        store(new Amc(), state, "AMC");
        EnvJobs.useDmr(root);
        UtDetailPanel view = open("AMC");
        EnvObjectEditionControllerImpl<?, ?, ?, ?, ?> detail = EnvJobs.detail(EnvJobs.env(root));
        EnvJobs.click(detail, "Edit");
        JTable delegations = view.getRelatedObjectsPanel().getAsDelegationTable();
        // sorted on the airspace, A comes first; A is selected
        EnvJobs.run(() -> {
            ((ChmiSortableTableModel<?>) delegations.getModel()).setSorting(0, ChmiSortableTableModel.SortingOrder.INC);
            // After ascending sort on the airspace column, view row 0 is A, whose storage index is
            // 1.
            delegations.getSelectionModel().setSelectionInterval(0, 0);
        });
        EnvJobs.popup(detail, "Add", view.getRelatedObjectsPanel().getAsDelegationApplicabilityTable());
        // The edited array is in storage order: index 0 is still B with no applicability and index
        // 1 is A with the one just added; a row used without mapping would have put it on B.
        AirspaceDelegation[] edited = ((AmcState) ((Amc) EnvJobs.object(detail)).getStates()[0]).getDelegatedAirspaces();
        assertEquals("B", EnvObjectHeaderHelper.getBusinessId(edited[0].getAirspaceId()));
        assertEquals(0, edited[0].getApplicability().length);
        assertEquals(1, edited[1].getApplicability().length);
    }

    @Test
    public void entryNodeLoadsTheAtsSystemsInterfacingWithIt() throws Exception {
        start();
        store(new En(), reduced(new EnState(), "NODE", 0, 60), "NODE");
        AtsState system = reduced(new AtsState(), "SYS", 0, 60);
        // SYS lists NODE among its nodes while SYS2 lists none, so the interfacing table must hold
        // SYS only.
        system.setNodes(new EnvObjectHeader[] {header("NODE")});
        store(new Ats(), system, "SYS");
        store(new Ats(), reduced(new AtsState(), "SYS2", 0, 60), "SYS2");
        UtDetailPanel view = open("NODE");
        press(view.getEntryNodeRelationshipsPanel().getInterfacingButton());
        assertEquals(List.of("SYS"), ids(view.getEntryNodeRelationshipsPanel().getInterfacingTable()));
    }

    @Test
    public void countryListsTheCountriesDelegatingTheirNasResponsibilityToItAsPartners() throws Exception {
        start();
        // FR delegates to nobody. MC delegates to FR over the same days, AD delegates to FR only
        // in days 100–160, outside FR's 0–60, and GI delegates to ES. No button is pressed, so the
        // partner table is expected to be filled once the window is open.
        store(new Co(), country(0, 60, null), "FR");
        store(new Co(), country(0, 60, "FR"), "MC");
        store(new Co(), country(100, 160, "FR"), "AD");
        store(new Co(), country(0, 60, "ES"), "GI");
        UtDetailPanel view = open("FR");
        assertEquals(List.of("MC"), ids(view.getCountryInfoPanel().getPartnerTable()));
    }

    @Test
    public void saveOfAnSsrTimeOutOfRangeShowsTheErrorReportAndStoresNothing() throws Exception {
        start();
        AtsState state = reduced(new AtsState(), "SYS", 0, 60);
        state.getPeriod().setEnd(DateHelper.ETERNITY);
        store(new Ats(), state, "SYS");
        EnvJobs.useDmr(root);
        UtDetailPanel view = open("SYS");
        EnvObjectEditionControllerImpl<?, ?, ?, ?, ?> detail = EnvJobs.detail(EnvJobs.env(root));
        EnvJobs.click(detail, "Edit");
        // Set in one piece rather than typed; 121 is one past the upper bound named in the
        // expected error.
        EnvJobs.run(() -> view.getAtssInfoPanel().getDefaultSSRCodeAssignmentTimeTextField().setText("121"));
        EnvJobs.click(detail, "Save");
        assertTrue(EnvJobs.errorReport().contains(
                "[ERROR] Entry SSR Code Release Time must be empty or comprised between 0 and 120"));
        AtsState stored = (AtsState) ((Ats) CuaServer.getInstance().area(EnvObjectArea.class)
                .get(root.getCurrentDataRelease().getMdr().getDrId(), header("SYS"))).getStates()[0];
        // The stored state still has no assignment time, showing the failed Save wrote nothing to
        // the area.
        assertTrue(stored.isDefaultSsrCodeAssignmentTimeNull());
        // Error Report frames stay open after the test, so they are disposed here.
        closeErrorReports();
    }

    @Test
    public void atssDefaultSsrCodeModeAndTimesTypedInTheInfoTabAreSaved() throws Exception {
        start();
        AtsState state = reduced(new AtsState(), "SYS", 0, 60);
        state.getPeriod().setEnd(DateHelper.ETERNITY);
        store(new Ats(), state, "SYS");
        EnvJobs.useDmr(root);
        UtDetailPanel view = open("SYS");
        EnvObjectEditionControllerImpl<?, ?, ?, ?, ?> detail = EnvJobs.detail(EnvJobs.env(root));
        EnvJobs.click(detail, "Edit");
        EnvJobs.run(() -> view.getAtssInfoPanel().getDefaultSSRCodeAssignmentModeComboBox()
                .setSelectedItem(CcamsCodeAssignmentMode.ON_TIMER));
        // The leading space in " 30" and the trailing letter in "20M" must not reach the stored
        // values, which the asserts below expect as 30 and 20.
        type(view.getAtssInfoPanel().getDefaultSSRCodeAssignmentTimeTextField(), " 30");
        type(view.getAtssInfoPanel().getDefaultSSRCodeReleaseTimeTextField(), "20M");
        EnvJobs.click(detail, "Save");
        AtsState stored = (AtsState) ((Ats) CuaServer.getInstance().area(EnvObjectArea.class)
                .get(root.getCurrentDataRelease().getMdr().getDrId(), header("SYS"))).getStates()[0];
        assertEquals(CcamsCodeAssignmentMode.ON_TIMER, stored.getDefaultSsrCodeAssignmentMode());
        assertEquals(30, stored.getDefaultSsrCodeAssignmentTime());
        assertEquals(20, stored.getDefaultSsrCodeReleaseTime());
    }

    @Test
    public void towerSsrCodeTimesTypedWithAStrayLetterKeepTheirNumberAndAnOnTimerDepartureNeedsOne()
            throws Exception {
        start();
        TwrState state = reduced(new TwrState(), "TWR", 0, 60);
        state.getPeriod().setEnd(DateHelper.ETERNITY);
        // The tower starts with the factory's on-timer SSR code times and a departure assignment
        // time of 15.
        state.setSsrCodeAssignmentRequirements(ComplexModelObjectFactory.createAerodromeSsrCodeTimesForOnTimer());
        state.getSsrCodeAssignmentRequirements().setDepartureSsrCodeAssignmentTime(15);
        store(new Twr(), state, "TWR");
        EnvJobs.useDmr(root);
        UtDetailPanel view = open("TWR");
        EnvObjectEditionControllerImpl<?, ?, ?, ?, ?> detail = EnvJobs.detail(EnvJobs.env(root));
        EnvJobs.click(detail, "Edit");
        TwrAerodromeSsrCodeTimesPanel times = view.getTwrAerodromeSsrCodeTimesPanel();
        // A letter alone leaves no number for the departure assignment time, which an on-timer
        // departure requires.
        type(times.getDepartureSSRCodeAssignmentTimeTextField(), "M");
        // A one-element array because the lambda cannot assign a local variable; OR-ing over all
        // actions makes it true if any enabled action is named "Save".
        boolean[] saveEnabled = new boolean[1];
        EnvJobs.run(() -> {
            for (Action action : detail.getActions()) {
                saveEnabled[0] |= "Save".equals(action.getValue(Action.NAME)) && action.isEnabled();
            }
        });
        assertFalse(saveEnabled[0]);
        type(times.getDepartureSSRCodeAssignmentTimeTextField(), "20");
        type(times.getArrivalSSRCodeReleaseTimeTextField(), "10M");
        type(times.getArrivalHoldingTimeTextField(), "5M");
        EnvJobs.click(detail, "Save");
        AerodromeSsrCodeTimes stored = ((TwrState) ((Twr) CuaServer.getInstance().area(EnvObjectArea.class)
                .get(root.getCurrentDataRelease().getMdr().getDrId(), header("TWR"))).getStates()[0])
                .getSsrCodeAssignmentRequirements();
        assertEquals(20, stored.getDepartureSsrCodeAssignmentTime());
        assertEquals(10, stored.getArrivalSsrCodeReleaseTime());
        assertEquals(5, stored.getArrivalHoldingTime());
    }

    @Test
    public void unitCreatedFromTheQueryScreenIsStoredWithItsType() throws Exception {
        start();
        EnvJobs.useDmr(root);
        EnvApplicationControllerImpl env = EnvJobs.env(root);
        EnvQueryControllerImpl query = EnvJobs.query(env);
        EnvJobs.run(() -> {
            EnvQueryPanel panel = (EnvQueryPanel) query.getView();
            // Switches the query screen to units, enters the id, ticks the ACC type and creates,
            // all in one block so the panel is found after the unit button has been pressed.
            panel.getUtButton().doClick();
            UtQueryPanel units = EnvJobs.find(panel, UtQueryPanel.class, null);
            units.getCriteriaIdTextField().setText("LFFFACC");
            units.getCriteriaTypeAccCheckBox().doClick();
            panel.getCreateButton().doClick();
        });
        // Saves the detail window opened by the create step.
        EnvJobs.click(EnvJobs.detail(env), "Save");
        // The lookup header carries only the business id, so the stored unit is found by that id
        // alone.
        UnitHeader ref = new UnitHeader();
        ref.setBusinessId("LFFFACC");
        UnitHeader stored = (UnitHeader) CuaServer.getInstance().area(EnvObjectArea.class)
                .getHeader(root.getCurrentDataRelease().getMdr().getDrId(), ref);
        assertEquals(UnitType.ACC, stored.getUnitType());
    }

    private void start() throws Exception {
        // Replaces root, so every test begins with a new session and seeds its own units.
        root = EnvJobs.start();
    }

    private UtDetailPanel open(String uid) throws Exception {
        EnvApplicationControllerImpl env = EnvJobs.env(root);
        // Opens the unit in display context; header(uid) gives the same string as uid and business
        // id, matching what store() put.
        EnvJobs.run(() -> env.showDetail(new UsageContext(EnvContext.Display), root.getCurrentDataRelease(), header(uid)));
        // The unit view is taken from the first child controller of type EnvObjectPanelController;
        // if there is none, the AssertionError below ends the test.
        for (Object child : EnvJobs.children(EnvJobs.detail(env))) {
            if (child instanceof EnvObjectPanelController) {
                return (UtDetailPanel) ((EnvObjectPanelController<?, ?, ?, ?>) child).getView();
            }
        }
        throw new AssertionError("no unit window");
    }

    private static void press(AbstractButton button) throws Exception {
        EnvJobs.run(() -> button.doClick());
    }

    /** Types the text into the emptied field key by key, as the keyboard does. */
    private static void type(JTextField field, String text) throws Exception {
        EnvJobs.run(() -> {
            // Emptying first leaves the caret at 0, and each replaceSelection inserts at the caret
            // and moves it forward, so "20M" arrives as '2', '0', 'M' in that order.
            field.setText("");
            for (char key : text.toCharArray()) {
                field.replaceSelection(String.valueOf(key));
            }
        });
    }

    private static List<String> ids(JTable table) throws Exception {
        List<String> ids = new ArrayList<String>();
        // invokeAndWait blocks until every row is read, so the list is complete on return; an
        // empty table gives an empty list.
        SwingUtilities.invokeAndWait(() -> {
            for (int row = 0; row < table.getRowCount(); row++) {
                // Column 0 must hold an EnvObjectHeader; the ids follow the rows in displayed
                // order, which the ordered list assertions rely on.
                ids.add(EnvObjectHeaderHelper.getBusinessId((EnvObjectHeader) table.getValueAt(row, 0)));
            }
        });
        return ids;
    }

    /**
     * Saves the unit with the same string as uid and business id and a single state, under the
     * current master release id, keyed by header(uid).
     */
    private void store(Unit unit, UnitState<?> state, String uid) {
        unit.setUid(uid);
        unit.setBid(uid);
        unit.setStates(new UnitState<?>[] {state});
        CuaServer.getInstance().area(EnvObjectArea.class).put(root.getCurrentDataRelease().getMdr().getDrId(),
                header(uid), unit);
    }

    /**
     * Gives the state a period from startDay to endDay, one parent reference per name in parents,
     * and the message requirement the program gives a new unit. With no parents the references are
     * an empty array, not null.
     */
    private static <S extends ReducedUnitState<?>> S reduced(S state, String uid, int startDay, int endDay,
            String... parents) {
        Period period = new Period();
        // For example startDay 100 gives 100 × 86,400,000 = 8,640,000,000 ms; the int times long
        // product is computed as long.
        period.setStart(DateHelper.createDateTime(startDay * DAY));
        period.setEnd(DateHelper.createDateTime(endDay * DAY));
        state.setPeriod(period);
        EnvObjectHeader[] refs = new EnvObjectHeader[parents.length];
        for (int i = 0; i < parents.length; i++) {
            refs[i] = header(parents[i]);
        }
        state.setParentUnits(refs);
        state.setMessageRequirement(newMessageRequirement());
        return state;
    }

    /** A country state delegating its NAS responsibility to that country (none when null). */
    private static CoState country(int startDay, int endDay, String responsible) {
        // Sets only the period and the responsible country: no parent units and no message
        // requirement, unlike reduced().
        Period period = new Period();
        period.setStart(DateHelper.createDateTime(startDay * DAY));
        period.setEnd(DateHelper.createDateTime(endDay * DAY));
        CoState state = new CoState();
        state.setPeriod(period);
        state.setResponsibleCountry(responsible == null ? null : header(responsible));
        return state;
    }

    /** The message requirement the program gives a new unit. */
    private static UnitMessageRequirement newMessageRequirement() {
        try {
            // Looked up by name with no parameters; invoke(null) means the method must be static.
            // Any reflection failure becomes an IllegalStateException, so a renamed method fails
            // every test that uses reduced().
            Method method = UtQueryControllerImpl.class.getDeclaredMethod("initCreateMessageRequirements");
            method.setAccessible(true);
            return (UnitMessageRequirement) method.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The airspace header uses the same string as uid and business id, matching how the sorted
     * test reads it back through the business id.
     */
    private static AirspaceDelegation delegation(String airspace) {
        AirspaceHeader id = new AirspaceHeader();
        id.setUid(airspace);
        id.setBusinessId(airspace);
        AirspaceDelegation delegation = new AirspaceDelegation();
        delegation.setAirspaceId(id);
        // An empty applicability array, so a delegation left alone counts 0 entries and one edited
        // once counts 1.
        delegation.setApplicability(new WeeklyDayTimeTable[0]);
        return delegation;
    }

    private static UnitHeader header(String uid) {
        // uid and business id are set to the same string; store(), open() and the area lookups all
        // depend on this so their keys match.
        UnitHeader header = new UnitHeader();
        header.setUid(uid);
        header.setBusinessId(uid);
        return header;
    }

    /** Closes the Error Report windows, which outlive the session. */
    private static void closeErrorReports() throws Exception {
        EnvJobs.run(() -> {
            for (Window window : Window.getWindows()) {
                // Matching is by title prefix and limited to JFrames; every other window is left
                // open.
                if (window instanceof JFrame && ((JFrame) window).getTitle().startsWith("Error Report")) {
                    window.dispose();
                }
            }
        });
    }
}
