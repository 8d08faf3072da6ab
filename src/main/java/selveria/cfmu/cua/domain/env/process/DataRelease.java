package selveria.cfmu.cua.domain.env.process;

import selveria.cfmu.common.em.AbstractModelObject;
import selveria.cfmu.cua.domain.env.DataReleaseType;

/**
 * The data release the server works in for a call: the data release id, the minor data release
 * open in it (null for none), and its level.
 */
public class DataRelease extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    /**
     * Both ids are plain strings, checked for nothing; drId and level stay null until set.
     */
    private String _drId;
    private String _minorDrId;
    /**
     * Level uses DataReleaseType, the same type as the releaseStatus of MDR.
     */
    private DataReleaseType _level;

    public String getDrId() {
        return _drId;
    }

    public void setDrId(final String drId) {
        _drId = drId;
    }

    public String getMinorDrId() {
        return _minorDrId;
    }

    public void setMinorDrId(final String minorDrId) {
        _minorDrId = minorDrId;
    }

    public DataReleaseType getLevel() {
        return _level;
    }

    public void setLevel(final DataReleaseType level) {
        _level = level;
    }
}
