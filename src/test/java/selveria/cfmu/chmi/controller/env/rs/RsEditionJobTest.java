/*
 * Drives the restriction window end to end through its Swing components. Each test starts the
 * program with EnvJobs.start and builds a restriction, or reuses RS1 from rs1. It stores the
 * restriction in the CuaServer stub through store and opens it through edit or showDetail. It then
 * acts on tables, fields and actions, and checks the edited model object, the copy the server
 * reloads, or the windows shown. Prompts raised by an action are handled by EnvJobs.reply or
 * answer, which must be armed before the action and stopped after it. Dates come from day counts
 * since the epoch through period and always, so the expected dates follow from the day numbers.
 */
package selveria.cfmu.chmi.controller.env.rs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.Test;

import selveria.cfmu.airspace.iem.AirspaceHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.RestrictionHeader;
import selveria.cfmu.airspace.iem.RouteHeader;
import selveria.cfmu.chmi.controller.ChmiControllerImpl;
import selveria.cfmu.chmi.controller.EnvApplicationControllerImpl;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.controller.env.EnvJobs;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerImpl;
import selveria.cfmu.chmi.controller.env.common.ComplexModelObjectFactory;
import selveria.cfmu.chmi.controller.env.common.EnvAutoCompletableStdTextField;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.model.env.rs.RestrictionRoutingElementTypeForUI;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.component.SimpleFormattedTextField;
import selveria.cfmu.chmi.view.env.EnvDetailPanelContainer;
import selveria.cfmu.chmi.view.env.common.ExpandResultDialog;
import selveria.cfmu.chmi.view.env.common.PeriodSelectionPanel;
import selveria.cfmu.chmi.view.env.rs.FlowRoutingPanel;
import selveria.cfmu.chmi.view.env.rs.RsDetailPanel;
import selveria.cfmu.chmi.view.env.rs.SsrCodeDefinitionsPanel;
import selveria.cfmu.chmi.view.env.rs.da.panel.DependentApplicabilityAirspaceActivationPanel;
import selveria.cfmu.chmi.view.env.rt.RtSummaryPanel;
import selveria.cfmu.cua.domain.ConstrainedWeeklyDayPeriod;
import selveria.cfmu.cua.domain.DateHelper;
import selveria.cfmu.cua.domain.DayOfWeek;
import selveria.cfmu.cua.domain.ExtSpecialDayTimeTable;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.RestrictionType;
import selveria.cfmu.cua.domain.env.RsaType;
import selveria.cfmu.cua.domain.env.VersionInfo;
import selveria.cfmu.cua.domain.env.as.Rsa;
import selveria.cfmu.cua.domain.env.as.RsaState;
import selveria.cfmu.cua.domain.env.ccams.SsrCodeUsage;
import selveria.cfmu.cua.domain.env.rs.AbstractRestriction;
import selveria.cfmu.cua.domain.env.rs.DctLimitRestriction;
import selveria.cfmu.cua.domain.env.rs.DctLimitRestrictionState;
import selveria.cfmu.cua.domain.env.rs.DependentApplicability;
import selveria.cfmu.cua.domain.env.rs.DependentApplicabilityAirspaceActivation;
import selveria.cfmu.cua.domain.env.rs.ErrorManagementRestriction;
import selveria.cfmu.cua.domain.env.rs.ErrorManagementRestrictionState;
import selveria.cfmu.cua.domain.env.rs.FlowRouting;
import selveria.cfmu.cua.domain.env.rs.HSRestriction;
import selveria.cfmu.cua.domain.env.rs.HSRestrictionState;
import selveria.cfmu.cua.domain.env.rs.LocationConditionGroup;
import selveria.cfmu.cua.domain.env.rs.LocationConditionGroupElement;
import selveria.cfmu.cua.domain.env.rs.RestrictionDctFlowConditionCrossing;
import selveria.cfmu.cua.domain.env.rs.RestrictionHSPTFlowCondition;
import selveria.cfmu.cua.domain.env.rs.RoutingElement;
import selveria.cfmu.cua.domain.env.rs.RoutingElementPoint;
import selveria.cfmu.cua.domain.env.rs.RoutingElementPointList;
import selveria.cfmu.cua.domain.env.rs.RoutingSequence;
import selveria.cfmu.cua.domain.env.rs.SsrRestriction;
import selveria.cfmu.cua.domain.env.rs.SsrRestrictionState;
import selveria.cfmu.cua.domain.env.rt.AirRoute;
import selveria.cfmu.cua.domain.env.rt.AirRouteState;
import selveria.cfmu.cua.domain.env.rt.EnRouteState;
import selveria.cfmu.cua.domain.env.rt.RoutePointRef;
import selveria.cfmu.cua.domain.env.rt.RouteTrackPortion;
import selveria.cfmu.stubs.cua.CuaServer;
import selveria.cfmu.stubs.cua.DataReleaseArea;
import selveria.cfmu.stubs.cua.EnvEditionArea;
import selveria.cfmu.stubs.cua.EnvObjectArea;

