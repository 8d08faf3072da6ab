package selveria.cfmu.chmi.task.env.rs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import selveria.cfmu.chmi.controller.env.query.rs.BasicOverallApplicabilityPanelControllerStub;
import selveria.cfmu.chmi.task.TaskRunner;
import selveria.cfmu.cua.domain.ConstrainedWeeklyDayPeriod;
import selveria.cfmu.cua.domain.DateHelper;
import selveria.cfmu.cua.domain.DayOfWeek;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.VLWeeklyDayTimeTable;
import selveria.cfmu.cua.domain.WeeklyDayPeriod;
import selveria.cfmu.cua.domain.env.common.ExpandResult;
import selveria.cfmu.cua.domain.env.rs.DctLimitRestrictionState;

/**
 * The "Expand" job of a restriction applicability: one row per weekly pattern, valid in the part
 * of its time frame inside the period chosen; applicabilities outside the period give no row.
 */
public class ExpandRestrictionTaskTest {

    private static final long DAY = 24L * 3600 * 1000;

    @Test
    public void applicabilityIsCutToThePeriodChosen() throws Exception {
        WeeklyDayPeriod pattern = new WeeklyDayPeriod();
        pattern.setDaysOfWeek(new DayOfWeek[] {DayOfWeek.FRIDAY});
        DctLimitRestrictionState state = new DctLimitRestrictionState();
        state.setApplicabilities(new VLWeeklyDayTimeTable[] {table(0, 60, pattern), table(200, 260, pattern)});

        final List<Object[]> shown = new ArrayList<Object[]>();
        BasicOverallApplicabilityPanelControllerStub panel = (BasicOverallApplicabilityPanelControllerStub) Proxy
                .newProxyInstance(getClass().getClassLoader(),
                        new Class<?>[] {BasicOverallApplicabilityPanelControllerStub.class}, new InvocationHandler() {
                            public Object invoke(Object proxy, Method method, Object[] args) {
                                if (method.getName().equals("getExpansionPeriod")) {
                                    return period(30, 90);
                                }
                                if (method.getName().equals("displayExpandedApplicability")) {
                                    shown.add(args);
                                }
                                return null;
                            }
                        });

        TaskRunner.launch(new ExpandRestrictionTask(null, null, null, null, state), panel);
        assertTrue(TaskRunner.awaitIdle(10000));

        ConstrainedWeeklyDayPeriod[] rows = ((ExpandResult) shown.get(0)[2]).getApplicability();
        assertEquals(1, rows.length);
        assertEquals(period(30, 60), rows[0].getValidityPeriod());
        assertEquals(DayOfWeek.FRIDAY, rows[0].getDaysOfWeek()[0]);
    }

    private static VLWeeklyDayTimeTable table(int startDay, int endDay, WeeklyDayPeriod pattern) {
        VLWeeklyDayTimeTable table = new VLWeeklyDayTimeTable();
        table.setTimeFrame(period(startDay, endDay));
        table.setTimePattern(new WeeklyDayPeriod[] {pattern});
        return table;
    }

    private static Period period(int startDay, int endDay) {
        Period period = new Period();
        period.setStart(DateHelper.createDateTime(startDay * DAY));
        period.setEnd(DateHelper.createDateTime(endDay * DAY));
        return period;
    }
}
