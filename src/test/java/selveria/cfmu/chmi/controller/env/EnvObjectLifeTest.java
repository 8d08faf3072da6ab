/*
 * Drives one environment object through its whole life in the edition windows, once for each row
 * that types() returns. Each row supplies a header, a minimal object, a step that fills the query
 * screen, an edit and a reader of the edited field. The constructor keeps these, and the single
 * test uses them in a fixed order: create and save, query and display, edit, validate, save,
 * print, delete. The reader is applied before the edit, after it, and to the stored copy, so the
 * edit must change the value it reads and the save must carry that value into the object area.
 * Between steps the test checks the areas held by CuaServer.getInstance(), the printed file in the
 * temporary folder and the prompts collected.
 */
package selveria.cfmu.chmi.controller.env;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameters;

import selveria.cfmu.airspace.iem.AerodromeHeader;
import selveria.cfmu.airspace.iem.AerodromeSetHeader;
import selveria.cfmu.airspace.iem.AircraftHeader;
import selveria.cfmu.airspace.iem.AirblockHeader;
import selveria.cfmu.airspace.iem.AirspaceHeader;
import selveria.cfmu.airspace.iem.AirspaceType;
import selveria.cfmu.airspace.iem.BasicPointHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.FlowHeader;
import selveria.cfmu.airspace.iem.ReferenceLocationHeader;
import selveria.cfmu.airspace.iem.RestrictionGroupHeader;
import selveria.cfmu.airspace.iem.RestrictionHeader;
import selveria.cfmu.airspace.iem.RouteHeader;
import selveria.cfmu.airspace.iem.TrafficVolumeHeader;
import selveria.cfmu.airspace.iem.TrafficVolumeSetHeader;
import selveria.cfmu.airspace.iem.UnitHeader;
import selveria.cfmu.chmi.controller.ChmiControllerImpl;
import selveria.cfmu.chmi.controller.EnvApplicationControllerImpl;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.controller.env.common.ComplexModelObjectFactory;
import selveria.cfmu.chmi.controller.env.query.EnvQueryControllerImpl;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.printing.TextPrinter;
import selveria.cfmu.chmi.view.env.EnvQueryPanel;
import selveria.cfmu.chmi.view.env.query.AbQueryPanel;
import selveria.cfmu.chmi.view.env.query.AcQueryPanel;
import selveria.cfmu.chmi.view.env.query.AdQueryPanel;
import selveria.cfmu.chmi.view.env.query.AsQueryPanel;
import selveria.cfmu.chmi.view.env.query.AzQueryPanel;
import selveria.cfmu.chmi.view.env.query.FwQueryPanel;
import selveria.cfmu.chmi.view.env.query.PtQueryPanel;
import selveria.cfmu.chmi.view.env.query.RgQueryPanel;
import selveria.cfmu.chmi.view.env.query.RlQueryPanel;
import selveria.cfmu.chmi.view.env.query.RsQueryPanel;
import selveria.cfmu.chmi.view.env.query.RtQueryPanel;
import selveria.cfmu.chmi.view.env.query.TvQueryPanel;
import selveria.cfmu.chmi.view.env.query.UtQueryPanel;
import selveria.cfmu.chmi.view.env.query.VsQueryPanel;
import selveria.cfmu.cua.domain.DateHelper;
import selveria.cfmu.cua.domain.ExtSpecialDayTimeTable;
import selveria.cfmu.cua.domain.VLWeeklyDayTimeTable;
import selveria.cfmu.cua.domain.ConstrainedWeeklyDayPeriod;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.AerodromeControlType;
import selveria.cfmu.cua.domain.env.AerodromeType;
import selveria.cfmu.cua.domain.env.AirblockStatus;
import selveria.cfmu.cua.domain.env.EnvObject;
import selveria.cfmu.cua.domain.env.EnvObjectState;
import selveria.cfmu.airspace.iem.FlightPlanProcessing;
import selveria.cfmu.airspace.iem.HSClassification;
import selveria.cfmu.cua.domain.env.ReferenceLocationCategory;
import selveria.cfmu.cua.domain.env.ReferenceLocationType;
import selveria.cfmu.cua.domain.env.RestrictionEnabledType;
import selveria.cfmu.cua.domain.env.RestrictionType;
import selveria.cfmu.cua.domain.env.ab.Airblock;
import selveria.cfmu.cua.domain.env.ab.AirblockState;
import selveria.cfmu.cua.domain.env.ac.AircraftType;
import selveria.cfmu.cua.domain.env.ac.AircraftTypeState;
import selveria.cfmu.cua.domain.env.ad.Aerodrome;
import selveria.cfmu.cua.domain.env.ad.AerodromeState;
import selveria.cfmu.cua.domain.env.as.Aoi;
import selveria.cfmu.cua.domain.env.as.AoiState;
import selveria.cfmu.cua.domain.env.as.SpaceBlock;
import selveria.cfmu.cua.domain.env.az.AerodromeSet;
import selveria.cfmu.cua.domain.env.az.AerodromeSetState;
import selveria.cfmu.cua.domain.env.common.CapacityBody;
import selveria.cfmu.cua.domain.env.fw.Flow;
import selveria.cfmu.cua.domain.env.fw.FlowState;
import selveria.cfmu.cua.domain.env.pt.AssignedAirspace;
import selveria.cfmu.cua.domain.env.pt.PwpPoint;
import selveria.cfmu.cua.domain.env.pt.PwpPointState;
import selveria.cfmu.cua.domain.env.rg.RestrictionGroup;
import selveria.cfmu.cua.domain.env.rg.RestrictionGroupState;
import selveria.cfmu.cua.domain.env.rl.ReferenceLocation;
import selveria.cfmu.cua.domain.env.rl.ReferenceLocationState;
import selveria.cfmu.cua.domain.env.rs.HSRestriction;
import selveria.cfmu.cua.domain.env.rs.HSRestrictionState;
import selveria.cfmu.cua.domain.env.rs.LocationConditionGroup;
import selveria.cfmu.cua.domain.env.rs.LocationConditionGroupElement;
import selveria.cfmu.cua.domain.env.rs.RestrictionHSPTFlowCondition;
import selveria.cfmu.cua.domain.env.rt.AirRoute;
import selveria.cfmu.cua.domain.env.rt.AirRouteState;
import selveria.cfmu.cua.domain.env.rt.RouteCdrUpdate;
import selveria.cfmu.cua.domain.env.rt.RoutePointRef;
import selveria.cfmu.cua.domain.env.rt.RouteTrackPortion;
import selveria.cfmu.cua.domain.env.tv.TrafficVolume;
import selveria.cfmu.cua.domain.env.tv.TrafficVolumeFlow;
import selveria.cfmu.cua.domain.env.tv.TrafficVolumeState;
import selveria.cfmu.cua.domain.env.ut.Ansp;
import selveria.cfmu.cua.domain.env.ut.AnspState;
import selveria.cfmu.cua.domain.env.ut.UnitAddress;
import selveria.cfmu.cua.domain.env.vs.TrafficVolumeSet;
import selveria.cfmu.cua.domain.env.vs.TrafficVolumeSetState;
import selveria.cfmu.stubs.cua.CuaServer;
import selveria.cfmu.stubs.cua.DmrArea;
import selveria.cfmu.stubs.cua.EnvEditionArea;
import selveria.cfmu.stubs.cua.EnvObjectArea;