/**
 * The jobs of a restriction window, from the program's start: the operational goal written from
 * the basic applicability entered, that applicability expanded over a period, the flow routing
 * summary following the routing edited, the routing elements added to a sequence, a route typed in
 * the flow routing then listed in the route's Summary, and the history of a restriction in an
 * operational release; then the rules they rest on (no period chosen, no version kept, actions
 * offered by kind of restriction and release).
 */
public class RsEditionJobTest {

    /**
     * Milliseconds in a day, 86,400,000; the long literal 24L makes the whole product long, so
     * period can multiply day counts by it without int overflow.
     */
    private static final long DAY = 24L * 3600 * 1000;

    /**
     * Changes the days of the second basic applicability row from Monday to Sunday before
     * generating, so the goal must come from the table as edited and not from the stored RS1. The
     * expected dates trace from rs1's day numbers: day 60 is 1970/03/02, day 200 is 1970/07/20 and
     * day 260 is 1970/09/18. The validity end is always()'s ETERNITY, printed as 2999/12/31 00:00,
     * and the textual description ends the goal.
     */
    @Test
    public void operationalGoalIsWrittenFromTheBasicApplicabilityEntered() throws Exception {
        ChmiControllerImpl root = EnvJobs.start();
        EnvObjectEditionControllerImpl<?, ?, ?, ?, ?> detail = edit(root, root.getCurrentDataRelease(), rs1());
        // The component owning the Expand popup is the basic applicability table; setValueAt puts
        // a one-day array into cell (1, 6), which the expected goal shows as the days of the
        // second row.
        final JTable basic = (JTable) EnvJobs.popupOwner(detail, "Expand");
        EnvJobs.run(() -> basic.setValueAt(new DayOfWeek[] {DayOfWeek.SUNDAY}, 1, 6));

        EnvJobs.click(detail, "Generate Operational Goal");

        assertEquals("Type F restriction valid from 1970/01/01 00:00 to 2999/12/31 00:00,"
                + " applicable from 1970/01/01 00:00 to 1970/03/02 00:00 FRIDAY 00:00-23:59,"
                + " applicable from 1970/07/20 00:00 to 1970/09/18 00:00 SUNDAY 00:00-23:59. Closed to DCT",
                ((AbstractRestriction) EnvJobs.object(detail)).getStates()[0].getOperationalGoal());
    }

    /**
     * Expanding RS1 over days 30 to 230 clips each row to that period: Fridays 0–60 become 30–60
     * and Mondays 200–260 become 200–230, so exactly two rows come back, Fridays first.
     */
    @Test
    public void applicabilityIsExpandedOverThePeriodChosen() throws Exception {
        ChmiControllerImpl root = EnvJobs.start();
        EnvObjectEditionControllerImpl<?, ?, ?, ?, ?> detail = edit(root, root.getCurrentDataRelease(), rs1());

        // The handler is armed before the popup action that raises the period dialog; it sets the
        // chosen period and confirms with OK, and is stopped once the action returns.
        EnvJobs.Prompts prompts = EnvJobs.reply(dialog -> {
            EnvJobs.find(dialog, PeriodSelectionPanel.class, null).setPeriod(period(30, 230));
            EnvJobs.find(dialog, JButton.class, "OK").doClick();
        });
        EnvJobs.popup(detail, "Expand");
        prompts.stop();

        // The result dialog is found by class and by a title starting with Basic Applicability;
        // rows are read through the sortable model in visible order.
        final ExpandResultDialog result = (ExpandResultDialog) shown(ExpandResultDialog.class, "Basic Applicability");
        ChmiSortableTableModel<?> rows = (ChmiSortableTableModel<?>) result.getApplicabilityTable().getModel();
        assertEquals(2, rows.getRowCount());
        ConstrainedWeeklyDayPeriod fridays = (ConstrainedWeeklyDayPeriod) rows.getObjectAtVisibleRow(0);
        ConstrainedWeeklyDayPeriod mondays = (ConstrainedWeeklyDayPeriod) rows.getObjectAtVisibleRow(1);
        assertEquals(period(30, 60), fridays.getValidityPeriod());
        assertEquals("[FRIDAY]", Arrays.toString(fridays.getDaysOfWeek()));
        assertEquals(period(200, 230), mondays.getValidityPeriod());
        assertEquals("[MONDAY]", Arrays.toString(mondays.getDaysOfWeek()));
        // Disposes the dialog so it no longer shows as an ExpandResultDialog among
        // Window.getWindows().
        SwingUtilities.invokeAndWait(() -> result.dispose());
    }

