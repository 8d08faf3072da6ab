package selveria.cfmu.chmi.controller.env.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.Action;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import selveria.cfmu.airspace.iem.AirblockHeader;
import selveria.cfmu.airspace.iem.AirspaceHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.chmi.ChmiMain;
import selveria.cfmu.chmi.controller.AbstractUIController;
import selveria.cfmu.chmi.controller.ChmiControllerImpl;
import selveria.cfmu.chmi.controller.StubFactory;
import selveria.cfmu.chmi.controller.env.EnvObjectListControllerImpl;
import selveria.cfmu.chmi.desktop.DesktopManager;
import selveria.cfmu.chmi.task.TaskRunner;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.env.EnvListDetailPanel;
import selveria.cfmu.chmi.view.env.EnvQueryPanel;
import selveria.cfmu.chmi.view.env.query.AbQueryPanel;
import selveria.cfmu.chmi.view.env.query.EnvObjectListPanel;
import selveria.cfmu.cua.domain.DateHelper;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.ab.Airblock;
import selveria.cfmu.cua.domain.env.ab.AirblockState;
import selveria.cfmu.cua.domain.env.as.AirspaceState;
import selveria.cfmu.cua.domain.env.as.Aoi;
import selveria.cfmu.cua.domain.env.as.AoiState;
import selveria.cfmu.cua.domain.env.as.SpaceBlock;
import selveria.cfmu.stubs.cua.CuaServer;
import selveria.cfmu.stubs.cua.EnvObjectArea;

/**
 * The ENV query screen as the program opens it (the "ENV Query" action of the ENV application
 * joined in the session), run against the server stand-in: a criteria query opens a window listing
 * the airblocks the server holds that match (J2); a where-used query opens a window listing the
 * airspaces made of an airblock (J6).
 */
public class EnvQueryJobTest {

    private ChmiControllerImpl root;
    private Object env;
    private EnvQueryControllerImpl query;

    @Before
    public void setUp() throws Exception {
        CuaServer.reset();
        SwingUtilities.invokeAndWait(() -> root = ChmiMain.startSession());
        idle();
        env = StubFactory.getController(root.getEnvApplication());
        String drId = root.getCurrentDataRelease().getMdr().getDrId();
        EnvObjectArea store = CuaServer.getInstance().area(EnvObjectArea.class);
        store.put(drId, header("1", "ABLOND"), airblock("ABLOND"));
        store.put(drId, header("2", "ABPAR"), airblock("ABPAR"));
        store.put(drId, header("3", "XYZ"), airblock("XYZ"));
        AirspaceHeader asHeader = new AirspaceHeader();
        asHeader.setUid("4");
        asHeader.setBusinessId("AOI1");
        store.put(drId, asHeader, airspaceMadeOf(header("2", "ABPAR")));
        SwingUtilities.invokeAndWait(() -> {
            for (Action action : DesktopManager.getInstance().getRegisteredActions()) {
                if ("ENV Query".equals(action.getValue(Action.NAME))) {
                    action.actionPerformed(null);
                }
            }
        });
        idle();
        query = (EnvQueryControllerImpl) last(children(env), EnvQueryControllerImpl.class);
    }

    @After
    public void tearDown() throws Exception {
        SwingUtilities.invokeAndWait(() -> root.shutdown());
    }

    @Test
    public void criteriaDisplayShowsTheMatchingAirblocks() throws Exception {
        runQuery("AB*");
        Object edition = children(env).get(0);
        Object list = last(children(edition), Object.class);
        EnvListDetailPanel view = (EnvListDetailPanel) ((AbstractUIController<?>) list).getView();
        assertEquals("[ABLOND, ABPAR]", bids(view.getEntityTable().getModel()));
    }

    @Test
    public void whereUsedListsTheAirspacesMadeOfTheAirblock() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            EnvQueryPanel panel = (EnvQueryPanel) query.getView();
            panel.getAbButton().doClick();
            AbQueryPanel ab = find(panel, AbQueryPanel.class);
            ab.setSelectedIndex(ab.indexOfTab("Where Used"));
        });
        runQuery("ABPAR");
        Object list = last(children(env), EnvObjectListControllerImpl.class);
        EnvObjectListPanel view = (EnvObjectListPanel) ((EnvObjectListControllerImpl) list).getView();
        assertEquals("[AOI1]", bids(view.getTable().getModel()));
    }

    private void runQuery(final String id) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            EnvQueryPanel panel = (EnvQueryPanel) query.getView();
            panel.getAbButton().doClick();
            find(panel, AbQueryPanel.class).getCriteriaIdTextField().setText(id);
            panel.getDisplayButton().doClick();
        });
        idle();
    }

    private static void idle() throws Exception {
        assertTrue(TaskRunner.awaitIdle(10000));
        SwingUtilities.invokeAndWait(() -> { });
    }

    /** The last child controller of the given type. */
    private static Object last(List<?> children, Class<?> type) {
        Object found = null;
        for (Object child : children) {
            if (type.isInstance(child)) {
                found = child;
            }
        }
        assertTrue(children.toString(), found != null);
        return found;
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
        List<String> bids = new ArrayList<String>();
        for (Object header : ((ChmiSortableTableModel<?>) model).getVisibleContent()) {
            bids.add(((EnvObjectHeader) header).getBusinessId());
        }
        Collections.sort(bids);
        return bids.toString();
    }

    private static AirblockHeader header(String uid, String bid) {
        AirblockHeader header = new AirblockHeader();
        header.setUid(uid);
        header.setBusinessId(bid);
        return header;
    }

    private static Aoi airspaceMadeOf(AirblockHeader airblock) {
        SpaceBlock block = new SpaceBlock();
        block.setAirblock(airblock);
        AoiState state = new AoiState();
        state.setSpaceBlocks(new SpaceBlock[] {block});
        state.setPeriod(eternal());
        Aoi aoi = new Aoi();
        aoi.setBid("AOI1");
        aoi.setStates(new AirspaceState[] {state});
        return aoi;
    }

    private static Period eternal() {
        Period period = new Period();
        period.setStart(DateHelper.EPOCH);
        period.setEnd(DateHelper.ETERNITY);
        return period;
    }

    private static Airblock airblock(String bid) {
        Airblock airblock = new Airblock();
        airblock.setBid(bid);
        AirblockState state = new AirblockState();
        state.setName(bid);
        state.setPeriod(eternal());
        airblock.setStates(new AirblockState[] {state});
        return airblock;
    }
}
