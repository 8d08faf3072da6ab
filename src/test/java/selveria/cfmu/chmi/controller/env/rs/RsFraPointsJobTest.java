/*
 * Tests the two FRA point generation jobs of a FRA restriction window. Each test stores geo points
 * whose usages carry the generate-restriction flag, stores restriction RS1 with a DCT condition
 * and one FRA point per routing sequence, opens its detail window and runs a popup job. It then
 * reads the FRA points back as "id type [lowest flight level]" strings. The helpers build the
 * domain objects, and `store` gives every header and object a uid from a static counter that all
 * tests share.
 */
package selveria.cfmu.chmi.controller.env.rs;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import selveria.cfmu.airspace.iem.AirspaceHeader;
import selveria.cfmu.airspace.iem.BasicPointHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.FlightPlanProcessing;
import selveria.cfmu.airspace.iem.PointUsageType;
import selveria.cfmu.airspace.iem.RestrictionHeader;
import selveria.cfmu.chmi.controller.ChmiControllerImpl;
import selveria.cfmu.chmi.controller.EnvApplicationControllerImpl;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.controller.env.EnvJobs;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerImpl;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.cua.domain.Altitude;
import selveria.cfmu.cua.domain.AltitudeRange;
import selveria.cfmu.cua.domain.DateHelper;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.EnvObject;
import selveria.cfmu.cua.domain.env.FraPointType;
import selveria.cfmu.cua.domain.env.RestrictionType;
import selveria.cfmu.cua.domain.env.pt.GeoPoint;
import selveria.cfmu.cua.domain.env.pt.GeoPointState;
import selveria.cfmu.cua.domain.env.pt.PointState;
import selveria.cfmu.cua.domain.env.pt.PointUsage;
import selveria.cfmu.cua.domain.env.pt.PointUsageBorder;
import selveria.cfmu.cua.domain.env.pt.PointUsageReferenceLocation;
import selveria.cfmu.cua.domain.env.rs.AbstractRestriction;
import selveria.cfmu.cua.domain.env.rs.CrossingBorderAirspaceId;
import selveria.cfmu.cua.domain.env.rs.FlowRouting;
import selveria.cfmu.cua.domain.env.rs.FraDctLimitRestriction;
import selveria.cfmu.cua.domain.env.rs.FraDctLimitRestrictionState;
import selveria.cfmu.cua.domain.env.rs.RestrictionDctFlowCondition;
import selveria.cfmu.cua.domain.env.rs.RestrictionDctFlowConditionCrossing;
import selveria.cfmu.cua.domain.env.rs.RestrictionDctFlowConditionCrossingBorder;
import selveria.cfmu.cua.domain.env.rs.RoutingElement;
import selveria.cfmu.cua.domain.env.rs.RoutingElementPoint;
import selveria.cfmu.cua.domain.env.rs.RoutingSequence;
import selveria.cfmu.stubs.cua.CuaServer;
import selveria.cfmu.stubs.cua.EnvObjectArea;

/**
 * "Generate FRA Intermediate Points" and "Generate FRA Entry/Exit Points" of a FRA restriction
 * window: the generated FRA points of the saved restriction are replaced by the points whose
 * usages (marked to generate restrictions) match its DCT condition; the window shows the
 * restriction saved.
 */
public class RsFraPointsJobTest {

    private static final long DAY = 24L * 3600 * 1000;

    /**
     * Uid counter that every stored object shares; it is pre-incremented, so the first uid is
     * "U1". It is never reset, so uids stay distinct across both tests.
     */
    private static int _uid;

