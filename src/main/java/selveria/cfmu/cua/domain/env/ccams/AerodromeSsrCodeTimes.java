/*
 * Holds three optional integer times and a code assignment mode for an aerodrome. Each time is a
 * nullable Integer with four methods: an int getter that returns 0 when unset, an int setter, an
 * isXNull test and a setXNull method that clears the value. Because 0 is both a storable value and
 * the unset fallback, callers have to check isXNull before trusting a 0.
 */
package selveria.cfmu.cua.domain.env.ccams;

import selveria.cfmu.common.em.AbstractModelObject;

/**
 * The SSR code times of an aerodrome (CCAMS): arrival release and holding times, departure
 * assignment time and mode.
 */
public class AerodromeSsrCodeTimes extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    private Integer _arrivalSsrCodeReleaseTime;
    private Integer _arrivalHoldingTime;
    private Integer _departureSsrCodeAssignmentTime;
    private CcamsCodeAssignmentMode _departureSsrCodeAssignmentMode;

    public int getArrivalSsrCodeReleaseTime() {
        // Example: a new object returns 0 here while isArrivalSsrCodeReleaseTimeNull() is true;
        // after setArrivalSsrCodeReleaseTime(0) it still returns 0 but the test turns false.
        return _arrivalSsrCodeReleaseTime == null ? 0 : _arrivalSsrCodeReleaseTime.intValue();
    }

    public void setArrivalSsrCodeReleaseTime(final int arrivalSsrCodeReleaseTime) {
        _arrivalSsrCodeReleaseTime = arrivalSsrCodeReleaseTime;
    }

    public boolean isArrivalSsrCodeReleaseTimeNull() {
        return _arrivalSsrCodeReleaseTime == null;
    }

    /**
     * The only way to return this time to unset, since the int setter always stores a non-null
     * value.
     */
    public void setArrivalSsrCodeReleaseTimeNull() {
        _arrivalSsrCodeReleaseTime = null;
    }

    public int getArrivalHoldingTime() {
        return _arrivalHoldingTime == null ? 0 : _arrivalHoldingTime.intValue();
    }

    public void setArrivalHoldingTime(final int arrivalHoldingTime) {
        _arrivalHoldingTime = arrivalHoldingTime;
    }

    public boolean isArrivalHoldingTimeNull() {
        return _arrivalHoldingTime == null;
    }

    public void setArrivalHoldingTimeNull() {
        _arrivalHoldingTime = null;
    }

    public int getDepartureSsrCodeAssignmentTime() {
        return _departureSsrCodeAssignmentTime == null ? 0 : _departureSsrCodeAssignmentTime.intValue();
    }

    public void setDepartureSsrCodeAssignmentTime(final int departureSsrCodeAssignmentTime) {
        _departureSsrCodeAssignmentTime = departureSsrCodeAssignmentTime;
    }

    public boolean isDepartureSsrCodeAssignmentTimeNull() {
        return _departureSsrCodeAssignmentTime == null;
    }

    public void setDepartureSsrCodeAssignmentTimeNull() {
        _departureSsrCodeAssignmentTime = null;
    }

    public CcamsCodeAssignmentMode getDepartureSsrCodeAssignmentMode() {
        return _departureSsrCodeAssignmentMode;
    }

    public void setDepartureSsrCodeAssignmentMode(final CcamsCodeAssignmentMode departureSsrCodeAssignmentMode) {
        _departureSsrCodeAssignmentMode = departureSsrCodeAssignmentMode;
    }
}