/**
 * The life of an object of each of the 14 types, each through its own edition window, as the program
 * joins them: a minimal object is created in a creation window and saved, found by the criteria query
 * of its type and displayed, locked for edition, changed, validated without error, saved (the change
 * is stored), printed (a page naming it) and deleted.
 */
@RunWith(Parameterized.class)
public class EnvObjectLifeTest {

    /**
     * A fresh directory for each test run that receives the printed page; the test expects exactly
     * one file in it after printing, so nothing else may write there.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * The header handed to launchCreation; the test gives it the object's id, and stored() takes
     * the object type from it when counting.
     */
    private final EnvObjectHeader _header;
    /**
     * The object created; its getBid() is the id that is searched for, checked in the printout and
     * counted after deletion.
     */
    private final EnvObject _object;
    /**
     * Fills the query screen for the given id before Display is clicked; every row builds it with
     * q(), and the UT row adds one step with andThen.
     */
    private final BiConsumer<EnvQueryPanel, String> _query;
    /**
     * Changes the displayed object in place; it must change the value _field reads, or the
     * assertNotEquals after the edit fails.
     */
    private final Consumer<EnvObject> _edit;
    /**
     * Reads the value _edit changes from any object of the row's type; it is applied to the shown
     * object and to the stored copy, and the results are compared with equals, so a null before
     * the edit (FW, whose name is never set) is fine.
     */
    private final Function<EnvObject, Object> _field;

