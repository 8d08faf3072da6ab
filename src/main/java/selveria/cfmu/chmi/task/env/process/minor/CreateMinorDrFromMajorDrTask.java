package selveria.cfmu.chmi.task.env.process.minor;

import java.util.List;
import selveria.cfmu.chmi.ChmiAccess;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.EnvProcessApplicationControllerStub;
import selveria.cfmu.chmi.controller.env.process.minor.CreateMinorDRController;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.cua.domain.env.process.DMRSignature;
import selveria.cfmu.cua.domain.env.process.DMRStatus;
import selveria.cfmu.stubs.cua.CuaServerException;
import selveria.cfmu.stubs.cua.DmrArea;
import selveria.cfmu.stubs.cua.ReleaseWorkArea;

/**
 * Opens a minor data release on the current release under a DMR the user picks among the open
 * ones; it becomes the current release and the DMR the current DMR. Whatever the outcome, the
 * task lowers creatingMinorDr and has the menus refreshed.
 *
 * @param <S> the stub type of the launching controller
 */
public class CreateMinorDrFromMajorDrTask<S extends ControllerStub> extends AbstractTask<S> {

    private final ChmiDataRelease _dr;
    private final EnvProcessApplicationControllerStub _envProcess;

    /**
     * @param context the usage context
     * @param dr the current data release
     * @param envProcess the ENV Process application
     */
    public CreateMinorDrFromMajorDrTask(UsageContext context, ChmiDataRelease dr, EnvProcessApplicationControllerStub envProcess) {
        super(context);
        _dr = dr;
        _envProcess = envProcess;
    }

    @Override
    protected void execute() throws Exception {
        // The finally block runs on every path: an error, a cancel or a success. This task
        // therefore never leaves creatingMinorDr TRUE.
        try {
            // Only OPEN DMRs are candidates, and the identifier and description patterns are
            // passed as null.
            List<DMRSignature> dmrs = getServer().area(DmrArea.class).query(null, null, DMRStatus.OPEN);
            if (dmrs.isEmpty()) {
                // With no open DMR the user is not asked. The exception reaches the caller after
                // the finally block has run.
                throw new CuaServerException("There is no open DMR to create a minor data release under");
            }
            // The launching controller must be a CreateMinorDRController. The user picks one of
            // the open DMRs.
            DMRSignature dmr = ((CreateMinorDRController) getControllerStub()).selectMajorDataRelease(getContext(), dmrs, true);
            // A null choice cancels the task before any server change. The finally block still
            // runs.
            if (dmr == null) {
                setCancelled("No DMR selected");
                return;
            }
            // createMinor returns the name of the new minor release, which is then used to build
            // the new current release.
            String name = getServer().area(ReleaseWorkArea.class).createMinor(_dr.getMdr().getDrId(), dmr.getDmrId(),
                    ChmiAccess.getProfile().getUserName());
            ChmiControllerAccess.getChmiControllerImplInstance().getDataReleaseApplication()
                    .changeDataRelease(new ChmiDataRelease(_dr, name));
            // after the change, which drops the DMR of the previous release
            _envProcess.setCurrentDmr(getContext(), dmr);
        } finally {
            // This is reset in every outcome. A value stuck at TRUE would keep the menus from
            // offering a new creation.
            creatingMinorDr = Boolean.FALSE;
            // This runs after the flag is lowered, so the refreshed menus read FALSE.
            _envProcess.refreshViewState();
        }
    }

    /** True while a minor data release is being created: the menus offer no second creation. */
    public static Boolean creatingMinorDr = Boolean.FALSE;
}
