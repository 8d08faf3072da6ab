package selveria.cfmu.chmi.controller.env;

import java.util.List;

import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.IProcedureStatusListener;
import selveria.cfmu.chmi.model.ProcedureStatus;
import selveria.cfmu.cua.domain.env.common.ValidationReport;
import selveria.cfmu.cua.domain.env.process.MiDRLiveUpdate;

/**
 * The window asking, before a data release change, whether the live updates of the open minor
 * release are committed or rolled back, as seen by its tasks.
 */
public interface EnvRollbackController {

    /** Starts the commit-or-rollback procedure before moving from currentDr to nextDr. */
    void doRollbackForDRChange(ChmiDataRelease currentDr, ChmiDataRelease nextDr, IProcedureStatusListener listener);

    /** Shows the live updates of the minor release. */
    void displayInfoForDrChange(List<MiDRLiveUpdate> liveUpdateList);

    /** Shows the errors of a refused commit. */
    void displayCommitErrors(ValidationReport report);

    /** Ends the procedure with the status given. */
    void setControllerStateChangeStatus(ProcedureStatus status);
}
