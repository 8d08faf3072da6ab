/*
 * Checks which state OtsRouteHelper.getLatestOtsRouteState picks when given a null first argument
 * and routes whose state arrays end with a null entry.
 */
package selveria.cfmu.chmi.controller.env.rt;

import static org.junit.Assert.assertSame;

import org.junit.Test;

import selveria.cfmu.cua.domain.DateHelper;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.rt.OtsRoute;
import selveria.cfmu.cua.domain.env.rt.OtsRouteState;

/**
 * The OTS state a live save sends: the one open from the data release date on, else the last one.
 */
public class OtsRouteHelperTest {

    /**
     * A state whose period runs between two millisecond times.
     */
    private static OtsRouteState state(long start, long end) {
        Period period = new Period();
        period.setStart(DateHelper.createDateTime(start));
        period.setEnd(DateHelper.createDateTime(end));
        OtsRouteState state = new OtsRouteState();
        state.setPeriod(period);
        return state;
    }

    @Test
    public void latestStateIsTheOpenOneElseTheLast() {
        OtsRouteState open = state(DateHelper.EPOCH.getTime(), DateHelper.ETERNITY.getTime());
        OtsRouteState later = state(1000000L, 2000000L);
        OtsRoute route = new OtsRoute();

        // The open state is first here, and the trailing null entry must not stop the search.
        route.setStates(new OtsRouteState[] {open, later, null});
        assertSame(open, OtsRouteHelper.getLatestOtsRouteState(null, route));

        // The state open until eternity is picked even in second place, ahead of the one that
        // closes earlier.
        route.setStates(new OtsRouteState[] {later, state(3000000L, DateHelper.ETERNITY.getTime()), null});
        assertSame(route.getStates()[1], OtsRouteHelper.getLatestOtsRouteState(null, route));
    }
}
