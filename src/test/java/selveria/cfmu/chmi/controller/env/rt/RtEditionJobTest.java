/*
 * Drives the route detail window through EnvJobs on routes, restrictions, an aerodrome and an
 * airspace management cell, all put into the CuaServer EnvObjectArea under the session's data
 * release. It then checks the Swing tables and fields of RtDetailPanel. A job that opens a modal
 * dialog does not return until that dialog is answered, so `answer` and the inline threads wait
 * for the dialog from a background thread and press its buttons on the event thread. These threads
 * start before the blocking popup call. Periods are built relative to the release date read in
 * `start`. The builders give the air route UL1 from A over C to B and the STAR STAR1 from A over
 * C, with fixed point uids.
 */
package selveria.cfmu.chmi.controller.env.rt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.Action;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

import selveria.cfmu.airspace.iem.AerodromeHeader;
import selveria.cfmu.airspace.iem.RestrictionHeader;
import selveria.cfmu.chmi.view.env.common.PeriodSelectionPanel;
import selveria.cfmu.cua.domain.env.ad.Aerodrome;
import selveria.cfmu.cua.domain.env.ad.AerodromeState;
import selveria.cfmu.cua.domain.env.ad.RunwayDirection;
import selveria.cfmu.cua.domain.env.ad.RunwayInfo;
import selveria.cfmu.cua.domain.env.pt.Point;
import selveria.cfmu.cua.domain.env.rs.AbstractRestrictionState;
import selveria.cfmu.cua.domain.env.rs.DctLimitRestriction;
import selveria.cfmu.cua.domain.env.rs.DctLimitRestrictionState;
import selveria.cfmu.cua.domain.env.rs.FlowRouting;
import selveria.cfmu.cua.domain.env.rs.RoutingElement;
import selveria.cfmu.cua.domain.env.rs.RoutingElementPointList;
import selveria.cfmu.cua.domain.env.rs.RoutingSequence;
import selveria.cfmu.cua.domain.env.rt.Route;
import selveria.cfmu.cua.domain.env.rt.StarRoute;
import selveria.cfmu.cua.domain.env.rt.TerminalProcedureStarRouteState;
import selveria.cfmu.cua.domain.env.rt.VerticalLimitPortion;
import selveria.cfmu.airspace.iem.BasicPointHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.RouteHeader;
import selveria.cfmu.airspace.iem.UnitHeader;
import selveria.cfmu.airspace.iem.UnitType;
import selveria.cfmu.cua.domain.env.as.CdrInfo;
import selveria.cfmu.cua.domain.env.ut.Amc;
import selveria.cfmu.cua.domain.env.ut.AmcState;
import selveria.cfmu.chmi.controller.AbstractUIController;
import selveria.cfmu.chmi.controller.ChmiControllerImpl;
import selveria.cfmu.chmi.controller.EnvApplicationControllerImpl;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.controller.env.EnvJobs;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerImpl;
import selveria.cfmu.chmi.controller.env.ad.RunwayInfoPanelController;
import selveria.cfmu.chmi.controller.env.common.DstPeriodComboBox;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.util.AiracHelper;
import selveria.cfmu.chmi.preference.EnvPreferences;
import selveria.cfmu.chmi.preference.PreferenceService;
import selveria.cfmu.chmi.view.env.rt.PeriodAndViewModeSelectionPanel;
import selveria.cfmu.chmi.view.env.rt.RouteExpandResultDialog;
import selveria.cfmu.chmi.view.env.EnvQueryPanel;
import selveria.cfmu.chmi.view.env.ad.AdDetailPanel;
import selveria.cfmu.chmi.view.env.query.AdQueryPanel;
import selveria.cfmu.chmi.view.env.rt.RtDetailPanel;
import selveria.cfmu.chmi.view.env.rt.RtTrackPortionsInfoDirectionPanel;
import selveria.cfmu.chmi.view.env.rt.summary.table.MergeCellTableModel;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.cua.domain.Altitude;
import selveria.cfmu.cua.domain.AltitudeRange;
import selveria.cfmu.cua.domain.DateHelper;
import selveria.cfmu.cua.domain.DayOfWeek;
import selveria.cfmu.cua.domain.ExtendedSpecialDay;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.SpecialDayPeriodList;
import selveria.cfmu.cua.domain.SpecialDayTimeTable;
import selveria.cfmu.cua.domain.env.CdrCategory;
import selveria.cfmu.cua.domain.env.rt.AirRoute;
import selveria.cfmu.cua.domain.env.rt.AirRouteState;
import selveria.cfmu.cua.domain.env.rt.CdrApplicability;
import selveria.cfmu.cua.domain.env.rt.CdrDefinition;
import selveria.cfmu.cua.domain.env.rt.EnRoute;
import selveria.cfmu.cua.domain.env.rt.EnRouteState;
import selveria.cfmu.cua.domain.env.rt.RoutePointRef;
import selveria.cfmu.cua.domain.env.rt.RouteTrackPortion;
import selveria.cfmu.stubs.cua.CuaServer;
import selveria.cfmu.stubs.cua.EnvObjectArea;

