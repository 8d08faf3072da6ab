/*
 * Drives the ENV query screen end to end through Swing against the in-process server. setUp starts
 * the program, stores a fixed set of objects in the current release, fires the registered "ENV
 * Query" action and keeps the query controller it opens. Each test then works the EnvQueryPanel on
 * the event thread and calls EnvJobs.idle before it reads the child controllers of the ENV
 * application. The helpers below build headers and domain objects, find dialogs and private
 * actions, and reduce a result table to its sorted business ids. The order matters: objects are
 * stored before a query runs, and toOpsRelease changes the release before it stores them again
 * under the new release id.
 */
package selveria.cfmu.chmi.controller.env.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.text.ParseException;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import selveria.cfmu.airspace.iem.AirblockHeader;
import selveria.cfmu.airspace.iem.AircraftHeader;
import selveria.cfmu.airspace.iem.AirspaceHeader;
import selveria.cfmu.airspace.iem.AirspaceType;
import selveria.cfmu.airspace.iem.BasicPointHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.RouteHeader;
import selveria.cfmu.airspace.iem.TrafficVolumeHeader;
import selveria.cfmu.airspace.iem.TrafficVolumeSetHeader;
import selveria.cfmu.chmi.controller.AbstractUIController;
import selveria.cfmu.chmi.controller.ChmiControllerImpl;
import selveria.cfmu.chmi.controller.StubFactory;
import selveria.cfmu.chmi.controller.EnvApplicationControllerImpl;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.controller.env.EnvJobs;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerImpl;
import selveria.cfmu.chmi.controller.env.EnvObjectListControllerImpl;
import selveria.cfmu.chmi.desktop.DesktopManager;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.printing.TextPrinter;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.env.EnvListDetailPanel;
import selveria.cfmu.chmi.view.env.EnvQueryPanel;
import selveria.cfmu.chmi.view.env.query.AbQueryPanel;
import selveria.cfmu.chmi.view.env.query.AcQueryPanel;
import selveria.cfmu.chmi.view.env.query.AsQueryPanel;
import selveria.cfmu.chmi.view.env.query.PtQueryPanel;
import selveria.cfmu.chmi.view.env.query.RtQueryPanel;
import selveria.cfmu.chmi.view.env.query.UtQueryPanel;
import selveria.cfmu.chmi.view.env.query.VsQueryPanel;
import selveria.cfmu.chmi.view.format.EnvDateTimeFormat;
import selveria.cfmu.chmi.view.env.query.EnvObjectListPanel;
import selveria.cfmu.cua.domain.DateHelper;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.ab.Airblock;
import selveria.cfmu.cua.domain.env.ab.AirblockState;
import selveria.cfmu.cua.domain.env.ab.AirblockPoint;
import selveria.cfmu.cua.domain.env.ab.SigAirblockPoint;
import selveria.cfmu.cua.domain.env.ac.AircraftType;
import selveria.cfmu.cua.domain.env.ac.AircraftTypeState;
import selveria.cfmu.cua.domain.env.OptionalBoolean;
import selveria.cfmu.cua.domain.env.ut.Unit;
import selveria.cfmu.cua.domain.env.ut.AtsState;
import selveria.cfmu.cua.domain.env.pt.PwpPoint;
import selveria.cfmu.cua.domain.env.rt.AirRoute;
import selveria.cfmu.cua.domain.env.rt.AirRouteState;
import selveria.cfmu.cua.domain.env.rt.EnRouteState;
import selveria.cfmu.cua.domain.env.rt.RoutePointRef;
import selveria.cfmu.cua.domain.env.tv.TrafficVolume;
import selveria.cfmu.cua.domain.env.tv.TrafficVolumeState;
import selveria.cfmu.cua.domain.env.vs.TrafficVolumeSet;
import selveria.cfmu.cua.domain.env.vs.TrafficVolumeSetState;
import selveria.cfmu.cua.domain.env.pt.PwpPointState;
import selveria.cfmu.cua.domain.env.pt.PointState;
import selveria.cfmu.cua.domain.env.as.AirspaceState;
import selveria.cfmu.cua.domain.env.as.Aoi;
import selveria.cfmu.cua.domain.env.as.AoiState;
import selveria.cfmu.cua.domain.env.as.SpaceBlock;
import selveria.cfmu.stubs.cua.CuaServer;
import selveria.cfmu.stubs.cua.DmrArea;
import selveria.cfmu.stubs.map.MapApplication;
import selveria.cfmu.cua.domain.env.process.LockSignature;
import selveria.cfmu.stubs.cua.EnvObjectArea;
import selveria.cfmu.stubs.cua.EnvEditionArea;
import selveria.cfmu.cua.domain.env.as.FirState;
import selveria.cfmu.cua.domain.env.as.Fir;
import selveria.cfmu.cua.domain.env.as.EsState;
import selveria.cfmu.cua.domain.env.as.Es;
import selveria.cfmu.chmi.view.env.EnumFormats;
import selveria.cfmu.chmi.view.env.query.RsQueryPanel;
import selveria.cfmu.cua.domain.env.RestrictionType;
import selveria.cfmu.cua.domain.env.rs.AbstractRestriction;

/**
 * The ENV query screen as the program opens it (the "ENV Query" action of the ENV application
 * joined in the session), run against the server stand-in: a criteria query opens a window listing
 * the airblocks the server holds that match in the query period, a point query with a type
 * ticked finds a point created of that type, an airspace query finds a sector by its family and
 * kind and an information region by its NAS, an aircraft query with no classification chosen finds
 * the aircraft type by its id; a where-used query opens a window listing the
 * airspaces made of an airblock; in the operational release, a point located-in query lists the
 * airspaces reaching the point and a route located-in query those holding a point of its track,
 * the airspace composition and "in" queries list its airblocks and
 * "on border" is refused with a message, the traffic-volume-set report lists its traffic
 * volumes; a result list exports its rows to a CSV file and prints them and shows the
 * detail of a row.
 */