    /**
     * Works in the operational release MDR-2513-1. RS1 is created there with goal First goal, then
     * another version with Second goal is saved as another user. The test treats version 0 of
     * getVersions as the first one, selects it in the history dialog and expects its goal in the
     * history frame.
     */
    @Test
    public void historyShowsTheRestrictionAsAnEarlierVersionSavedIt() throws Exception {
        ChmiControllerImpl root = EnvJobs.start();
        final EnvApplicationControllerImpl env = EnvJobs.env(root);
        // The operational release is looked up by id in the data release area and wrapped for the
        // window.
        final ChmiDataRelease ops = new ChmiDataRelease(CuaServer.getInstance().area(DataReleaseArea.class)
                .find("MDR-2513-1"));
        final RestrictionHeader ref = store(ops.getMdr().getDrId(), rs1());
        EnvEditionArea edition = CuaServer.getInstance().area(EnvEditionArea.class);
        DctLimitRestriction changed = (DctLimitRestriction) edition.load(ops.getMdr().getDrId(), ref);
        changed.getStates()[0].setOperationalGoal("Second goal");
        // Waits a few milliseconds so the second save gets a later timestamp than the creation,
        // keeping the timestamp match in the dialog unambiguous.
        Thread.sleep(5);
        edition.save(ops.getMdr().getDrId(), ref, changed, null, "other");
        final long first = edition.getVersions(ref)[0].getTimestamp();

        EnvJobs.run(() -> env.showDetail(new UsageContext(EnvContext.Display), ops, ref));
        // The handler walks the visible rows, selects the one whose VersionInfo timestamp equals
        // first, then confirms with Ok; if no row matches, nothing is selected when Ok is pressed.
        EnvJobs.Prompts prompts = EnvJobs.reply(dialog -> {
            JTable table = EnvJobs.find(dialog, JTable.class, null);
            for (int i = 0; i < table.getRowCount(); i++) {
                if (((VersionInfo) ((ChmiSortableTableModel<?>) table.getModel()).getObjectAtVisibleRow(i))
                        .getTimestamp() == first) {
                    table.setRowSelectionInterval(i, i);
                }
            }
            EnvJobs.find(dialog, JButton.class, "Ok").doClick();
        });
        EnvJobs.click(EnvJobs.detail(env), "Show History");
        prompts.stop();

        // The frame is matched by a title prefix holding the kind, business id and context; its
        // texts must contain the earlier goal followed by a newline.
        Window history = shown(JFrame.class, "RS RS1 Display - HISTORY ");
        assertTrue(EnvJobs.texts(history).contains("First goal\n"));
    }

    /**
     * Starts from one sequence of two points. Adding a sequence through the sequence table's Add
     * popup brings a second sequence with one element, so the summary lists 3 rows whose first
     * column reads 1, 1, 2: two rows for the first sequence and one for the new one.
     */
    @Test
    public void flowRoutingSummaryFollowsTheRoutingEdited() throws Exception {
        ChmiControllerImpl root = EnvJobs.start();
        RoutingSequence sequence = new RoutingSequence();
        sequence.setElements(new RoutingElement[] {new RoutingElementPoint(), new RoutingElementPoint()});
        FlowRouting routing = new FlowRouting();
        routing.setSequences(new RoutingSequence[] {sequence});
        HSRestrictionState state = new HSRestrictionState();
        state.setCondition(emptyCondition());
        state.setPeriod(always());
        state.setRestrictionType(RestrictionType.F);
        state.setRouting(routing);
        HSRestriction restriction = new HSRestriction();
        restriction.setBid("RS2");
        restriction.setStates(new HSRestrictionState[] {state});
        RsEditionControllerImpl detail = (RsEditionControllerImpl) edit(root, root.getCurrentDataRelease(), restriction);
        RsDetailPanel view = (RsDetailPanel) detail.getDetailPanel();

        EnvJobs.popup(detail, "Add", view.getFlowRoutingsPanel().getSequenceTable());

        JTable summary = view.getFlowRoutingsSummaryPanel().getElementsTable();
        assertEquals(3, summary.getRowCount());
        assertEquals("[1, 1, 2]", Arrays.toString(new Object[] {summary.getValueAt(0, 0), summary.getValueAt(1, 0),
            summary.getValueAt(2, 0)}));
    }

