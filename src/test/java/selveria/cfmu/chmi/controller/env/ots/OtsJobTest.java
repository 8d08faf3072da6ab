/*
 * Drives OTS routes through the ENV application against the stub server. setUp starts a session,
 * switches to the second existing data release and keeps its id, and store() writes routes and
 * their points straight into the object area under that id. The tests then open the query screen
 * on its "OTS Routes" tab through otsTab() or natPeriod(), which must happen before any helper
 * calls query(). Most tests move to a minor release with toMinorRelease() and press buttons or
 * actions. Steps that open a dialog are posted with invokeLater, and dialog() or message() then
 * polls until the dialog shows. Outcomes are read back from the stored routes, the DMR-0001 locks,
 * the map stub and the displayed tables.
 */
package selveria.cfmu.chmi.controller.env.ots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import selveria.cfmu.airspace.iem.BasicPointHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.OtsRouteHeader;
import selveria.cfmu.chmi.controller.AbstractUIController;
import selveria.cfmu.chmi.controller.ChmiControllerImpl;
import selveria.cfmu.chmi.controller.EnvApplicationControllerImpl;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.controller.env.EnvJobs;
import selveria.cfmu.chmi.controller.env.common.ComplexModelObjectFactory;
import selveria.cfmu.chmi.controller.env.query.EnvQueryControllerImpl;
import selveria.cfmu.chmi.controller.env.rt.OtsCreatePanelController;
import selveria.cfmu.chmi.controller.env.rt.OtsRouteHelper;
import selveria.cfmu.chmi.controller.env.rt.RtEditionControllerImpl;
import selveria.cfmu.chmi.desktop.DesktopManager;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.env.EnvListDetailPanel;
import selveria.cfmu.chmi.view.env.EnvQueryPanel;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.chmi.view.env.ots.OtsCompleteRouteTrackDialog;
import selveria.cfmu.chmi.view.env.ots.OtsCreateInfoPanel;
import selveria.cfmu.chmi.view.env.ots.OtsDeleteActivationDialog;
import selveria.cfmu.chmi.view.env.ots.OtsIcaoIdDialog;
import selveria.cfmu.chmi.view.env.ots.OtsNatSignalDateDialog;
import selveria.cfmu.chmi.view.env.query.RtQueryPanel;
import selveria.cfmu.cua.domain.DateHelper;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.OtsDirection;
import selveria.cfmu.cua.domain.env.pt.PwpPoint;
import selveria.cfmu.cua.domain.env.pt.PwpPointState;
import selveria.cfmu.cua.domain.env.pt.PointState;
import selveria.cfmu.cua.domain.env.rt.OtsRoute;
import selveria.cfmu.cua.domain.env.rt.OtsRouteInfo;
import selveria.cfmu.cua.domain.env.rt.OtsRouteState;
import selveria.cfmu.cua.domain.env.rt.RoutePointRef;
import selveria.cfmu.stubs.cua.CuaServer;
import selveria.cfmu.stubs.cua.DmrArea;
import selveria.cfmu.stubs.cua.EnvObjectArea;
import selveria.cfmu.stubs.cua.OtsArea;
import selveria.cfmu.stubs.cua.ReleaseWorkArea;
import selveria.cfmu.stubs.map.MapApplication;

/**
 * The OTS (organised track) routes through the ENV application as the program joins it, in the
 * operational release: found from the "OTS Routes" tab of the ENV query screen (F12); in a minor
 * release, a daily track created from that tab (route locked, or created for an id no route has,
 * track typed and completed with "Copy Paste Complete Route Track" / "Validate" / "Validate All",
 * saved and activated over its NAT period, next id or STOP), its summary plotted for preview and
 * its last track shown; STOP unlocks; "Delete OTS Route" deletes
 * one daily activation; "Plot Track" plots the route. Then the rules they rest on.
 */
public class OtsJobTest {

    /**
     * The root controller of the session; setUp replaces it and tearDown shuts it down for each
     * test.
     */
    private ChmiControllerImpl root;
    private EnvApplicationControllerImpl env;
    /**
     * The id of the release chosen in setUp; store(), the read-backs and createMinor all use it,
     * even after toMinorRelease has switched the session to a minor release.
     */
    private String drId;