public class EnvQueryJobTest {

    /**
     * Gives each test a new directory, removed after the test, for the CSV file and the print
     * folder.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Root of the running program, from EnvJobs.start; tearDown shuts it down.
     */
    private ChmiControllerImpl root;
    /**
     * Held as Object because StubFactory returns it so; tests cast it to
     * EnvApplicationControllerImpl or pass it to EnvJobs.children to reach the windows it opened.
     */
    private Object env;
    /**
     * Query controller that setUp opens; its view is the EnvQueryPanel that the tests work.
     */
    private EnvQueryControllerImpl query;

    /**
     * Runs in this order: start the program, get the ENV controller, fill the current release,
     * open the query screen. The objects must exist before a query can find them.
     */
    @Before
    public void setUp() throws Exception {
        root = EnvJobs.start();
        env = StubFactory.getController(root.getEnvApplication());
        fill(root.getCurrentDataRelease().getMdr().getDrId());
        // Looks up the action by its NAME among the desktop's registered actions and runs it on
        // the event thread with a null event. Every action with that name is run.
        SwingUtilities.invokeAndWait(() -> {
            for (Action action : DesktopManager.getInstance().getRegisteredActions()) {
                if ("ENV Query".equals(action.getValue(Action.NAME))) {
                    action.actionPerformed(null);
                }
            }
        });
        // Waits for the work the action started, so the query controller exists before last looks
        // for it.
        EnvJobs.idle();
        // last fails the test if no EnvQueryControllerImpl is among the children; when there are
        // several it keeps the latest one.
        query = (EnvQueryControllerImpl) last(EnvJobs.children(env), EnvQueryControllerImpl.class);
    }

    @After
    public void tearDown() throws Exception {
        // Shuts down on the event thread so the program's windows are torn down where Swing
        // expects.
        SwingUtilities.invokeAndWait(() -> root.shutdown());
    }

    @Test
    public void criteriaDisplayShowsTheMatchingAirblocks() throws Exception {
        // The pattern matches three stored ids: ABLOND, ABPAR and ABOLD. XYZ does not start with
        // AB. The expected list holds only two ids, so ABOLD, whose state ended one day after the
        // epoch, has to be dropped by the query period.
        runQuery("AB*");
        // A criteria result opens under the first child of the ENV controller. Where-used lists
        // are instead direct children, read through lastList.
        Object edition = EnvJobs.children(env).get(0);
        Object list = last(EnvJobs.children(edition), Object.class);
        EnvListDetailPanel view = (EnvListDetailPanel) ((AbstractUIController<?>) list).getView();
        assertEquals("[ABLOND, ABPAR]", bids(view.getEntityTable().getModel()));
    }

    @Test
    public void whereUsedListsTheAirspacesMadeOfTheAirblock() throws Exception {
        // AOI1 is stored by fill as an airspace whose single space block is ABPAR, so it is the
        // only airspace that uses it.
        whereUsed("ABPAR");
        assertEquals("[AOI1]", bids(lastList()));
    }

    @Test
    public void exportAndPrintOfAResultListWriteItsRows() throws Exception {
        whereUsed("ABPAR");
        // The where-used result list is the latest EnvObjectListControllerImpl child of the ENV
        // controller.
        final EnvObjectListControllerImpl list = (EnvObjectListControllerImpl) last(EnvJobs.children(env), EnvObjectListControllerImpl.class);
        final File csv = new File(temp.getRoot(), "rows.csv");
        // Points the printer at a new, empty folder, so exactly one file is found there after
        // printing.
        System.setProperty(TextPrinter.FOLDER_PROPERTY, temp.newFolder("print").getPath());
        // Export and print work on the selection, so row 0 is selected first, on the event thread.
        SwingUtilities.invokeAndWait(() -> ((EnvObjectListPanel) list.getView()).getTable().setRowSelectionInterval(0, 0));
        assertTrue(export(list, csv).contains("AOI1"));
        // The print action is a private field, read through reflection by action. idle then waits
        // for the print job to write its file.
        SwingUtilities.invokeAndWait(() -> action(list, "printAction").actionPerformed(null));
        EnvJobs.idle();
        File[] printed = new File(System.getProperty(TextPrinter.FOLDER_PROPERTY)).listFiles();
        assertEquals(1, printed.length);
        // Reads the printed file as UTF-8. The exported CSV is read byte for byte as ISO-8859-1.
        assertTrue(new String(Files.readAllBytes(printed[0].toPath()), "UTF-8").contains("AOI1"));
    }

    @Test
    public void exportQuotesACellHoldingAComma() throws Exception {
        // A traffic volume whose name holds a comma, which the CSV writer has to quote.
        TrafficVolumeHeader volume = new TrafficVolumeHeader();
        volume.setUid("6");
        volume.setBusinessId("TV1");
        volume.setName("North, East");
        volume.setReferenceLocation(header("2", "ABPAR"));
        final List<EnvObjectHeader> users = new ArrayList<EnvObjectHeader>();
        users.add(volume);
        // Hands the result list straight to the ENV controller, without a server query, so the
        // list holds exactly this one header.
        EnvJobs.run(() -> ((EnvApplicationControllerImpl) env).displayWhereUsedQueryResults(new UsageContext(EnvContext.Query),
                root.getCurrentDataRelease(), header("2", "ABPAR"), users));
        final EnvObjectListControllerImpl list = (EnvObjectListControllerImpl) last(EnvJobs.children(env), EnvObjectListControllerImpl.class);
        final File csv = new File(temp.getRoot(), "rows.csv");
        String rows = export(list, csv);
        // Expects the row "TV1,TV,\"North, East\"": the comma inside the name stays in one quoted
        // cell instead of splitting it in two. The whole file is the failure message.
        assertTrue(rows, rows.contains("TV1,TV,\"North, East\"\n"));
    }