    /**
     * Opened in display only, without edit. The summary follows the state selected in the state
     * table: it shows the two elements of the routed state of days 0–100 and no rows for the state
     * of days 100–200, whose routing is never set.
     */
    @Test
    public void flowRoutingSummaryOfAStateWithoutRoutingIsEmpty() throws Exception {
        ChmiControllerImpl root = EnvJobs.start();
        RoutingSequence sequence = new RoutingSequence();
        sequence.setElements(new RoutingElement[] {new RoutingElementPoint(), new RoutingElementPoint()});
        HSRestrictionState routed = new HSRestrictionState();
        routed.setCondition(emptyCondition());
        routed.setPeriod(period(0, 100));
        routed.setRestrictionType(RestrictionType.F);
        routed.setRouting(new FlowRouting());
        routed.getRouting().setSequences(new RoutingSequence[] {sequence});
        HSRestrictionState unrouted = new HSRestrictionState();
        unrouted.setCondition(emptyCondition());
        unrouted.setPeriod(period(100, 200));
        unrouted.setRestrictionType(RestrictionType.F);
        HSRestriction restriction = new HSRestriction();
        restriction.setBid("RS2");
        restriction.setStates(new HSRestrictionState[] {routed, unrouted});
        final EnvApplicationControllerImpl env = EnvJobs.env(root);
        final RestrictionHeader ref = store(root.getCurrentDataRelease().getMdr().getDrId(), restriction);
        EnvJobs.run(() -> env.showDetail(new UsageContext(EnvContext.Display), root.getCurrentDataRelease(), ref));
        RsEditionControllerImpl detail = (RsEditionControllerImpl) EnvJobs.detail(env);
        final JTable states = ((EnvDetailPanelContainer) detail.getView()).getStateTable();
        JTable summary = ((RsDetailPanel) detail.getDetailPanel()).getFlowRoutingsSummaryPanel().getElementsTable();

        EnvJobs.run(() -> states.setRowSelectionInterval(0, 0));
        assertEquals(2, summary.getRowCount());
        EnvJobs.run(() -> states.setRowSelectionInterval(1, 1));

        assertEquals(0, summary.getRowCount());
    }

    /**
     * Starts from an empty flow routing from the factory. Levels are typed through the table
     * editors and read back from the model object, so the check covers the edits being committed
     * into each element's vertical limits.
     */
    @Test
    public void aSequenceHoldsTheRoutingElementsAddedWithTheirFlightLevels() throws Exception {
        ChmiControllerImpl root = EnvJobs.start();
        HSRestrictionState state = new HSRestrictionState();
        state.setCondition(emptyCondition());
        state.setPeriod(always());
        state.setRestrictionType(RestrictionType.F);
        state.setRouting(ComplexModelObjectFactory.createFlowRouting());
        HSRestriction restriction = new HSRestriction();
        restriction.setBid("RS2");
        restriction.setStates(new HSRestrictionState[] {state});
        RsEditionControllerImpl detail = (RsEditionControllerImpl) edit(root, root.getCurrentDataRelease(), restriction);
        RsDetailPanel view = (RsDetailPanel) detail.getDetailPanel();
        JTable elements = view.getFlowRoutingsPanel().getFlowRoutingsTable();

        // a new sequence comes with its first element
        EnvJobs.popup(detail, "Add", view.getFlowRoutingsPanel().getSequenceTable());
        // Row 0 gets levels 100 to 200; Add on the elements table's popup then appends row 1,
        // which gets 250 to 300.
        level(elements, 0, "100", "200");
        EnvJobs.popup(detail, "Add", elements);
        level(elements, 1, "250", "300");

        List<String> levels = new ArrayList<String>();
        for (RoutingElement element : ((HSRestriction) EnvJobs.object(detail)).getStates()[0].getRouting()
                .getSequences()[0].getElements()) {
            // Each element prints as min-max of its vertical limits, in sequence order, giving
            // 100-200 and 250-300.
            levels.add(element.getVerticalLimits().getMin().getValue() + "-" + element.getVerticalLimits().getMax().getValue());
        }
        assertEquals("[100-200, 250-300]", levels.toString());
    }

