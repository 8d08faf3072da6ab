/*
 * These tests drive a restriction group window through the EnvJobs helpers, which run view work on
 * the Swing thread. Each test starts a fresh root controller with EnvJobs.start and seeds data in
 * one of two ways. The open helper puts two restrictions and a group straight into the
 * EnvObjectArea of the current release and shows the group. The createFromQueryScreen helper fills
 * in and saves a new group through the query screen instead. The assertions then read back the map
 * plots, the detail now open, the tab and field state, or what the CuaServer areas hold for the
 * release id.
 */
package selveria.cfmu.chmi.controller.env.rg;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Container;
import java.util.List;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.airspace.iem.RestrictionGroupHeader;
import selveria.cfmu.airspace.iem.RestrictionHeader;
import selveria.cfmu.chmi.controller.ChmiControllerImpl;
import selveria.cfmu.chmi.controller.EnvApplicationControllerImpl;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.controller.env.EnvJobs;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerImpl;
import selveria.cfmu.chmi.controller.env.common.ValidationReportHelper;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.view.env.EnvQueryPanel;
import selveria.cfmu.chmi.view.env.common.DetailPanel;
import selveria.cfmu.chmi.view.env.rg.RgInfoPanel;
import selveria.cfmu.cua.domain.DateHelper;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.process.MiDRLiveUpdate;
import selveria.cfmu.cua.domain.env.RestrictionType;
import selveria.cfmu.cua.domain.env.common.ValidationContext;
import selveria.cfmu.cua.domain.env.rg.RestrictionGroup;
import selveria.cfmu.cua.domain.env.rg.RestrictionGroupState;
import selveria.cfmu.cua.domain.env.rs.DctLimitRestriction;
import selveria.cfmu.cua.domain.env.rs.DctLimitRestrictionState;
import selveria.cfmu.cua.domain.env.rs.RestrictionDctFlowConditionCrossing;
import selveria.cfmu.stubs.cua.CuaServer;
import selveria.cfmu.stubs.cua.EnvEditionArea;
import selveria.cfmu.stubs.cua.EnvObjectArea;
import selveria.cfmu.stubs.cua.ReleaseWorkArea;
import selveria.cfmu.stubs.map.MapApplication;

/**
 * The jobs of a restriction group window: Plot puts every restriction of the state shown on the
 * map, over the state's period; Show Detail on a row of the Restrictions tab opens that restriction;
 * a group created from the query screen is stored under the id put together from its origin, group
 * id and suffix.
 */
public class RgEditionJobTest {

    /**
     * Milliseconds in a day, 86,400,000. The 24L keeps the product long, and period multiplies day
     * numbers by it as long, so day 40 gives 3,456,000,000 without passing the int limit of
     * 2,147,483,647.
     */
    private static final long DAY = 24L * 3600 * 1000;

    @Test
    public void plotPutsEveryRestrictionOfTheStateOnTheMap() throws Exception {
        ChmiControllerImpl root = EnvJobs.start();
        // The Plot action is clicked on the RG1 window that open returns, with RS1 and RS2 already
        // stored.
        EnvJobs.click(open(root), "Plot");

        List<MapApplication.Plot> plots = root.getMapApplication().getPlots();
        // Plots come in the order of the state's restriction array, first then second.
        assertEquals(2, plots.size());
        assertEquals("RS1", plots.get(0).getHeader().getBusinessId());
        assertEquals("RS2", plots.get(1).getHeader().getBusinessId());
        // The expected period is the group state's days 10 to 40, not the restriction states' own
        // days 0 to 100.
        assertEquals(period(10, 40), plots.get(1).getPeriod());
    }

    @Test
    public void showDetailOpensTheRestrictionOfTheRowChosen() throws Exception {
        ChmiControllerImpl root = EnvJobs.start();
        EnvObjectEditionControllerImpl<?, ?, ?, ?, ?> detail = open(root);

        // EnvJobs.popupOwner gives the component that owns the Show Detail popup, which is cast to
        // JTable.
        final JTable table = (JTable) EnvJobs.popupOwner(detail, "Show Detail");
        // The selection is set on the Swing thread and completes before the popup runs, so the
        // action sees row 1. Row 1 is zero-based, so it is the second row, RS2.
        SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(1, 1));
        EnvJobs.popup(detail, "Show Detail");

