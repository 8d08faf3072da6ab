package selveria.cfmu.chmi.task.env.ut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.UnitHeader;
import selveria.cfmu.chmi.controller.env.query.ut.UtEditionControllerStub;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.task.TaskRunner;
import selveria.cfmu.cua.domain.DateHelper;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.process.MDR;
import selveria.cfmu.cua.domain.env.ut.Acc;
import selveria.cfmu.cua.domain.env.ut.AccState;
import selveria.cfmu.cua.domain.env.ut.UnitState;
import selveria.cfmu.stubs.cua.CuaServer;
import selveria.cfmu.stubs.cua.EnvObjectArea;

/**
 * The "Load Units" job of the unit relationships: the child units of a unit are the units naming
 * it among their parent units in a state valid in the period shown.
 */
public class LoadChildUnitsTaskTest {

    private static final long DAY = 24L * 3600 * 1000;

    @Test
    @SuppressWarnings("unchecked")
    public void childUnitsAreTheUnitsNamingItAsParentInThePeriod() throws Exception {
        CuaServer.reset();
        UnitHeader parent = header("UT-P");
        store("UT-IN", parent, period(0, 60));
        store("UT-LATER", parent, period(100, 160));
        store("UT-OTHER", header("UT-X"), period(0, 60));

        final List<Object[]> shown = new ArrayList<Object[]>();
        UtEditionControllerStub window = (UtEditionControllerStub) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {UtEditionControllerStub.class}, new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        if (method.getName().equals("displayChildUnits")) {
                            shown.add(args);
                        }
                        return null;
                    }
                });
        MDR mdr = new MDR();
        mdr.setDrId("MDR-T");

        TaskRunner.launch(new LoadChildUnitsTask(null, new ChmiDataRelease(mdr), period(30, 90), parent), window);
        assertTrue(TaskRunner.awaitIdle(10000));

        List<EnvObjectHeader> units = (List<EnvObjectHeader>) shown.get(0)[0];
        assertEquals(1, units.size());
        assertEquals("UT-IN", units.get(0).getUid());
    }

    private static void store(String uid, EnvObjectHeader parentUnit, Period period) {
        AccState state = new AccState();
        state.setPeriod(period);
        state.setParentUnits(new EnvObjectHeader[] {parentUnit});
        Acc unit = new Acc();
        unit.setUid(uid);
        unit.setStates(new UnitState<?>[] {state});
        CuaServer.getInstance().area(EnvObjectArea.class).put("MDR-T", header(uid), unit);
    }

    private static UnitHeader header(String uid) {
        UnitHeader header = new UnitHeader();
        header.setUid(uid);
        return header;
    }

    private static Period period(int startDay, int endDay) {
        Period period = new Period();
        period.setStart(DateHelper.createDateTime(startDay * DAY));
        period.setEnd(DateHelper.createDateTime(endDay * DAY));
        return period;
    }
}