    /**
     * Creates route T2R1 in the current release, then a restriction whose only element is an empty
     * RTPORTION_POINTLIST_PT_RT_PT element with points P1 and P2. Typing T2R1 into that element
     * and saving must make the route's Summary list RS2 once its restrictions are loaded.
     */
    @Test
    public void routeTypedInTheFlowRoutingIsListedInTheRouteSummary() throws Exception {
        ChmiControllerImpl root = EnvJobs.start();
        final ChmiDataRelease dr = root.getCurrentDataRelease();
        final RouteHeader route = enRoute(dr.getMdr().getDrId(), "T2R1");
        RoutingElementPointList portion = (RoutingElementPointList) RoutingElementHelper
                .getEmptyRoutingElement(RestrictionRoutingElementTypeForUI.RTPORTION_POINTLIST_PT_RT_PT);
        portion.getPositionedObject1().setBusinessId("P1");
        portion.getPositionedObject2().setBusinessId("P2");
        portion.setVerticalLimits(ComplexModelObjectFactory.createAltRange());
        RoutingSequence sequence = new RoutingSequence();
        sequence.setElements(new RoutingElement[] {portion});
        HSRestrictionState state = new HSRestrictionState();
        state.setCondition(emptyCondition());
        state.setPeriod(always());
        state.setRestrictionType(RestrictionType.F);
        state.setRouting(new FlowRouting());
        state.getRouting().setSequences(new RoutingSequence[] {sequence});
        HSRestriction restriction = new HSRestriction();
        restriction.setBid("RS2");
        restriction.setStates(new HSRestrictionState[] {state});
        RsEditionControllerImpl detail = (RsEditionControllerImpl) edit(root, dr, restriction);
        final FlowRoutingPanel routings = ((RsDetailPanel) detail.getDetailPanel()).getFlowRoutingsPanel();
        final JTable elements = routings.getFlowRoutingsTable();

        // Clearing before selecting row 0 makes the selection a real change, so selection
        // listeners fire even if row 0 was already selected.
        EnvJobs.run(() -> routings.getSequenceTable().clearSelection());
        EnvJobs.run(() -> routings.getSequenceTable().setRowSelectionInterval(0, 0));
        EnvJobs.run(() -> {
            // Column 4 is edited through a RoutingElementEditor; its tf2 field receives the route
            // id, and postActionEvent fires the field's action listeners as pressing Enter would.
            elements.editCellAt(0, 4);
            SimpleFormattedTextField typed = ((RoutingElementEditor) elements.getCellEditor()).tf2;
            typed.replaceSelection("T2R1");
            typed.postActionEvent();
        });
        EnvJobs.click(detail, "Save");
        final EnvApplicationControllerImpl env = EnvJobs.env(root);
        EnvJobs.run(() -> env.showDetail(new UsageContext(EnvContext.Display), dr, route));
        // The route is opened in display and its RtSummaryPanel is found inside the detail view;
        // loading restrictions must return exactly one row, the saved RS2.
        final RtSummaryPanel summary = EnvJobs.find((Container) EnvJobs.detail(env).getView(), RtSummaryPanel.class,
                null);
        EnvJobs.run(() -> summary.getLoadRsButton().doClick());

        assertEquals(1, summary.getRsTable().getRowCount());
        assertEquals("RS2", ((EnvObjectHeader) summary.getRsTable().getValueAt(0, 0)).getBusinessId());
    }

    /**
     * Adds airspace TFUA to the current release as header and object, so the field can complete
     * it. TFUX is typed first, then TFUA. The test expects exactly one prompt over both entries
     * and the save, answered with null, and the saved copy, reloaded by the window's object ref,
     * must name TFUA.
     */
    @Test
    public void airspaceTypedAfterAMistypedOneIsCompletedAndSaved() throws Exception {
        ChmiControllerImpl root = EnvJobs.start();
        final ChmiDataRelease dr = root.getCurrentDataRelease();
        RsaState rsaState = new RsaState();
        rsaState.setPeriod(always());
        rsaState.setRsaType(RsaType.R);
        Rsa rsa = new Rsa();
        rsa.setBid("TFUA");
        rsa.setUid("AS-TFUA");
        rsa.setStates(new RsaState[] {rsaState});
        AirspaceHeader airspace = new AirspaceHeader();
        airspace.setBusinessId("TFUA");
        airspace.setUid("AS-TFUA");
        airspace.setAirspaceType(selveria.cfmu.airspace.iem.AirspaceType.ERSA);
        CuaServer.getInstance().area(EnvObjectArea.class).put(dr.getMdr().getDrId(), airspace, rsa);
        HSRestrictionState state = new HSRestrictionState();
        state.setCondition(emptyCondition());
        state.setPeriod(always());
        state.setRestrictionType(RestrictionType.F);
        state.setRouting(ComplexModelObjectFactory.createFlowRouting());
        state.setDependentApplicability(new DependentApplicability());
        state.getDependentApplicability().setCondition(new DependentApplicabilityAirspaceActivation());
        HSRestriction restriction = new HSRestriction();
        restriction.setBid("TFR1");
        restriction.setStates(new HSRestrictionState[] {state});
        RsEditionControllerImpl detail = (RsEditionControllerImpl) edit(root, dr, restriction);
        // The field is the first auto-completable text field in the first airspace activation
        // panel of the applicability panel.
        final EnvAutoCompletableStdTextField field = EnvJobs.find(((RsDetailPanel) detail.getDetailPanel())
                .getApplicabilityPanel().getPanels(DependentApplicabilityAirspaceActivationPanel.class).iterator()
                .next(), EnvAutoCompletableStdTextField.class, null);

        EnvJobs.Prompts prompts = EnvJobs.answer(null);
        // Each value is set and its action fired in turn, as if typed and confirmed.
        for (final String typed : new String[] {"TFUX", "TFUA"}) {
            EnvJobs.run(() -> {
                field.setText(typed);
                field.postActionEvent();
            });
        }
        EnvJobs.click(detail, "Save");

        // stop returns the prompt texts collected since answer was armed.
        assertEquals(1, prompts.stop().size());
        HSRestriction saved = (HSRestriction) CuaServer.getInstance().area(EnvEditionArea.class)
                .load(dr.getMdr().getDrId(), detail.getObjectRef());
        assertEquals("TFUA", ((DependentApplicabilityAirspaceActivation) saved.getStates()[0]
                .getDependentApplicability().getCondition()).getAirspace().getBusinessId());
    }