/**
 * The route window's own jobs, run through the ENV application on routes stored in the server
 * stand-in; a new STAR connected to an aerodrome offers the runway directions typed in the
 * aerodrome's creation window.
 */
public class RtEditionJobTest {

    /**
     * One day in milliseconds; for example, release + 7 * DAY is one week after the release date.
     */
    private static final long DAY = 24L * 3600 * 1000;

    /**
     * Session controller, created again before each test by `start`, so windows do not carry over
     * between tests.
     */
    private ChmiControllerImpl root;

    private EnvApplicationControllerImpl env;

    private ChmiDataRelease dr;

    /** Release date of the session's data release. */
    private long release;

    /**
     * Each test gets a new session; the data release and its release date are read once here and
     * used by every period builder.
     */
    @Before
    public void start() throws Exception {
        root = EnvJobs.start();
        env = EnvJobs.env(root);
        dr = root.getCurrentDataRelease();
        release = dr.getMdr().getReleaseId().getReleaseDate().getTime();
    }

    /**
     * The CDR applies on Mondays from release + 7 days on, and the expansion period ends at the
     * end of the release date's AIRAC cycle.
     */
    @Test
    public void expandAllPortionsShowsTheCdrAvailabilityCutToThePeriodChosen() throws Exception {
        RtEditionControllerImpl window = open(airRoute());

        // Registered before the popup because the popup call blocks while the period dialog is
        // showing; OK accepts the period the dialog offers.
        answer("Select period", "OK");
        EnvJobs.popup(window, "Expand all portions");

        RtTrackPortionsInfoDirectionPanel up = view(window).getRtTrackPortionsInfoPanel()
                .getUpPortionsPanel();
        assertEquals(1, up.getPortionsTable().getRowCount());
        JTable applicability = up.getApplicabilityTable();
        assertEquals(1, applicability.getRowCount());
        // The single applicability row holds the CDR time frame cut to the expansion period, as
        // computed by `cdrPeriod`.
        assertEquals(cdrPeriod(), applicability.getValueAt(0, 0));
    }

    @Test
    public void expandPortionShowsItsCdrAvailabilityAndTheCountryOfItsAirspaceManagementCell() throws Exception {
        RtEditionControllerImpl window = open(airRoute());
        // The AMC is stored after the window opens but before the job runs; the job is what reads
        // it.
        storeAmc();
        RouteTrackPortionsUpPanelController up = upPortions(window);

        answer("Select period", "OK");
        EnvJobs.popup(up, "Expand portion");

        RouteExpandResultDialog shown = (RouteExpandResultDialog) dialog("Expansion result");
        // XX is the country of the AMC whose related routes include portion A-B of RT1.
        assertEquals("XX", shown.getCountryTextField().getText());
        JTable rows = shown.getApplicabilityTable();
        assertEquals(1, rows.getRowCount());
        assertEquals(cdrPeriod(), rows.getValueAt(0, 3));
        // Disposed on the event thread so that later `dialog` lookups for the same title do not
        // find this window still showing.
        SwingUtilities.invokeAndWait(() -> shown.dispose());
    }

