package selveria.cfmu.chmi.task.env.query.rs;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.airspace.iem.PointUsageType;
import selveria.cfmu.chmi.ChmiAccess;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.EnvApplicationControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerStub;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.cua.domain.env.FraPointType;
import selveria.cfmu.cua.domain.env.common.ValidationReport;
import selveria.cfmu.cua.domain.env.pt.Point;
import selveria.cfmu.cua.domain.env.pt.PointState;
import selveria.cfmu.cua.domain.env.pt.PointUsage;
import selveria.cfmu.cua.domain.env.pt.PointUsageBorder;
import selveria.cfmu.cua.domain.env.rs.AbstractRestriction;
import selveria.cfmu.cua.domain.env.rs.AbstractRestrictionState;
import selveria.cfmu.cua.domain.env.rs.CrossingBorderAirspaceId;
import selveria.cfmu.cua.domain.env.rs.DctLimitRestrictionState;
import selveria.cfmu.cua.domain.env.rs.FlowRouting;
import selveria.cfmu.cua.domain.env.rs.RestrictionDctFlowCondition;
import selveria.cfmu.cua.domain.env.rs.RestrictionDctFlowConditionCrossing;
import selveria.cfmu.cua.domain.env.rs.RestrictionDctFlowConditionCrossingBorder;
import selveria.cfmu.cua.domain.env.rs.RoutingElement;
import selveria.cfmu.cua.domain.env.rs.RoutingElementPoint;
import selveria.cfmu.cua.domain.env.rs.RoutingSequence;
import selveria.cfmu.stubs.cua.EnvEditionArea;
import selveria.cfmu.stubs.cua.EnvObjectArea;

/**
 * Aligns the FRA points of a saved restriction with the point usages of the points ("Generate FRA
 * Intermediate Points" and "Generate FRA Entry/Exit Points"). In a DCT limit state crossing an
 * airspace, the intermediate points become the points with a FRA intermediate usage of that
 * airspace; in a state crossing airspace borders, the entry/exit points become the points with a
 * FRA entry or exit usage of one of those borders (entering the airspace the border leads to, or
 * leaving the one it comes from). Only the usages marked to generate restrictions, in point states
 * valid during the restriction state, count; they give the point its vertical limits. The
 * restriction is saved and shown again as saved.
 *
 * @param <S> the stub of the restriction edition controller launching the task
 */
public class AlignPointUsageTask<S extends ControllerStub> extends AbstractTask<S> {

    private final EnvObjectHeader _ref;