    public EnvObjectLifeTest(String type, EnvObjectHeader header, EnvObject object,
            BiConsumer<EnvQueryPanel, String> query, Consumer<EnvObject> edit, Function<EnvObject, Object> field) {
        _header = header;
        _object = object;
        _query = query;
        _edit = edit;
        _field = field;
    }

    /**
     * Each step works on the window the previous step left open, so the order of the steps cannot
     * be changed.
     */
    @Test
    public void objectIsCreatedFoundEditedValidatedSavedPrintedAndDeleted() throws Exception {
        final ChmiControllerImpl root = EnvJobs.start();
        final EnvApplicationControllerImpl env = EnvJobs.env(root);
        // The data release whose id drId keys every put, get and count in the object and edition
        // areas.
        final ChmiDataRelease dr = root.getCurrentDataRelease();
        final UsageContext context = new UsageContext(EnvContext.Create);
        final String id = _object.getBid();
        String drId = dr.getMdr().getDrId();
        EnvObjectArea store = CuaServer.getInstance().area(EnvObjectArea.class);
        // route() builds its track through the trackPoint() header, so a point under that header
        // is stored first; the other rows do not use it.
        store.put(drId, trackPoint(), point("RTPT"));
        // Points the printer's folder property at the temporary folder, which is where the print
        // step's page is then listed and read.
        System.setProperty(TextPrinter.FOLDER_PROPERTY, temp.getRoot().getPath());
        // Runs before launchCreation, which is given "DMR-0001"; at the end the test checks that
        // DmrArea holds no lock for that id.
        EnvJobs.useDmr(root);
        // The prompts collected here are stopped only at the end, where their list must print as
        // "[]".
        EnvJobs.Prompts prompts = EnvJobs.answer(null);

        // Gives the header the object's own id, so that creation stores the object under the same
        // id that the query types and stored() counts.
        _header.setBusinessId(id);
        EnvJobs.run(() -> env.launchCreation(context, dr, "DMR-0001", _header, _object));
        // After Save in the creation window, exactly one object of the type with this id must be
        // in the edition area.
        EnvJobs.click(EnvJobs.detail(env), "Save");
        assertEquals(1, stored(drId, id));

        final EnvQueryControllerImpl query = EnvJobs.query(env);
        // Selecting the type and typing the id run together with the click on Display, so the
        // query uses the criteria just entered.
        EnvJobs.run(() -> {
            _query.accept((EnvQueryPanel) query.getView(), id);
            ((EnvQueryPanel) query.getView()).getDisplayButton().doClick();
        });
        // The detail window opened by Display must show the object found by the id.
        final EnvObjectEditionControllerImpl<?, ?, ?, ?, ?> shown = EnvJobs.detail(env);
        assertEquals(id, shown.getObject().getBid());

        // Edit comes before reading the field, so the value before is taken from the object the
        // window is editing.
        EnvJobs.click(shown, "Edit");
        Object before = _field.apply(shown.getObject());
        // The model object is changed directly, and editionPerformed(false) is called in the same
        // run right after the change.
        EnvJobs.run(() -> {
            _edit.accept(shown.getObject());
            shown.editionPerformed(false);
        });
        Object after = _field.apply(shown.getObject());
        // Shows that the edit took hold, e.g. AB's name goes from "Block" to "Changed" and RL's
        // type goes from AD to AS.
        assertNotEquals(before, after);
        EnvJobs.click(shown, "Validate");
        // Validation must leave the error report empty, which prints as "[]".
        assertEquals("[]", EnvJobs.errorReport().toString());
        EnvJobs.click(shown, "Save");
        // Reads the stored copy under the shown object's ref, not the shown object, so this checks
        // that Save wrote the edit.
        assertEquals(after, _field.apply(store.get(drId, shown.getObjectRef())));

        // Printing is done from a detail window opened again from the object ref after the save.
        EnvJobs.run(() -> env.showDetail(context, dr, shown.getObjectRef()));
        EnvObjectEditionControllerImpl<?, ?, ?, ?, ?> reopened = EnvJobs.detail(env);
        EnvJobs.click(reopened, "Print...");
        // One page is expected in the temporary folder, read as UTF-8 text, and it must name the
        // object's id.
        File[] pages = temp.getRoot().listFiles();
        assertEquals(1, pages.length);
        assertTrue(new String(Files.readAllBytes(pages[0].toPath()), "UTF-8").contains(id));

        EnvJobs.click(reopened, "Edit");
        // Each action whose name starts with "Delete " is clicked by that name; if no action
        // matches, nothing is deleted and the count of zero below fails.
        for (Action action : reopened.getActions()) {
            if (String.valueOf(action.getValue(Action.NAME)).startsWith("Delete ")) {
                EnvJobs.click(reopened, (String) action.getValue(Action.NAME));
            }
        }
        assertEquals(0, stored(drId, id));
        // Deleting must leave no lock on "DMR-0001" in DmrArea.
        assertTrue(CuaServer.getInstance().area(DmrArea.class).getLocks(Arrays.asList("DMR-0001")).isEmpty());
        // No prompt may have been collected during the whole life.
        assertEquals("[]", prompts.stop().toString());
        // Shuts the root down on the event dispatch thread and waits for it to finish before the
        // test ends.
        SwingUtilities.invokeAndWait(() -> root.shutdown());
    }

