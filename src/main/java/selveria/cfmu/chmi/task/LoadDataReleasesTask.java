/*
 * Fetches the data releases and the current release id from the server and wraps each release as a
 * ChmiDataRelease. It then hands the list and the matching release to the launching controller's
 * stub.
 */
package selveria.cfmu.chmi.task;

import java.util.ArrayList;
import java.util.List;

import selveria.cfmu.chmi.controller.ChmiControllerStub;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.cua.domain.env.process.MDR;
import selveria.cfmu.stubs.cua.DataReleaseArea;

/**
 * Reads the data releases and the current one from the server and gives them to the root
 * controller.
 */
public class LoadDataReleasesTask extends AbstractTask<ChmiControllerStub> {

    /**
     * @param context the usage context
     */
    public LoadDataReleasesTask(UsageContext context) {
        super(context);
    }

    @Override
    protected void execute() throws Exception {
        DataReleaseArea area = getServer().area(DataReleaseArea.class);
        String currentId = area.getCurrentDataReleaseId();
        List<ChmiDataRelease> releases = new ArrayList<ChmiDataRelease>();
        ChmiDataRelease current = null;
        for (MDR mdr : area.getDataReleases()) {
            ChmiDataRelease release = new ChmiDataRelease(mdr);
            releases.add(release);
            // With no match, including a null current id, current stays null; if several releases
            // share the id, the last one wins.
            if (mdr.getDrId().equals(currentId)) {
                current = release;
            }
        }
        // Runs on the worker thread; the stub carries the result back.
        getControllerStub().setDataReleases(releases, current);
    }
}