    @Test
    public void intermediatePointsAreThePointsUsedInTheAirspaceCrossed() throws Exception {
        ChmiControllerImpl root = EnvJobs.start();
        // Only points with an intermediate usage in EBBUFRA can match this condition.
        RestrictionDctFlowConditionCrossing crossing = new RestrictionDctFlowConditionCrossing();
        crossing.setAirspaceId(airspace("EBBUFRA"));
        // P1 matches through its second usage; the LFFFFRA usage alone would not. P2 has the right
        // usage but is not marked to generate restrictions, and P3 has only an entry usage, so
        // neither appears in the result.
        point(root, "P1", true, usage(PointUsageType.FraIntermediate, intermediate("LFFFFRA")),
                usage(PointUsageType.FraIntermediate, intermediate("EBBUFRA")));
        point(root, "P2", false, usage(PointUsageType.FraIntermediate, intermediate("EBBUFRA")));
        point(root, "P3", true, usage(PointUsageType.FraEntry, border("EBBUFRA", "LFFFFRA")));
        EnvObjectEditionControllerImpl<?, ?, ?, ?, ?> detail = open(root, crossing, element("P8", FraPointType.I),
                element("P9", FraPointType.N));

        EnvJobs.popup(detail, "Generate FRA Intermediate Points");

        // P8, the generated intermediate point, is replaced by P1 with the lowest flight level of
        // its usage (100). P9 keeps its place because it is of type N, not I.
        assertEquals("[P9 N, P1 I 100]", points(EnvJobs.object(detail)));
        // Reads the restriction back from the server area, which shows the job saved the change
        // and did not only edit the window.
        assertEquals("[P9 N, P1 I 100]", points(CuaServer.getInstance().area(EnvObjectArea.class)
                .get(root.getCurrentDataRelease().getMdr().getDrId(), detail.getObjectRef())));
    }

    @Test
    public void entryExitPointsFollowTheDirectionOfTheBordersCrossed() throws Exception {
        ChmiControllerImpl root = EnvJobs.start();
        RestrictionDctFlowConditionCrossingBorder crossing = new RestrictionDctFlowConditionCrossingBorder();
        // Two crossings in order: into EBBUFRA from LFFFFRA, then out of EBBUFRA towards EDDDFRA.
        crossing.setCrossingBorderAirspaceIds(new CrossingBorderAirspaceId[] {crossed("LFFFFRA", "EBBUFRA"),
            crossed("EBBUFRA", "EDDDFRA")});
        point(root, "P1", true, usage(PointUsageType.FraEntry, border("EBBUFRA", "LFFFFRA")));
        // P2 exits towards LFFFFRA, against the direction of the first crossing, so it is left
        // out.
        point(root, "P2", true, usage(PointUsageType.FraExit, border("EBBUFRA", "LFFFFRA")));
        // P3 matches both crossings, as an exit to EDDDFRA and as an entry from LFFFFRA, which the
        // expected result gives as type EE.
        point(root, "P3", true, usage(PointUsageType.FraExit, border("EBBUFRA", "EDDDFRA")),
                usage(PointUsageType.FraEntry, border("EBBUFRA", "LFFFFRA")));
        point(root, "P4", true, usage(PointUsageType.FraExit, border("EBBUFRA", "EDDDFRA")));
        EnvObjectEditionControllerImpl<?, ?, ?, ?, ?> detail = open(root, crossing, element("P8", FraPointType.I),
                element("P9", FraPointType.EE));

        EnvJobs.popup(detail, "Generate FRA Entry/Exit Points");

        // P8 (type I) is kept, since this job replaces only entry/exit points; P9 EE is replaced.
        // P1's entry usage gives N, P3's two usages give EE and P4's exit gives X, each with level
        // 100.
        assertEquals("[P8 I, P1 N 100, P3 EE 100, P4 X 100]", points(EnvJobs.object(detail)));
    }

    /** Stores FRA restriction RS1 with that condition and those FRA points, and opens its window. */
    private static EnvObjectEditionControllerImpl<?, ?, ?, ?, ?> open(ChmiControllerImpl root,
            RestrictionDctFlowCondition condition, RoutingElementPoint... points) throws Exception {
        final EnvApplicationControllerImpl env = EnvJobs.env(root);
        final ChmiDataRelease dr = root.getCurrentDataRelease();
        // One sequence per point, each holding that single element; `points` relies on this layout
        // when it reads element 0 of every sequence.
        List<RoutingSequence> sequences = new ArrayList<RoutingSequence>();
        for (RoutingElementPoint point : points) {
            RoutingSequence sequence = new RoutingSequence();
            sequence.setElements(new RoutingElement[] {point});
            sequences.add(sequence);
        }
        FlowRouting routing = new FlowRouting();
        routing.setSequences(sequences.toArray(new RoutingSequence[sequences.size()]));
        FraDctLimitRestrictionState state = new FraDctLimitRestrictionState();
        // One state valid for all time, so any date the window uses falls inside it.
        state.setPeriod(always());
        state.setRestrictionType(RestrictionType.F);
        state.setCondition(condition);
        state.setRouting(routing);
        FraDctLimitRestriction restriction = new FraDctLimitRestriction();
        restriction.setBid("RS1");
        restriction.setStates(new FraDctLimitRestrictionState[] {state});
        final RestrictionHeader ref = new RestrictionHeader();
        ref.setFlightPlanProcessing(FlightPlanProcessing.F);
        // The header gets the same uid as the restriction and is what the window is opened on.
        store(dr, ref, "RS1", restriction);
        // The detail window is opened through an EnvJobs run and then fetched as the env
        // application's current detail controller.
        EnvJobs.run(() -> env.showDetail(new UsageContext(EnvContext.Display), dr, ref));
        return EnvJobs.detail(env);
    }

