/*
 * Adds to the shared reduced unit attributes the headers of related areas, ATC units and nodes,
 * and the SSR code settings. References and arrays are held as given and are null until set. Each
 * of the two time settings is a nullable Integer exposed as an int, with a getter, a setter, a
 * null check and an unsetter.
 */
package selveria.cfmu.cua.domain.env.ut;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.cua.domain.env.OptionalBoolean;
import selveria.cfmu.cua.domain.env.ccams.BorderSsrCodeTimes;
import selveria.cfmu.cua.domain.env.ccams.CcamsCodeAssignmentMode;

/**
 * The attributes of an ATSS unit during one period: its areas of responsibility, interest and
 * processing, ATC units and nodes, and its SSR code (CCAMS) settings.
 */
public class AtsState extends ReducedUnitState<Ats> {

    private static final long serialVersionUID = 1L;

    private EnvObjectHeader _aorId;
    private EnvObjectHeader _aoiId;
    private EnvObjectHeader _aopId;
    private EnvObjectHeader[] _atcUnits;
    private EnvObjectHeader[] _nodes;
    private OptionalBoolean _participatesToCcams;
    private CcamsCodeAssignmentMode _defaultSsrCodeAssignmentMode;
    /**
     * These are Integer rather than int so that "not set" can be kept apart from an explicit 0.
     */
    private Integer _defaultSsrCodeAssignmentTime;
    private Integer _defaultSsrCodeReleaseTime;
    private BorderSsrCodeTimes[] _nonCcams;

    public EnvObjectHeader getAorId() {
        return _aorId;
    }

    public void setAorId(final EnvObjectHeader aorId) {
        _aorId = aorId;
    }

    public EnvObjectHeader getAoiId() {
        return _aoiId;
    }

    public void setAoiId(final EnvObjectHeader aoiId) {
        _aoiId = aoiId;
    }

    public EnvObjectHeader getAopId() {
        return _aopId;
    }

    public void setAopId(final EnvObjectHeader aopId) {
        _aopId = aopId;
    }

    public EnvObjectHeader[] getAtcUnits() {
        return _atcUnits;
    }

    public void setAtcUnits(final EnvObjectHeader[] atcUnits) {
        _atcUnits = atcUnits;
    }

    public EnvObjectHeader[] getNodes() {
        return _nodes;
    }

    public void setNodes(final EnvObjectHeader[] nodes) {
        _nodes = nodes;
    }

    public OptionalBoolean getParticipatesToCcams() {
        return _participatesToCcams;
    }

    public void setParticipatesToCcams(final OptionalBoolean participatesToCcams) {
        _participatesToCcams = participatesToCcams;
    }

    public CcamsCodeAssignmentMode getDefaultSsrCodeAssignmentMode() {
        return _defaultSsrCodeAssignmentMode;
    }

    public void setDefaultSsrCodeAssignmentMode(final CcamsCodeAssignmentMode defaultSsrCodeAssignmentMode) {
        _defaultSsrCodeAssignmentMode = defaultSsrCodeAssignmentMode;
    }

    /**
     * Reads an unset time as 0. After setDefaultSsrCodeAssignmentTime(0) this returns 0 and the
     * null check returns false. After setDefaultSsrCodeAssignmentTimeNull() this still returns 0,
     * but the null check returns true.
     */
    public int getDefaultSsrCodeAssignmentTime() {
        return _defaultSsrCodeAssignmentTime == null ? 0 : _defaultSsrCodeAssignmentTime;
    }

    /**
     * Storing the int boxes it, so the value counts as set until the unsetter runs.
     */
    public void setDefaultSsrCodeAssignmentTime(final int defaultSsrCodeAssignmentTime) {
        _defaultSsrCodeAssignmentTime = defaultSsrCodeAssignmentTime;
    }

    /**
     * @return true if defaultSsrCodeAssignmentTime is not set
     */
    public boolean isDefaultSsrCodeAssignmentTimeNull() {
        return _defaultSsrCodeAssignmentTime == null;
    }

    /**
     * Unsets defaultSsrCodeAssignmentTime.
     */
    public void setDefaultSsrCodeAssignmentTimeNull() {
        // This is the only way back to unset, because the int setter cannot pass null.
        _defaultSsrCodeAssignmentTime = null;
    }

    /**
     * Follows the same rule as the assignment time: an unset release time reads as 0, so call
     * isDefaultSsrCodeReleaseTimeNull when 0 may be a real value.
     */
    public int getDefaultSsrCodeReleaseTime() {
        return _defaultSsrCodeReleaseTime == null ? 0 : _defaultSsrCodeReleaseTime;
    }

    public void setDefaultSsrCodeReleaseTime(final int defaultSsrCodeReleaseTime) {
        _defaultSsrCodeReleaseTime = defaultSsrCodeReleaseTime;
    }

    /**
     * @return true if defaultSsrCodeReleaseTime is not set
     */
    public boolean isDefaultSsrCodeReleaseTimeNull() {
        return _defaultSsrCodeReleaseTime == null;
    }

    /**
     * Unsets defaultSsrCodeReleaseTime.
     */
    public void setDefaultSsrCodeReleaseTimeNull() {
        _defaultSsrCodeReleaseTime = null;
    }

    /**
     * Returns the held array, not a copy, so changes to it show in this state.
     */
    public BorderSsrCodeTimes[] getNonCcams() {
        return _nonCcams;
    }

    public void setNonCcams(final BorderSsrCodeTimes[] nonCcams) {
        _nonCcams = nonCcams;
    }
}
