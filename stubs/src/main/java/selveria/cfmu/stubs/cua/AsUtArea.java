package selveria.cfmu.stubs.cua;

import java.util.ArrayList;
import java.util.List;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.EnvObjectState;
import selveria.cfmu.cua.domain.env.ut.AccState;
import selveria.cfmu.cua.domain.env.ut.AppState;
import selveria.cfmu.cua.domain.env.ut.AtsState;
import selveria.cfmu.cua.domain.env.ut.OacState;
import selveria.cfmu.cua.domain.env.ut.ReducedUnitState;
import selveria.cfmu.cua.domain.env.ut.TwrState;
import selveria.cfmu.cua.domain.env.ut.UacState;
import selveria.cfmu.cua.domain.env.ut.UnitPM;

/**
 * STAND-IN part of the CUA server (see CuaServer), replacing its unit relationship loads: the units
 * that refer to a unit (children, units passing messages to it, ATC units and towers of an ATSS,
 * ATS systems of an entry node), read from the ENV object store (EnvObjectArea) in their states
 * valid in a period.
 */
public class AsUtArea extends CuaServerArea {

    /** Which relation from a unit state to the subject unit is looked for. */
    private enum Relation {
        CHILD, GET_MESSAGE_FROM, ATC, TOWER, ATS
    }

    /**
     * @param server the server the area belongs to
     */
    public AsUtArea(CuaServer server) {
        super(server);
    }

    /**
     * @return the units whose parent units include the unit in a state valid in the period
     */
    public synchronized List<EnvObjectHeader> childUnits(String drId, EnvObjectHeader unit, Period period) {
        return referring(drId, unit, period, Relation.CHILD);
    }

    /**
     * @return the units that pass messages to the unit in a state valid in the period
     */
    public synchronized List<EnvObjectHeader> getMessageFromUnits(String drId, EnvObjectHeader unit, Period period) {
        return referring(drId, unit, period, Relation.GET_MESSAGE_FROM);
    }

    /**
     * @return the ATC units (ACC, APP, UAC, OAC) whose parent units include the ATSS in a state valid
     *         in the period
     */
    public synchronized List<EnvObjectHeader> atcUnits(String drId, EnvObjectHeader atss, Period period) {
        return referring(drId, atss, period, Relation.ATC);
    }

    /**
     * @return the towers whose parent units include the ATSS in a state valid in the period
     */
    public synchronized List<EnvObjectHeader> servicingTowers(String drId, EnvObjectHeader atss, Period period) {
        return referring(drId, atss, period, Relation.TOWER);
    }

    /**
     * @return the ATS systems whose nodes include the entry node in a state valid in the period
     */
    public synchronized List<EnvObjectHeader> atsUnits(String drId, EnvObjectHeader node, Period period) {
        return referring(drId, node, period, Relation.ATS);
    }

    private List<EnvObjectHeader> referring(String drId, EnvObjectHeader subject, Period period, Relation relation) {
        List<EnvObjectHeader> found = new ArrayList<EnvObjectHeader>();
        for (EnvObjectArea.Entry entry : getServer().area(EnvObjectArea.class).entries(drId)) {
            EnvObjectState[] states = EnvEditionArea.states(entry.getObject());
            if (states == null) {
                continue;
            }
            for (EnvObjectState state : states) {
                if (state instanceof ReducedUnitState && EnvEditionArea.validIn(state.getPeriod(), period)
                        && refers((ReducedUnitState<?>) state, subject, relation)) {
                    found.add(entry.getHeader());
                    break;
                }
            }
        }
        return found;
    }

    private static boolean refers(ReducedUnitState<?> state, EnvObjectHeader subject, Relation relation) {
        switch (relation) {
        case GET_MESSAGE_FROM:
            if (state.getPassMessageToUnits() != null) {
                for (UnitPM pm : state.getPassMessageToUnits()) {
                    if (same(pm.getUnitId(), subject)) {
                        return true;
                    }
                }
            }
            return false;
        case ATS:
            return state instanceof AtsState && holds(((AtsState) state).getNodes(), subject);
        case ATC:
            return (state instanceof AccState || state instanceof AppState || state instanceof UacState
                    || state instanceof OacState) && holds(state.getParentUnits(), subject);
        case TOWER:
            return state instanceof TwrState && holds(state.getParentUnits(), subject);
        default:
            return holds(state.getParentUnits(), subject);
        }
    }

    private static boolean holds(EnvObjectHeader[] refs, EnvObjectHeader subject) {
        if (refs != null) {
            for (EnvObjectHeader ref : refs) {
                if (same(ref, subject)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean same(EnvObjectHeader a, EnvObjectHeader b) {
        if (a == null || b == null) {
            return false;
        }
        if (a.getUid() != null && b.getUid() != null) {
            return a.getUid().equals(b.getUid());
        }
        return EnvObjectHeaderHelper.getBusinessId(a) != null
                && EnvObjectHeaderHelper.getBusinessId(a).equals(EnvObjectHeaderHelper.getBusinessId(b));
    }
}
