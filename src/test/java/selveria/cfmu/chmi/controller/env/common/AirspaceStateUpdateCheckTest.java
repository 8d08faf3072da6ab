package selveria.cfmu.chmi.controller.env.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import selveria.cfmu.cua.domain.env.update.as.AirspaceStateUpdate;
import selveria.cfmu.cua.domain.env.update.as.RsaStateUpdate;
import selveria.cfmu.cua.domain.env.update.as.RsagStateUpdate;

/**
 * Tests which airspace state updates are kept in a live update: an update is judged by the fields
 * of its own class, even when handled as a plain airspace state update.
 */
public class AirspaceStateUpdateCheckTest {

    @Test
    public void stateUpdateIsKeptOnlyWhenItCarriesAChange() {
        assertFalse(UpdateStateChecker.check(new AirspaceStateUpdate()));
        // The cast picks the AirspaceStateUpdate overload, yet an RsagStateUpdate with no field
        // set must still be refused.
        assertFalse(UpdateStateChecker.check((AirspaceStateUpdate) new RsagStateUpdate()));

        RsaStateUpdate rsaUpdate = new RsaStateUpdate();
        // A Boolean update between two different values is a change, so this update is kept even
        // through the base type.
        rsaUpdate.setFuaLevel1(UpdateHelper.getBooleanUpdate(true, false));
        assertTrue(UpdateStateChecker.check((AirspaceStateUpdate) rsaUpdate));
    }
}
