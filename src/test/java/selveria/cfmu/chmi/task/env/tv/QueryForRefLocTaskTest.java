package selveria.cfmu.chmi.task.env.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.ReferenceLocationHeader;
import selveria.cfmu.chmi.controller.env.query.tv.TvEditionControllerStub;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.task.TaskRunner;
import selveria.cfmu.cua.domain.DateHelper;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.ReferenceLocationType;
import selveria.cfmu.cua.domain.env.process.MDR;
import selveria.cfmu.cua.domain.env.rl.ReferenceLocation;
import selveria.cfmu.cua.domain.env.rl.ReferenceLocationState;
import selveria.cfmu.cua.domain.env.rl.RlQueryParameters;
import selveria.cfmu.stubs.cua.CuaServer;
import selveria.cfmu.stubs.cua.EnvObjectArea;

/**
 * The "Query for Ref. Location" job of a traffic volume: the reference location of the chosen type
 * valid in the traffic volume's period goes back to the window's field.
 */
public class QueryForRefLocTaskTest {

    private static final long DAY = 24L * 3600 * 1000;

    /** The field id TvEditionControllerImpl.completeEdition expects for the reference location. */
    private static final String FIELD = "TV Reference Location";

    @Test
    public void theReferenceLocationOfTheTypeValidInThePeriodIsGivenBackToTheField() throws Exception {
        CuaServer.reset();
        store("1", "EGLL", ReferenceLocationType.AD, period(0, 60));
        store("2", "EGTT", ReferenceLocationType.AS, period(0, 60));
        store("3", "LFPG", ReferenceLocationType.AD, period(100, 160));

        final List<Object[]> completed = new ArrayList<Object[]>();
        TvEditionControllerStub window = (TvEditionControllerStub) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {TvEditionControllerStub.class}, new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        if (method.getName().equals("completeEdition")) {
                            completed.add(args);
                        }
                        return null;
                    }
                });
        MDR mdr = new MDR();
        mdr.setDrId("MDR-T");
        RlQueryParameters params = new RlQueryParameters();
        params.setReferencePeriod(period(10, 20));
        params.setType(ReferenceLocationType.AD);

        TaskRunner.launch(new QueryForRefLocTask(null, FIELD, new ChmiDataRelease(mdr),
                params), window);
        assertTrue(TaskRunner.awaitIdle(10000));

        assertEquals(1, completed.size());
        assertEquals(FIELD, completed.get(0)[0]);
        assertEquals("1", ((EnvObjectHeader) completed.get(0)[3]).getUid());
    }

    private static void store(String uid, String id, ReferenceLocationType type, Period period) {
        ReferenceLocationState state = new ReferenceLocationState();
        state.setPeriod(period);
        ReferenceLocation rl = new ReferenceLocation();
        rl.setUid(uid);
        rl.setBid(id);
        rl.setRLType(type);
        rl.setStates(new ReferenceLocationState[] {state});
        ReferenceLocationHeader header = new ReferenceLocationHeader();
        header.setUid(uid);
        header.setBusinessId(id);
        CuaServer.getInstance().area(EnvObjectArea.class).put("MDR-T", header, rl);
    }

    private static Period period(int startDay, int endDay) {
        Period period = new Period();
        period.setStart(DateHelper.createDateTime(startDay * DAY));
        period.setEnd(DateHelper.createDateTime(endDay * DAY));
        return period;
    }
}