    /** The number of objects of the type with that id in the data release. */
    private int stored(String drId, String id) {
        // Counts the matches complete() returns for this type and id in the data release, with the
        // last three arguments passed as null; the test expects 1 after creation and 0 after
        // deletion.
        return CuaServer.getInstance().area(EnvEditionArea.class)
                .complete(drId, EnvObjectHeaderHelper.getType(_header), id, null, null, null).size();
    }

    /**
     * The "{0}" pattern names each run after the row's type string, so a failure reports which of
     * the 14 types failed.
     */
    @Parameters(name = "{0}")
    public static List<Object[]> types() {
        // Most edits set a name, note or operational goal to "Changed"; RL instead sets the
        // reference location type to AS. The UT row also clicks the Ansp type check box after the
        // id is typed, since its object is an Ansp. The AS and RS rows use headers that come with
        // an airspace type or flight plan processing already set.
        return Arrays.asList(
            row("AB", new AirblockHeader(), airblock(), q(EnvQueryPanel::getAbButton, AbQueryPanel.class, AbQueryPanel::getCriteriaIdTextField),
                o -> ((Airblock) o).getStates()[0].setName("Changed"), o -> ((Airblock) o).getStates()[0].getName()),
            row("AC", new AircraftHeader(), aircraftType(), q(EnvQueryPanel::getAcButton, AcQueryPanel.class, AcQueryPanel::getCriteriaIcaoIdTextField),
                o -> ((AircraftType) o).getStates()[0].setNote("Changed"), o -> ((AircraftType) o).getStates()[0].getNote()),
            row("AD", new AerodromeHeader(), aerodrome(), q(EnvQueryPanel::getAdButton, AdQueryPanel.class, AdQueryPanel::getCriteriaIcaoIdTextField),
                o -> ((Aerodrome) o).getStates()[0].setNote("Changed"), o -> ((Aerodrome) o).getStates()[0].getNote()),
            row("AS", airspaceHeader(), airspace(), q(EnvQueryPanel::getAsButton, AsQueryPanel.class, AsQueryPanel::getCriteriaIdTextField),
                o -> ((Aoi) o).getStates()[0].setName("Changed"), o -> ((Aoi) o).getStates()[0].getName()),
            row("AZ", new AerodromeSetHeader(), aerodromeSet(), q(EnvQueryPanel::getAzButton, AzQueryPanel.class, AzQueryPanel::getCriteriaIdTextField),
                o -> ((AerodromeSet) o).getStates()[0].setName("Changed"), o -> ((AerodromeSet) o).getStates()[0].getName()),
            row("FW", new FlowHeader(), flow(), q(EnvQueryPanel::getFwButton, FwQueryPanel.class, FwQueryPanel::getCriteriaIdTextField),
                o -> ((Flow) o).getStates()[0].setName("Changed"), o -> ((Flow) o).getStates()[0].getName()),
            row("PT", new BasicPointHeader(), point("PT1"), q(EnvQueryPanel::getPtButton, PtQueryPanel.class, PtQueryPanel::getCriteriaIdTextField),
                o -> ((PwpPoint) o).getStates()[0].setName("Changed"), o -> ((PwpPoint) o).getStates()[0].getName()),
            row("RG", new RestrictionGroupHeader(), restrictionGroup(), q(EnvQueryPanel::getRgButton, RgQueryPanel.class, RgQueryPanel::getCriteriaIdTextField),
                o -> ((RestrictionGroup) o).getStates()[0].setOperationalGoal("Changed"), o -> ((RestrictionGroup) o).getStates()[0].getOperationalGoal()),
            row("RL", new ReferenceLocationHeader(), referenceLocation(), q(EnvQueryPanel::getRlButton, RlQueryPanel.class, RlQueryPanel::getCriteriaIdTextField),
                o -> ((ReferenceLocation) o).setRLType(ReferenceLocationType.AS), o -> ((ReferenceLocation) o).getRLType()),
            row("RS", restrictionHeader(), restriction(), q(EnvQueryPanel::getRsButton, RsQueryPanel.class, RsQueryPanel::getCriteriaIdTextField),
                o -> ((HSRestriction) o).getStates()[0].setOperationalGoal("Changed"), o -> ((HSRestriction) o).getStates()[0].getOperationalGoal()),
            row("RT", new RouteHeader(), route(), q(EnvQueryPanel::getRtButton, RtQueryPanel.class, RtQueryPanel::getCriteriaIdTextField),
                o -> ((AirRoute) o).getStates()[0].setNote("Changed"), o -> ((AirRoute) o).getStates()[0].getNote()),
            row("TV", new TrafficVolumeHeader(), trafficVolume(), q(EnvQueryPanel::getTvButton, TvQueryPanel.class, TvQueryPanel::getCriteriaIdTextField),
                o -> ((TrafficVolume) o).getStates()[0].setName("Changed"), o -> ((TrafficVolume) o).getStates()[0].getName()),
            row("UT", new UnitHeader(), unit(), q(EnvQueryPanel::getUtButton, UtQueryPanel.class, UtQueryPanel::getCriteriaIdTextField)
                    .andThen((view, id) -> EnvJobs.find(view, UtQueryPanel.class, null).getCriteriaTypeAnspCheckBox().doClick()),
                o -> ((Ansp) o).getStates()[0].setName("Changed"), o -> ((Ansp) o).getStates()[0].getName()),
            row("VS", new TrafficVolumeSetHeader(), trafficVolumeSet(), q(EnvQueryPanel::getVsButton, VsQueryPanel.class, VsQueryPanel::getCriteriaIdTextField),
                o -> ((TrafficVolumeSet) o).getStates()[0].setName("Changed"), o -> ((TrafficVolumeSet) o).getStates()[0].getName()));
    }

