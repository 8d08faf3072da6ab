/*
 * These tests store reference locations, and sometimes traffic volumes, in the EnvObjectArea of
 * the current release, then open a location in Display mode through show. The assertions check the
 * map plots made by the popup, the traffic volumes table of the RlInfoPanel, and whether the Plot
 * actions are enabled. Every location stored here has uid 8, and each test stores only one.
 */
package selveria.cfmu.chmi.controller.env.rl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Container;
import java.util.List;

import javax.swing.Action;
import javax.swing.JTable;

import org.junit.Test;

import selveria.cfmu.airspace.iem.AirspaceHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.ReferenceLocationHeader;
import selveria.cfmu.airspace.iem.TrafficVolumeHeader;
import selveria.cfmu.chmi.controller.ChmiControllerImpl;
import selveria.cfmu.chmi.controller.EnvApplicationControllerImpl;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.controller.env.EnvJobs;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.view.env.rl.RlInfoPanel;
import selveria.cfmu.cua.domain.DateHelper;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.ReferenceLocationType;
import selveria.cfmu.cua.domain.env.rl.ReferenceLocation;
import selveria.cfmu.cua.domain.env.rl.ReferenceLocationState;
import selveria.cfmu.cua.domain.env.tv.TrafficVolume;
import selveria.cfmu.cua.domain.env.tv.TrafficVolumeState;
import selveria.cfmu.stubs.cua.CuaServer;
import selveria.cfmu.stubs.cua.EnvObjectArea;
import selveria.cfmu.stubs.map.MapApplication;

/**
 * "Plot on map" of a reference location window puts the location it refers to on the map, over the
 * period of the state shown; the window lists the traffic volumes referring to the location.
 */
public class RlEditionJobTest {

    /**
     * Milliseconds in a day. With the 24L the arithmetic stays long for day counts such as 40.
     */
    private static final long DAY = 24L * 3600 * 1000;

    @Test
    public void plotsTheReferencedLocation() throws Exception {
        ChmiControllerImpl root = EnvJobs.start();
        final EnvApplicationControllerImpl env = EnvJobs.env(root);
        // The airspace with uid 7 is the object the location refers to. The location is also given
        // the business id EBBUFIR.
        AirspaceHeader airspace = new AirspaceHeader();
        airspace.setUid("7");
        airspace.setBusinessId("EBBUFIR");
        show(root, location(root, "EBBUFIR", airspace));
        EnvJobs.popup(EnvJobs.detail(env), "Plot on map");

        List<MapApplication.Plot> plots = root.getMapApplication().getPlots();
        assertEquals(1, plots.size());
        // The plot's header equals the referenced airspace header itself, and its period is the
        // location state's days 10 to 40.
        assertEquals(airspace, plots.get(0).getHeader());
        assertEquals(period(10, 40), plots.get(0).getPeriod());
    }

    @Test
    public void trafficVolumesReferringToTheLocationInThePeriodAreListed() throws Exception {
        ChmiControllerImpl root = EnvJobs.start();
        final EnvApplicationControllerImpl env = EnvJobs.env(root);
        // The null airspace leaves the location with no referenced id, which this test does not
        // need.
        ReferenceLocationHeader ref = location(root, "RL1", null);
        String drId = root.getCurrentDataRelease().getMdr().getDrId();
        // TV1's days 20 to 30 fall inside the location's days 10 to 40. TV2's days 50 to 60 fall
        // wholly after them, so only TV1 is expected in the table.
        trafficVolume(drId, "TV1", ref, period(20, 30));
        trafficVolume(drId, "TV2", ref, period(50, 60));
        show(root, ref);

        JTable volumes = EnvJobs.find((Container) EnvJobs.detail(env).getView(), RlInfoPanel.class, null)
                .getTrafficVolumesTable();
        assertEquals(1, volumes.getRowCount());
        // Column 0 of the traffic volumes table holds the EnvObjectHeader of each volume.
        assertEquals("TV1", ((EnvObjectHeader) volumes.getValueAt(0, 0)).getBusinessId());
    }

    /** Stores the airspace reference location of that id (days 10 to 40) in the current release. */
    private static ReferenceLocationHeader location(ChmiControllerImpl root, String bid, AirspaceHeader airspace) {
        // Stores an airspace-type reference location with one state over days 10 to 40, with the
        // given airspace as its id, which may be null. The header returned carries the same uid 8
        // and bid.
        ReferenceLocationState state = new ReferenceLocationState();
        state.setPeriod(period(10, 40));
        ReferenceLocation location = new ReferenceLocation();
        location.setUid("8");
        location.setBid(bid);
        location.setRLType(ReferenceLocationType.AS);
        location.setId(airspace);
        location.setStates(new ReferenceLocationState[] {state});
        ReferenceLocationHeader ref = new ReferenceLocationHeader();
        ref.setUid("8");
        ref.setBusinessId(bid);
        CuaServer.getInstance().area(EnvObjectArea.class).put(root.getCurrentDataRelease().getMdr().getDrId(), ref,
                location);
        return ref;
    }

    private static void show(ChmiControllerImpl root, ReferenceLocationHeader ref) throws Exception {
        final ChmiDataRelease dr = root.getCurrentDataRelease();
        EnvJobs.run(() -> EnvJobs.env(root).showDetail(new UsageContext(EnvContext.Display), dr, ref));
    }

    private static void trafficVolume(String drId, String bid, ReferenceLocationHeader location, Period period) {
        TrafficVolumeState state = new TrafficVolumeState();
        state.setPeriod(period);
        // Each volume's single state points to the location header, and that link is what puts it
        // in the location's list.
        state.setReferenceLocation(location);
        TrafficVolume volume = new TrafficVolume();
        // The uid is set equal to the bid, so volumes stored in the same test need distinct bids.
        volume.setUid(bid);
        volume.setBid(bid);
        volume.setStates(new TrafficVolumeState[] {state});
        TrafficVolumeHeader header = new TrafficVolumeHeader();
        header.setUid(bid);
        header.setBusinessId(bid);
        CuaServer.getInstance().area(EnvObjectArea.class).put(drId, header, volume);
    }

    @Test
    public void onlyAValidReferencedLocationIsPlotted() throws Exception {
        ChmiControllerImpl root = EnvJobs.start();
        final EnvApplicationControllerImpl env = EnvJobs.env(root);
        AirspaceHeader none = new AirspaceHeader();
        // The referenced airspace has no uid, and its business id is a single blank.
        none.setBusinessId(" ");
        show(root, location(root, "RL1", none));

        // the window's own Plot is never offered: a reference location is plotted through its location
        for (Action action : EnvJobs.detail(env).getActions()) {
            // An action fails this check only if it is named Plot and is also enabled.
            assertFalse("Plot".equals(action.getValue(Action.NAME)) && action.isEnabled());
        }
        // For this location, the Plot on map entry of the popup must be disabled.
        assertFalse(EnvJobs.popupAction(EnvJobs.detail(env), "Plot on map").isEnabled());
    }

    /**
     * Turns day numbers into date-times through DateHelper.createDateTime. For example, period(20,
     * 30) gives 1,728,000,000 ms to 2,592,000,000 ms.
     */
    private static Period period(int startDay, int endDay) {
        Period period = new Period();
        period.setStart(DateHelper.createDateTime(startDay * DAY));
        period.setEnd(DateHelper.createDateTime(endDay * DAY));
        return period;
    }
}