    @Test
    public void showDetailOfAResultOpensItInAnEditionWindow() throws Exception {
        whereUsed("ABPAR");
        final EnvObjectListControllerImpl list = (EnvObjectListControllerImpl) last(EnvJobs.children(env), EnvObjectListControllerImpl.class);
        // Selection and action run in one event-thread task, so the action sees the selected row.
        SwingUtilities.invokeAndWait(() -> {
            ((EnvObjectListPanel) list.getView()).getTable().setRowSelectionInterval(0, 0);
            action(list, "showDetailsAction").actionPerformed(null);
        });
        EnvJobs.idle();
        // The detail window opens under the first child of the ENV controller, like criteria
        // results, and is the latest child there.
        Object detail = last(EnvJobs.children(EnvJobs.children(env).get(0)), Object.class);
        EnvListDetailPanel view = (EnvListDetailPanel) ((AbstractUIController<?>) detail).getView();
        assertEquals("[AOI1]", bids(view.getEntityTable().getModel()));
    }

    @Test
    public void everyObjectTypeButtonShowsInTheQueryScreen() throws Exception {
        // Every child of the parent of the VS button is cast to JToggleButton, so each of them
        // must be a toggle button. Each one must be showing, and its bottom edge (y + height) must
        // lie within the container's height. The button's text is the failure message.
        SwingUtilities.invokeAndWait(() -> {
            EnvQueryPanel panel = (EnvQueryPanel) query.getView();
            Container types = panel.getVsButton().getParent();
            for (Component button : types.getComponents()) {
                assertTrue(((JToggleButton) button).getText(), button.isShowing()
                        && button.getY() + button.getHeight() <= types.getHeight());
            }
            // The screen offers 14 object-type buttons in all.
            assertEquals(14, types.getComponentCount());
        });
    }

    @Test
    public void modifyOpensTheFoundObjectLockedInTheCurrentDmr() throws Exception {
        // The assertion on lockedBids below expects the lock to be held under DMR-0001.
        EnvJobs.useDmr(root);
        // An exact id that is stored, with the Modify button, opens ABLOND for edit. The test
        // expects this to place its lock.
        criteria("ABLOND", panel -> panel.getModifyButton());
        assertEquals("ABLOND", EnvJobs.object(EnvJobs.detail(env)).getBid());
        assertEquals("[ABLOND]", lockedBids());
    }

    @Test
    public void createFromTheCriteriaFormOpensACreationWindowWithTheTypedId() throws Exception {
        EnvJobs.useDmr(root);
        // ABNEW is not stored. Create opens a new airblock carrying the typed id, and its window
        // title ends with "Create".
        criteria("ABNEW", panel -> panel.getCreateButton());
        EnvObjectEditionControllerImpl<?, ?, ?, ?, ?> created = EnvJobs.detail(env);
        assertEquals("ABNEW", EnvJobs.object(created).getBid());
        assertTrue(created.getTitle(), created.getTitle().endsWith("Create"));
    }

    @Test
    public void restrictionCreatedFromTheCriteriaFormKeepsTheTypeChosen() throws Exception {
        EnvJobs.useDmr(root);
        final EnvQueryPanel panel = (EnvQueryPanel) query.getView();
        EnvJobs.run(() -> {
            // All steps run in one event-thread job: switch to restrictions, type the id, tick the
            // hard/soft traffic flow box, choose the type, then Create. The combo box is given the
            // display text from EnumFormats, not the enum value.
            panel.getRsButton().doClick();
            RsQueryPanel rs = EnvJobs.find(panel, RsQueryPanel.class, null);
            rs.getCriteriaIdTextField().setText("RSNEW");
            rs.getHardSoftTrafficFlowCheckbox().doClick();
            rs.getTypeComboBox().setSelectedItem(EnumFormats.RESTRICTION_TYPE_FORMAT.format(RestrictionType.M));
            panel.getCreateButton().doClick();
        });
        AbstractRestriction created = (AbstractRestriction) EnvJobs.object(EnvJobs.detail(env));
        assertEquals("RSNEW", created.getBid());
        // The created restriction's first state keeps the type M chosen in the form.
        assertEquals(RestrictionType.M, created.getStates()[0].getRestrictionType());
    }

    @Test
    public void pointQueryWithItsTypeTickedFindsThePointCreatedOfThatType() throws Exception {
        EnvJobs.useDmr(root);
        final EnvQueryPanel panel = (EnvQueryPanel) query.getView();
        EnvJobs.run(() -> {
            // With the PWP type box ticked, Create makes a point of that type with the typed id.
            panel.getPtButton().doClick();
            EnvJobs.find(panel, PtQueryPanel.class, null).getCriteriaIdTextField().setText("PWA1");
            EnvJobs.find(panel, PtQueryPanel.class, null).getPwpTypeCheckbox().doClick();
            panel.getCreateButton().doClick();
        });
        // Saving stores the new point, so the display query that follows can find it.
        EnvJobs.click(EnvJobs.detail(env), "Save");
        EnvJobs.run(() -> {
            // The lower-case pattern is still expected to find PWA1. With one match, the object
            // opens in a window whose title ends with "Display".
            EnvJobs.find(panel, PtQueryPanel.class, null).getCriteriaIdTextField().setText("pwa*");
            panel.getDisplayButton().doClick();
        });
        EnvObjectEditionControllerImpl<?, ?, ?, ?, ?> found = EnvJobs.detail(env);
        assertEquals("PWA1", EnvJobs.object(found).getBid());
        assertTrue(found.getTitle(), found.getTitle().endsWith("Display"));
    }

