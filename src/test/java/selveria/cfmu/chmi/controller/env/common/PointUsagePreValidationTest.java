/*
 * Builds a point whose only point usage is an empty FraIntermediate usage, opens it for creation
 * in the ENV application and presses Save. The test then checks three outcomes: exactly one
 * warning mentions incomplete point usage, the Error Report records the prevalidation failure, and
 * the stub server's object area holds no point for the current release. EnvJobs drives the session
 * throughout, and the prompt answerer must be armed before Save is clicked. The Error Report
 * frames are disposed at the end because they stay open after the test.
 */
package selveria.cfmu.chmi.controller.env.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.util.List;

import javax.swing.JFrame;

import org.junit.Test;

import selveria.cfmu.airspace.iem.BasicPointHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.airspace.iem.PointUsageType;
import selveria.cfmu.chmi.controller.ChmiControllerImpl;
import selveria.cfmu.chmi.controller.EnvApplicationControllerImpl;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.controller.env.EnvJobs;
import selveria.cfmu.chmi.controller.env.pt.PointUsageHelper;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.cua.domain.DateHelper;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.common.CapacityBody;
import selveria.cfmu.cua.domain.env.pt.AssignedAirspace;
import selveria.cfmu.cua.domain.env.pt.PointUsage;
import selveria.cfmu.cua.domain.env.pt.PwpPoint;
import selveria.cfmu.cua.domain.env.pt.PwpPointState;
import selveria.cfmu.stubs.cua.CuaServer;
import selveria.cfmu.stubs.cua.EnvObjectArea;

/**
 * The pre-validation of a point on Save: an incomplete point usage warns, and its FATAL report
 * is shown in the Error Report instead of reaching the server.
 */
public class PointUsagePreValidationTest {

    @Test
    public void incompletePointUsageWarnsAndStopsTheSave() throws Exception {
        // Each test starts its own session and takes the ENV application controller from it; every
        // later step goes through these two.
        ChmiControllerImpl root = EnvJobs.start();
        EnvApplicationControllerImpl env = EnvJobs.env(root);
        PwpPointState state = new PwpPointState();
        Period period = new Period();
        // The state is valid from the epoch (0 ms) to ETERNITY, so its period does not limit the
        // creation.
        period.setStart(DateHelper.createDateTime(0L));
        period.setEnd(DateHelper.ETERNITY);
        state.setPeriod(period);
        state.setName("Waypoint");
        // The other collections are set to empty arrays, so the point usage below is the only
        // incomplete part of the state.
        state.setDisplayName("");
        state.setAssignedAirspaces(new AssignedAirspace[0]);
        state.setCoordinates(ComplexModelObjectFactory.createCoordinate());
        state.setPublishedCoordinates(ComplexModelObjectFactory.createCoordinate());
        state.setNas(new EnvObjectHeader[0]);
        state.setCapacities(new CapacityBody[0]);
        // This empty usage of type FraIntermediate is the data the pre-validation rejects.
        state.setPointUsage(new PointUsage[] {PointUsageHelper.getEmptyPointUsage(PointUsageType.FraIntermediate)});
        PwpPoint point = new PwpPoint();
        point.setBid("WPT01");
        point.setStates(new PwpPointState[] {state});
        BasicPointHeader header = new BasicPointHeader();
        header.setBusinessId("WPT01");
        // The creation is launched in the Create context of the current data release under
        // DMR-0001, with header and point both carrying the business id WPT01.
        EnvJobs.run(() -> env.launchCreation(new UsageContext(EnvContext.Create), root.getCurrentDataRelease(),
                "DMR-0001", header, point));

        // The answerer is registered before the click so that the warning raised during Save is
        // answered "OK" instead of blocking the test.
        EnvJobs.Prompts warning = EnvJobs.answer("OK");
        EnvJobs.click(EnvJobs.detail(env), "Save");
        // stop() ends the answering and returns the text of each prompt answered; exactly one is
        // expected.
        List<String> texts = warning.stop();
        assertEquals(1, texts.size());
        assertTrue(texts.get(0), texts.get(0).contains("Point usage data is incomplete."));
        assertTrue(EnvJobs.errorReport().toString(), EnvJobs.errorReport().contains("[ERROR] Prevalidation failed"));
        // An empty POINT list for the current release's id shows the save never reached the
        // server.
        assertTrue(CuaServer.getInstance().area(EnvObjectArea.class)
                .list(root.getCurrentDataRelease().getMdr().getDrId(), EnvObjectType.POINT).isEmpty());
        // This runs last, so the assertions above see the report window before it is disposed.
        closeErrorReports();
    }

    /** Closes the Error Report windows, which outlive the session. */
    private static void closeErrorReports() throws Exception {
        EnvJobs.run(() -> {
            for (Window window : Window.getWindows()) {
                // Frames are matched by title prefix, so any window titled "Error Report…" is
                // disposed, whatever follows the prefix.
                if (window instanceof JFrame && ((JFrame) window).getTitle().startsWith("Error Report")) {
                    window.dispose();
                }
            }
        });
    }
}