        // After the popup, EnvJobs.detail gives the detail open in the env application, whose
        // object must be RS2.
        assertEquals("RS2", EnvJobs.object(EnvJobs.detail(EnvJobs.env(root))).getBid());
    }

    @Test
    public void createFromTheQueryScreenStoresTheGroupUnderItsOriginGroupIdAndSuffix() throws Exception {
        ChmiControllerImpl root = EnvJobs.start();
        createFromQueryScreen(root);

        String drId = root.getCurrentDataRelease().getMdr().getDrId();
        // A "*" completion with null filters lists every restriction group stored in the edition
        // area under this release id.
        List<EnvObjectHeader> stored = CuaServer.getInstance().area(EnvEditionArea.class)
                .complete(drId, EnvObjectType.RESTRICTION_GROUP, "*", null, null, null);
        assertEquals(1, stored.size());
        // EUG7X is origin "EU", group id "G7" and suffix "X", as createFromQueryScreen typed them,
        // joined with nothing between.
        assertEquals("EUG7X", stored.get(0).getBusinessId());
        // The full group is read from EnvObjectArea with the header that the edition area
        // returned.
        RestrictionGroup group = (RestrictionGroup) CuaServer.getInstance().area(EnvObjectArea.class).get(drId, stored.get(0));
        // Joining the bid and the first state's category lets one assertion check both values.
        assertEquals("EUG7X CAT", group.getBid() + " " + group.getStates()[0].getCategory());
    }

    @Test
    public void creationInAMinorReleaseRecordsTheIdTheServerGave() throws Exception {
        final ChmiControllerImpl root = EnvJobs.start();
        String drId = root.getCurrentDataRelease().getMdr().getDrId();
        // A minor release is created on top of the current one, and its id is returned as minor.
        final String minor = CuaServer.getInstance().area(ReleaseWorkArea.class).createMinor(drId, "DMR-0001", "envuser");
        // The data release is switched to one built from the current release and the minor id, so
        // the save that follows happens inside that minor.
        EnvJobs.run(() -> root.changeDataRelease(new ChmiDataRelease(root.getCurrentDataRelease(), minor)));
        createFromQueryScreen(root);

        // The minor's content must then hold exactly one live update, naming the object id EUG7X.
        List<MiDRLiveUpdate> content = CuaServer.getInstance().area(ReleaseWorkArea.class).getContent(drId, minor);
        assertEquals(1, content.size());
        assertEquals("EUG7X", content.get(0).getObjectId());
    }

    @Test
    public void categoryErrorHighlightsTheCategoryField() throws Exception {
        final EnvObjectEditionControllerImpl<?, ?, ?, ?, ?> detail = open(EnvJobs.start());
        // A validation context is built for the path states, objectStateAttributes, category, and
        // only the first context returned is used.
        final ValidationContext error = ValidationReportHelper.createValidationContext("states", "objectStateAttributes",
                "category")[0];
        // The first item's rank is set to 0 before highlighting, and RG1 has exactly one state, at
        // index 0.
        error.getItems()[0].setRank(0);
        EnvJobs.run(() -> detail.highlight(error, true));
        RgInfoPanel info = EnvJobs.find((Container) detail.getView(), RgInfoPanel.class, null);
        assertEquals(Color.red, info.getCategoryTextField().getBackground());
    }

    @Test
    public void errorNamingOnlyTheStatesShowsTheInfoTab() throws Exception {
        final EnvObjectEditionControllerImpl<?, ?, ?, ?, ?> detail = open(EnvJobs.start());
        final DetailPanel tabs = EnvJobs.find((Container) detail.getView(), DetailPanel.class, null);
        // The Restrictions tab is selected first, so the Info check at the end proves that
        // highlight changed the tab and did not just leave the default one.
        EnvJobs.run(() -> tabs.setSelectedIndex(tabs.indexOfTab("Restrictions")));
        // This context names only states, with no attribute beneath it.
        final ValidationContext error = ValidationReportHelper.createValidationContext("states")[0];
        EnvJobs.run(() -> detail.highlight(error, true));
        assertEquals("Info", tabs.getTitleAt(tabs.getSelectedIndex()));
    }

    /** Creates the group EU G7 X (category CAT) from the query screen under DMR-0001. */
    private static void createFromQueryScreen(ChmiControllerImpl root) throws Exception {
        EnvApplicationControllerImpl env = EnvJobs.env(root);
        // EnvJobs.useDmr is called before the query view is fetched.
        EnvJobs.useDmr(root);
        final EnvQueryPanel query = (EnvQueryPanel) EnvJobs.query(env).getView();
        // The restriction group button is clicked before Create, in one Swing-thread run, so
        // Create works on the group type.
        EnvJobs.run(() -> {
            query.getRgButton().doClick();
            query.getCreateButton().doClick();
        });
        // The editor that Create opened is taken from the env application.
        EnvObjectEditionControllerImpl<?, ?, ?, ?, ?> created = EnvJobs.detail(env);
        final RgInfoPanel info = EnvJobs.find((Container) created.getView(), RgInfoPanel.class, null);
        EnvJobs.run(() -> {
            info.getOriginTextField().setText("EU");
            info.getGroupIdTextField().setText("G7");
            info.getSuffixTextField().setText("X");
            info.getCategoryTextField().setText("CAT");
        });
        // The save takes effect only after all four fields are set.
        EnvJobs.click(created, "Save");
    }

    /** Stores restrictions RS1 and RS2 and the group RG1 of both (days 10 to 40), and opens RG1. */
    private static EnvObjectEditionControllerImpl<?, ?, ?, ?, ?> open(ChmiControllerImpl root) throws Exception {
        // RS1, RS2 and RG1 use uids 1, 2 and 3. The group header and the group object share uid 3
        // and bid RG1.
        final EnvApplicationControllerImpl env = EnvJobs.env(root);
        final ChmiDataRelease dr = root.getCurrentDataRelease();
        String drId = dr.getMdr().getDrId();
        EnvObjectArea store = CuaServer.getInstance().area(EnvObjectArea.class);
        RestrictionHeader first = restriction(store, drId, "1", "RS1");
        RestrictionHeader second = restriction(store, drId, "2", "RS2");
        final RestrictionGroupHeader ref = new RestrictionGroupHeader();
        ref.setUid("3");
        ref.setBusinessId("RG1");
        RestrictionGroupState state = new RestrictionGroupState();
        // Days 10 to 40 lie inside each restriction state's days 0 to 100.
        state.setPeriod(period(10, 40));
        state.setRestrictions(new EnvObjectHeader[] {first, second});
        RestrictionGroup group = new RestrictionGroup();
        group.setBid("RG1");
        group.setUid("3");
        group.setStates(new RestrictionGroupState[] {state});
        // The group is stored under the release id and the header, and that header is also passed
        // to showDetail.
        store.put(drId, ref, group);
        // The group is shown in the Display usage context of the current release.
        EnvJobs.run(() -> env.showDetail(new UsageContext(EnvContext.Display), dr, ref));
        return EnvJobs.detail(env);
    }

    /**
     * Stores a DctLimitRestriction with one type F state over days 0 to 100 and a crossing flow
     * condition. It returns a header with the same uid and bid, so the group refers to the
     * restriction by that header.
     */
    private static RestrictionHeader restriction(EnvObjectArea store, String drId, String uid, String bid) {
        DctLimitRestrictionState state = new DctLimitRestrictionState();
        state.setPeriod(period(0, 100));
        state.setRestrictionType(RestrictionType.F);
        state.setCondition(new RestrictionDctFlowConditionCrossing());
        DctLimitRestriction restriction = new DctLimitRestriction();
        restriction.setUid(uid);
        restriction.setBid(bid);
        restriction.setStates(new DctLimitRestrictionState[] {state});
        RestrictionHeader header = new RestrictionHeader();
        header.setUid(uid);
        header.setBusinessId(bid);
        store.put(drId, header, restriction);
        return header;
    }

    /**
     * Turns day numbers into date-times through DateHelper.createDateTime. For example, period(10,
     * 40) gives 864,000,000 ms to 3,456,000,000 ms.
     */
    private static Period period(int startDay, int endDay) {
        Period period = new Period();
        period.setStart(DateHelper.createDateTime(startDay * DAY));
        period.setEnd(DateHelper.createDateTime(endDay * DAY));
        return period;
    }
}
