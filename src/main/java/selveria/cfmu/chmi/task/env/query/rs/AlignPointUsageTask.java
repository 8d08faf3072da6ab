package selveria.cfmu.chmi.task.env.query.rs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.chmi.ChmiAccess;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.EnvApplicationControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerStub;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.chmi.controller.env.common.ComplexModelObjectFactory;
import selveria.cfmu.cua.domain.env.FraPointType;
import selveria.cfmu.cua.domain.env.GeoLocatedInPosition;
import selveria.cfmu.cua.domain.env.common.ValidationReport;
import selveria.cfmu.cua.domain.env.rs.AbstractRestriction;
import selveria.cfmu.cua.domain.env.rs.AbstractRestrictionState;
import selveria.cfmu.cua.domain.env.rs.FlowRouting;
import selveria.cfmu.cua.domain.env.rs.FraDctLimitRestrictionState;
import selveria.cfmu.cua.domain.env.rs.RestrictionDctFlowConditionCrossing;
import selveria.cfmu.cua.domain.env.rs.RoutingElement;
import selveria.cfmu.cua.domain.env.rs.RoutingElementPoint;
import selveria.cfmu.cua.domain.env.rs.RoutingSequence;
import selveria.cfmu.stubs.cua.CuaServerException;
import selveria.cfmu.stubs.cua.EnvEditionArea;
import selveria.cfmu.stubs.cua.EnvObjectArea;
import selveria.cfmu.stubs.cua.EnvQueryArea;

/**
 * Aligns the FRA points of a saved FRA restriction with the points of the airspace it crosses:
 * for each FRA state crossing an airspace, every point located in that airspace during the state
 * and not yet among the FRA points is added as an entry/exit point. The restriction is saved and
 * shown again as saved.
 *
 * @param <S> the stub of the restriction edition controller launching the task
 */
public class AlignPointUsageTask<S extends ControllerStub> extends AbstractTask<S> {

    private final EnvObjectHeader _ref;

    /**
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
        ChmiDataRelease dr = ChmiControllerAccess.getChmiControllerImplInstance().getCurrentDataRelease();
        String drId = dr.getMdr().getDrId();
        AbstractRestriction restriction = (AbstractRestriction) getServer().area(EnvObjectArea.class).get(drId, _ref);
        if (restriction == null) {
            throw new CuaServerException("Restriction " + EnvObjectHeaderHelper.getBusinessId(_ref)
                    + " does not exist in data release " + drId + ".");
        }
        boolean fra = false;
        int added = 0;
        for (AbstractRestrictionState state : restriction.getStates()) {
            if (!(state instanceof FraDctLimitRestrictionState)
                    || !(((FraDctLimitRestrictionState) state).getCondition() instanceof RestrictionDctFlowConditionCrossing)) {
                continue;
            }
            EnvObjectHeader airspace = ((RestrictionDctFlowConditionCrossing)
                    ((FraDctLimitRestrictionState) state).getCondition()).getAirspaceId();
            if (airspace == null) {
                continue;
            }
            fra = true;
            if (state.getRouting() == null) {
                state.setRouting(ComplexModelObjectFactory.createFlowRouting());
            }
            FlowRouting routing = state.getRouting();
            Set<String> used = new HashSet<String>();
            for (RoutingSequence sequence : routing.getSequences()) {
                for (RoutingElement element : sequence.getElements()) {
                    if (element instanceof RoutingElementPoint && ((RoutingElementPoint) element).getId() != null) {
                        used.add(EnvObjectHeaderHelper.getBusinessId(((RoutingElementPoint) element).getId()));
                    }
                }
            }
            List<RoutingSequence> sequences = new ArrayList<RoutingSequence>(Arrays.asList(routing.getSequences()));
            for (EnvObjectHeader point : getServer().area(EnvQueryArea.class).geoLocatedIn(drId, airspace,
                    GeoLocatedInPosition.INSIDE, new EnvObjectType[] {EnvObjectType.POINT}, state.getPeriod())) {
                if (used.add(EnvObjectHeaderHelper.getBusinessId(point))) {
                    RoutingElementPoint element = new RoutingElementPoint();
                    element.setId(point);
                    element.setFraType(FraPointType.EE);
                    RoutingSequence sequence = new RoutingSequence();
                    sequence.setElements(new RoutingElement[] {element});
                    sequences.add(sequence);
                    added++;
                }
            }
            routing.setSequences(sequences.toArray(new RoutingSequence[sequences.size()]));
        }
        if (!fra) {
            setWarning("The restriction has no FRA state crossing an airspace: no FRA point to align.");
            return;
        }
        if (added == 0) {
            setWarning("The FRA points are already aligned with the airspace points.");
            return;
        }
        EnvObjectEditionControllerStub stub = (EnvObjectEditionControllerStub) getControllerStub();
        EnvEditionArea area = getServer().area(EnvEditionArea.class);
        ValidationReport report = area.save(drId, _ref, restriction, null, ChmiAccess.getProfile().getUserName());
        if (EnvEditionArea.hasErrors(report)) {
            stub.handleValidationReport(report);
            setWarning("The FRA points were not aligned: the restriction was not saved.");
            return;
        }
        stub.displayObject(dr, area.load(drId, _ref));
    }
}