    @Before
    public void setUp() throws Exception {
        // The session and its ENV application controller are created afresh for each test.
        root = EnvJobs.start();
        env = EnvJobs.env(root);
        // The session moves to the second release of the existing list before any route is stored,
        // so the stored routes and the session share one release.
        EnvJobs.run(() -> root.changeDataRelease(root.getExistingDataReleaseList().get(1)));
        drId = root.getCurrentDataRelease().getMdr().getDrId();
    }

    @After
    public void tearDown() throws Exception {
        // The shutdown runs on the Swing event thread, and the test waits until it has finished.
        SwingUtilities.invokeAndWait(() -> root.shutdown());
    }

    @Test
    public void otsQueryListsTheRoutesWithATrackOfTheDirectionInTheNatPeriod() throws Exception {
        // Opening the tab first gives the NAT period the query offers, which the stored tracks are
        // then placed against.
        final RtQueryPanel rt = otsTab();
        Period nat = (Period) rt.getOtsRouteNatSignalDateTextField().getValue();
        store("1", "A", OtsDirection.EASTBOUND, nat, "NIK");
        store("2", "B", OtsDirection.WESTBOUND, nat, "NIK");
        // Route C has the right direction but a track 24 hours earlier, and route B has the right
        // period but the other direction, so only A matches the default query.
        store("3", "C", OtsDirection.EASTBOUND, shift(nat, -24), "NIK");
        assertEquals("[A]", bids(displayedList()));
    }

    @Test
    public void creationLocksTheRouteSavesTheTrackValidatedAndStopsAtTheNextId() throws Exception {
        Period nat = natPeriod();
        // A's only track lies a day before the NAT period, so the creation below must add a track
        // for that period rather than edit the existing one.
        OtsRouteHeader ref = store("1", "A", OtsDirection.EASTBOUND, shift(nat, -24), "NIK");
        // B already has a track in the NAT period; this is why the displayed list ends with both A
        // and B.
        store("2", "B", OtsDirection.EASTBOUND, nat, "DOG");
        toMinorRelease();
        RtEditionControllerImpl detail = createTrack("A", "NIK DOG");

        // The route is read from the operational release's id, which is where the saved track is
        // expected to appear.
        OtsRouteInfo[] infos = ((OtsRoute) CuaServer.getInstance().area(EnvObjectArea.class).get(drId, ref))
                .getStates()[0].getOtsRouteInfo();
        assertEquals(2, infos.length);
        // The earlier track stays first and the new one is appended with the NAT period as its
        // applicability period.
        assertEquals(shift(nat, -24), infos[0].getCdrApplicabilityPeriod());
        assertEquals(nat, infos[1].getCdrApplicabilityPeriod());
        // The typed words "NIK DOG" are stored as point references and rendered comma-separated.
        assertEquals("NIK, DOG", OtsRouteHelper.getVisualizableCompleteTrack(infos[1].getCompleteRouteTrack()));
        // Stopping at the next-id prompt leaves no lock on DMR-0001.
        assertEquals(0, locks());
        assertEquals(1, detail.getSavedSummaryEntries().size());
        assertEquals("[A, B]", bids(displayedList()));
    }

