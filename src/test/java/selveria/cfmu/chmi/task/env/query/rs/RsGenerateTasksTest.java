/*
 * Puts aerodromes and ERAS airspaces straight into the server object area under the current data
 * release. It then runs restriction generation tasks on their headers and waits with EnvJobs.idle.
 * Each task gets a proxy window that records only its final non-running status. Results are read
 * two ways: the status when nothing is generated, and the object shown in the detail window when a
 * restriction is generated. Setup order matters: the session and the release id come first, and
 * useDmr runs before any task.
 */
package selveria.cfmu.chmi.task.env.query.rs;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;

import org.junit.Before;
import org.junit.Test;

import selveria.cfmu.airspace.iem.AerodromeHeader;
import selveria.cfmu.airspace.iem.AirspaceHeader;
import selveria.cfmu.airspace.iem.AirspaceType;
import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.chmi.controller.ChmiControllerImpl;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.controller.env.EnvJobs;
import selveria.cfmu.chmi.model.TaskStatus;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.chmi.task.TaskRunner;
import selveria.cfmu.cua.domain.Altitude;
import selveria.cfmu.cua.domain.AltitudeRange;
import selveria.cfmu.cua.domain.DateHelper;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.FlightRule;
import selveria.cfmu.cua.domain.env.ad.Aerodrome;
import selveria.cfmu.cua.domain.env.ad.AerodromeFlightRule;
import selveria.cfmu.cua.domain.env.ad.AerodromeState;
import selveria.cfmu.cua.domain.env.as.Eras;
import selveria.cfmu.cua.domain.env.as.ErasState;
import selveria.cfmu.cua.domain.env.as.SpaceBlock;
import selveria.cfmu.cua.domain.env.common.RestrictionGenerationType;
import selveria.cfmu.cua.domain.env.rs.AbstractRestriction;
import selveria.cfmu.cua.domain.env.rs.FraDctLimitRestrictionState;
import selveria.cfmu.cua.domain.env.rs.RestrictionDctFlowConditionCrossing;
import selveria.cfmu.stubs.cua.CuaServer;
import selveria.cfmu.stubs.cua.EnvObjectArea;

/**
 * The rules of the restrictions generated from the saved data of an aerodrome or an airspace:
 * what is generated from which states, and when nothing is (a warning, no creation window).
 */
public class RsGenerateTasksTest {

    private ChmiControllerImpl root;
    private Object env;
    private String drId;
    private EnvObjectArea store;
    /**
     * Display usage context, handed to every generation task.
     */
    private final UsageContext context = new UsageContext(EnvContext.Display);

    /**
     * End status of the last task. run resets it to null so a value left by an earlier task cannot
     * pass an assertion.
     */
    private volatile TaskStatus status;

    @Before
    public void start() throws Exception {
        root = EnvJobs.start();
        env = EnvJobs.env(root);
        // Id of the current data release. Objects are stored under it so the tasks, which work on
        // that release, find them.
        drId = root.getCurrentDataRelease().getMdr().getDrId();
        store = CuaServer.getInstance().area(EnvObjectArea.class);
        EnvJobs.useDmr(root);
    }

    @Test
    public void nothingToGenerateEndsWithAWarning() throws Exception {
        AerodromeFlightRule ifr = new AerodromeFlightRule();
        ifr.setFlightRule(FlightRule.IFR);
        AerodromeState adState = new AerodromeState();
        adState.setPeriod(period(0, 10));
        adState.setAerodromeFlightRules(new AerodromeFlightRule[] {ifr});
        Aerodrome aerodrome = new Aerodrome();
        aerodrome.setBid("EBBR");
        aerodrome.setStates(new AerodromeState[] {adState});
        AerodromeHeader ad = new AerodromeHeader();
        ad.setIcaoId("EBBR");
        put(ad, aerodrome);
        // Counts the child windows under the first child of env before generation, so the end of
        // the test can check that no creation window was opened.
        int windows = EnvJobs.children(EnvJobs.children(env).get(0)).size();
        // An aerodrome whose only state holds a single IFR rule over days 0 to 10 gives nothing to
        // generate here, so the task must end with FINISHED_WARNINGS.
        run(new RsGenerateFromAdTask<ControllerStub>(context, root.getEnvApplication(), ad));
        assertEquals(TaskStatus.FINISHED_WARNINGS, status);

        // an airspace state where FRA restriction generation is not enabled gives nothing
        EnvObjectHeader as = put(eras(state(period(0, 10), false, 50)));
        run(new RsGenerateFromAsTask<ControllerStub>(context, root.getEnvApplication(), as,
                RestrictionGenerationType.FRA_Airspace));
        assertEquals(TaskStatus.FINISHED_WARNINGS, status);
        // The window count after both tasks must equal the count before them.
        assertEquals(windows, EnvJobs.children(EnvJobs.children(env).get(0)).size());
    }

