/*
 * Holds the state of a CRSA as a plain bean layered on ComposedAirspaceState: indicator strings, a
 * type, an AUP category, an owner reference, arrays of activations, availability tables and CDR
 * lists, and seven optional flags. Each flag is kept as a nullable Boolean so that three cases
 * stay apart: unset, false and true. Its boolean getter folds unset into false, and the matching
 * isXNull method is the only way here to tell unset from an explicit false. Array and object
 * setters store the caller's reference as is, so later changes to a passed array show through the
 * getter.
 */
package selveria.cfmu.cua.domain.env.as;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.cua.domain.ExtSpecialDayTimeTable;
import selveria.cfmu.cua.domain.env.AupCategory;
import selveria.cfmu.cua.domain.env.RsaType;

/**
 * The state of a CRSA: its activations, availability, FUA levels and CDR information.
 */
public class RsagState extends ComposedAirspaceState {

    /**
     * Fixed serial version for this class; Java serialization compares it when a stored state is
     * read back.
     */
    private static final long serialVersionUID = 1L;

    private String _airspaceIndicator;
    private RsaActivation[] _activation;
    private AupCategory _aupCategory;
    /**
     * This and the other Boolean fields below use null to mean the flag was never set, which the
     * paired getter and isXNull method read in different ways.
     */
    private Boolean _autoDSTChangeEnabled;
    private ExtSpecialDayTimeTable[] _availability;
    private Boolean _defaultForActivation;
    private Boolean _fbz;
    private Boolean _flexibleUse;
    private Boolean _fuaLevel1;
    private Boolean _fuaLevel2;
    private Boolean _fuaLevel3;
    private String _locationIndicator;
    /**
     * The three CDR lists are independent arrays, each null until its setter is called; nothing in
     * this class relates or checks one against another.
     */
    private CdrInfo[] _nearbyCDRs;
    private CdrInfo[] _notAffectedCdrs;
    private CdrInfo[] _offloadCDRs;
    /**
     * The owner is held as an EnvObjectHeader reference, not as the owning object itself.
     */
    private EnvObjectHeader _ownerRsaId;
    private RsaType _rsaType;

    public String getAirspaceIndicator() {
        return _airspaceIndicator;
    }

    public void setAirspaceIndicator(final String airspaceIndicator) {
        _airspaceIndicator = airspaceIndicator;
    }

    /**
     * Returns the stored array itself, not a copy, so a caller that edits its elements edits this
     * state.
     */
    public RsaActivation[] getActivation() {
        return _activation;
    }

    public void setActivation(final RsaActivation[] activation) {
        _activation = activation;
    }

    public AupCategory getAupCategory() {
        return _aupCategory;
    }

    public void setAupCategory(final AupCategory aupCategory) {
        _aupCategory = aupCategory;
    }

    public boolean getAutoDSTChangeEnabled() {
        // Example: a new state returns false here, and so does one after
        // setAutoDSTChangeEnabled(false); only isAutoDSTChangeEnabledNull() returns true in the
        // first case and false in the second.
        return _autoDSTChangeEnabled != null && _autoDSTChangeEnabled.booleanValue();
    }

    /**
     * The primitive argument is autoboxed, so after any call the field is non-null, and no method
     * of this class makes it null again; the same holds for the other flag setters.
     */
    public void setAutoDSTChangeEnabled(final boolean autoDSTChangeEnabled) {
        _autoDSTChangeEnabled = autoDSTChangeEnabled;
    }

    public boolean isAutoDSTChangeEnabledNull() {
        return _autoDSTChangeEnabled == null;
    }

    public ExtSpecialDayTimeTable[] getAvailability() {
        return _availability;
    }

    public void setAvailability(final ExtSpecialDayTimeTable[] availability) {
        _availability = availability;
    }

    public boolean getDefaultForActivation() {
        return _defaultForActivation != null && _defaultForActivation.booleanValue();
    }

    public void setDefaultForActivation(final boolean defaultForActivation) {
        _defaultForActivation = defaultForActivation;
    }

    public boolean isDefaultForActivationNull() {
        return _defaultForActivation == null;
    }

    public boolean getFbz() {
        return _fbz != null && _fbz.booleanValue();
    }

    public void setFbz(final boolean fbz) {
        _fbz = fbz;
    }

    public boolean isFbzNull() {
        return _fbz == null;
    }

    public boolean getFlexibleUse() {
        return _flexibleUse != null && _flexibleUse.booleanValue();
    }

    public void setFlexibleUse(final boolean flexibleUse) {
        _flexibleUse = flexibleUse;
    }

    public boolean isFlexibleUseNull() {
        return _flexibleUse == null;
    }

    public boolean getFuaLevel1() {
        return _fuaLevel1 != null && _fuaLevel1.booleanValue();
    }

    public void setFuaLevel1(final boolean fuaLevel1) {
        _fuaLevel1 = fuaLevel1;
    }

    public boolean isFuaLevel1Null() {
        return _fuaLevel1 == null;
    }

    public boolean getFuaLevel2() {
        return _fuaLevel2 != null && _fuaLevel2.booleanValue();
    }

    public void setFuaLevel2(final boolean fuaLevel2) {
        _fuaLevel2 = fuaLevel2;
    }

    public boolean isFuaLevel2Null() {
        return _fuaLevel2 == null;
    }

    public boolean getFuaLevel3() {
        return _fuaLevel3 != null && _fuaLevel3.booleanValue();
    }

    public void setFuaLevel3(final boolean fuaLevel3) {
        _fuaLevel3 = fuaLevel3;
    }

    public boolean isFuaLevel3Null() {
        return _fuaLevel3 == null;
    }

    public String getLocationIndicator() {
        return _locationIndicator;
    }

    public void setLocationIndicator(final String locationIndicator) {
        _locationIndicator = locationIndicator;
    }

    public CdrInfo[] getNearbyCDRs() {
        return _nearbyCDRs;
    }

    public void setNearbyCDRs(final CdrInfo[] nearbyCDRs) {
        _nearbyCDRs = nearbyCDRs;
    }

    public CdrInfo[] getNotAffectedCdrs() {
        return _notAffectedCdrs;
    }

    public void setNotAffectedCdrs(final CdrInfo[] notAffectedCdrs) {
        _notAffectedCdrs = notAffectedCdrs;
    }

    public CdrInfo[] getOffloadCDRs() {
        return _offloadCDRs;
    }

    public void setOffloadCDRs(final CdrInfo[] offloadCDRs) {
        _offloadCDRs = offloadCDRs;
    }

    public EnvObjectHeader getOwnerRsaId() {
        return _ownerRsaId;
    }

    public void setOwnerRsaId(final EnvObjectHeader ownerRsaId) {
        _ownerRsaId = ownerRsaId;
    }

    public RsaType getRsaType() {
        return _rsaType;
    }

    public void setRsaType(final RsaType rsaType) {
        _rsaType = rsaType;
    }
}