    /**
     * Sets the generate flag on each usage before storing, so one call gives all usages of a point
     * the same flag.
     */
    private static void point(ChmiControllerImpl root, String bid, boolean generate, PointUsage... usages) {
        for (PointUsage usage : usages) {
            usage.setGenerateRestriction(generate);
        }
        GeoPointState state = new GeoPointState();
        state.setPeriod(always());
        state.setPointUsage(usages);
        GeoPoint point = new GeoPoint();
        point.setBid(bid);
        point.setStates(new PointState[] {state});
        store(root.getCurrentDataRelease(), new BasicPointHeader(), bid, point);
    }

    private static void store(ChmiDataRelease dr, EnvObjectHeader header, String bid, EnvObject object) {
        // The header and the object share the uid, and the area stores them under the current data
        // release's id.
        header.setUid("U" + (++_uid));
        header.setBusinessId(bid);
        object.setUid(header.getUid());
        CuaServer.getInstance().area(EnvObjectArea.class).put(dr.getMdr().getDrId(), header, object);
    }

    private static PointUsage usage(PointUsageType type, PointUsageReferenceLocation location) {
        // Only the lowest level is set (100), with no upper bound; this is the number `points`
        // prints after the FRA type.
        Altitude min = new Altitude();
        min.setValue(100);
        AltitudeRange limits = new AltitudeRange();
        limits.setMin(min);
        PointUsage usage = new PointUsage();
        usage.setType(type);
        usage.setReferenceLocation(location);
        usage.setVerticalLimits(limits);
        return usage;
    }

    private static PointUsageReferenceLocation intermediate(String airspace) {
        PointUsageReferenceLocation location = new PointUsageReferenceLocation();
        location.setFraIntermediate(airspace(airspace));
        return location;
    }

    /**
     * A single border pair: the FRA airspace and the airspace bordering it.
     */
    private static PointUsageReferenceLocation border(String fra, String bordering) {
        PointUsageBorder border = new PointUsageBorder();
        border.setFraAirspace(airspace(fra));
        border.setBorderingAirspace(airspace(bordering));
        PointUsageReferenceLocation location = new PointUsageReferenceLocation();
        location.setFraEntryExit(new PointUsageBorder[] {border});
        return location;
    }

    private static CrossingBorderAirspaceId crossed(String from, String to) {
        CrossingBorderAirspaceId crossed = new CrossingBorderAirspaceId();
        crossed.setFromAirspaceId(airspace(from));
        crossed.setToAirspaceId(airspace(to));
        return crossed;
    }

    private static AirspaceHeader airspace(String bid) {
        AirspaceHeader airspace = new AirspaceHeader();
        airspace.setBusinessId(bid);
        return airspace;
    }

    /**
     * An element whose vertical limits are not set, so `points` prints it without a level, for
     * example "P9 N".
     */
    private static RoutingElementPoint element(String bid, FraPointType type) {
        BasicPointHeader point = new BasicPointHeader();
        point.setBusinessId(bid);
        RoutingElementPoint element = new RoutingElementPoint();
        element.setId(point);
        element.setFraType(type);
        return element;
    }

    /** The FRA points of the first state: "id type [lowest flight level]". */
    private static String points(EnvObject restriction) {
        List<String> points = new ArrayList<String>();
        // Assumes the first state exists and that the first element of each sequence is a point;
        // any other element type fails the cast.
        for (RoutingSequence sequence : ((AbstractRestriction) restriction).getStates()[0].getRouting().getSequences()) {
            RoutingElementPoint point = (RoutingElementPoint) sequence.getElements()[0];
            points.add(point.getId().getBusinessId() + " " + point.getFraType()
                    + (point.getVerticalLimits() == null ? "" : " " + point.getVerticalLimits().getMin().getValue()));
        }
        return points.toString();
    }

    private static Period always() {
        Period period = new Period();
        // Runs from time 0 to DateHelper.ETERNITY.
        period.setStart(DateHelper.createDateTime(0L));
        period.setEnd(DateHelper.ETERNITY);
        return period;
    }
}