    @Test
    public void floorRestrictionCrossesBelowTheLowestBlockOfEachEnabledState() throws Exception {
        // There are three states. Days 0-10 are enabled with blocks at 80 and 50, days 10-20 are
        // disabled with a block at 30, and days 20-30 are enabled with a block at 120. The floor
        // restriction keeps only the two enabled states. Its crossing maximum is the lowest block
        // floor of each state: min(80, 50) = 50, then 120.
        EnvObjectHeader as = put(eras(state(period(0, 10), true, 80, 50), state(period(10, 20), false, 30),
                state(period(20, 30), true, 120)));
        run(new RsGenerateFromAsTask<ControllerStub>(context, root.getEnvApplication(), as,
                RestrictionGenerationType.Floor_Airspace));
        // The generated restriction is read from the detail window the task opens.
        AbstractRestriction floor = (AbstractRestriction) EnvJobs.object(EnvJobs.detail(env));
        assertEquals(2, floor.getStates().length);
        assertEquals(period(0, 10), floor.getStates()[0].getPeriod());
        assertEquals(50, below(floor, 0).getMax().getValue());
        assertEquals(period(20, 30), floor.getStates()[1].getPeriod());
        assertEquals(120, below(floor, 1).getMax().getValue());
    }

    /**
     * Expects each floor restriction state to be a FraDctLimitRestrictionState with a crossing
     * condition; any other type fails the test with a ClassCastException.
     */
    private static AltitudeRange below(AbstractRestriction restriction, int state) {
        return ((RestrictionDctFlowConditionCrossing) ((FraDctLimitRestrictionState) restriction.getStates()[state])
                .getCondition()).getVerticalLimits();
    }

    /** An ERAS state of the FRA category, its blocks starting at the levels given. */
    private static ErasState state(Period period, boolean generation, int... floors) {
        ErasState state = new ErasState();
        state.setPeriod(period);
        state.setCategory("FRA");
        state.setEnableFraRestrictionGeneration(generation);
        // Each block gets only a minimum altitude; its maximum stays unset.
        SpaceBlock[] blocks = new SpaceBlock[floors.length];
        for (int i = 0; i < floors.length; i++) {
            Altitude min = new Altitude();
            min.setValue(floors[i]);
            blocks[i] = new SpaceBlock();
            blocks[i].setRange(new AltitudeRange());
            blocks[i].getRange().setMin(min);
        }
        state.setSpaceBlocks(blocks);
        return state;
    }

    private static Eras eras(ErasState... states) {
        Eras eras = new Eras();
        // Every ERAS built here has business id FRA1, so put gives each one the uid UID-FRA1.
        eras.setBid("FRA1");
        eras.setStates(states);
        return eras;
    }

    private EnvObjectHeader put(Eras eras) {
        AirspaceHeader header = new AirspaceHeader();
        header.setAirspaceType(AirspaceType.ERAS);
        header.setBusinessId(eras.getBid());
        return put(header, eras);
    }

    private EnvObjectHeader put(EnvObjectHeader header, selveria.cfmu.cua.domain.env.EnvObject object) {
        // The uid comes from the business id, so EBBR gives UID-EBBR. It is set on both the header
        // and the object so the two match in the store.
        header.setUid("UID-" + object.getBid());
        object.setUid(header.getUid());
        store.put(drId, header, object);
        return header;
    }

    /** Runs a task bound to a window that only records how the task ended. */
    private void run(AbstractTask<ControllerStub> task) throws Exception {
        status = null;
        TaskRunner.launch(task, (ControllerStub) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {ControllerStub.class}, (proxy, method, arguments) -> {
                    // Only final statuses are kept; the RUNNING report is ignored.
                    if (method.getName().equals("taskStatusChanged") && arguments[1] != TaskStatus.RUNNING) {
                        status = (TaskStatus) arguments[1];
                    }
                    return null;
                }));
        EnvJobs.idle();
    }

    /**
     * Turns day numbers into epoch-based bounds: period(10, 20) spans 864000000 to 1728000000 ms.
     * The 24L keeps the product in long, which day 30 needs because 2592000000 exceeds the int
     * range.
     */
    private static Period period(int startDay, int endDay) {
        Period period = new Period();
        period.setStart(DateHelper.createDateTime(startDay * 24L * 3600 * 1000));
        period.setEnd(DateHelper.createDateTime(endDay * 24L * 3600 * 1000));
        return period;
    }
}