    /**
     * Packs the arguments in the constructor's order, because the runner passes each row to the
     * constructor by position.
     */
    private static Object[] row(String type, EnvObjectHeader header, EnvObject object, BiConsumer<EnvQueryPanel, String> query,
            Consumer<EnvObject> edit, Function<EnvObject, Object> field) {
        return new Object[] {type, header, object, query, edit, field};
    }

    /** Picks the type in the query screen and types the id in the id field of its criteria tab. */
    private static <P extends Component> BiConsumer<EnvQueryPanel, String> q(Function<EnvQueryPanel, AbstractButton> button,
            Class<P> panel, Function<P, JTextComponent> idField) {
        // The type's button is clicked before the criteria panel of that class is looked up in the
        // view, then the id is set as the text of the panel's id field.
        return (view, id) -> {
            button.apply(view).doClick();
            idField.apply(EnvJobs.find(view, panel, null)).setText(id);
        };
    }

    /**
     * Gives the state a period from createDateTime(0L) to ETERNITY, and returns the same state so
     * that each factory below can wrap its constructor in it.
     */
    private static <S extends EnvObjectState> S eternal(S state) {
        Period period = new Period();
        period.setStart(DateHelper.createDateTime(0L));
        period.setEnd(DateHelper.ETERNITY);
        state.setPeriod(period);
        return state;
    }

    /**
     * Only the name and status are set on the state; the AB edit changes "Block" to "Changed".
     */
    private static Airblock airblock() {
        AirblockState state = eternal(new AirblockState());
        state.setName("Block");
        state.setStatus(AirblockStatus.STATIC);
        Airblock object = new Airblock();
        object.setBid("AB1");
        object.setStates(new AirblockState[] {state});
        return object;
    }

