package selveria.cfmu.cua.domain.env.process;

import selveria.cfmu.common.em.AbstractModelObject;
import selveria.cfmu.cua.domain.env.DataReleaseType;

/**
 * A major data release as the server describes it: its id, its release identification (AIRAC
 * cycle, sequence number, release date), its release status and a free note.
 */
public class MDR extends AbstractModelObject {

    /**
     * No copy() override: copy() keeps the inherited return type, and PRV inherits this.
     */
    private static final long serialVersionUID = 1L;

    private String _drId;
    /**
     * Null until set; the getter returns the held DRId, so changing it changes this release.
     */
    private DRId _releaseId;
    /**
     * Uses DataReleaseType, like the level of DataRelease; null until set.
     */
    private DataReleaseType _releaseStatus;
    private String _note;

    public String getDrId() {
        return _drId;
    }

    public void setDrId(final String drId) {
        _drId = drId;
    }

    public DRId getReleaseId() {
        return _releaseId;
    }

    public void setReleaseId(final DRId releaseId) {
        _releaseId = releaseId;
    }

    public DataReleaseType getReleaseStatus() {
        return _releaseStatus;
    }

    public void setReleaseStatus(final DataReleaseType releaseStatus) {
        _releaseStatus = releaseStatus;
    }

    public String getNote() {
        return _note;
    }

    public void setNote(final String note) {
        _note = note;
    }
}
