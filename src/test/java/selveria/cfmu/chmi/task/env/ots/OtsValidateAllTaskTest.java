package selveria.cfmu.chmi.task.env.ots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import selveria.cfmu.airspace.iem.BasicPointHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.chmi.controller.env.query.rt.RtEditionControllerStub;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.task.TaskRunner;
import selveria.cfmu.cua.domain.env.process.MDR;
import selveria.cfmu.cua.domain.env.pt.GeoPoint;
import selveria.cfmu.stubs.cua.CuaServer;
import selveria.cfmu.stubs.cua.EnvObjectArea;

/** "Validate All" of a typed OTS track: words that are point ids are recognised, the others listed. */
public class OtsValidateAllTaskTest {

    @Test
    @SuppressWarnings("unchecked")
    public void pointIdsAreRecognisedAndOtherWordsListed() throws Exception {
        CuaServer.reset();
        BasicPointHeader header = new BasicPointHeader();
        header.setUid("PT-1");
        EnvObjectHeaderHelper.setBusinessId(header, "NIK");
        GeoPoint point = new GeoPoint();
        point.setUid("PT-1");
        point.setBid("NIK");
        CuaServer.getInstance().area(EnvObjectArea.class).put("MDR-T", header, point);
        MDR mdr = new MDR();
        mdr.setDrId("MDR-T");

        final List<Object[]> shown = new ArrayList<Object[]>();
        RtEditionControllerStub window = (RtEditionControllerStub) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {RtEditionControllerStub.class}, new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        if (method.getName().equals("handleValidateAllResults")) {
                            shown.add(args);
                        }
                        return null;
                    }
                });

        TaskRunner.launch(new OtsValidateAllTask(null, new ChmiDataRelease(mdr), "nik 55N020W"), window);
        assertTrue(TaskRunner.awaitIdle(10000));

        assertEquals(1, shown.size());
        List<EnvObjectHeader> entries = (List<EnvObjectHeader>) shown.get(0)[0];
        assertEquals(1, entries.size());
        assertEquals("PT-1", entries.get(0).getUid());
        assertEquals(Arrays.asList("55N020W"), shown.get(0)[1]);
    }
}