    /**
     * RS1 is put straight into the object area of the operational release rather than created
     * through the edition area. Show History must then raise a single prompt that starts with the
     * no-other-version message.
     */
    @Test
    public void historyOfARestrictionNeverSavedTellsThereIsNone() throws Exception {
        ChmiControllerImpl root = EnvJobs.start();
        final EnvApplicationControllerImpl env = EnvJobs.env(root);
        final ChmiDataRelease ops = new ChmiDataRelease(CuaServer.getInstance().area(DataReleaseArea.class)
                .find("MDR-2513-1"));
        final RestrictionHeader ref = new RestrictionHeader();
        ref.setUid("U1");
        ref.setBusinessId("RS1");
        DctLimitRestriction restriction = rs1();
        restriction.setUid("U1");
        CuaServer.getInstance().area(EnvObjectArea.class).put(ops.getMdr().getDrId(), ref, restriction);
        EnvJobs.run(() -> env.showDetail(new UsageContext(EnvContext.Display), ops, ref));

        EnvJobs.Prompts prompts = EnvJobs.answer(null);
        EnvJobs.click(EnvJobs.detail(env), "Show History");

        List<String> prompted = prompts.stop();
        assertEquals(1, prompted.size());
        assertTrue(prompted.get(0), prompted.get(0).startsWith("There is no other version of this object\n"));
    }

    /**
     * The period prompt is answered with null, as if closed without a choice. The test expects
     * that single prompt and no showing ExpandResultDialog.
     */
    @Test
    public void expansionClosedWithoutAPeriodShowsNothing() throws Exception {
        ChmiControllerImpl root = EnvJobs.start();
        EnvObjectEditionControllerImpl<?, ?, ?, ?, ?> detail = edit(root, root.getCurrentDataRelease(), rs1());

        EnvJobs.Prompts prompts = EnvJobs.answer(null);
        EnvJobs.popup(detail, "Expand");

        assertEquals(1, prompts.stop().size());
        for (Window window : Window.getWindows()) {
            assertFalse(window instanceof ExpandResultDialog && window.isShowing());
        }
    }

    /**
     * The hard/soft restriction is opened for edition through edit, while the error management one
     * is stored and only displayed; offered reads each name's enabled state in that window.
     */
    @Test
    public void actionsFollowTheKindOfRestrictionAndTheRelease() throws Exception {
        ChmiControllerImpl root = EnvJobs.start();
        HSRestrictionState hs = new HSRestrictionState();
        hs.setCondition(emptyCondition());
        hs.setPeriod(always());
        hs.setRestrictionType(RestrictionType.F);
        HSRestriction restriction = new HSRestriction();
        restriction.setBid("RS2");
        restriction.setStates(new HSRestrictionState[] {hs});
        // no operational goal to generate for hard/soft and profile tuning restrictions; no history
        // in a preparation release
        assertEquals("[Generate Operational Goal=false, Show History=false]",
                offered(edit(root, root.getCurrentDataRelease(), restriction), "Generate Operational Goal", "Show History"));

        ErrorManagementRestrictionState em = new ErrorManagementRestrictionState();
        em.setFlowCondition(emptyCondition());
        em.setPeriod(always());
        em.setRestrictionType(RestrictionType.R);
        ErrorManagementRestriction error = new ErrorManagementRestriction();
        error.setBid("RS3");
        error.setStates(new ErrorManagementRestrictionState[] {em});
        final RestrictionHeader ref = store(root.getCurrentDataRelease().getMdr().getDrId(), error);
        final EnvApplicationControllerImpl env = EnvJobs.env(root);
        EnvJobs.run(() -> env.showDetail(new UsageContext(EnvContext.Display), root.getCurrentDataRelease(), ref));
        // error management restrictions have nothing to plot
        assertEquals("[Plot=false]", offered(EnvJobs.detail(env), "Plot"));
    }

