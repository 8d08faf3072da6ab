package selveria.cfmu.chmi.controller.env.process.minor;

import java.util.List;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.cua.domain.env.common.ValidationReport;
import selveria.cfmu.cua.domain.env.process.LockSignature;
import selveria.cfmu.cua.domain.env.process.MiDRLiveUpdate;

/**
 * The window of the content of the current minor data release, as seen by its tasks.
 */
public interface MinorDRContentController {

    void displayMinorDrContent(List<MiDRLiveUpdate> liveUpdateList);

    /**
     * The report is passed whole, as a ValidationReport.
     */
    void displayCommitErrors(ValidationReport report);

    /**
     * The locks and the release come in one call, so the window gets both at once.
     */
    void displayLocksAndCommit(List<LockSignature> locks, ChmiDataRelease release);
}
