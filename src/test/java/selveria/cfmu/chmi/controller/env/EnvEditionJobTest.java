package selveria.cfmu.chmi.controller.env;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.Action;
import javax.swing.SwingUtilities;

import org.junit.Test;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.TrafficVolumeSetHeader;
import selveria.cfmu.chmi.ChmiMain;
import selveria.cfmu.chmi.controller.ChmiControllerImpl;
import selveria.cfmu.chmi.controller.EnvApplicationControllerImpl;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.controller.StubFactory;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.TaskRunner;
import selveria.cfmu.cua.domain.DateHelper;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.vs.TrafficVolumeSet;
import selveria.cfmu.cua.domain.env.vs.TrafficVolumeSetState;
import selveria.cfmu.stubs.cua.CuaServer;
import selveria.cfmu.stubs.cua.DmrArea;
import selveria.cfmu.stubs.cua.EnvObjectArea;

/**
 * An object's life through the ENV application as the program joins it: created in a creation
 * window and saved, found and displayed, edited under a lock and saved, then deleted.
 */
public class EnvEditionJobTest {

    @Test
    public void objectIsCreatedDisplayedEditedSavedAndDeleted() throws Exception {
        CuaServer.reset();
        final AtomicReference<ChmiControllerImpl> root = new AtomicReference<ChmiControllerImpl>();
        SwingUtilities.invokeAndWait(() -> root.set(ChmiMain.startSession()));
        idle();
        final EnvApplicationControllerImpl env = (EnvApplicationControllerImpl) StubFactory
                .getController(root.get().getEnvApplication());
        final ChmiDataRelease dr = root.get().getCurrentDataRelease();
        final UsageContext context = new UsageContext(EnvContext.Create);
        EnvObjectArea store = CuaServer.getInstance().area(EnvObjectArea.class);

        SwingUtilities.invokeAndWait(() -> env.launchCreation(context, dr, "DMR-0001", new TrafficVolumeSetHeader(),
                set("VS1", "First")));
        idle();
        click(detail(env), "Save");
        TrafficVolumeSetHeader ref = new TrafficVolumeSetHeader();
        ref.setBusinessId("VS1");
        assertNotNull(store.getHeader(dr.getMdr().getDrId(), ref));

        SwingUtilities.invokeAndWait(() -> env.showDetail(context, dr, ref));
        idle();
        EnvObjectEditionControllerImpl<?, ?, ?, ?, ?> shown = detail(env);
        assertEquals("VS1", shown.getObject().getBid());

        // Locking from a display window takes the current DMR (else the user picks one in a dialog).
        root.get().getEnvProcessApplication().setCurrentDmr(context,
                CuaServer.getInstance().area(DmrArea.class).getDmr("DMR-0001"));
        click(shown, "Edit");
        assertTrue(shown.isEditing());
        SwingUtilities.invokeAndWait(() -> {
            ((TrafficVolumeSet) shown.getObject()).getStates()[0].setName("Renamed");
            shown.editionPerformed(false);
        });
        click(shown, "Save");
        assertEquals("Renamed", ((TrafficVolumeSet) store.get(dr.getMdr().getDrId(), ref)).getStates()[0].getName());

        // The window closed after saving (preference "Close after saving"); a deletion needs a lock.
        SwingUtilities.invokeAndWait(() -> env.showDetail(context, dr, ref));
        idle();
        EnvObjectEditionControllerImpl<?, ?, ?, ?, ?> reopened = detail(env);
        click(reopened, "Edit");
        click(reopened, "Delete TRAFFIC VOLUME SET");
        assertNull(store.get(dr.getMdr().getDrId(), ref));
        assertTrue(CuaServer.getInstance().area(DmrArea.class).getLocks(Arrays.asList("DMR-0001")).isEmpty());
    }

    private static void click(final EnvObjectEditionControllerImpl<?, ?, ?, ?, ?> detail, final String name)
            throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            for (Action action : detail.getActions()) {
                if (name.equals(action.getValue(Action.NAME))) {
                    assertTrue(name, action.isEnabled());
                    action.actionPerformed(null);
                    return;
                }
            }
            throw new AssertionError(name);
        });
        idle();
    }

    /** The detail controller of the last object window opened. */
    private static EnvObjectEditionControllerImpl<?, ?, ?, ?, ?> detail(Object env) throws Exception {
        Object edition = children(env).get(0);
        List<?> lists = children(edition);
        return (EnvObjectEditionControllerImpl<?, ?, ?, ?, ?>) children(lists.get(lists.size() - 1)).get(0);
    }

    private static List<?> children(Object controller) throws Exception {
        for (Class<?> c = controller.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod("getChildsControllers");
                method.setAccessible(true);
                return (List<?>) method.invoke(controller);
            } catch (NoSuchMethodException e) {
                // look in the superclass
            }
        }
        throw new AssertionError("no children");
    }

    /** Waits until no task runs and the events they left (which may launch more tasks) have run. */
    private static void idle() throws Exception {
        do {
            assertTrue(TaskRunner.awaitIdle(20000));
            SwingUtilities.invokeAndWait(() -> { });
        } while (!TaskRunner.awaitIdle(0));
    }

    private static TrafficVolumeSet set(String bid, String name) {
        TrafficVolumeSetState state = new TrafficVolumeSetState();
        Period period = new Period();
        period.setStart(DateHelper.createDateTime(0L));
        period.setEnd(DateHelper.ETERNITY);
        state.setPeriod(period);
        state.setName(name);
        TrafficVolumeSet set = new TrafficVolumeSet();
        set.setBid(bid);
        set.setStates(new TrafficVolumeSetState[] {state});
        return set;
    }
}