    /**
     * The state has no SSR code definition. Picking usage B in the combo box must create one in
     * the edited state with that usage, and the priority box must then be visible.
     */
    @Test
    public void anSsrRestrictionWithoutCodesOpensAndTakesTheUsageChosen() throws Exception {
        ChmiControllerImpl root = EnvJobs.start();
        SsrRestrictionState state = new SsrRestrictionState();
        state.setCondition(emptyCondition());
        state.setPeriod(always());
        state.setRestrictionType(RestrictionType.A);
        SsrRestriction restriction = new SsrRestriction();
        restriction.setBid("SC1");
        restriction.setStates(new SsrRestrictionState[] {state});
        RsEditionControllerImpl detail = (RsEditionControllerImpl) edit(root, root.getCurrentDataRelease(), restriction);
        final SsrCodeDefinitionsPanel codes = ((RsDetailPanel) detail.getDetailPanel()).getSsrCodeDefinitionsPanel();

        EnvJobs.run(() -> codes.getSsrCodeUsageComboBox().setSelectedItem("B"));

        assertEquals(SsrCodeUsage.B, ((SsrRestrictionState) ((SsrRestriction) EnvJobs.object(detail)).getStates()[0])
                .getSsrCodeDefinition().getUsage());
        assertTrue(codes.getSsrCodePriorityTextBox().isVisible());
    }

    /**
     * Starts with usage B and priority 3; replacing the whole priority text with a letter must
     * leave priority 0 in the edited state.
     */
    @Test
    public void aPriorityTypedThatIsNoNumberCountsAsNone() throws Exception {
        ChmiControllerImpl root = EnvJobs.start();
        SsrRestrictionState state = new SsrRestrictionState();
        state.setCondition(emptyCondition());
        state.setPeriod(always());
        state.setRestrictionType(RestrictionType.A);
        state.setSsrCodeDefinition(ComplexModelObjectFactory.createSsrCodeDefinition());
        state.getSsrCodeDefinition().setUsage(SsrCodeUsage.B);
        state.getSsrCodeDefinition().setPriority(3);
        SsrRestriction restriction = new SsrRestriction();
        restriction.setBid("SC1");
        restriction.setStates(new SsrRestrictionState[] {state});
        RsEditionControllerImpl detail = (RsEditionControllerImpl) edit(root, root.getCurrentDataRelease(), restriction);
        final JTextComponent priority = ((RsDetailPanel) detail.getDetailPanel()).getSsrCodeDefinitionsPanel()
                .getSsrCodePriorityTextBox();

        EnvJobs.run(() -> {
            priority.selectAll();
            priority.replaceSelection("a");
        });

        assertEquals(0, ((SsrRestrictionState) ((SsrRestriction) EnvJobs.object(detail)).getStates()[0])
                .getSsrCodeDefinition().getPriority());
    }

    /** Stores the restriction and opens it for edition in its window. */
    private static EnvObjectEditionControllerImpl<?, ?, ?, ?, ?> edit(ChmiControllerImpl root, final ChmiDataRelease dr,
            AbstractRestriction restriction) throws Exception {
        // The window is first shown in the display context. Edit is clicked last, turning it into
        // edition, which the typing and Save steps of the tests rely on.
        final EnvApplicationControllerImpl env = EnvJobs.env(root);
        final RestrictionHeader ref = store(dr.getMdr().getDrId(), restriction);
        final UsageContext context = new UsageContext(EnvContext.Display);
        EnvJobs.run(() -> env.showDetail(context, dr, ref));
        EnvJobs.useDmr(root);
        EnvObjectEditionControllerImpl<?, ?, ?, ?, ?> detail = EnvJobs.detail(env);
        EnvJobs.click(detail, "Edit");
        return detail;
    }

    /** Types the lower and upper flight levels of a row of the routing elements table. */
    private static void level(final JTable elements, final int row, final String lower, final String upper)
            throws Exception {
        EnvJobs.run(() -> {
            // Columns 1 and 2 hold the lower and upper levels. Each cell is opened, its editor
            // text replaced and editing stopped, so the value is committed before the next column
            // opens.
            for (int column = 1; column <= 2; column++) {
                elements.editCellAt(row, column);
                ((JTextComponent) elements.getEditorComponent()).setText(column == 1 ? lower : upper);
                elements.getCellEditor().stopCellEditing();
            }
        });
    }

    /** Creates the restriction in the server (one version). */
    private static RestrictionHeader store(String drId, AbstractRestriction restriction) {
        // The header carries the restriction's business id, so bid must be set before storing, and
        // the uid the server returns from create; DMR-0001 and envuser are passed as create's
        // other arguments.
        RestrictionHeader ref = new RestrictionHeader();
        ref.setBusinessId(restriction.getBid());
        ref.setUid(CuaServer.getInstance().area(EnvEditionArea.class).create(drId, "DMR-0001", ref, restriction,
                "envuser").getUid());
        return ref;
    }

