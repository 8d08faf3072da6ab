package selveria.cfmu.chmi.task.env.as;

import java.util.ArrayList;
import java.util.List;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.task.env.EnvTaskHelper;
import selveria.cfmu.cua.domain.DateHelper;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.EnvObjectState;
import selveria.cfmu.cua.domain.env.RestrictionEnabledType;
import selveria.cfmu.cua.domain.env.as.FuaRestrictionForRsa;
import selveria.cfmu.cua.domain.env.rs.AbstractRestrictionState;
import selveria.cfmu.stubs.cua.CuaServer;
import selveria.cfmu.stubs.cua.EnvEditionArea;
import selveria.cfmu.stubs.cua.EnvQueryArea;

/**
 * The FUA restrictions of a restricted airspace at a date: the restrictions referring to the
 * airspace in their state in force then. One is enabled when that state is enabled (ENABLED_TRUE),
 * and active by default when its applicability does not depend on an activation.
 */
final class FuaRestrictions {

    private FuaRestrictions() {
    }

    static FuaRestrictionForRsa[] find(CuaServer server, ChmiDataRelease dr, DateTime date, String airspaceUid) {
        String drId = dr.getMdr().getDrId();
        Period at = new Period();
        at.setStart(date);
        at.setEnd(DateHelper.createDateTime(date.getTime() + 1));
        EnvObjectHeader airspace = EnvTaskHelper.createEnvObjectHeader(airspaceUid, EnvObjectType.AIRSPACE, null);
        List<FuaRestrictionForRsa> found = new ArrayList<FuaRestrictionForRsa>();
        for (EnvObjectHeader restriction : server.area(EnvQueryArea.class).whereUsed(drId, airspace,
                new EnvObjectType[] {EnvObjectType.RESTRICTION}, at, null)) {
            FuaRestrictionForRsa fua = new FuaRestrictionForRsa();
            fua.setFuaRestrictionOrGroup(restriction);
            for (EnvObjectState state : EnvEditionArea.states(server.area(EnvEditionArea.class).load(drId, restriction))) {
                if (EnvEditionArea.validIn(state.getPeriod(), at)) {
                    AbstractRestrictionState rs = (AbstractRestrictionState) state;
                    fua.setEnabled(rs.getEnabled() == RestrictionEnabledType.ENABLED_TRUE);
                    fua.setDefaultActive(rs.getDependentApplicability() == null);
                }
            }
            fua.setChildren(new FuaRestrictionForRsa[0]);
            found.add(fua);
        }
        return found.toArray(new FuaRestrictionForRsa[found.size()]);
    }
}
