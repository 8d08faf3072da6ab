package selveria.cfmu.chmi.controller.env.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import selveria.cfmu.airspace.iem.AirblockHeader;
import selveria.cfmu.airspace.iem.AirspaceHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.chmi.ChmiAccess;
import selveria.cfmu.chmi.ChmiMain;
import selveria.cfmu.chmi.access.EnvAccessManager;
import selveria.cfmu.chmi.controller.ChmiControllerImpl;
import selveria.cfmu.chmi.controller.EnvApplicationControllerStub;
import selveria.cfmu.chmi.task.TaskRunner;
import selveria.cfmu.chmi.view.env.EnvQueryPanel;
import selveria.cfmu.chmi.view.env.query.AbQueryPanel;
import selveria.cfmu.cua.domain.DateHelper;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.ab.Airblock;
import selveria.cfmu.cua.domain.env.ab.AirblockState;
import selveria.cfmu.cua.domain.env.as.AirspaceState;
import selveria.cfmu.cua.domain.env.as.Aoi;
import selveria.cfmu.cua.domain.env.as.AoiState;
import selveria.cfmu.cua.domain.env.as.SpaceBlock;
import selveria.cfmu.cua.domain.env.process.DMRSignature;
import selveria.cfmu.stubs.cua.CuaServer;
import selveria.cfmu.stubs.cua.EnvObjectArea;

/**
 * The ENV query screen as EnvApplicationControllerImpl.startQuery creates it, run against the
 * server stand-in: a criteria query shows the matching airblocks (J2), and a modification opens the
 * one airblock named under the DMR the user picks (J4); a where-used query lists the airspaces
 * made of an airblock (J6). The ENV application the query screen
 * reports to records what it is asked to do (it joins the build with part edition).
 */
public class EnvQueryJobTest {

    private final List<String> calls = new ArrayList<String>();
    private final List<Object[]> args = new ArrayList<Object[]>();
    private ChmiControllerImpl root;
    private EnvQueryControllerImpl query;

    @Before
    public void setUp() throws Exception {
        CuaServer.reset();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                root = ChmiMain.startSession();
            }
        });
        assertTrue(TaskRunner.awaitIdle(10000));
        Field field = ChmiControllerImpl.class.getDeclaredField("envApplication");
        field.setAccessible(true);
        field.set(root, recordingEnvApplication());
        String drId = root.getCurrentDataRelease().getMdr().getDrId();
        EnvObjectArea store = CuaServer.getInstance().area(EnvObjectArea.class);
        store.put(drId, header("1", "ABLOND"), airblock("ABLOND"));
        store.put(drId, header("2", "ABPAR"), airblock("ABPAR"));
        store.put(drId, header("3", "XYZ"), airblock("XYZ"));
        AirspaceHeader asHeader = new AirspaceHeader();
        asHeader.setUid("4");
        asHeader.setBusinessId("AOI1");
        store.put(drId, asHeader, airspaceMadeOf(header("2", "ABPAR")));
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                query = new EnvQueryControllerImpl();
                query.setControllerStub(EnvQueryControllerStub.Factory.newInstance(query));
                query.start(null);
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                query.shutdown();
                root.shutdown();
            }
        });
    }

    @Test
    public void criteriaDisplayShowsTheMatchingAirblocks() throws Exception {
        runQuery("AB*", false);
        int i = calls.indexOf("showABResults");
        assertTrue(calls.toString(), i >= 0);
        assertEquals("[ABLOND, ABPAR]", bids((List<?>) args.get(i)[2]));
    }

    @Test
    public void modifyOpensTheAirblockUnderTheChosenDmr() throws Exception {
        runQuery("ABPAR", true);
        int i = calls.indexOf("launchEdition");
        assertTrue(calls.toString(), i >= 0);
        assertTrue(calls.contains("selectDmr"));
        assertEquals("ABPAR", ((EnvObjectHeader) args.get(i)[3]).getBusinessId());
        assertEquals(firstOpenDmr, args.get(i)[2]);
    }

    @Test
    public void whereUsedListsTheAirspacesMadeOfTheAirblock() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                EnvQueryPanel panel = (EnvQueryPanel) query.getView();
                panel.getAbButton().doClick();
                AbQueryPanel ab = find(panel, AbQueryPanel.class);
                ab.setSelectedIndex(ab.indexOfTab("Where Used"));
            }
        });
        runQuery("ABPAR", false);
        int i = calls.indexOf("displayWhereUsedQueryResults");
        assertTrue(calls.toString(), i >= 0);
        assertEquals("ABPAR", ((EnvObjectHeader) args.get(i)[2]).getBusinessId());
        assertEquals("[AOI1]", bids((List<?>) args.get(i)[3]));
    }

    private String firstOpenDmr;

    private void runQuery(final String id, final boolean modify) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                EnvQueryPanel panel = (EnvQueryPanel) query.getView();
                panel.getAbButton().doClick();
                find(panel, AbQueryPanel.class).getCriteriaIdTextField().setText(id);
                if (modify) {
                    panel.getModifyButton().doClick();
                } else {
                    panel.getDisplayButton().doClick();
                }
            }
        });
        assertTrue(TaskRunner.awaitIdle(10000));
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
    }

    private EnvApplicationControllerStub recordingEnvApplication() {
        final EnvAccessManager access = new EnvAccessManager(ChmiAccess.getProfile());
        return (EnvApplicationControllerStub) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {EnvApplicationControllerStub.class}, new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] a) {
                        synchronized (calls) {
                            calls.add(method.getName());
                            args.add(a);
                        }
                        if (method.getName().equals("getAccessManager")) {
                            return access;
                        }
                        if (method.getName().equals("selectDmr")) {
                            DMRSignature dmr = (DMRSignature) ((List<?>) a[1]).get(0);
                            firstOpenDmr = dmr.getDmrId();
                            return dmr;
                        }
                        return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                    }
                });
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

    private static String bids(List<?> headers) {
        List<String> bids = new ArrayList<String>();
        for (Object header : headers) {
            bids.add(((EnvObjectHeader) header).getBusinessId());
        }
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