    /** Creates in the server the en-route route of that id, valid from the epoch on. */
    private static RouteHeader enRoute(String drId, String bid) {
        // Empty track and portion arrays give a route with no points, valid from the epoch through
        // always.
        AirRouteState state = new AirRouteState();
        state.setPeriod(always());
        state.setCompleteTrack(new RoutePointRef[0]);
        state.setTrackPortionsUp(new RouteTrackPortion[0]);
        state.setTrackPortionsDown(new RouteTrackPortion[0]);
        AirRoute route = new AirRoute();
        route.setBid(bid);
        route.setIcaoId(bid);
        route.setStates(new EnRouteState[] {state});
        RouteHeader ref = new RouteHeader();
        ref.setBusinessId(bid);
        ref.setUid(CuaServer.getInstance().area(EnvEditionArea.class).create(drId, "DMR-0001", ref, route, "envuser")
                .getUid());
        return ref;
    }

    /**
     * Restriction RS1: a DCT limit crossing EBBUFIR, type F, with two basic applicability rows:
     * Fridays from day 0 to 60 and Mondays from day 200 to 260.
     */
    private static DctLimitRestriction rs1() {
        AirspaceHeader airspace = new AirspaceHeader();
        airspace.setBusinessId("EBBUFIR");
        RestrictionDctFlowConditionCrossing crossing = new RestrictionDctFlowConditionCrossing();
        crossing.setAirspaceId(airspace);
        DctLimitRestrictionState state = new DctLimitRestrictionState();
        state.setPeriod(always());
        state.setRestrictionType(RestrictionType.F);
        state.setCondition(crossing);
        state.setTextualDescription("Closed to DCT");
        // First goal is the goal the history test expects in the earlier version, and Closed to
        // DCT ends the generated goal.
        state.setOperationalGoal("First goal");
        state.setEventApplicabilities(new ExtSpecialDayTimeTable[] {row(0, 60, DayOfWeek.FRIDAY),
            row(200, 260, DayOfWeek.MONDAY)});
        DctLimitRestriction restriction = new DctLimitRestriction();
        restriction.setBid("RS1");
        restriction.setStates(new DctLimitRestrictionState[] {state});
        return restriction;
    }

    /** For each action name: whether the window offers it, enabled. */
    private static String offered(EnvObjectEditionControllerImpl<?, ?, ?, ?, ?> detail, String... names) {
        List<String> offered = new ArrayList<String>();
        for (String name : names) {
            boolean enabled = false;
            for (Action action : detail.getActions()) {
                // enabled turns true once any action of that name is enabled; an absent action and
                // a disabled one both report false.
                enabled |= name.equals(action.getValue(Action.NAME)) && action.isEnabled();
            }
            offered.add(name + "=" + enabled);
        }
        // List.toString gives the form [name=true, name=false] that the tests compare against.
        return offered.toString();
    }

    /**
     * Builds a flow condition with an empty included location group and no exit destinations. It
     * is the condition, or flow condition, of each restriction the tests build other than RS1.
     */
    private static RestrictionHSPTFlowCondition emptyCondition() {
        RestrictionHSPTFlowCondition condition = new RestrictionHSPTFlowCondition();
        condition.setIncludedLocation(new LocationConditionGroup());
        condition.getIncludedLocation().setElements(new LocationConditionGroupElement[0]);
        condition.setExitDestinations(new EnvObjectHeader[0]);
        return condition;
    }

    /** The window of that class showing whose title starts with that text. */
    private static Window shown(Class<? extends Window> type, String title) {
        // Returns the first window, in Window.getWindows order, that has the class, is showing and
        // has a title starting with the text; if none matches, it fails with the title as message.
        for (Window window : Window.getWindows()) {
            if (type.isInstance(window) && window.isShowing()
                    && (window instanceof JFrame ? ((JFrame) window).getTitle() : ((JDialog) window).getTitle())
                            .startsWith(title)) {
                return window;
            }
        }
        throw new AssertionError(title);
    }

    /** A basic applicability row as the window adds it (every day, 00:00 to 23:59), on one day of the week. */
    private static ExtSpecialDayTimeTable row(int startDay, int endDay, DayOfWeek day) {
        // The factory row spans the period; its days of week are then replaced by the single day
        // given.
        ExtSpecialDayTimeTable row = ComplexModelObjectFactory.createExtSpecialDayTimeTable(period(startDay, endDay));
        row.getTimePattern().setDaysOfWeek(new DayOfWeek[] {day});
        return row;
    }

    /**
     * Starts at day 0, the epoch, and ends at DateHelper.ETERNITY, which the generated operational
     * goal prints as 2999/12/31 00:00.
     */
    private static Period always() {
        Period period = period(0, 0);
        period.setEnd(DateHelper.ETERNITY);
        return period;
    }

    /**
     * Days count from the epoch. period(30, 230) runs from 30 × 86,400,000 = 2,592,000,000 ms to
     * 19,872,000,000 ms, both past the int range and kept exact by the long DAY.
     */
    private static Period period(int startDay, int endDay) {
        Period period = new Period();
        period.setStart(DateHelper.createDateTime(startDay * DAY));
        period.setEnd(DateHelper.createDateTime(endDay * DAY));
        return period;
    }
}