    @Test
    public void unitCreatedWithCcamsAnsweredYesTakesPartInCcams() throws Exception {
        EnvJobs.useDmr(root);
        EnvJobs.run(() -> {
            EnvQueryPanel panel = (EnvQueryPanel) query.getView();
            panel.getUtButton().doClick();
            UtQueryPanel ut = EnvJobs.find(panel, UtQueryPanel.class, null);
            ut.getCriteriaIdTextField().setText("ATSS1");
            ut.getCriteriaTypeAtssCheckBox().doClick();
            // The CCAMS option is answered yes, and the created unit's first state, read as
            // AtsState, must hold OptionalBoolean.TRUE.
            ut.getCriteriaParticipatesToCcamsOptionPanel().setSelected(Boolean.TRUE);
            panel.getCreateButton().doClick();
        });
        Unit created = (Unit) EnvJobs.object(EnvJobs.detail(env));
        assertEquals("ATSS1", created.getBid());
        assertEquals(OptionalBoolean.TRUE, ((AtsState) created.getStates()[0]).getParticipatesToCcams());
    }

    @Test
    public void airspaceQueryBySectorTypeOrByNasFindsTheSectorOrTheRegion() throws Exception {
        // ES1 is created through the edition area under DMR-0001 for user "envuser". FIR1 is put
        // straight into the object store with a NAS id (uid 10, NAS1).
        String drId = root.getCurrentDataRelease().getMdr().getDrId();
        EsState sector = new EsState();
        sector.setPeriod(EnvJobs.eternal());
        Es es1 = new Es();
        es1.setBid("ES1");
        es1.setStates(new EsState[] {sector});
        CuaServer.getInstance().area(EnvEditionArea.class).create(drId, "DMR-0001", new AirspaceHeader(), es1, "envuser");
        FirState region = new FirState();
        region.setPeriod(EnvJobs.eternal());
        region.setNasId(header("10", "NAS1"));
        Fir fir1 = new Fir();
        fir1.setBid("FIR1");
        fir1.setStates(new FirState[] {region});
        AirspaceHeader firHeader = new AirspaceHeader();
        firHeader.setUid("11");
        firHeader.setBusinessId("FIR1");
        CuaServer.getInstance().area(EnvObjectArea.class).put(drId, firHeader, fir1);
        final EnvQueryPanel panel = (EnvQueryPanel) query.getView();
        // With id "*" and both the sector and ES boxes ticked, the display finds ES1 only.
        EnvJobs.run(() -> {
            panel.getAsButton().doClick();
            EnvJobs.find(panel, AsQueryPanel.class, null).getCriteriaIdTextField().setText("*");
            EnvJobs.find(panel, AsQueryPanel.class, null).getSectorCheckbox().doClick();
            EnvJobs.find(panel, AsQueryPanel.class, null).getEsCheckbox().doClick();
            panel.getDisplayButton().doClick();
        });
        assertEquals("ES1", EnvJobs.object(EnvJobs.detail(env)).getBid());
        // A second click unticks the sector box. The NAS id is typed, and the display then finds
        // FIR1 by its NAS.
        EnvJobs.run(() -> {
            EnvJobs.find(panel, AsQueryPanel.class, null).getSectorCheckbox().doClick();
            EnvJobs.find(panel, AsQueryPanel.class, null).getNasTextField().setText("NAS1");
            panel.getDisplayButton().doClick();
        });
        assertEquals("FIR1", EnvJobs.object(EnvJobs.detail(env)).getBid());
    }

    @Test
    public void aircraftQueryWithNoClassificationChosenFindsTheTypeById() throws Exception {
        // The stored A320 has classification L2J, but the query gives only the ICAO id. It must
        // find the type even with no classification chosen.
        AircraftTypeState state = new AircraftTypeState();
        state.setClassification("L2J");
        state.setPeriod(EnvJobs.eternal());
        AircraftType a320 = new AircraftType();
        a320.setBid("A320");
        a320.setStates(new AircraftTypeState[] {state});
        AircraftHeader ref = new AircraftHeader();
        ref.setUid("10");
        ref.setBusinessId("A320");
        CuaServer.getInstance().area(EnvObjectArea.class).put(root.getCurrentDataRelease().getMdr().getDrId(), ref,
                a320);
        EnvJobs.run(() -> {
            EnvQueryPanel panel = (EnvQueryPanel) query.getView();
            panel.getAcButton().doClick();
            EnvJobs.find(panel, AcQueryPanel.class, null).getCriteriaIcaoIdTextField().setText("A320");
            panel.getDisplayButton().doClick();
        });
        assertEquals("A320", EnvJobs.object(EnvJobs.detail(env)).getBid());
    }

    @Test
    public void aircraftCreateStaysOffWithOnlyAClassificationChosen() throws Exception {
        EnvJobs.useDmr(root);
        final EnvQueryPanel panel = (EnvQueryPanel) query.getView();
        EnvJobs.run(() -> {
            panel.getAcButton().doClick();
            // setClassification can throw ParseException. It is turned into AssertionError because
            // the lambda cannot throw checked exceptions.
            try {
                EnvJobs.find(panel, AcQueryPanel.class, null).getClassificationPanel().setClassification("L2J");
            } catch (ParseException e) {
                throw new AssertionError(e);
            }
        });
        // One-element array, so the event-thread lambda can hand the button state back to the test
        // thread.
        final boolean[] create = new boolean[1];
        SwingUtilities.invokeAndWait(() -> create[0] = panel.getCreateButton().isEnabled());
        // Choosing a classification alone must leave Create disabled.
        assertFalse(create[0]);
    }

