/*
 * Finds, from a given date on, the restrictions that apply FUA to one airspace and the restriction
 * groups that hold them, and returns them as one flat array of entries. The first pass asks which
 * restrictions use the airspace, loads each one, and keeps the first state that matches. The
 * second pass asks which groups use each restriction it kept, and adds one entry per group built
 * from that group's first valid state. The array therefore lists restrictions first and groups
 * after them. A restriction that sits in a group appears both on its own and as a child of that
 * group.
 */
package selveria.cfmu.chmi.task.env.as;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.task.env.EnvTaskHelper;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.EnvObjectState;
import selveria.cfmu.cua.domain.env.RestrictionEnabledType;
import selveria.cfmu.cua.domain.env.as.FuaRestrictionForRsa;
import selveria.cfmu.cua.domain.env.rg.RestrictionGroupState;
import selveria.cfmu.cua.domain.env.rs.AbstractRestrictionState;
import selveria.cfmu.cua.domain.env.rs.DependentApplicability;
import selveria.cfmu.stubs.cua.CuaServer;
import selveria.cfmu.stubs.cua.EnvEditionArea;
import selveria.cfmu.stubs.cua.EnvQueryArea;

/**
 * The FUA restrictions of a restricted airspace from a date on: the restrictions whose dependent
 * applicability is FUA on the airspace in their first state in force then or later, with that
 * state's enabling (ENABLED_TRUE) and FUA default activity; then the restriction groups holding any
 * of them, with those as their children.
 */
final class FuaRestrictions {

    private FuaRestrictions() {
    }

    static FuaRestrictionForRsa[] find(CuaServer server, ChmiDataRelease dr, DateTime date, String airspaceUid) {
        String drId = dr.getMdr().getDrId();
        // One start-only period is used to filter both the where-used queries and every state
        // validity check below.
        Period from = new Period();
        from.setStart(date);
        EnvObjectHeader airspace = EnvTaskHelper.createEnvObjectHeader(airspaceUid, EnvObjectType.AIRSPACE, null);
        List<FuaRestrictionForRsa> found = new ArrayList<FuaRestrictionForRsa>();
        for (EnvObjectHeader restriction : server.area(EnvQueryArea.class).whereUsed(drId, airspace,
                new EnvObjectType[] {EnvObjectType.RESTRICTION}, from, null)) {
            for (EnvObjectState state : EnvEditionArea.states(server.area(EnvEditionArea.class).load(drId, restriction))) {
                DependentApplicability da = ((AbstractRestrictionState) state).getDependentApplicability();
                // A state counts only if it is valid in the period, its dependent applicability is
                // FUA, and that applicability references this airspace's uid. The checks
                // short-circuit, so references() is only called for FUA states.
                if (EnvEditionArea.validIn(state.getPeriod(), from) && da != null && da.getFua() && EnvQueryArea
                        .references(List.<Object>of(da), null).stream().anyMatch(r -> airspaceUid.equals(r.getUid()))) {
                    found.add(entry(restriction, ((AbstractRestrictionState) state).getEnabled(),
                            da.getFuaDefaultActive(), new ArrayList<FuaRestrictionForRsa>()));
                    // The loop stops at the first matching state, so each where-used result gives
                    // at most one entry.
                    break;
                }
            }
        }
        // A LinkedHashMap keeps the groups in the order they were first found, so group entries
        // follow the order of their first restriction.
        Map<EnvObjectHeader, List<FuaRestrictionForRsa>> groups = new LinkedHashMap<>();
        for (FuaRestrictionForRsa fua : found) {
            for (EnvObjectHeader group : server.area(EnvQueryArea.class).whereUsed(drId, fua.getFuaRestrictionOrGroup(),
                    new EnvObjectType[] {EnvObjectType.RESTRICTION_GROUP}, from, null)) {
                groups.computeIfAbsent(group, g -> new ArrayList<FuaRestrictionForRsa>()).add(fua);
            }
        }
        for (Map.Entry<EnvObjectHeader, List<FuaRestrictionForRsa>> group : groups.entrySet()) {
            EnvObjectHeader ref = group.getKey();
            for (EnvObjectState state : EnvEditionArea.states(server.area(EnvEditionArea.class).load(drId, ref))) {
                if (EnvEditionArea.validIn(state.getPeriod(), from)) {
                    // A group entry has no FUA default activity, so false is passed. A group with
                    // no state valid in the period gets no entry.
                    found.add(entry(ref, ((RestrictionGroupState) state).getEnabled(), false, group.getValue()));
                    break;
                }
            }
        }
        return found.toArray(new FuaRestrictionForRsa[found.size()]);
    }

    private static FuaRestrictionForRsa entry(EnvObjectHeader ref, RestrictionEnabledType enabled,
            boolean defaultActive, List<FuaRestrictionForRsa> children) {
        FuaRestrictionForRsa fua = new FuaRestrictionForRsa();
        fua.setFuaRestrictionOrGroup(ref);
        // Any enabled value other than ENABLED_TRUE, null included, gives false.
        fua.setEnabled(enabled == RestrictionEnabledType.ENABLED_TRUE);
        fua.setDefaultActive(defaultActive);
        // For a restriction the children list is empty, so it gets an empty array rather than
        // null.
        fua.setChildren(children.toArray(new FuaRestrictionForRsa[children.size()]));
        return fua;
    }
}
