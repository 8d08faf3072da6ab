/*
 * Adds four SSR code fields to the ReducedUnitStateUpdate fields. The two default times are
 * IntUpdate wrappers, while participatesToCcams is an OptionalBoolean and nonCcams a raw
 * BorderSsrCodeTimes array. Each accessor pair only stores and returns the reference it is given.
 */
package selveria.cfmu.cua.domain.env.update.ut;

import selveria.cfmu.cua.domain.env.OptionalBoolean;
import selveria.cfmu.cua.domain.env.ccams.BorderSsrCodeTimes;
import selveria.cfmu.cua.domain.env.update.IntUpdate;

/**
 * Live update of one ATSS state. A null field is unchanged; participatesToCcams and nonCcams carry the
 * new values themselves.
 */
public class AtsStateUpdate extends ReducedUnitStateUpdate {

    private static final long serialVersionUID = 1L;

    private OptionalBoolean _participatesToCcams;
    /**
     * Held as an IntUpdate object rather than an int so that null can mean no change. A primitive
     * would always carry a value, 0 included.
     */
    private IntUpdate _defaultSsrCodeReleaseTime;
    /**
     * Same wrapper type as the release time; the two are told apart only by field name, so swapped
     * setter calls would still compile.
     */
    private IntUpdate _defaultSsrCodeAssignmentTime;
    /**
     * The array is kept by reference, so changes made to it after setNonCcams show through
     * getNonCcams.
     */
    private BorderSsrCodeTimes[] _nonCcams;

    public OptionalBoolean getParticipatesToCcams() {
        return _participatesToCcams;
    }

    public void setParticipatesToCcams(final OptionalBoolean participatesToCcams) {
        _participatesToCcams = participatesToCcams;
    }

    public IntUpdate getDefaultSsrCodeReleaseTime() {
        return _defaultSsrCodeReleaseTime;
    }

    public void setDefaultSsrCodeReleaseTime(final IntUpdate defaultSsrCodeReleaseTime) {
        _defaultSsrCodeReleaseTime = defaultSsrCodeReleaseTime;
    }

    public IntUpdate getDefaultSsrCodeAssignmentTime() {
        return _defaultSsrCodeAssignmentTime;
    }

    public void setDefaultSsrCodeAssignmentTime(final IntUpdate defaultSsrCodeAssignmentTime) {
        _defaultSsrCodeAssignmentTime = defaultSsrCodeAssignmentTime;
    }

    public BorderSsrCodeTimes[] getNonCcams() {
        return _nonCcams;
    }

    public void setNonCcams(final BorderSsrCodeTimes[] nonCcams) {
        _nonCcams = nonCcams;
    }
}
