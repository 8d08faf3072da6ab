package selveria.cfmu.chmi.task.env.rt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import selveria.cfmu.chmi.controller.env.query.rt.RouteTrackPortionsDirectionPanelControllerStub;
import selveria.cfmu.chmi.task.TaskRunner;
import selveria.cfmu.cua.domain.DateHelper;
import selveria.cfmu.cua.domain.DayOfWeek;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.SpecialDayPeriodList;
import selveria.cfmu.cua.domain.SpecialDayTimeTable;
import selveria.cfmu.cua.domain.env.rt.CdrApplicability;
import selveria.cfmu.cua.domain.env.rt.CdrDefinition;
import selveria.cfmu.cua.domain.env.rt.CdrExpandResult;
import selveria.cfmu.cua.domain.env.rt.RouteTrackPortion;

/** The "Expand" job of a route portion: the CDR availability shown is cut to the period chosen. */
public class ExpandRouteTaskTest {

    private static final long DAY = 24L * 3600 * 1000;

    @Test
    public void expansionCutsTheCdrApplicabilityToThePeriodChosen() throws Exception {
        SpecialDayPeriodList pattern = new SpecialDayPeriodList();
        pattern.setDaysOfWeek(new DayOfWeek[] {DayOfWeek.MONDAY});
        SpecialDayTimeTable table = new SpecialDayTimeTable();
        table.setTimeFrame(period(0, 60));
        table.setTimePattern(pattern);
        CdrApplicability applicability = new CdrApplicability();
        applicability.setIsDefault(false);
        applicability.setApplicability(table);
        CdrDefinition definition = new CdrDefinition();
        definition.setCdrApplicability(new CdrApplicability[] {applicability});
        RouteTrackPortion portion = new RouteTrackPortion();
        portion.setCdrDefinitions(new CdrDefinition[] {definition});

        final List<Object[]> shown = new ArrayList<Object[]>();
        RouteTrackPortionsDirectionPanelControllerStub panel = (RouteTrackPortionsDirectionPanelControllerStub) Proxy
                .newProxyInstance(getClass().getClassLoader(),
                        new Class<?>[] {RouteTrackPortionsDirectionPanelControllerStub.class}, new InvocationHandler() {
                            public Object invoke(Object proxy, Method method, Object[] args) {
                                if (method.getName().equals("getExpansionPeriod")) {
                                    return period(30, 90);
                                }
                                if (method.getName().equals("displayExpandedApplicability")) {
                                    shown.add(args);
                                }
                                return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                            }
                        });

        TaskRunner.launch(new ExpandRouteTask(null, null, portion, null, null), panel);
        assertTrue(TaskRunner.awaitIdle(10000));

        assertEquals(1, shown.size());
        CdrExpandResult result = (CdrExpandResult) shown.get(0)[2];
        assertTrue(result.getStatus().getStatus());
        assertEquals(period(30, 60), result.getCdrDefinitions()[0].getFullExpandedApplicability()[0].getTimeFrame());
        assertEquals(DayOfWeek.MONDAY,
                result.getCdrDefinitions()[0].getFullExpandedApplicability()[0].getTimePattern()[0].getDaysOfWeek()[0]);
        assertEquals(Boolean.TRUE, shown.get(0)[3]);
    }

    private static Period period(int startDay, int endDay) {
        Period period = new Period();
        period.setStart(DateHelper.createDateTime(startDay * DAY));
        period.setEnd(DateHelper.createDateTime(endDay * DAY));
        return period;
    }
}