    @Test
    public void summaryOfTheSavedTracksIsPlottedAndItsLastTrackShown() throws Exception {
        Period nat = natPeriod();
        store("1", "A", OtsDirection.EASTBOUND, shift(nat, -24), "NIK");
        store("2", "B", OtsDirection.EASTBOUND, nat, "DOG");
        toMinorRelease();
        RtEditionControllerImpl detail = createTrack("A", "NIK DOG");
        MapApplication map = root.getMapApplication();
        // The preview count before plotting, so the check counts only the preview this action
        // adds.
        int before = map.getPreviews().size();

        final Action plot = popup(detail, "plotForPreviewForSummaryAction");
        EnvJobs.run(() -> plot.actionPerformed(null));
        assertEquals(before + 1, map.getPreviews().size());
        assertTrue(map.getPreviews().toString(), map.getPreviews().get(before).contains("A"));

        // The child windows under the ENV application's first child are counted before and after,
        // and the action is expected to add two.
        int windows = EnvJobs.children(EnvJobs.children(env).get(0)).size();
        final Action show = popup(detail, "showDetailMultiTableAction");
        EnvJobs.run(() -> show.actionPerformed(null));
        List<?> lists = EnvJobs.children(EnvJobs.children(env).get(0));
        assertEquals(windows + 2, lists.size());
        // The newest child window holds the last track's table, and that table is expected to list
        // only DOG.
        assertEquals("[DOG]", bids(((EnvListDetailPanel) ((AbstractUIController<?>) last(lists)).getView())
                .getEntityTable().getModel()));
    }

    @Test
    public void stopUnlocksTheRouteBeingEdited() throws Exception {
        Period nat = natPeriod();
        store("1", "A", OtsDirection.EASTBOUND, shift(nat, -24), "NIK");
        toMinorRelease();
        // Opening an existing route for its track is expected to place one lock on DMR-0001.
        RtEditionControllerImpl detail = openForTrack("A");
        assertEquals(1, locks());
        final OtsCreateInfoPanel panel = find((Container) detail.getView(), OtsCreateInfoPanel.class);
        // The click is posted rather than awaited, because it raises a confirmation that message()
        // must find and answer.
        SwingUtilities.invokeLater(() -> panel.getStopButton().doClick());
        final JOptionPane question = message();
        // The answer is set on the option pane itself, which is how the pane reports YES; idle()
        // then waits for the unlock.
        SwingUtilities.invokeAndWait(() -> question.setValue(JOptionPane.YES_OPTION));
        EnvJobs.idle();
        assertEquals(0, locks());
    }

    @Test
    public void deleteOtsRouteDeletesTheChosenDailyActivationOnly() throws Exception {
        Period nat = natPeriod();
        OtsRouteHeader ref = store("1", "A", OtsDirection.EASTBOUND, shift(nat, -24), "NIK");
        OtsRoute route = (OtsRoute) CuaServer.getInstance().area(EnvObjectArea.class).get(drId, ref);
        // A copy of the existing track is moved onto the NAT period, so the route carries two
        // daily activations that differ only in their periods.
        OtsRouteInfo today = (OtsRouteInfo) route.getStates()[0].getOtsRouteInfo()[0].copy();
        today.setCdrApplicabilityPeriod(nat);
        today.setActivationPeriod(nat);
        route.getStates()[0].setOtsRouteInfo(new OtsRouteInfo[] {route.getStates()[0].getOtsRouteInfo()[0], today});
        // The edited route is stored back, since the object returned by get() is changed locally.
        CuaServer.getInstance().area(EnvObjectArea.class).put(drId, ref, route);
        toMinorRelease();
        RtEditionControllerImpl detail = displayed();

        final Action delete = popup(detail, "deleteDailyActivationAction");
        SwingUtilities.invokeLater(() -> delete.actionPerformed(null));
        final OtsDeleteActivationDialog choice = dialog(OtsDeleteActivationDialog.class);
        SwingUtilities.invokeAndWait(() -> {
            EnvTable table = choice.getDailyActivationTable();
            // Each visible row is checked and the one whose applicability period equals the NAT
            // period is selected; reading by visible row keeps this correct whatever the table's
            // sort order.
            for (int row = 0; row < table.getRowCount(); row++) {
                if (nat.equals(((OtsRouteInfo) ((ChmiSortableTableModel<?>) table.getModel()).getObjectAtVisibleRow(row))
                        .getCdrApplicabilityPeriod())) {
                    table.setRowSelectionInterval(row, row);
                }
            }
            choice.getOkButton().doClick();
        });
        EnvJobs.idle();

        OtsRouteInfo[] infos = ((OtsRoute) CuaServer.getInstance().area(EnvObjectArea.class).get(drId, ref))
                .getStates()[0].getOtsRouteInfo();
        // Only the day-earlier activation remains, so the delete removed the chosen row only.
        assertEquals(1, infos.length);
        assertEquals(shift(nat, -24), infos[0].getCdrApplicabilityPeriod());
        // The route is not left locked after the deletion.
        assertEquals(0, locks());
    }