    @Test
    public void dailyExpansionOfAPortionNoCellManagesGivesADayOfWeekPerRowAndNoCountry() throws Exception {
        RtEditionControllerImpl window = open(airRoute());
        RouteTrackPortionsUpPanelController up = upPortions(window);

        // The daily view option must be set before OK is pressed, so the selection runs with
        // invokeAndWait and the click runs later with invokeLater.
        new Thread(() -> {
            try {
                Window asked = dialog("Select period");
                SwingUtilities.invokeAndWait(() -> find(asked, PeriodAndViewModeSelectionPanel.class)
                        .getViewAsDailyPeriodsOptionPanel().setSelected(true));
                SwingUtilities.invokeLater(() -> find(asked, "OK").doClick());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }).start();
        try {
            EnvJobs.popup(up, "Expand portion");
        } finally {
            // Puts the preferred expansion method back to "Weeks", so the daily choice made in the
            // dialog does not carry into other tests.
            PreferenceService.setValue(EnvPreferences.PREFERRED_EXPANSION_METHOD, "Weeks");
        }

        RouteExpandResultDialog shown = (RouteExpandResultDialog) dialog("Expansion result");
        // No AMC is stored in this test, so no country is shown.
        assertEquals("", shown.getCountryTextField().getText());
        JTable rows = shown.getApplicabilityTable();
        assertEquals(1, rows.getRowCount());
        // With daily periods, each row is one day of week: the CDR's Monday appears in both
        // columns 4 and 6.
        assertEquals(DayOfWeek.MONDAY, rows.getValueAt(0, 4));
        assertEquals(DayOfWeek.MONDAY, rows.getValueAt(0, 6));
        SwingUtilities.invokeAndWait(() -> shown.dispose());
    }

    @Test
    public void summaryListsTheRestrictionsNamingTheRouteInThePeriodOfTheState() throws Exception {
        RtEditionControllerImpl window = open(airRoute());
        // RS-1 names the route and overlaps the state period, which runs from release to eternity.
        // RS-2 ends a day before the release date, so it falls outside that period. RS-3 names no
        // route.
        restriction("RS-1", routeRef(), period(release, release + 60 * DAY));
        restriction("RS-2", routeRef(), period(DateHelper.EPOCH.getTime(), release - DAY));
        restriction("RS-3", null, period(release, release + 60 * DAY));

        // Restrictions are loaded only when the button is pressed; the click runs inside an
        // EnvJobs run.
        EnvJobs.run(() -> view(window).getRtSummaryPanel().getLoadRsButton().doClick());

        JTable found = view(window).getRtSummaryPanel().getRsTable();
        assertEquals(1, found.getRowCount());
        assertEquals("RS-1", ((EnvObjectHeader) found.getValueAt(0, 0)).getUid());
    }

    @Test
    public void routeTrackInformationShowsEachOfTwoFollowingPortionsInItsOwnCell() throws Exception {
        EnRoute route = airRoute();
        AirRouteState state = (AirRouteState) route.getStates()[0];
        RouteTrackPortion ab = (RouteTrackPortion) state.getTrackPortionsUp()[0];
        // C is the middle point of the complete track A, C, B.
        EnvObjectHeader c = state.getCompleteTrack()[1].getUid();
        // Splits A-B into A-C and C-B, both keeping A-B's vertical limits and CDR definitions.
        state.setTrackPortionsUp(new RouteTrackPortion[] {portion(ab, ab.getFirstPoint(), c),
            portion(ab, c, ab.getLastPoint())});
        RtEditionControllerImpl window = open(route);

        // The update button rebuilds the graphic of the summary tab from the state.
        EnvJobs.run(() -> view(window).getRtSummaryPanel().getUpdateButton().doClick());

        // row 0 is the up direction, columns 1 to 3 the points A, C and B: C-B is written at C
        JTable table = find(view(window).getRtSummaryPanel().getGraphicPanel(), JTable.class);
        assertTrue(((MergeCellTableModel) table.getModel()).getCellAttribute().isVisible(0, 2));
    }

    @Test
    public void resetPeriodOfAPortionResetsEachVerticalLimitButTheSummerAndWinterOnes() throws Exception {
        EnRoute route = airRoute();
        AirRouteState state = (AirRouteState) route.getStates()[0];
        // A and B are the first and last points of the complete track, so both limits cover the
        // whole route.
        EnvObjectHeader a = state.getCompleteTrack()[0].getUid();
        EnvObjectHeader b = state.getCompleteTrack()[2].getUid();
        // The first limit uses the SUMMER time frame; the second runs from release + 1 day to
        // release + 2 days.
        state.setVlPortions(new VerticalLimitPortion[] {limit(a, b, DstPeriodComboBox.SUMMER),
            limit(a, b, period(release + DAY, release + 2 * DAY))});
        RtEditionControllerImpl window = open(route);
        // The window is put into edition before the popup runs.
        edit(window);
        JTable portions = view(window).getVerticalLimitsPanel().getVlPortionsTable();

        // A row is selected before the popup; the assertions show the second limit is reset as
        // well, while the summer frame is kept.
        EnvJobs.run(() -> portions.getSelectionModel().setSelectionInterval(0, 0));
        EnvJobs.popup(child(window, RtVerticalLimitsPanelController.class), "Reset Period", portions);

        VerticalLimitPortion[] limits = ((AirRouteState) ((EnRoute) EnvJobs.object(window)).getStates()[0]).getVlPortions();
        assertEquals(DstPeriodComboBox.SUMMER, limits[0].getApplicability().getTimeFrame());
        // The reset frame runs from the release date to eternity, the period of the route state.
        assertEquals(period(release, DateHelper.ETERNITY.getTime()), limits[1].getApplicability().getTimeFrame());
    }

    @Test
    public void connectingANewStarToAnAerodromeEndsItsTrackThereAndOffersTheAerodromeRunways() throws Exception {
        AerodromeHeader ad = new AerodromeHeader();
        ad.setUid("20");
        ad.setBusinessId("EBBR");
        // Aerodrome EBBR, uid 20, with runway directions 09 and 27, is in the release before the
        // STAR is created.
        CuaServer.getInstance().area(EnvObjectArea.class).put(dr.getMdr().getDrId(), ad, aerodrome("09", "27"));
        EnvJobs.run(() -> env.launchCreation(new UsageContext(EnvContext.Create), dr, "DMR-0001", new RouteHeader(),
                star()));
        RtEditionControllerImpl window = (RtEditionControllerImpl) EnvJobs.detail(env);

        // Passes the aerodrome header to the window as the answer of the terminal procedure
        // aerodrome query, with both indexes set to -1.
        EnvJobs.run(() -> window.completeEdition(RtEditionControllerImpl.TERMINAL_PROCEDURE_AD_QUERY, -1, -1, ad));

        List<String> track = new ArrayList<String>();
        for (Component point : view(window).getRtCompleteRouteTrackPanel().getFlowPanel()
                .getComponents()) {
            // Each slot of the flow panel is a FlowListPanel showing one point id.
            track.add(((FlowListPanel) point).getRef().getUid().getBusinessId());
            // the slot shows the field holding the id, not wrapped out of it
            assertTrue(new Rectangle(point.getSize()).contains(((FlowListPanel) point).getField().getBounds()));
        }
        // The aerodrome is appended after the last point of the STAR track.
        assertEquals(Arrays.asList("A", "C", "EBBR"), track);
        JTable runways = view(window).getTerminalProcedureRouteInfoPanel().getRunwayTable();
        assertEquals(2, runways.getRowCount());
        assertEquals("09", runways.getValueAt(0, 0));
        assertEquals("27", runways.getValueAt(1, 0));
        // Only the second runway row's boolean column is checked for TRUE.
        assertEquals(Boolean.TRUE, runways.getValueAt(1, 1));
    }

    @Test
    public void aConnectedStarOffersTheRunwayDirectionsTypedInTheAerodromeWindow() throws Exception {
        // The session's DMR is used before creating, as `edit` does before the Edit button.
        EnvJobs.useDmr(root);
        final EnvQueryPanel query = (EnvQueryPanel) EnvJobs.query(env).getView();
        // The query fields are filled and Create is pressed in the same run, so the creation
        // window opens with EBBR and Brussels.
        EnvJobs.run(() -> {
            query.getAdButton().doClick();
            AdQueryPanel criteria = EnvJobs.find(query, AdQueryPanel.class, null);
            criteria.getCriteriaIcaoIdTextField().setText("EBBR");
            criteria.getAdNameTextField().setText("Brussels");
            query.getCreateButton().doClick();
        });
        EnvObjectEditionControllerImpl<?, ?, ?, ?, ?> aerodromeWindow = EnvJobs.detail(env);
        AdDetailPanel aerodromeView = (AdDetailPanel) child(aerodromeWindow, RunwayInfoPanelController.class).getView();
        // The runway tab is selected so that its direction table is the one being edited.
        EnvJobs.run(() -> aerodromeView.setSelectedComponent(aerodromeView.getRunwayInfoPanel()));
        JTable directions = aerodromeView.getRunwayInfoPanel().getRunwayDirectionTable();
        for (String direction : new String[] {"09", "27"}) {
            // Add creates a row and selects it; the run below types the id into the selected row,
            // column 0.
            EnvJobs.popup(aerodromeWindow, "Add", directions);
            EnvJobs.run(() -> {
                directions.editCellAt(directions.getSelectedRow(), 0);
                ((JTextField) directions.getEditorComponent()).setText(direction);
                // stopCellEditing commits the typed id into the table model; without it the text
                // would stay in the editor.
                directions.getCellEditor().stopCellEditing();
            });
        }
        // Saving stores the aerodrome, so the STAR below reads the directions from the saved
        // object through its ref.
        EnvJobs.click(aerodromeWindow, "Save");

        EnvJobs.run(() -> env.launchCreation(new UsageContext(EnvContext.Create), dr, "DMR-0001", new RouteHeader(),
                star()));
        RtEditionControllerImpl window = (RtEditionControllerImpl) EnvJobs.detail(env);
        EnvJobs.run(() -> window.completeEdition(RtEditionControllerImpl.TERMINAL_PROCEDURE_AD_QUERY, -1, -1,
                aerodromeWindow.getObjectRef()));

        JTable runways = view(window).getTerminalProcedureRouteInfoPanel().getRunwayTable();
        assertEquals(Arrays.asList("09", "27"), Arrays.asList(runways.getValueAt(0, 0), runways.getValueAt(1, 0)));
    }

    @Test
    public void aPointTypedInAPortionIsTakenFromTheRouteTrackOnly() throws Exception {
        RtEditionControllerImpl window = open(airRoute());
        // D, uid 8, is stored under the release with an empty Point body.
        CuaServer.getInstance().area(EnvObjectArea.class).put(dr.getMdr().getDrId(), point("8", "D"), new Point());
        edit(window);
        JTable portions = view(window).getRtTrackPortionsPanel().getUpPortionsPanel().getPortionsTable();

        // D is a point of the release, but not of the route.
        answer("Completion", "OK");
        type(portions, 0, 1, "D");
        // The cell keeps B (uid 6), its value before D was typed.
        assertEquals("6", ((EnvObjectHeader) portions.getValueAt(0, 1)).getUid());

        type(portions, 0, 1, "C");
        // C (uid 7) is on the route track, so it is accepted.
        assertEquals("7", ((EnvObjectHeader) portions.getValueAt(0, 1)).getUid());
    }

    @Test
    public void initialApproachFixIsSetMovedAndErasedOnlyWhenConfirmed() throws Exception {
        RtEditionControllerImpl window = open(star());
        edit(window);
        CompleteRouteTrackPanelController track = child(window, CompleteRouteTrackPanelController.class);
        JTextField shown = view(window).getTerminalProcedureRouteInfoPanel().getIafTextField();

        // Selecting index 0 picks A; the popup item labels name the selected point.
        EnvJobs.run(() -> track.selectionPerformed(0));
        // A new answer thread is started before every popup, because each thread presses one
        // dialog and ends.
        answer("Initial Approach Fix", "Yes");
        EnvJobs.popup(track, "Set A as Initial Approach Fix");
        assertEquals("A", shown.getText());

        EnvJobs.run(() -> track.selectionPerformed(1));
        // Answering No leaves the fix on A.
        answer("Initial Approach Fix", "No");
        EnvJobs.popup(track, "Move Initial Approach Fix to C");
        assertEquals("A", shown.getText());
        answer("Initial Approach Fix", "Yes");
        EnvJobs.popup(track, "Move Initial Approach Fix to C");
        assertEquals("C", shown.getText());

        answer("Initial Approach Fix", "Yes");
        EnvJobs.popup(track, "Unset C as Initial Approach Fix");
        assertEquals("", shown.getText());
    }

    @Test
    public void anExpansionPeriodThatDoesNotEndAfterItsStartIsRefused() throws Exception {
        RtEditionControllerImpl window = open(airRoute());

        // Written by the background thread and read by the test thread once the popup call
        // returns.
        final List<String> refusals = new CopyOnWriteArrayList<String>();
        new Thread(() -> {
            try {
                Window asked = dialog("Select period");
                SwingUtilities.invokeAndWait(
                        () -> find(asked, PeriodSelectionPanel.class).setPeriod(period(release, release)));
                SwingUtilities.invokeLater(() -> find(asked, "OK").doClick());
                Window refused = dialog("Error");
                // The dialog's label texts are joined without separators, hence the trim.
                refusals.add(text(refused).trim());
                SwingUtilities.invokeAndWait(() -> find(refused, "OK").doClick());
                // The period dialog stays open until it is closed.
                refusals.add(String.valueOf(asked.isShowing()));
                // The period dialog is disposed here, which lets the blocked popup call return.
                SwingUtilities.invokeAndWait(() -> asked.dispose());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }).start();
        EnvJobs.popup(window, "Expand all portions");

        // The error text comes first, then "true" because the period dialog was still showing
        // after the error was closed.
        assertEquals(Arrays.asList("Invalid period", "true"), refusals);
    }

    /** Types a point id in a cell of a track portion table. */
    private static void type(JTable portions, int row, int column, String id) throws Exception {
        // Editing and committing run in one EnvJobs run; the commit resolves the typed id against
        // the route.
        EnvJobs.run(() -> {
            portions.editCellAt(row, column);
            ((TrackPortionPointRefEditor) portions.getCellEditor()).getTextField().setText(id);
            portions.getCellEditor().stopCellEditing();
        });
    }

    /** Locks the route of a window for its edition in the session's DMR. */
    private void edit(RtEditionControllerImpl window) throws Exception {
        // The DMR is chosen before Edit, since the window is locked for edition in that DMR.
        EnvJobs.useDmr(root);
        EnvJobs.click(window, "Edit");
    }

    /** The CDR's days within the period the expansion dialog offers: release date to the end of its AIRAC cycle. */
    private Period cdrPeriod() {
        // For example, the CDR starts at release + 7 days and the dialog's period ends at the
        // AIRAC end, so their overlap runs from release + 7 days to that end.
        return period(release + 7 * DAY,
                AiracHelper.getAiracPeriod(dr.getMdr().getReleaseId().getReleaseDate()).getEnd().getTime());
    }

    /** Stores the airspace management cell of country XX that manages the CDR portion A-B of the route. */
    private void storeAmc() {
        UnitHeader country = new UnitHeader();
        country.setUnitType(UnitType.CO);
        // Country unit uid 10; its business id XX is what the expansion shows.
        country.setUid("10");
        country.setBusinessId("XX");
        CdrInfo cdr = new CdrInfo();
        // The CDR info uses RT1 and the uids 5 (A) and 6 (B), the same as the portion built by
        // `airRoute`.
        cdr.setRouteId(routeRef());
        cdr.setFromPointId(point("5", "A"));
        cdr.setToPointId(point("6", "B"));
        AmcState state = new AmcState();
        // Valid for all time, so the AMC applies whatever the expansion period is.
        state.setPeriod(period(DateHelper.EPOCH.getTime(), DateHelper.ETERNITY.getTime()));
        state.setCountry(country);
        state.setRelatedRoutes(new CdrInfo[] {cdr});
        Amc amc = new Amc();
        amc.setBid("AMC1");
        amc.setStates(new AmcState[] {state});
        UnitHeader header = new UnitHeader();
        header.setUnitType(UnitType.AMC);
        header.setUid("9");
        header.setBusinessId("AMC1");
        CuaServer.getInstance().area(EnvObjectArea.class).put(dr.getMdr().getDrId(), header, amc);
    }

    private static RtDetailPanel view(RtEditionControllerImpl window) {
        return (RtDetailPanel) window.getDetailPanel();
    }

    /** The controller of the up portions of the "Route track portions" tab. */
    private static RouteTrackPortionsUpPanelController upPortions(RtEditionControllerImpl window) throws Exception {
        // The up portions controller is a child of the comprehensive portions controller, not of
        // the window itself.
        return child(child(window, RouteTrackPortionsComprehensivePanelController.class),
                RouteTrackPortionsUpPanelController.class);
    }

    /** The child controller of that class. */
    private static <T> T child(Object controller, Class<T> type) throws Exception {
        // Returns the first child of the type; fails with an AssertionError naming the class if
        // there is none.
        for (Object child : EnvJobs.children(controller)) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
        }
        throw new AssertionError(type);
    }

    /** Opens the detail window of a route stored in the data release. */
    private RtEditionControllerImpl open(Route route) throws Exception {
        RouteHeader ref = routeRef();
        // Always stored under uid RT1, so a second call in the same test would put the route under
        // the same ref again.
        CuaServer.getInstance().area(EnvObjectArea.class).put(dr.getMdr().getDrId(), ref, route);
        EnvJobs.run(() -> env.showDetail(new UsageContext(EnvContext.Display), dr, ref));
        return (RtEditionControllerImpl) EnvJobs.detail(env);
    }

    private static RouteHeader routeRef() {
        // A new header on each call; restrictions and the AMC name the route through this uid and
        // business id.
        RouteHeader ref = new RouteHeader();
        ref.setUid("RT1");
        ref.setBusinessId("UL1");
        return ref;
    }

    /** UL1 from A over C to B, its one portion A-B a CDR1 on Mondays from release date + 7 days on. */
    private EnRoute airRoute() {
        SpecialDayPeriodList mondays = new SpecialDayPeriodList();
        mondays.setDaysOfWeek(new DayOfWeek[] {DayOfWeek.MONDAY});
        mondays.setSpecialDays(new ExtendedSpecialDay[0]);
        SpecialDayTimeTable table = new SpecialDayTimeTable();
        // The CDR time frame starts a week after the release date and has no end.
        table.setTimeFrame(period(release + 7 * DAY, DateHelper.ETERNITY.getTime()));
        table.setTimePattern(mondays);
        CdrApplicability applicability = new CdrApplicability();
        applicability.setIsDefault(false);
        applicability.setApplicability(table);
        CdrDefinition definition = new CdrDefinition();
        definition.setCategory(CdrCategory.ONE);
        definition.setCdrApplicability(new CdrApplicability[] {applicability});
        // The CDR applies to flight levels 100 to 200, inside the portion's vertical limits of 0
        // to 450.
        definition.setFlRange(range(100, 200));
        RouteTrackPortion portion = new RouteTrackPortion();
        portion.setFirstPoint(point("5", "A"));
        portion.setLastPoint(point("6", "B"));
        portion.setVerticalLimits(range(0, 450));
        portion.setCdrDefinitions(new CdrDefinition[] {definition});
        AirRouteState state = new AirRouteState();
        // State from release to eternity, with the complete track A (5), C (7), B (6) and no down
        // portions.
        state.setPeriod(period(release, DateHelper.ETERNITY.getTime()));
        state.setCompleteTrack(new RoutePointRef[] {ref(portion.getFirstPoint()), ref(point("7", "C")),
            ref(portion.getLastPoint())});
        state.setTrackPortionsUp(new RouteTrackPortion[] {portion});
        state.setTrackPortionsDown(new RouteTrackPortion[0]);
        AirRoute route = new AirRoute();
        route.setIcaoId("UL1");
        route.setStates(new EnRouteState[] {state});
        return route;
    }

    /** STAR1 from A over C, no aerodrome yet. */
    private StarRoute star() {
        TerminalProcedureStarRouteState state = new TerminalProcedureStarRouteState();
        state.setPeriod(period(release, DateHelper.ETERNITY.getTime()));
        // The complete track is A and C, with no portions and no vertical limits, so an aerodrome
        // can be appended after C.
        state.setCompleteTrack(new RoutePointRef[] {ref(point("5", "A")), ref(point("7", "C"))});
        state.setTrackPortionsUp(new RouteTrackPortion[0]);
        state.setTrackPortionsDown(new RouteTrackPortion[0]);
        state.setVlPortions(new VerticalLimitPortion[0]);
        StarRoute route = new StarRoute();
        route.setIcaoId("STAR1");
        route.setStates(new TerminalProcedureStarRouteState[] {state});
        return route;
    }

    /** An aerodrome with runway directions of these ids. */
    private Aerodrome aerodrome(String... runways) {
        // One direction for each id, in the order given, which is the order the runway table
        // shows.
        RunwayDirection[] directions = new RunwayDirection[runways.length];
        for (int i = 0; i < runways.length; i++) {
            directions[i] = new RunwayDirection();
            directions[i].setId(runways[i]);
        }
        RunwayInfo info = new RunwayInfo();
        info.setRunwayDirections(directions);
        AerodromeState state = new AerodromeState();
        // One state valid from EPOCH to eternity.
        state.setPeriod(period(DateHelper.EPOCH.getTime(), DateHelper.ETERNITY.getTime()));
        state.setRunwayInfo(info);
        Aerodrome aerodrome = new Aerodrome();
        aerodrome.setBid("EBBR");
        aerodrome.setStates(new AerodromeState[] {state});
        return aerodrome;
    }

    /** Stores a restriction valid in the period whose flow routing names the route (none for null). */
    private void restriction(String uid, RouteHeader route, Period period) {
        // With a null route, the element names no route, which is how RS-3 is built.
        RoutingElementPointList element = new RoutingElementPointList();
        element.setRouteId(route);
        RoutingSequence sequence = new RoutingSequence();
        sequence.setElements(new RoutingElement[] {element});
        FlowRouting routing = new FlowRouting();
        routing.setSequences(new RoutingSequence[] {sequence});
        DctLimitRestrictionState state = new DctLimitRestrictionState();
        state.setPeriod(period);
        state.setRouting(routing);
        DctLimitRestriction restriction = new DctLimitRestriction();
        // The uid doubles as the business id, on both the object and the header.
        restriction.setUid(uid);
        restriction.setBid(uid);
        restriction.setStates(new AbstractRestrictionState[] {state});
        RestrictionHeader header = new RestrictionHeader();
        header.setUid(uid);
        header.setBusinessId(uid);
        CuaServer.getInstance().area(EnvObjectArea.class).put(dr.getMdr().getDrId(), header, restriction);
    }

    /** The texts of the labels of a window. */
    private static String text(Component component) {
        // Depth-first: a label's text is followed by the texts of its children, with no separator
        // between them.
        String label = component instanceof JLabel ? ((JLabel) component).getText() : null;
        StringBuilder text = new StringBuilder(label == null ? "" : label);
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                text.append(text(child));
            }
        }
        return text.toString();
    }

    /**
     * Depth-first search that includes the component itself; returns null when nothing matches.
     */
    private static <T> T find(Component component, Class<T> type) {
        if (type.isInstance(component)) {
            return type.cast(component);
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                T found = find(child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A portion between these points with the vertical limits and CDR definitions of another. */
    private static RouteTrackPortion portion(RouteTrackPortion like, EnvObjectHeader first, EnvObjectHeader last) {
        // The new portion is given the same vertical limits and CDR definitions as `like`, between
        // the points passed in.
        RouteTrackPortion portion = new RouteTrackPortion();
        portion.setFirstPoint(first);
        portion.setLastPoint(last);
        portion.setVerticalLimits(like.getVerticalLimits());
        portion.setCdrDefinitions(like.getCdrDefinitions());
        return portion;
    }

    /** A vertical limit of the portion between these points, applicable in that time frame. */
    private static VerticalLimitPortion limit(EnvObjectHeader first, EnvObjectHeader last, Period timeFrame) {
        // The applicability carries only the time frame; the flight range is always 100 to 200.
        SpecialDayTimeTable applicability = new SpecialDayTimeTable();
        applicability.setTimeFrame(timeFrame);
        VerticalLimitPortion limit = new VerticalLimitPortion();
        limit.setFirstPoint(first);
        limit.setLastPoint(last);
        limit.setFlRange(range(100, 200));
        limit.setApplicability(applicability);
        return limit;
    }

    /**
     * A point header with uid and business id only, enough for refs in tracks, portions and CDR
     * info.
     */
    private static EnvObjectHeader point(String uid, String bid) {
        BasicPointHeader point = new BasicPointHeader();
        point.setUid(uid);
        point.setBusinessId(bid);
        return point;
    }

    private static RoutePointRef ref(EnvObjectHeader point) {
        RoutePointRef ref = new RoutePointRef();
        ref.setUid(point);
        return ref;
    }

    private static AltitudeRange range(int min, int max) {
        AltitudeRange range = new AltitudeRange();
        // Both bounds are set; for example, range(0, 450) gives min 0 and max 450.
        range.setMin(new Altitude());
        range.getMin().setValue(min);
        range.setMax(new Altitude());
        range.getMax().setValue(max);
        return range;
    }

    private static Period period(long start, long end) {
        Period period = new Period();
        period.setStart(DateHelper.createDateTime(start));
        period.setEnd(DateHelper.createDateTime(end));
        return period;
    }

    /** Presses a button of the dialog of that title as soon as it shows, from another thread. */
    private static void answer(final String title, final String button) {
        // Started before the blocking call that opens the dialog; the click is queued on the event
        // thread.
        new Thread(() -> {
            try {
                Window window = dialog(title);
                SwingUtilities.invokeLater(() -> find(window, button).doClick());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }).start();
    }

    /** Waits for the showing dialog of that title. */
    private static Window dialog(String title) throws InterruptedException {
        // Polls every 50 ms, up to 400 times, so it gives up after about 20 seconds with an
        // AssertionError naming the title.
        for (int i = 0; i < 400; i++) {
            for (Window window : Window.getWindows()) {
                // Only a showing JDialog with exactly this title matches; disposed or hidden
                // dialogs are skipped.
                if (window instanceof JDialog && window.isShowing() && title.equals(((JDialog) window).getTitle())) {
                    return window;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError(title);
    }

    /**
     * Depth-first search for a button whose text equals the one given exactly; returns null when
     * none matches.
     */
    private static AbstractButton find(Component component, String text) {
        if (component instanceof AbstractButton && text.equals(((AbstractButton) component).getText())) {
            return (AbstractButton) component;
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                AbstractButton found = find(child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