    @Test
    public void showDetailInCurrentReleaseFindsTheObjectByItsId() throws Exception {
        final EnvApplicationControllerImpl app = (EnvApplicationControllerImpl) env;
        // The header has no uid, only the business id ABPAR. The call must succeed by that id and
        // open its detail.
        SwingUtilities.invokeAndWait(() -> assertTrue(app.showDetailInCurrentDR(new UsageContext(EnvContext.Display),
                header(null, "ABPAR"), null).getStatus()));
        EnvJobs.idle();
        assertEquals("ABPAR", EnvJobs.object(EnvJobs.detail(env)).getBid());
    }

    @Test
    public void plotWithoutDataPlotsTheFoundObjectsOnTheMapOnly() throws Exception {
        // Display of data off and plot on: the found objects go to the map only.
        SwingUtilities.invokeAndWait(() -> {
            EnvQueryPanel panel = (EnvQueryPanel) query.getView();
            panel.getDataCheckbox().setSelected(false);
            panel.getPlotCheckbox().setSelected(true);
        });
        // The number of windows before the query. It must be the same after, so plotting opened no
        // list or detail window.
        int windows = EnvJobs.children(EnvJobs.children(env).get(0)).size();
        criteria("AB*", panel -> panel.getDisplayButton());
        List<String> plotted = new ArrayList<String>();
        for (MapApplication.Plot plot : root.getMapApplication().getPlots()) {
            plotted.add(plot.getHeader().getBusinessId());
        }
        // Sorted, because the order of the plots is not checked.
        Collections.sort(plotted);
        assertEquals("[ABLOND, ABPAR]", plotted.toString());
        assertEquals(windows, EnvJobs.children(EnvJobs.children(env).get(0)).size());
    }

    @Test
    public void showDetailByTimeOrPeriodOpensTheReleasesInForce() throws Exception {
        final EnvApplicationControllerImpl app = (EnvApplicationControllerImpl) env;
        // Stores the same objects in a second release, so ABPAR exists in both releases named
        // below.
        fill("MDR-2513-1");
        final UsageContext context = new UsageContext(EnvContext.Display);
        // Opens ABPAR in the release that matches the given time, which must be MDR-2513-1.
        EnvJobs.run(() -> app.showDetailInDRMatchingTime(context, header("2", "ABPAR"), day(2026, 1, 1)));
        assertEquals("MDR-2513-1", EnvJobs.detail(env).getDataRelease().getMdr().getDrId());

        final Period period = new Period();
        period.setStart(day(2026, 1, 1));
        period.setEnd(day(2026, 2, 1));
        // A period query opens one window per matching release. The last two windows are taken,
        // and the release of each one's first child (its edition controller) is read.
        EnvJobs.run(() -> app.showDetailInDRsMatchingPeriod(context, header("2", "ABPAR"), period));
        List<String> releases = new ArrayList<String>();
        List<?> windows = EnvJobs.children(EnvJobs.children(env).get(0));
        for (Object window : windows.subList(windows.size() - 2, windows.size())) {
            releases.add(((EnvObjectEditionControllerImpl<?, ?, ?, ?, ?>) EnvJobs.children(window).get(0))
                    .getDataRelease().getMdr().getDrId());
        }
        // Sorted so the check does not depend on the order in which the windows opened.
        Collections.sort(releases);
        assertEquals("[MDR-2513-1, MDR-2601-1]", releases.toString());
    }

    private static DateTime day(int year, int month, int day) {
        // Midnight UTC of the given day, in epoch milliseconds, as a DateTime. Using UTC makes it
        // independent of the machine's time zone.
        return DateHelper.createDateTime(LocalDate.of(year, month, day).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli());
    }

    @Test
    public void aQueryFindingNothingSaysSoInTheStatusLine() throws Exception {
        // A query with no match must open no window and only put a message in the status line.
        int windows = EnvJobs.children(EnvJobs.children(env).get(0)).size();
        criteria("NONE*", panel -> panel.getDisplayButton());
        assertEquals(windows, EnvJobs.children(EnvJobs.children(env).get(0)).size());
        List<String> texts = new ArrayList<String>();
        // Gathers the texts of all windows, because the test does not know which one shows the
        // status line.
        for (Window window : Window.getWindows()) {
            texts.add(EnvJobs.texts(window));
        }
        assertTrue(texts.toString(), texts.toString().contains("No AIRBLOCK found for the given criteria."));
    }

    /** Types an airblock id in the criteria form and presses the given button. */
    private void criteria(final String id, final Function<EnvQueryPanel, JButton> button)
            throws Exception {
        // One event-thread job: choose airblocks, type the id, then press the button that the
        // function picks. Display, Modify and Create share this path.
        EnvJobs.run(() -> {
            EnvQueryPanel panel = (EnvQueryPanel) query.getView();
            panel.getAbButton().doClick();
            EnvJobs.find(panel, AbQueryPanel.class, null).getCriteriaIdTextField().setText(id);
            button.apply(panel).doClick();
        });
    }