    /**
     * Names and IATA ids are empty arrays rather than unset; weight and passenger quantity come
     * from ComplexModelObjectFactory.
     */
    private static AircraftType aircraftType() {
        AircraftTypeState state = eternal(new AircraftTypeState());
        state.setClassification("LCP");
        state.setCargo(false);
        state.setNames(new String[0]);
        state.setIataId(new String[0]);
        state.setMaxTow(ComplexModelObjectFactory.createWeight());
        state.setPaxQuantity(ComplexModelObjectFactory.createPaxQuantity());
        AircraftType object = new AircraftType();
        object.setBid("AC1");
        object.setStates(new AircraftTypeState[] {state});
        return object;
    }

    /**
     * The AD row types the bid into the ICAO id criteria field, so this bid is what that field
     * receives.
     */
    private static Aerodrome aerodrome() {
        AerodromeState state = eternal(new AerodromeState());
        state.setAerodromeType(AerodromeType.AD);
        state.setControlType(AerodromeControlType.CIVIL);
        state.setElevation(ComplexModelObjectFactory.createElevation());
        state.setCoordinates(ComplexModelObjectFactory.createCoordinate());
        state.setPublishedCoordinates(ComplexModelObjectFactory.createCoordinate());
        state.setCapacities(new CapacityBody[0]);
        Aerodrome object = new Aerodrome();
        object.setBid("EBAD");
        object.setStates(new AerodromeState[] {state});
        return object;
    }

    /**
     * Sets the airspace type to AOI, matching the Aoi object it is paired with in the AS row.
     */
    private static AirspaceHeader airspaceHeader() {
        AirspaceHeader header = new AirspaceHeader();
        header.setAirspaceType(AirspaceType.AOI);
        return header;
    }

    /** An area of interest; the creation window leaves its id to the server, which takes the indicator. */
    private static Aoi airspace() {
        AoiState state = eternal(new AoiState());
        // Indicator and bid are both "AS1", so the id the test queries and counts is the same
        // whichever one the server keeps.
        state.setAirspaceIndicator("AS1");
        state.setName("Area");
        state.setSpaceBlocks(new SpaceBlock[0]);
        state.setCapacities(new CapacityBody[0]);
        Aoi object = new Aoi();
        object.setBid("AS1");
        object.setStates(new AoiState[] {state});
        return object;
    }

    private static AerodromeSet aerodromeSet() {
        AerodromeSetState state = eternal(new AerodromeSetState());
        state.setName("Set");
        state.setCapacities(new CapacityBody[0]);
        state.setImplicitAerodromes(new String[0]);
        state.setExplicitAerodromes(new EnvObjectHeader[0]);
        AerodromeSet object = new AerodromeSet();
        object.setBid("AZ1");
        object.setStates(new AerodromeSetState[] {state});
        return object;
    }

    /**
     * The state carries only its period, so the name the FW edit sets starts out null.
     */
    private static Flow flow() {
        Flow object = new Flow();
        object.setBid("FW1");
        object.setStates(new FlowState[] {eternal(new FlowState())});
        return object;
    }

    /**
     * Builds a point with the given bid; it serves both the PT row ("PT1") and the track point
     * stored before each run ("RTPT").
     */
    private static PwpPoint point(String bid) {
        PwpPointState state = eternal(new PwpPointState());
        state.setName("Point");
        state.setCoordinates(ComplexModelObjectFactory.createCoordinate());
        state.setPublishedCoordinates(ComplexModelObjectFactory.createCoordinate());
        state.setAssignedAirspaces(new AssignedAirspace[0]);
        state.setNas(new EnvObjectHeader[0]);
        state.setCapacities(new CapacityBody[0]);
        PwpPoint object = new PwpPoint();
        object.setBid(bid);
        object.setStates(new PwpPointState[] {state});
        return object;
    }

    /**
     * Only the enabled flag is set; the RG edit sets the operational goal, which starts unset.
     */
    private static RestrictionGroup restrictionGroup() {
        RestrictionGroupState state = eternal(new RestrictionGroupState());
        state.setEnabled(RestrictionEnabledType.ENABLED_TRUE);
        RestrictionGroup object = new RestrictionGroup();
        object.setBid("RG1");
        object.setStates(new RestrictionGroupState[] {state});
        return object;
    }

    /**
     * The reference location type AD set here is the value the RL edit turns into AS; the state
     * carries only its period.
     */
    private static ReferenceLocation referenceLocation() {
        ReferenceLocation object = new ReferenceLocation();
        object.setBid("RL1");
        object.setRLCategory(ReferenceLocationCategory.G);
        object.setRLType(ReferenceLocationType.AD);
        object.setStates(new ReferenceLocationState[] {eternal(new ReferenceLocationState())});
        return object;
    }