    /**
     * @param context the usage context
     * @param envApp the ENV application
     * @param ref the header of the restriction
     */
    public AlignPointUsageTask(UsageContext context, EnvApplicationControllerStub envApp, EnvObjectHeader ref) {
        super(context);
        _ref = ref;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void execute() throws Exception {
        // The restriction and the points come from the current data release; the result is saved
        // back to the same release id.
        ChmiDataRelease dr = ChmiControllerAccess.getChmiControllerImplInstance().getCurrentDataRelease();
        String drId = dr.getMdr().getDrId();
        EnvEditionArea area = getServer().area(EnvEditionArea.class);
        AbstractRestriction restriction = (AbstractRestriction) area.load(drId, _ref);
        // All point entries are collected once and reused for every state, not fetched again per
        // state.
        List<EnvObjectArea.Entry> points = new ArrayList<EnvObjectArea.Entry>();
        for (EnvObjectArea.Entry entry : getServer().area(EnvObjectArea.class).entries(drId)) {
            if (EnvObjectHeaderHelper.getType(entry.getHeader()) == EnvObjectType.POINT) {
                points.add(entry);
            }
        }
        // Only DCT limit states are aligned. Other states are saved as they were loaded.
        for (AbstractRestrictionState state : restriction.getStates()) {
            if (state instanceof DctLimitRestrictionState) {
                align(state, ((DctLimitRestrictionState) state).getCondition(), points);
            }
        }
        // The cast requires the task to be launched by an edition controller.
        EnvObjectEditionControllerStub stub = (EnvObjectEditionControllerStub) getControllerStub();
        ValidationReport report = area.save(drId, _ref, restriction, null, ChmiAccess.getProfile().getUserName());
        // On validation errors the report goes to the controller and the object is not shown
        // again.
        if (EnvEditionArea.hasErrors(report)) {
            stub.handleValidationReport(report);
            return;
        }
        // Reloaded from the server, so the window shows what was saved, not the edited copy.
        stub.displayObject(dr, area.load(drId, _ref));
    }

    /**
     * Replaces the FRA points of a state that its condition makes generated (intermediate ones for
     * a crossed airspace, entry/exit ones for crossed borders) by the points whose usages give them.
     */
    private static void align(AbstractRestrictionState state, RestrictionDctFlowCondition condition,
            List<EnvObjectArea.Entry> points) {
        // Conditions other than an airspace crossing or a border crossing leave the state
        // untouched; no routing is even created for them.
        boolean intermediate = condition instanceof RestrictionDctFlowConditionCrossing;
        if (!intermediate && !(condition instanceof RestrictionDctFlowConditionCrossingBorder)) {
            return;
        }
        // Keyed by point header: one element per point, in the order the points first match.
        Map<EnvObjectHeader, RoutingElementPoint> generated = new LinkedHashMap<EnvObjectHeader, RoutingElementPoint>();
        for (EnvObjectArea.Entry entry : points) {
            for (PointState pointState : ((Point) entry.getObject()).getStates()) {
                // Point states without usages, or not valid during the restriction state, are
                // skipped.
                if (pointState.getPointUsage() == null
                        || !EnvEditionArea.validIn(pointState.getPeriod(), state.getPeriod())) {
                    continue;
                }
                for (PointUsage usage : pointState.getPointUsage()) {
                    FraPointType type = intermediate
                            ? intermediateType(usage, (RestrictionDctFlowConditionCrossing) condition)
                            : entryExitType(usage, (RestrictionDctFlowConditionCrossingBorder) condition);
                    if (type == null || !usage.getGenerateRestriction()) {
                        continue;
                    }
                    // The first matching usage sets the type and the vertical limits. Later usages
                    // of the same point never change the limits.
                    RoutingElementPoint element = generated.get(entry.getHeader());
                    if (element == null) {
                        element = new RoutingElementPoint();
                        element.setId(entry.getHeader());
                        element.setFraType(type);
                        element.setVerticalLimits(usage.getVerticalLimits());
                        generated.put(entry.getHeader(), element);
                    } else if (element.getFraType() != type) {
                        element.setFraType(FraPointType.EE);
                    }
                }
            }
        }
        // Every existing sequence must have at least one element. A sequence is dropped when its
        // first element is a point of this mode's kind: in intermediate mode those starting with
        // I, in entry/exit mode those starting with any other type. All other sequences are kept.
        List<RoutingSequence> sequences = new ArrayList<RoutingSequence>();
        if (state.getRouting() != null) {
            for (RoutingSequence sequence : state.getRouting().getSequences()) {
                RoutingElement first = sequence.getElements()[0];
                if (!(first instanceof RoutingElementPoint)
                        || (((RoutingElementPoint) first).getFraType() == FraPointType.I) != intermediate) {
                    sequences.add(sequence);
                }
            }
        } else {
            // A state without routing gets a new one, holding only the generated sequences.
            state.setRouting(new FlowRouting());
        }
        // Each generated point is its own one-element sequence, appended after the kept ones.
        for (RoutingElementPoint element : generated.values()) {
            RoutingSequence sequence = new RoutingSequence();
            sequence.setElements(new RoutingElement[] {element});
            sequences.add(sequence);
        }
        // Replaces the sequences wholesale. With nothing kept and nothing generated the array is
        // empty.
        state.getRouting().setSequences(sequences.toArray(new RoutingSequence[sequences.size()]));
    }

    /**
     * @return I when the usage is a FRA intermediate usage of the airspace crossed, else null
     */
    private static FraPointType intermediateType(PointUsage usage, RestrictionDctFlowConditionCrossing condition) {
        // Matched by the business id of the crossed airspace. The usage must have a reference
        // location.
        if (usage.getType() == PointUsageType.FraIntermediate
                && same(usage.getReferenceLocation().getFraIntermediate(), condition.getAirspaceId())) {
            return FraPointType.I;
        }
        return null;
    }

    /**
     * @return N for an entry into the airspace a crossed border leads to, X for an exit from the
     * airspace it comes from, else null
     */
    private static FraPointType entryExitType(PointUsage usage, RestrictionDctFlowConditionCrossingBorder condition) {
        // A usage without entry/exit borders never matches.
        if (usage.getReferenceLocation().getFraEntryExit() == null) {
            return null;
        }
        // The first border and crossed pair that matches decides. An entry must have the FRA
        // airspace as the airspace entered and the bordering one as the airspace left; an exit is
        // the reverse.
        for (PointUsageBorder border : usage.getReferenceLocation().getFraEntryExit()) {
            for (CrossingBorderAirspaceId crossed : condition.getCrossingBorderAirspaceIds()) {
                if (usage.getType() == PointUsageType.FraEntry && same(border.getFraAirspace(), crossed.getToAirspaceId())
                        && same(border.getBorderingAirspace(), crossed.getFromAirspaceId())) {
                    return FraPointType.N;
                }
                if (usage.getType() == PointUsageType.FraExit && same(border.getFraAirspace(), crossed.getFromAirspaceId())
                        && same(border.getBorderingAirspace(), crossed.getToAirspaceId())) {
                    return FraPointType.X;
                }
            }
        }
        return null;
    }

    /**
     * Compares business ids only, so headers with different uids but the same id match. A null on
     * either side never matches.
     */
    private static boolean same(EnvObjectHeader a, EnvObjectHeader b) {
        return a != null && b != null && EnvObjectHeaderHelper.getBusinessId(a).equals(EnvObjectHeaderHelper.getBusinessId(b));
    }
}