    /** The business ids of the objects locked under DMR-0001. */
    private String lockedBids() {
        List<String> bids = new ArrayList<String>();
        // Locks under DMR-0001 in the order the server returns them; lockedBids does not sort
        // them.
        for (LockSignature lock : CuaServer.getInstance().area(DmrArea.class).getLocks(Collections.singletonList("DMR-0001"))) {
            bids.add(lock.getBid());
        }
        return bids.toString();
    }

    private void whereUsed(final String id) throws Exception {
        // Chooses the airblock panel's "Where Used" tab in its own event-thread task. runQuery
        // then chooses airblocks again, types the id, presses Display and waits.
        SwingUtilities.invokeAndWait(() -> {
            EnvQueryPanel panel = (EnvQueryPanel) query.getView();
            panel.getAbButton().doClick();
            AbQueryPanel ab = EnvJobs.find(panel, AbQueryPanel.class, null);
            ab.setSelectedIndex(ab.indexOfTab("Where Used"));
        });
        runQuery(id);
    }

    /** A private action of a result list. */
    private static Action action(EnvObjectListControllerImpl list, String name) {
        // Reads a private Action field by its name. A missing or unreadable field becomes an
        // AssertionError, so the test fails with the cause attached.
        try {
            Field field = EnvObjectListControllerImpl.class.getDeclaredField(name);
            field.setAccessible(true);
            return (Action) field.get(list);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Exports the rows of a result list into a file through its Export action, and reads the file. */
    private static String export(final EnvObjectListControllerImpl list, final File csv) throws Exception {
        // Uses invokeLater because the action shows a modal file chooser. Showing it blocks the
        // action until it closes, so invokeAndWait would block the test thread, which has to find
        // the chooser.
        SwingUtilities.invokeLater(() -> action(list, "exportAction").actionPerformed(null));
        // Polls until a showing dialog with a file chooser appears, then takes the chooser out of
        // it.
        final JFileChooser chooser = EnvJobs.find((Container) dialog(true), JFileChooser.class, null);
        // Approves the selection on the event thread without waiting, since the export then goes
        // on inside that event.
        SwingUtilities.invokeLater(() -> {
            chooser.setSelectedFile(csv);
            chooser.approveSelection();
        });
        // Waits for the next dialog without a chooser, which the export leaves open. It is closed,
        // and only then is the file read, so the export has finished.
        final Window done = dialog(false);
        SwingUtilities.invokeAndWait(() -> done.dispose());
        // ISO-8859-1 turns each byte into exactly one character, so reading the file cannot fail
        // on any byte.
        return new String(Files.readAllBytes(csv.toPath()), "ISO-8859-1");
    }

    /** The dialog showing now, with or without a file chooser (waits for it). */
    private static Window dialog(boolean chooser) {
        // At most 100 rounds of 50 ms, about five seconds. Each round returns the first showing
        // JDialog whose having a chooser matches the flag.
        for (int i = 0; i < 100; i++) {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing()
                        && (EnvJobs.find((Container) window, JFileChooser.class, null) != null) == chooser) {
                    return window;
                }
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // No matching dialog appeared in time.
        throw new AssertionError("no dialog");
    }

    @Test
    public void pointLocatedInListsTheAirspacesHoldingThePoint() throws Exception {
        // The located-in tab is used only in the operational release, which toOpsRelease switches
        // to and fills.
        toOpsRelease();
        SwingUtilities.invokeAndWait(() -> {
            EnvQueryPanel panel = (EnvQueryPanel) query.getView();
            panel.getPtButton().doClick();
            PtQueryPanel pt = EnvJobs.find(panel, PtQueryPanel.class, null);
            // PT1 is a corner of ABPAR and AOI1 is made of ABPAR, so AOI1 is the airspace expected
            // to reach PT1.
            pt.setSelectedIndex(pt.indexOfTab("Point Located In"));
            pt.getLocatedInIdTextField().setText("PT1");
            pt.getLocatedInAoiCheckbox().doClick();
            panel.getDisplayButton().doClick();
        });
        EnvJobs.idle();
        assertEquals("[AOI1]", bids(lastList()));
    }

    @Test
    public void pointLocatedInTakesTheDateOfTheReleaseChangedTo() throws Exception {
        toOpsRelease();
        final String[] dates = new String[2];
        SwingUtilities.invokeAndWait(() -> {
            EnvQueryPanel panel = (EnvQueryPanel) query.getView();
            panel.getPtButton().doClick();
            // Reads the form's reference date and the release date of the current release,
            // formatted as yyyy/MM/dd, in one event-thread task. The two must be equal.
            dates[0] = EnvJobs.find(panel, PtQueryPanel.class, null).getLocatedInRefDateTextField().getText();
            dates[1] = new EnvDateTimeFormat("yyyy/MM/dd").format(DateHelper.createDateTime(
                    root.getCurrentDataRelease().getMdr().getReleaseId().getReleaseDate().getTime()));
        });
        assertEquals(dates[1], dates[0]);
    }

    @Test
    public void routeLocatedInListsTheAirspacesHoldingAPointOfItsTrack() throws Exception {
        toOpsRelease();
        RoutePointRef pt1 = new RoutePointRef();
        // The track point uses uid 5, the same uid as the PT1 header from fill, so the route
        // passes through ABPAR's corner.
        pt1.setUid(header("5", "PT1"));
        AirRouteState state = new AirRouteState();
        state.setPeriod(EnvJobs.eternal());
        state.setCompleteTrack(new RoutePointRef[] {pt1});
        AirRoute route = new AirRoute();
        route.setBid("R1");
        route.setStates(new EnRouteState[] {state});
        RouteHeader ref = new RouteHeader();
        ref.setUid("20");
        ref.setBusinessId("R1");
        // R1 is stored in the operational release that toOpsRelease has just filled.
        CuaServer.getInstance().area(EnvObjectArea.class).put(root.getCurrentDataRelease().getMdr().getDrId(), ref, route);
        SwingUtilities.invokeAndWait(() -> {
            EnvQueryPanel panel = (EnvQueryPanel) query.getView();
            panel.getRtButton().doClick();
            RtQueryPanel rt = EnvJobs.find(panel, RtQueryPanel.class, null);
            rt.setSelectedIndex(rt.indexOfTab(RtQueryPanel.LOCATED_IN));
            rt.getLocatedInIdTextField().setText("R1");
            rt.getLocatedInAoiCheckbox().doClick();
            panel.getDisplayButton().doClick();
        });
        EnvJobs.idle();
        assertEquals("[AOI1]", bids(lastList()));
    }

    @Test
    public void airspaceCompositionAndInListTheAirblocksOfTheAirspace() throws Exception {
        toOpsRelease();
        // Both the composition query and the "in" query of AOI1 must list ABPAR, its only space
        // block.
        asPredefined(() -> EnvJobs.find((EnvQueryPanel) query.getView(), AsQueryPanel.class, null).getPredefinedCompositionButton().doClick());
        assertEquals("[ABPAR]", bids(lastList()));
        asPredefined(() -> EnvJobs.find((EnvQueryPanel) query.getView(), AsQueryPanel.class, null).getPredefinedAirblockButton().doClick());
        assertEquals("[ABPAR]", bids(lastList()));
    }

    @Test
    public void airspaceOnBorderIsRefusedWithAMessage() throws Exception {
        toOpsRelease();
        // Launches the query without waiting for idle. The refusal dialog is then waited for by
        // dialog(false), read, and closed before idle.
        asPredefinedRun(() -> EnvJobs.find((EnvQueryPanel) query.getView(), AsQueryPanel.class, null).getPredefinedOnButton().doClick());
        final Window refusal = dialog(false);
        // The refusal message mentions the border, and the dialog's texts are the failure message.
        assertTrue(EnvJobs.texts(refusal), EnvJobs.texts(refusal).contains("border"));
        SwingUtilities.invokeAndWait(() -> refusal.dispose());
        EnvJobs.idle();
    }

    @Test
    public void trafficVolumeSetReportListsItsTrafficVolumes() throws Exception {
        toOpsRelease();
        SwingUtilities.invokeAndWait(() -> {
            EnvQueryPanel panel = (EnvQueryPanel) query.getView();
            panel.getVsButton().doClick();
            VsQueryPanel vs = EnvJobs.find(panel, VsQueryPanel.class, null);
            // The report lists the traffic volumes that VS1's state refers to: TV1 and TV2 (uids 6
            // and 7).
            vs.setSelectedIndex(vs.indexOfTab("VS Traffic Volume Report"));
            vs.getReportIdTextField().setText("VS1");
            panel.getDisplayButton().doClick();
        });
        EnvJobs.idle();
        assertEquals("[TV1, TV2]", bids(lastList()));
    }

    /** Runs an airspace predefined query on AOI1 after the given choice. */
    private void asPredefined(final Runnable choice) throws Exception {
        // Same as asPredefinedRun, followed by a wait for the query's work.
        asPredefinedRun(choice);
        EnvJobs.idle();
    }

    /** Launches an airspace predefined query on AOI1 after the given choice, without waiting. */
    private void asPredefinedRun(final Runnable choice) throws Exception {
        // Each step runs in one event-thread task: choose airspaces, open the predefined tab, type
        // AOI1, apply the choice, press Display.
        SwingUtilities.invokeAndWait(() -> {
            EnvQueryPanel panel = (EnvQueryPanel) query.getView();
            panel.getAsButton().doClick();
            AsQueryPanel as = EnvJobs.find(panel, AsQueryPanel.class, null);
            as.setSelectedIndex(as.indexOfTab("Airspace Predefined Query"));
            as.getPredefinedIdTextField().setText("AOI1");
            choice.run();
            panel.getDisplayButton().doClick();
        });
    }

    /** The table model of the last result list window. */
    private Object lastList() throws Exception {
        // Reads the latest result list under the ENV controller. Its table model is what bids
        // reads.
        Object list = last(EnvJobs.children(env), EnvObjectListControllerImpl.class);
        return ((EnvObjectListPanel) ((EnvObjectListControllerImpl) list).getView()).getTable().getModel();
    }

    /** Stores the test objects in a data release; ABOLD ended long before the releases begin. */
    private static void fill(String drId) {
        // Uids 1 to 9 are used once each in this release. header(uid, bid) elsewhere refers back
        // to these objects by the same pairs.
        EnvObjectArea store = CuaServer.getInstance().area(EnvObjectArea.class);
        store.put(drId, header("1", "ABLOND"), airblock("ABLOND"));
        Airblock old = airblock("ABOLD");
        // Ends ABOLD's only state 86400000 ms (one day) after the epoch, so no later query period
        // includes it.
        old.getStates()[0].getPeriod().setEnd(DateHelper.createDateTime(86400000L));
        store.put(drId, header("9", "ABOLD"), old);
        BasicPointHeader point = new BasicPointHeader();
        point.setUid("5");
        point.setBusinessId("PT1");
        store.put(drId, point, point("PT1"));
        Airblock abpar = airblock("ABPAR");
        // Makes PT1 (uid 5) a corner of ABPAR. The located-in queries rely on this link.
        SigAirblockPoint corner = new SigAirblockPoint();
        corner.setUid(point);
        abpar.getStates()[0].setPoints(new AirblockPoint[] {corner});
        store.put(drId, header("2", "ABPAR"), abpar);
        // XYZ does not start with AB and so stays out of AB* results.
        store.put(drId, header("3", "XYZ"), airblock("XYZ"));
        AirspaceHeader asHeader = new AirspaceHeader();
        asHeader.setUid("4");
        asHeader.setBusinessId("AOI1");
        asHeader.setAirspaceType(AirspaceType.AOI);
        TrafficVolumeSetHeader vsHeader = new TrafficVolumeSetHeader();
        vsHeader.setUid("8");
        vsHeader.setBusinessId("VS1");
        TrafficVolumeSetState vsState = new TrafficVolumeSetState();
        vsState.setPeriod(EnvJobs.eternal());
        // trafficVolume stores each traffic volume and returns its header, which the VS1 state
        // then lists.
        vsState.setTrafficVolumes(new EnvObjectHeader[] {trafficVolume(store, drId, "6", "TV1"),
            trafficVolume(store, drId, "7", "TV2")});
        TrafficVolumeSet vs = new TrafficVolumeSet();
        vs.setBid("VS1");
        vs.setStates(new TrafficVolumeSetState[] {vsState});
        store.put(drId, vsHeader, vs);
        // AOI1 is stored last, made of ABPAR (uid 2).
        store.put(drId, asHeader, airspaceMadeOf(header("2", "ABPAR")));
    }

    /** Changes to the operational release (predefined queries are offered there only) and fills it. */
    private void toOpsRelease() throws Exception {
        // Index 1 of the existing release list is the operational release that these tests switch
        // to.
        SwingUtilities.invokeAndWait(() -> root.changeDataRelease(root.getExistingDataReleaseList().get(1)));
        EnvJobs.idle();
        // Fills again because the new release has its own id, and the earlier fill went under the
        // previous one.
        fill(root.getCurrentDataRelease().getMdr().getDrId());
    }

    private void runQuery(final String id) throws Exception {
        // Chooses airblocks, types the id and presses Display in one event-thread task, then waits
        // for the query's work.
        SwingUtilities.invokeAndWait(() -> {
            EnvQueryPanel panel = (EnvQueryPanel) query.getView();
            panel.getAbButton().doClick();
            EnvJobs.find(panel, AbQueryPanel.class, null).getCriteriaIdTextField().setText(id);
            panel.getDisplayButton().doClick();
        });
        EnvJobs.idle();
    }

    /** The last child controller of the given type. */
    private static Object last(List<?> children, Class<?> type) {
        // Keeps the latest match, so the most recently opened child of that type wins.
        Object found = null;
        for (Object child : children) {
            if (type.isInstance(child)) {
                found = child;
            }
        }
        // Fails with the whole child list as the message when nothing matches.
        assertTrue(children.toString(), found != null);
        return found;
    }

    private static String bids(Object model) {
        List<String> bids = new ArrayList<String>();
        // Reads only the rows the table shows, each cast to EnvObjectHeader.
        for (Object header : ((ChmiSortableTableModel<?>) model).getVisibleContent()) {
            bids.add(((EnvObjectHeader) header).getBusinessId());
        }
        // Sorted so the comparison string, such as "[ABLOND, ABPAR]", does not depend on row
        // order.
        Collections.sort(bids);
        return bids.toString();
    }

    /**
     * AirblockHeader carrying only uid and business id. It is also used for the NAS id, the route
     * point and the where-used target.
     */
    private static AirblockHeader header(String uid, String bid) {
        AirblockHeader header = new AirblockHeader();
        header.setUid(uid);
        header.setBusinessId(bid);
        return header;
    }

    /**
     * AOI1 with one eternal state holding a single space block of the given airblock.
     */
    private static Aoi airspaceMadeOf(AirblockHeader airblock) {
        SpaceBlock block = new SpaceBlock();
        block.setAirblock(airblock);
        AoiState state = new AoiState();
        state.setSpaceBlocks(new SpaceBlock[] {block});
        state.setPeriod(EnvJobs.eternal());
        Aoi aoi = new Aoi();
        aoi.setBid("AOI1");
        aoi.setStates(new AirspaceState[] {state});
        return aoi;
    }

    /**
     * One eternal state whose name equals the business id.
     */
    private static Airblock airblock(String bid) {
        Airblock airblock = new Airblock();
        airblock.setBid(bid);
        AirblockState state = new AirblockState();
        state.setName(bid);
        state.setPeriod(EnvJobs.eternal());
        airblock.setStates(new AirblockState[] {state});
        return airblock;
    }

    /**
     * A PWP point with one eternal state, listed as a PointState.
     */
    private static PwpPoint point(String bid) {
        PwpPoint point = new PwpPoint();
        point.setBid(bid);
        PwpPointState state = new PwpPointState();
        state.setPeriod(EnvJobs.eternal());
        point.setStates(new PointState[] {state});
        return point;
    }

    /**
     * The traffic volume is placed at ABLOND (uid 1). Header and state share the same reference
     * location object, and the stored header is returned for VS1's list.
     */
    private static TrafficVolumeHeader trafficVolume(EnvObjectArea store, String drId, String uid, String bid) {
        TrafficVolumeHeader header = new TrafficVolumeHeader();
        header.setUid(uid);
        header.setBusinessId(bid);
        header.setReferenceLocation(header("1", "ABLOND"));
        TrafficVolumeState state = new TrafficVolumeState();
        state.setPeriod(EnvJobs.eternal());
        state.setReferenceLocation(header.getReferenceLocation());
        TrafficVolume volume = new TrafficVolume();
        volume.setBid(bid);
        volume.setStates(new TrafficVolumeState[] {state});
        store.put(drId, header, volume);
        return header;
    }
}