    @Test
    public void plotTrackPlotsTheRouteOverTheTrackPeriod() throws Exception {
        Period nat = natPeriod();
        store("1", "A", OtsDirection.EASTBOUND, nat, "NIK");
        // No minor release is opened here: plotting is done on the route as stored in the release
        // chosen in setUp.
        RtEditionControllerImpl detail = displayed();
        final OtsCreatePanelController ots = ots(detail);
        EnvJobs.run(() -> ots.plotOtsRoute(nat));
        List<MapApplication.Plot> plots = root.getMapApplication().getPlots();
        // The last plot names route uid "1" over the NAT period passed to plotOtsRoute.
        assertEquals("1", plots.get(plots.size() - 1).getHeader().getUid());
        assertEquals(nat, plots.get(plots.size() - 1).getPeriod());
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void otsQueryOnApplicabilityPeriodsLeavesTheActivationPeriodsAside() throws Exception {
        final RtQueryPanel rt = otsTab();
        Period nat = (Period) rt.getOtsRouteNatSignalDateTextField().getValue();
        // D is applicable in the NAT period but activated a day earlier, and E is the opposite;
        // the two puts below swap only the activation periods.
        OtsRouteHeader applicable = store("1", "D", OtsDirection.EASTBOUND, nat, "NIK");
        OtsRouteHeader activated = store("2", "E", OtsDirection.EASTBOUND, shift(nat, -24), "NIK");
        EnvObjectArea store = CuaServer.getInstance().area(EnvObjectArea.class);
        OtsRoute d = (OtsRoute) store.get(drId, applicable);
        d.getStates()[0].getOtsRouteInfo()[0].setActivationPeriod(shift(nat, -24));
        store.put(drId, applicable, d);
        OtsRoute e = (OtsRoute) store.get(drId, activated);
        e.getStates()[0].getOtsRouteInfo()[0].setActivationPeriod(nat);
        store.put(drId, activated, e);

        // With the option panel in its default state, the query matches E, whose activation period
        // is the NAT period.
        assertEquals("[E]", bids(displayedList()));
        EnvJobs.run(() -> rt.getOtsRouteQueryOnOptionPanel().setSelected(false));
        // With the option cleared, the query matches D instead, whose applicability period is the
        // NAT period.
        assertEquals("[D]", bids(displayedList()));
    }

    @Test
    public void nextIdAfterASaveOpensThatRouteForTheSameNatPeriod() throws Exception {
        Period nat = natPeriod();
        store("1", "A", OtsDirection.EASTBOUND, shift(nat, -24), "NIK");
        // B is westbound, yet it is still reached through the next-id prompt: the prompt takes an
        // id, not a direction.
        store("2", "B", OtsDirection.WESTBOUND, shift(nat, -24), "DOG");
        toMinorRelease();
        RtEditionControllerImpl detail = openForTrack("A");
        // Save is posted because it ends in the next-id dialog, which dialog() waits for.
        SwingUtilities.invokeLater(() -> action(detail, "Save").actionPerformed(null));
        final OtsIcaoIdDialog next = dialog(OtsIcaoIdDialog.class);
        SwingUtilities.invokeAndWait(() -> {
            next.getIcaoIdTextField().setText("B");
            next.getOkButton().doClick();
        });
        EnvJobs.idle();
        RtEditionControllerImpl second = (RtEditionControllerImpl) EnvJobs.detail(env);
        OtsCreateInfoPanel panel = find((Container) second.getView(), OtsCreateInfoPanel.class);
        // The second window is prefilled with the id typed and with the NAT period of the first
        // creation.
        assertEquals("B", panel.getIdCreateIcaoTextField().getText());
        assertEquals(nat, panel.getNatSignalPeriodTextField().getValue());
        // After moving on to B, exactly one lock is counted on DMR-0001.
        assertEquals(1, locks());
    }

    @Test
    public void creationForAnIdNoRouteHasCreatesTheRouteWithItsTrack() throws Exception {
        Period nat = natPeriod();
        store("1", "A", OtsDirection.EASTBOUND, shift(nat, -24), "NIK");
        toMinorRelease();
        // Z is the id of no stored route, so the save has to create the route.
        createTrack("Z", "NIK");

        // The created route is found by the id Z, since no uid for it is known to the test.
        OtsRoute created = CuaServer.getInstance().area(OtsArea.class).find(drId, "Z");
        OtsRouteInfo[] infos = created.getStates()[0].getOtsRouteInfo();
        assertEquals(1, infos.length);
        assertEquals(nat, infos[0].getCdrApplicabilityPeriod());
        assertEquals("NIK", OtsRouteHelper.getVisualizableCompleteTrack(infos[0].getCompleteRouteTrack()));
    }

    @Test
    public void stopEndsTheCreationOfANewRouteWithNothingToUnlock() throws Exception {
        // Called only to open the query screen on the OTS tab, which create() needs; the period
        // returned is not used.
        natPeriod();
        toMinorRelease();
        RtEditionControllerImpl detail = openForTrack("Z");
        final OtsCreateInfoPanel panel = find((Container) detail.getView(), OtsCreateInfoPanel.class);
        SwingUtilities.invokeLater(() -> panel.getStopButton().doClick());
        final JOptionPane question = message();
        SwingUtilities.invokeAndWait(() -> question.setValue(JOptionPane.YES_OPTION));
        EnvJobs.idle();
        // After the confirmation, the stop button of the new-route panel is expected to be
        // disabled.
        assertFalse(panel.getStopButton().isEnabled());
    }

    @Test
    public void validateAllTellsTheFirstWordNotRecognisedAndKeepsTheWordsNotRecognised() throws Exception {
        Period nat = natPeriod();
        store("1", "A", OtsDirection.EASTBOUND, shift(nat, -24), "NIK");
        toMinorRelease();
        RtEditionControllerImpl detail = openForTrack("A");
        final Action copyPaste = popup(detail, "trackTableCopyPasteAction");
        SwingUtilities.invokeLater(() -> copyPaste.actionPerformed(null));
        final OtsCompleteRouteTrackDialog paste = dialog(OtsCompleteRouteTrackDialog.class);
        SwingUtilities.invokeAndWait(() -> {
            // NIK is a stored point, while XYZ and QQQ match no stored point.
            paste.getEditorPane().setText("XYZ NIK QQQ");
            paste.getValidateAllButton().doClick();
        });
        final JOptionPane error = message();
        // The error message is expected to end with XYZ, the first word that is not recognised.
        assertTrue(String.valueOf(error.getMessage()), String.valueOf(error.getMessage()).endsWith("XYZ"));
        SwingUtilities.invokeAndWait(() -> error.setValue(JOptionPane.OK_OPTION));
        EnvJobs.idle();
        // Only the recognised word is taken out of the editor; the others stay in it in their
        // order.
        assertEquals("XYZ QQQ", paste.getEditorPane().getText().trim());
        EnvTable track = find((Container) detail.getView(), OtsCreateInfoPanel.class).getCompleteRouteTrackTable();
        // The recognised NIK is appended to the complete route track table.
        assertEquals("[NIK]", bids(pointsOf(track)));
        // The paste dialog is hidden so that it does not stay showing after the test.
        SwingUtilities.invokeAndWait(() -> paste.setVisible(false));
    }

    // ------------------------------------------------------------------ helpers

    /** The NAT signal period the "OTS Routes" tab offers first (tomorrow, eastbound). */
    private Period natPeriod() throws Exception {
        // Opens the query screen and the OTS tab as a side effect, then reads the period that
        // field holds.
        return (Period) otsTab().getOtsRouteNatSignalDateTextField().getValue();
    }

    /** Displays the OTS routes found from the "OTS Routes" tab: the window of the first one. */
    private RtEditionControllerImpl displayed() throws Exception {
        // Display lists the routes the tab's current query finds, and EnvJobs.detail then gives
        // the window opened for the first of them.
        EnvJobs.run(() -> query().getDisplayButton().doClick());
        return (RtEditionControllerImpl) EnvJobs.detail(env);
    }

    /**
     * Creates from the "OTS Routes" tab the track of the NAT period of a route: its id given, the
     * typed track completed (first word by "Validate", the others by "Validate All") and saved,
     * the creation stopped at the next id.
     */
    private RtEditionControllerImpl createTrack(String id, final String track) throws Exception {
        // The route window is opened and locked first; the popup action is taken from its OTS
        // panel.
        RtEditionControllerImpl detail = openForTrack(id);
        final Action copyPaste = popup(detail, "trackTableCopyPasteAction");
        SwingUtilities.invokeLater(() -> copyPaste.actionPerformed(null));
        final OtsCompleteRouteTrackDialog paste = dialog(OtsCompleteRouteTrackDialog.class);
        EnvJobs.run(() -> {
            paste.getEditorPane().setText(track);
            // "Validate" takes the first word, and "Validate All" below takes the remaining ones.
            paste.getValidateButton().doClick();
        });
        EnvJobs.run(() -> paste.getValidateAllButton().doClick());
        // Save is posted because the next-id dialog it raises is answered by the next two steps.
        SwingUtilities.invokeLater(() -> action(detail, "Save").actionPerformed(null));
        final OtsIcaoIdDialog next = dialog(OtsIcaoIdDialog.class);
        // STOP at the next-id prompt ends the creation, and idle() waits for the work it triggers.
        SwingUtilities.invokeAndWait(() -> next.getStopButton().doClick());
        EnvJobs.idle();
        return detail;
    }

    /** "Create" on the "OTS Routes" tab, the route opened for its track. */
    private RtEditionControllerImpl openForTrack(String id) throws Exception {
        // create() only answers the two dialogs; idle() waits until the route window they open is
        // there.
        create(id);
        EnvJobs.idle();
        return (RtEditionControllerImpl) EnvJobs.detail(env);
    }

    /** "Create" on the "OTS Routes" tab: the NAT period offered, the route id given. */
    private void create(final String id) throws Exception {
        // The NAT dialog is confirmed as offered, so the creation uses the tab's default NAT
        // period.
        SwingUtilities.invokeAndWait(() -> query().getCreateButton().doClick());
        final OtsNatSignalDateDialog natDialog = dialog(OtsNatSignalDateDialog.class);
        SwingUtilities.invokeAndWait(() -> natDialog.getOkButton().doClick());
        final OtsIcaoIdDialog icao = dialog(OtsIcaoIdDialog.class);
        SwingUtilities.invokeAndWait(() -> {
            icao.getIcaoIdTextField().setText(id);
            icao.getOkButton().doClick();
        });
    }

    /** The list of the OTS routes the "OTS Routes" tab displays. */
    private Object displayedList() throws Exception {
        // The list appears as the newest child window under the ENV application's first child; its
        // entity table model is returned for bids().
        EnvJobs.run(() -> query().getDisplayButton().doClick());
        return ((EnvListDetailPanel) ((AbstractUIController<?>) last(EnvJobs.children(EnvJobs.children(env).get(0))))
                .getView()).getEntityTable().getModel();
    }

    /** The point headers of a track table. */
    private static List<EnvObjectHeader> pointsOf(EnvTable track) {
        List<EnvObjectHeader> points = new ArrayList<EnvObjectHeader>();
        // Rows are read in their visible order, each one a route point reference.
        for (Object ref : ((ChmiSortableTableModel<?>) track.getModel()).getVisibleContent()) {
            points.add(((RoutePointRef) ref).getUid());
        }
        return points;
    }

    /** Opens a minor release on the operational one, DMR-0001 being the user's current DMR. */
    private void toMinorRelease() throws Exception {
        // The minor release is created on the chosen release for DMR-0001 and user envuser, and
        // its id is returned.
        String minor = CuaServer.getInstance().area(ReleaseWorkArea.class).createMinor(drId, "DMR-0001", "envuser");
        // The session's current release is swapped for the minor one, built on the release it had.
        EnvJobs.run(() -> root.changeDataRelease(new ChmiDataRelease(root.getCurrentDataRelease(), minor)));
        // DMR-0001 becomes the current DMR in the Edit context; locks() counts the locks of that
        // DMR.
        root.getEnvProcessApplication().setCurrentDmr(new UsageContext(EnvContext.Edit),
                CuaServer.getInstance().area(DmrArea.class).getDmr("DMR-0001"));
    }

    private static int locks() {
        // Counts the locks held on DMR-0001 at the stub server.
        return CuaServer.getInstance().area(DmrArea.class).getLocks(Arrays.asList("DMR-0001")).size();
    }

    /** The action of that name of a window (its getActions()). */
    private static Action action(RtEditionControllerImpl detail, String name) {
        for (Action action : detail.getActions()) {
            // Actions are matched on their NAME value, so the name passed must be the displayed
            // name such as "Save".
            if (name.equals(action.getValue(Action.NAME))) {
                return action;
            }
        }
        throw new AssertionError(name);
    }

    /** A private action of the OTS panel of a route window (offered in its popup menus). */
    private static Action popup(RtEditionControllerImpl detail, String name) throws Exception {
        // The field is read by reflection, so the name must be the exact name of the private
        // field; any other name throws NoSuchFieldException.
        Field field = OtsCreatePanelController.class.getDeclaredField(name);
        field.setAccessible(true);
        return (Action) field.get(ots(detail));
    }

    private static OtsCreatePanelController ots(RtEditionControllerImpl detail) throws Exception {
        // The OTS panel controller is searched among the child controllers of the route window.
        for (Object child : EnvJobs.children(detail)) {
            if (child instanceof OtsCreatePanelController) {
                return (OtsCreatePanelController) child;
            }
        }
        throw new AssertionError("no OTS panel");
    }

    /** The message (option pane) showing now (waits for it). */
    private static JOptionPane message() throws Exception {
        // Polls up to 200 times at 50 ms intervals, about 10 seconds, for a showing window that
        // contains an option pane.
        for (int i = 0; i < 200; i++) {
            for (Window window : Window.getWindows()) {
                if (window.isShowing() && find(window, JOptionPane.class) != null) {
                    return find(window, JOptionPane.class);
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no message");
    }

    /** The dialog of that class showing now (waits for it). */
    private static <T extends Window> T dialog(Class<T> type) throws Exception {
        // Waits the same 10 seconds, returning the first showing window of that class.
        for (int i = 0; i < 200; i++) {
            for (Window window : Window.getWindows()) {
                if (type.isInstance(window) && window.isShowing()) {
                    return type.cast(window);
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Opens the ENV query screen (F12) on the RT "OTS Routes" tab. */
    private RtQueryPanel otsTab() throws Exception {
        EnvJobs.run(() -> {
            // The screen is opened through the desktop's registered action named "ENV Query".
            for (Action action : DesktopManager.getInstance().getRegisteredActions()) {
                if ("ENV Query".equals(action.getValue(Action.NAME))) {
                    action.actionPerformed(null);
                }
            }
        });
        // A one-element array carries the panel out of the lambda, which cannot assign a local
        // variable.
        final RtQueryPanel[] rt = new RtQueryPanel[1];
        EnvJobs.run(() -> {
            // The RT button must come first, since it puts the RT query panel in place for find()
            // to locate.
            query().getRtButton().doClick();
            rt[0] = find(query(), RtQueryPanel.class);
            rt[0].setSelectedIndex(rt[0].indexOfTab("OTS Routes"));
        });
        return rt[0];
    }

    private EnvQueryPanel query() {
        try {
            // The query screen is found among the ENV application's child controllers; an
            // exception from that lookup becomes an assertion failure, because query() declares
            // none.
            for (Object child : EnvJobs.children(env)) {
                if (child instanceof EnvQueryControllerImpl) {
                    return (EnvQueryPanel) ((EnvQueryControllerImpl) child).getView();
                }
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("no query screen");
    }

    /** Stores an OTS route with one daily track (activation = NAT signal period) over the given points. */
    private OtsRouteHeader store(String uid, String bid, OtsDirection direction, Period nat, String... points) {
        EnvObjectArea store = CuaServer.getInstance().area(EnvObjectArea.class);
        List<RoutePointRef> track = new ArrayList<RoutePointRef>();
        for (String point : points) {
            BasicPointHeader header = new BasicPointHeader();
            // Each point is stored with uid "PT-" plus its name, valid from EPOCH to ETERNITY, and
            // then referenced from the track.
            header.setUid("PT-" + point);
            header.setBusinessId(point);
            PwpPointState state = new PwpPointState();
            state.setPeriod(period(DateHelper.EPOCH, DateHelper.ETERNITY));
            state.setCoordinates(ComplexModelObjectFactory.createCoordinate());
            PwpPoint object = new PwpPoint();
            object.setBid(point);
            object.setStates(new PointState[] {state});
            store.put(drId, header, object);
            RoutePointRef ref = new RoutePointRef();
            ref.setUid(header);
            track.add(ref);
        }
        OtsRouteInfo info = new OtsRouteInfo();
        info.setCdrApplicabilityPeriod(nat);
        // The activation period equals the applicability period here; tests that need them to
        // differ change the stored route afterwards.
        info.setActivationPeriod(nat);
        info.setCompleteRouteTrack(track.toArray(new RoutePointRef[track.size()]));
        OtsRouteState state = new OtsRouteState();
        // The state starts at the release date of the current release; every test calls store()
        // before toMinorRelease.
        state.setPeriod(period(root.getCurrentDataRelease().getMdr().getReleaseId().getReleaseDate(),
                DateHelper.ETERNITY));
        state.setOtsDirection(direction);
        // The state's complete track and the daily track share the same array of point references.
        state.setCompleteTrack(info.getCompleteRouteTrack());
        state.setOtsRouteInfo(new OtsRouteInfo[] {info});
        OtsRoute route = new OtsRoute();
        route.setUid(uid);
        route.setBid(bid);
        // The ICAO id is set to the business id, which is the id typed into the creation dialogs.
        route.setIcaoId(bid);
        route.setStates(new OtsRouteState[] {state});
        OtsRouteHeader header = new OtsRouteHeader();
        header.setUid(uid);
        header.setBusinessId(bid);
        store.put(drId, header, route);
        return header;
    }

    private static Period shift(Period period, int hours) {
        // Hours become milliseconds as a long; for example, -24 gives -86,400,000 ms, moving both
        // ends back one day.
        long delta = hours * 3600000L;
        return period(DateHelper.createDateTime(period.getStart().getTime() + delta),
                DateHelper.createDateTime(period.getEnd().getTime() + delta));
    }

    private static Period period(selveria.cfmu.cua.domain.DateTime start, selveria.cfmu.cua.domain.DateTime end) {
        Period period = new Period();
        period.setStart(start);
        period.setEnd(end);
        return period;
    }

    private static Object last(List<?> list) {
        // An empty list fails with its printed form instead of throwing an index error.
        assertTrue(list.toString(), !list.isEmpty());
        return list.get(list.size() - 1);
    }

    /**
     * Depth-first search in component order; it returns the first match found, or null when there
     * is none.
     */
    private static <T> T find(Container container, Class<T> type) {
        for (Component child : container.getComponents()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String bids(Object model) {
        // The table model's visible content, in row order, supplies the headers.
        return bids(((ChmiSortableTableModel<?>) model).getVisibleContent());
    }

    private static String bids(List<?> headers) {
        List<String> bids = new ArrayList<String>();
        for (Object header : headers) {
            bids.add(((EnvObjectHeader) header).getBusinessId());
        }
        // The result is formatted as a list, for example "[A, B]", which is the form the
        // assertions compare.
        return bids.toString();
    }
}
