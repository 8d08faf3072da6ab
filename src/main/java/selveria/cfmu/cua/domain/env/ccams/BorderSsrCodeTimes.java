/*
 * Records, for one border entry, a header reference, the code assignment mode and an optional
 * assignment time. The time uses a nullable Integer: its getter returns 0 when unset,
 * isEntrySsrCodeAssignmentTimeNull tells unset from a stored 0, and
 * setEntrySsrCodeAssignmentTimeNull clears it again.
 */
package selveria.cfmu.cua.domain.env.ccams;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.common.em.AbstractModelObject;

/**
 * The SSR code assignment at the entry of a border (CCAMS): the neighbouring unit, the
 * assignment time and mode.
 */
public class BorderSsrCodeTimes extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    /**
     * Though named id, this field is an EnvObjectHeader reference, not a string key.
     */
    private EnvObjectHeader _id;
    private CcamsCodeAssignmentMode _entrySsrCodeAssignmentMode;
    private Integer _entrySsrCodeAssignmentTime;

    public EnvObjectHeader getId() {
        return _id;
    }

    public void setId(final EnvObjectHeader id) {
        _id = id;
    }

    public CcamsCodeAssignmentMode getEntrySsrCodeAssignmentMode() {
        return _entrySsrCodeAssignmentMode;
    }

    public void setEntrySsrCodeAssignmentMode(final CcamsCodeAssignmentMode entrySsrCodeAssignmentMode) {
        _entrySsrCodeAssignmentMode = entrySsrCodeAssignmentMode;
    }

    public int getEntrySsrCodeAssignmentTime() {
        return _entrySsrCodeAssignmentTime == null ? 0 : _entrySsrCodeAssignmentTime.intValue();
    }

    public void setEntrySsrCodeAssignmentTime(final int entrySsrCodeAssignmentTime) {
        _entrySsrCodeAssignmentTime = entrySsrCodeAssignmentTime;
    }

    public boolean isEntrySsrCodeAssignmentTimeNull() {
        return _entrySsrCodeAssignmentTime == null;
    }

    public void setEntrySsrCodeAssignmentTimeNull() {
        _entrySsrCodeAssignmentTime = null;
    }
}
