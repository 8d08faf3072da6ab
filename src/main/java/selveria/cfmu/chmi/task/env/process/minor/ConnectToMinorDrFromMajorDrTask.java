package selveria.cfmu.chmi.task.env.process.minor;

import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.EnvProcessApplicationControllerStub;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.cua.domain.env.process.DMRSignature;
import selveria.cfmu.stubs.cua.DmrArea;
import selveria.cfmu.stubs.cua.ReleaseWorkArea;

/**
 * Connects the client to a minor data release open on the current release: it becomes the
 * current release and its DMR the current DMR.
 *
 * @param <S> the stub type of the launching controller
 */
public class ConnectToMinorDrFromMajorDrTask<S extends ControllerStub> extends AbstractTask<S> {

    private final ChmiDataRelease _dr;
    private final EnvProcessApplicationControllerStub _envProcess;
    private final String _minorDrName;

    /**
     * @param context the usage context
     * @param dr the current data release
     * @param envProcess the ENV Process application
     * @param minorDrName the minor data release
     */
    public ConnectToMinorDrFromMajorDrTask(UsageContext context, ChmiDataRelease dr, EnvProcessApplicationControllerStub envProcess, String minorDrName) {
        super(context);
        _dr = dr;
        _envProcess = envProcess;
        _minorDrName = minorDrName;
    }

    @Override
    protected void execute() throws Exception {
        // This returns the identifier of the DMR the minor release was opened under.
        String dmrId = getServer().area(ReleaseWorkArea.class).connectMinor(_dr.getMdr().getDrId(), _minorDrName);
        // The DMR is fetched before the switch, so a failing lookup leaves the client on its
        // current release.
        DMRSignature dmr = getServer().area(DmrArea.class).getDmr(dmrId);
        // This pairs the current release with the minor name, making the minor release current.
        ChmiControllerAccess.getChmiControllerImplInstance().getDataReleaseApplication()
                .changeDataRelease(new ChmiDataRelease(_dr, _minorDrName));
        // This is set after the release change, as when creating a minor release, since the change
        // drops the DMR of the previous release.
        _envProcess.setCurrentDmr(getContext(), dmr);
    }
}
