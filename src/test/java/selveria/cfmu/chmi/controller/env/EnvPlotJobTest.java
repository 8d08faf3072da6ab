/*
 * Stores an airblock with one state spanning EPOCH to ETERNITY, opens its window for display, and
 * checks what the map application records. "Plot" must leave one plot whose header has the
 * business id "AB1". After useDmr and "Edit", "Plot for Preview" must leave one preview string
 * starting with "AirblockMapAdapter AB1".
 */
package selveria.cfmu.chmi.controller.env;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import selveria.cfmu.airspace.iem.AirblockHeader;
import selveria.cfmu.chmi.controller.ChmiControllerImpl;
import selveria.cfmu.chmi.controller.EnvApplicationControllerImpl;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.cua.domain.DateHelper;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.ab.Airblock;
import selveria.cfmu.cua.domain.env.ab.AirblockState;
import selveria.cfmu.stubs.cua.CuaServer;
import selveria.cfmu.stubs.cua.EnvObjectArea;
import selveria.cfmu.stubs.map.MapApplication;

/**
 * Plotting from an object window, against the map stand-in: "Plot" plots the saved object;
 * "Plot for Preview" while editing plots the state being edited.
 */
public class EnvPlotJobTest {

    @Test
    public void plotAndPlotForPreviewReachTheMap() throws Exception {
        ChmiControllerImpl root = EnvJobs.start();
        final EnvApplicationControllerImpl env = EnvJobs.env(root);
        final ChmiDataRelease dr = root.getCurrentDataRelease();
        final AirblockHeader ref = new AirblockHeader();
        ref.setUid("1");
        ref.setBusinessId("AB1");
        Airblock airblock = new Airblock();
        airblock.setBid("AB1");
        AirblockState state = new AirblockState();
        state.setName("AB1");
        Period period = new Period();
        period.setStart(DateHelper.EPOCH);
        period.setEnd(DateHelper.ETERNITY);
        state.setPeriod(period);
        airblock.setStates(new AirblockState[] {state});
        // The airblock is put under the current release's id before showDetail, which opens it by
        // this ref.
        CuaServer.getInstance().area(EnvObjectArea.class).put(dr.getMdr().getDrId(), ref, airblock);
        final UsageContext context = new UsageContext(EnvContext.Display);
        EnvJobs.run(() -> env.showDetail(context, dr, ref));
        EnvObjectEditionControllerImpl<?, ?, ?, ?, ?> detail = EnvJobs.detail(env);
        MapApplication map = root.getMapApplication();

        // The plot is made while the window only displays the object, before any DMR is used or
        // Edit is clicked.
        EnvJobs.click(detail, "Plot");
        assertEquals(1, map.getPlots().size());
        assertEquals("AB1", map.getPlots().get(0).getHeader().getBusinessId());

        // useDmr comes before Edit, and the preview is asked for only once the object is in
        // edition.
        EnvJobs.useDmr(root);
        EnvJobs.click(detail, "Edit");
        EnvJobs.click(detail, "Plot for Preview");
        assertEquals(1, map.getPreviews().size());
        // The preview string is also the assertion message, so a failure shows what was recorded.
        assertTrue(map.getPreviews().get(0), map.getPreviews().get(0).startsWith("AirblockMapAdapter AB1"));
    }
}
