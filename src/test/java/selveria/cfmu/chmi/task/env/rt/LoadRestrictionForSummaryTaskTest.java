package selveria.cfmu.chmi.task.env.rt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.RestrictionHeader;
import selveria.cfmu.airspace.iem.RouteHeader;
import selveria.cfmu.chmi.controller.env.query.rt.RtEditionControllerStub;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.task.TaskRunner;
import selveria.cfmu.cua.domain.DateHelper;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.process.MDR;
import selveria.cfmu.cua.domain.env.rs.AbstractRestrictionState;
import selveria.cfmu.cua.domain.env.rs.DctLimitRestriction;
import selveria.cfmu.cua.domain.env.rs.DctLimitRestrictionState;
import selveria.cfmu.cua.domain.env.rs.FlowRouting;
import selveria.cfmu.cua.domain.env.rs.RoutingElement;
import selveria.cfmu.cua.domain.env.rs.RoutingElementPointList;
import selveria.cfmu.cua.domain.env.rs.RoutingSequence;
import selveria.cfmu.stubs.cua.CuaServer;
import selveria.cfmu.stubs.cua.EnvObjectArea;

/** The route summary lists the restrictions whose routing names the route in the period of the state. */
public class LoadRestrictionForSummaryTaskTest {

    private static final long DAY = 24L * 3600 * 1000;

    @Test
    @SuppressWarnings("unchecked")
    public void onlyRestrictionsNamingTheRouteInThePeriodAreListed() throws Exception {
        CuaServer.reset();
        RouteHeader route = new RouteHeader();
        route.setUid("RT-1");
        store("RS-1", route, period(0, 60));
        store("RS-2", route, period(100, 160));
        store("RS-3", null, period(0, 60));
        MDR mdr = new MDR();
        mdr.setDrId("MDR-T");

        final List<Object[]> shown = new ArrayList<Object[]>();
        RtEditionControllerStub window = (RtEditionControllerStub) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {RtEditionControllerStub.class}, new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        if (method.getName().equals("displayRestrictionsForSummary")) {
                            shown.add(args);
                        }
                        return null;
                    }
                });

        TaskRunner.launch(new LoadRestrictionForSummaryTask(null, new ChmiDataRelease(mdr), period(30, 90), route, "UL1"),
                window);
        assertTrue(TaskRunner.awaitIdle(10000));

        List<EnvObjectHeader> found = (List<EnvObjectHeader>) shown.get(0)[0];
        assertEquals(1, found.size());
        assertEquals("RS-1", found.get(0).getUid());
    }

    private static void store(String uid, RouteHeader route, Period period) {
        RoutingElementPointList element = new RoutingElementPointList();
        element.setRouteId(route);
        RoutingSequence sequence = new RoutingSequence();
        sequence.setElements(new RoutingElement[] {element});
        FlowRouting routing = new FlowRouting();
        routing.setSequences(new RoutingSequence[] {sequence});
        DctLimitRestrictionState state = new DctLimitRestrictionState();
        state.setPeriod(period);
        state.setRouting(routing);
        DctLimitRestriction restriction = new DctLimitRestriction();
        restriction.setUid(uid);
        restriction.setStates(new AbstractRestrictionState[] {state});
        RestrictionHeader header = new RestrictionHeader();
        header.setUid(uid);
        CuaServer.getInstance().area(EnvObjectArea.class).put("MDR-T", header, restriction);
    }

    private static Period period(int startDay, int endDay) {
        Period period = new Period();
        period.setStart(DateHelper.createDateTime(startDay * DAY));
        period.setEnd(DateHelper.createDateTime(endDay * DAY));
        return period;
    }
}
