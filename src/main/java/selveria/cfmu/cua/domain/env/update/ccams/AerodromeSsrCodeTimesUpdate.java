/*
 * Holds the changed parts of an aerodrome's SSR code times as one serializable composite: three
 * time values wrapped as IntUpdate, and the departure code assignment mode as a plain value. Each
 * field has a plain getter and setter with no checks, so any combination may be set. Per the class
 * comment, all four fields null means the code times were removed.
 */
package selveria.cfmu.cua.domain.env.update.ccams;

import java.io.Serializable;
import selveria.cfmu.cua.domain.env.ccams.CcamsCodeAssignmentMode;
import selveria.cfmu.cua.domain.env.update.IntUpdate;

/**
 * Changed parts of the SSR code times of an aerodrome (composite update); all fields null: the
 * code times were removed.
 */
public class AerodromeSsrCodeTimesUpdate implements Serializable {

    /**
     * Fixed serialization version. Java serialization rejects a stream whose version differs, so
     * keep it unless older serialized forms must be refused.
     */
    private static final long serialVersionUID = 1L;

    private IntUpdate _arrivalSsrCodeReleaseTime;
    private IntUpdate _arrivalHoldingTime;
    private IntUpdate _departureSsrCodeAssignmentTime;
    /**
     * Stored as the plain mode value, not wrapped in an update type like the three times above.
     */
    private CcamsCodeAssignmentMode _departureSsrCodeAssignmentMode;

    public IntUpdate getArrivalSsrCodeReleaseTime() {
        return _arrivalSsrCodeReleaseTime;
    }

    public void setArrivalSsrCodeReleaseTime(final IntUpdate arrivalSsrCodeReleaseTime) {
        _arrivalSsrCodeReleaseTime = arrivalSsrCodeReleaseTime;
    }

    public IntUpdate getArrivalHoldingTime() {
        return _arrivalHoldingTime;
    }

    public void setArrivalHoldingTime(final IntUpdate arrivalHoldingTime) {
        _arrivalHoldingTime = arrivalHoldingTime;
    }

    public IntUpdate getDepartureSsrCodeAssignmentTime() {
        return _departureSsrCodeAssignmentTime;
    }

    public void setDepartureSsrCodeAssignmentTime(final IntUpdate departureSsrCodeAssignmentTime) {
        _departureSsrCodeAssignmentTime = departureSsrCodeAssignmentTime;
    }

    public CcamsCodeAssignmentMode getDepartureSsrCodeAssignmentMode() {
        return _departureSsrCodeAssignmentMode;
    }

    public void setDepartureSsrCodeAssignmentMode(final CcamsCodeAssignmentMode departureSsrCodeAssignmentMode) {
        _departureSsrCodeAssignmentMode = departureSsrCodeAssignmentMode;
    }
}
