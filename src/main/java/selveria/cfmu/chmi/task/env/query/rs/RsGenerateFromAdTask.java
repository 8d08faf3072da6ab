/*
 * Builds one aerodrome flight rule restriction from a saved aerodrome. It loads the aerodrome and
 * its stored header from the current release, and turns each aerodrome state that has at least one
 * VFR rule into a restriction state. The event applicabilities of each such state are all of those
 * rules' applicabilities taken together. The single restriction is then passed to launchCreations;
 * when no state qualifies, the task warns and stops.
 */
package selveria.cfmu.chmi.task.env.query.rs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.FlightPlanProcessing;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.EnvApplicationControllerStub;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.cua.domain.ExtSpecialDayTimeTable;
import selveria.cfmu.cua.domain.env.FlightRule;
import selveria.cfmu.cua.domain.env.TerminalType;
import selveria.cfmu.cua.domain.env.ad.Aerodrome;
import selveria.cfmu.cua.domain.env.ad.AerodromeFlightRule;
import selveria.cfmu.cua.domain.env.ad.AerodromeState;
import selveria.cfmu.cua.domain.env.rs.AerodromeFlightRuleRestriction;
import selveria.cfmu.cua.domain.env.rs.AerodromeFlightRuleRestrictionState;
import selveria.cfmu.cua.domain.env.rs.RestrictionAFFlowCondition;
import selveria.cfmu.stubs.cua.EnvEditionArea;
import selveria.cfmu.stubs.cua.EnvObjectArea;

/**
 * Generates the VFR restriction of an aerodrome from its saved data: an aerodrome flight rule
 * restriction on the flights departing from or arriving at the aerodrome, with one state for each
 * aerodrome state having a VFR flight rule, applicable when that rule is, with the operational goal
 * a new aerodrome flight rule restriction gets; opens it in a creation window.
 *
 * @param <S> the stub of the controller launching the task
 */
public class RsGenerateFromAdTask<S extends ControllerStub> extends AbstractRsGenerateTask<S> {

    /**
     * The header of the aerodrome, used both to load it and to fetch the stored header whose
     * business id names the generated restriction.
     */
    private final EnvObjectHeader _ref;

    /**
     * @param ref the header of the aerodrome
     */
    public RsGenerateFromAdTask(UsageContext context, EnvApplicationControllerStub envApp, EnvObjectHeader ref) {
        super(context, envApp);
        _ref = ref;
    }

    @Override
    protected void execute() throws Exception {
        // The object and its header are both read under the same DR id, so the condition refers to
        // the server's header rather than to _ref.
        String drId = getDataRelease().getMdr().getDrId();
        Aerodrome aerodrome = (Aerodrome) getServer().area(EnvEditionArea.class).load(drId, _ref);
        EnvObjectHeader adHeader = getServer().area(EnvObjectArea.class).getHeader(drId, _ref);
        String adId = EnvObjectHeaderHelper.getBusinessId(adHeader);
        List<AerodromeFlightRuleRestrictionState> states = new ArrayList<AerodromeFlightRuleRestrictionState>();
        for (AerodromeState adState : aerodrome.getStates()) {
            // Filled per aerodrome state: for example, two VFR rules with 2 and 1 time tables give
            // the state 3 event applicabilities. A VFR rule with a null applicability adds none,
            // but it still marks the state as VFR.
            List<ExtSpecialDayTimeTable> applicability = new ArrayList<ExtSpecialDayTimeTable>();
            boolean vfr = false;
            if (adState.getAerodromeFlightRules() != null) {
                for (AerodromeFlightRule rule : adState.getAerodromeFlightRules()) {
                    if (rule.getFlightRule() == FlightRule.VFR) {
                        vfr = true;
                        if (rule.getApplicability() != null) {
                            applicability.addAll(Arrays.asList(rule.getApplicability()));
                        }
                    }
                }
            }
            // States without any VFR rule give no restriction state, so the restriction's states
            // are a subset of the aerodrome's, kept in the same order.
            if (vfr) {
                RestrictionAFFlowCondition condition = new RestrictionAFFlowCondition();
                condition.setAerodrome(adHeader);
                condition.setTerminalType(TerminalType.DEPARTURE_ARRIVAL);
                // The restriction state keeps the aerodrome state's period, so each one covers the
                // same time span as the state it came from.
                AerodromeFlightRuleRestrictionState state = initState(new AerodromeFlightRuleRestrictionState(),
                        adState.getPeriod(), "AERODROME FLIGHT RULE RESTRICTION ON " + adId,
                        applicability.toArray(new ExtSpecialDayTimeTable[applicability.size()]));
                state.setCondition(condition);
                states.add(state);
            }
        }
        // With no VFR state at all, nothing is launched and the task ends with a warning rather
        // than an error.
        if (states.isEmpty()) {
            setWarning("Aerodrome " + adId + " has no saved VFR flight rule: no restriction generated.");
            return;
        }
        AerodromeFlightRuleRestriction restriction = new AerodromeFlightRuleRestriction();
        restriction.setStates(states.toArray(new AerodromeFlightRuleRestrictionState[states.size()]));
        // launchCreations takes a list, so the single restriction is wrapped in one; AF is set as
        // the flight plan processing of its header.
        List<AerodromeFlightRuleRestriction> generated = new ArrayList<AerodromeFlightRuleRestriction>();
        generated.add(restriction);
        launchCreations("Generate Restriction", generated, FlightPlanProcessing.AF);
    }
}