    /**
     * Sets flight plan processing to HS, matching the HSRestriction that the RS row pairs it with.
     */
    private static RestrictionHeader restrictionHeader() {
        RestrictionHeader header = new RestrictionHeader();
        header.setFlightPlanProcessing(FlightPlanProcessing.HS);
        return header;
    }

    private static HSRestriction restriction() {
        // The condition's included location group and exit destinations are set to empty, and the
        // state also gets an empty applicability array and an empty event applicability array.
        RestrictionHSPTFlowCondition condition = new RestrictionHSPTFlowCondition();
        condition.setIncludedLocation(new LocationConditionGroup());
        condition.getIncludedLocation().setElements(new LocationConditionGroupElement[0]);
        condition.setExitDestinations(new EnvObjectHeader[0]);
        HSRestrictionState state = eternal(new HSRestrictionState());
        state.setCondition(condition);
        state.setRouting(ComplexModelObjectFactory.createFlowRouting());
        state.setHSClassification(HSClassification.H);
        state.setRestrictionType(RestrictionType.F);
        state.setApplicabilities(new VLWeeklyDayTimeTable[0]);
        state.setEventApplicabilities(new ExtSpecialDayTimeTable[0]);
        state.setEnabled(RestrictionEnabledType.ENABLED_TRUE);
        HSRestriction object = new HSRestriction();
        object.setBid("RS1");
        object.setStates(new HSRestrictionState[] {state});
        return object;
    }

    /** The point the route's track goes through. */
    private static BasicPointHeader trackPoint() {
        // Each call returns a new header with uid "P1" and business id "RTPT", the one the test
        // stores its track point under and that route() refers to.
        BasicPointHeader header = new BasicPointHeader();
        header.setUid("P1");
        header.setBusinessId("RTPT");
        return header;
    }

    private static AirRoute route() {
        // The route's complete track has a single point that refers to the track point by its
        // header; its portions are set to empty arrays.
        RoutePointRef point = new RoutePointRef();
        point.setUid(trackPoint());
        AirRouteState state = eternal(new AirRouteState());
        state.setCompleteTrack(new RoutePointRef[] {point});
        state.setRoutePortions(new RouteCdrUpdate[0]);
        state.setTrackPortionsUp(new RouteTrackPortion[0]);
        state.setTrackPortionsDown(new RouteTrackPortion[0]);
        AirRoute object = new AirRoute();
        object.setBid("RT1");
        // The ICAO id and the bid are both "RT1".
        object.setIcaoId("RT1");
        object.setStates(new AirRouteState[] {state});
        return object;
    }

    private static TrafficVolume trafficVolume() {
        TrafficVolumeState state = eternal(new TrafficVolumeState());
        state.setName("Volume");
        // The reference location header has only its business id, "RL1", set.
        ReferenceLocationHeader location = new ReferenceLocationHeader();
        location.setBusinessId("RL1");
        state.setReferenceLocation(location);
        state.setCapacities(new CapacityBody[0]);
        state.setFlows(new TrafficVolumeFlow[0]);
        state.setActivationPeriods(new ConstrainedWeeklyDayPeriod[0]);
        TrafficVolume object = new TrafficVolume();
        object.setBid("TV1");
        object.setStates(new TrafficVolumeState[] {state});
        return object;
    }

    private static Ansp unit() {
        // Addresses and aerodrome and airspace units are set to empty arrays; the UT edit changes
        // the name "Unit".
        AnspState state = eternal(new AnspState());
        state.setName("Unit");
        state.setAddresses(new UnitAddress[0]);
        state.setAerodromeUnits(new EnvObjectHeader[0]);
        state.setAirspaceUnits(new EnvObjectHeader[0]);
        Ansp object = new Ansp();
        object.setBid("UT1");
        object.setStates(new AnspState[] {state});
        return object;
    }

    private static TrafficVolumeSet trafficVolumeSet() {
        // Only the name is set; the VS edit changes "Set" to "Changed".
        TrafficVolumeSetState state = eternal(new TrafficVolumeSetState());
        state.setName("Set");
        TrafficVolumeSet object = new TrafficVolumeSet();
        object.setBid("VS1");
        object.setStates(new TrafficVolumeSetState[] {state});
        return object;
    }
}
