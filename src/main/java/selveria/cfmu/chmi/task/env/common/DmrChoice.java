package selveria.cfmu.chmi.task.env.common;

import java.util.List;

import selveria.cfmu.chmi.controller.EnvApplicationControllerStub;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.cua.domain.env.process.DMRSignature;
import selveria.cfmu.cua.domain.env.process.DMRStatus;
import selveria.cfmu.stubs.cua.CuaServer;
import selveria.cfmu.stubs.cua.DmrArea;

/** The DMR an edition works under: the one given, else the current one, else the user's choice. */
public final class DmrChoice {

    private DmrChoice() {
    }

    /**
     * @return the DMR id, null when the user chose none
     */
    public static String choose(UsageContext context, EnvApplicationControllerStub envApp, String dmr, CuaServer server) {
        // A DMR that is given wins, and no server call is made.
        if (dmr != null) {
            return dmr;
        }
        DMRSignature current = envApp.getCurrentDmr(context);
        if (current == null) {
            // Only open DMRs are offered to the user.
            List<DMRSignature> open = server.area(DmrArea.class).query(null, null, DMRStatus.OPEN);
            current = envApp.selectDmr(context, open);
        }
        // Null means the user chose none; callers cancel on it.
        return current == null ? null : current.getDmrId();
    }
}
