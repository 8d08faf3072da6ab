package selveria.cfmu.chmi.task.env.common;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.cua.domain.env.process.MiDRLiveUpdate;
import selveria.cfmu.cua.domain.env.process.MiDRLiveUpdateType;
import selveria.cfmu.stubs.cua.CuaServer;
import selveria.cfmu.stubs.cua.ReleaseWorkArea;

/** Records a change made in an open minor release, for its content, commit and rollback. */
final class LiveUpdates {

    private LiveUpdates() {
    }

    /**
     * Records the change when the data release is a minor release; does nothing otherwise.
     */
    static void record(CuaServer server, ChmiDataRelease dr, EnvObjectHeader ref, String bid, MiDRLiveUpdateType type) {
        // A null minor release id means a major release, and then nothing is recorded.
        if (dr.getMinorDRId() == null) {
            return;
        }
        // The update names the object by its type and bid and is filed under both the major
        // release id and the minor one.
        MiDRLiveUpdate update = new MiDRLiveUpdate();
        update.setObjectType(EnvObjectHeaderHelper.convertDeprecatedEnvObjectType(ref));
        update.setObjectId(bid);
        update.setType(type);
        server.area(ReleaseWorkArea.class).recordLiveUpdate(dr.getMdr().getDrId(), dr.getMinorDRId(), update);
    }
}
