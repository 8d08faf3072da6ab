/*
 * Carries a unit's flight plan message requirements as a flat set of values, with no behaviour
 * beyond storing them. The enum, date and whole-number fields are plain nullable references,
 * returned as stored. Most Boolean flags instead have three methods: a getter that turns an unset
 * flag into false, a setter that takes a primitive boolean, and a null query that tells unset
 * apart from false. A caller that must know whether a flag was supplied has to ask the null query
 * before trusting the getter.
 */
package selveria.cfmu.cua.domain.env.ut;

import selveria.cfmu.common.em.AbstractModelObject;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.env.FpmFormat;
import selveria.cfmu.cua.domain.env.FpmRequiredFlag;
import selveria.cfmu.cua.domain.env.RplFormat;
import selveria.cfmu.cua.domain.env.RplMedia;

/**
 * The flight plan messages a unit requires: FPM, RPL and FPL message flags (each may be unset), the
 * FPM and RPL formats, when IFPM is required (in seconds) and the ICAO 2012 ready date.
 */
public class UnitMessageRequirement extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    /**
     * A nullable Integer with no default, unlike the flags below. getWhenIfpmRequired returns null
     * when the value is unset, so a caller that unboxes it to int must check for null first or get
     * a NullPointerException.
     */
    private Integer _whenIfpmRequired;
    /**
     * Enum value returned exactly as stored. Null means no value was given, and there is no
     * fallback constant.
     */
    private FpmRequiredFlag _fpmRequiredFlag;
    /**
     * The Pi and Pr formats are two separate fields of the same FpmFormat type. They are set and
     * read independently, so they may differ, be equal or both be null.
     */
    private FpmFormat _piFpmFormat;
    private FpmFormat _prFpmFormat;
    private RplMedia _rplMedia;
    private RplFormat _rplFormat;
    /**
     * Stored as given. It stays null when no ready date was recorded.
     */
    private DateTime _icao2012ReadyDate;
    /**
     * Start of the flags. Each is a boxed Boolean so that null can mean not set, which a primitive
     * field could not hold. Through the getters, however, false and unset look the same.
     */
    private Boolean _casaMessageRequired;
    private Boolean _reroutingMessageRequired;
    private Boolean _iarrNotificationRequested;
    private Boolean _cpmProcessing;
    private Boolean _activationMonitoring;
    private Boolean _activationMonitoringCandidate;
    private Boolean _readyForImprovement;
    private Boolean _rplFilesRequired;
    /**
     * The FPL and RPL flags from here on come in reply groups (reject, acknowledge and manual for
     * FPL; reject and acknowledge for RPL), each followed by flags for what the reply carries.
     * Nothing in this class makes a detail flag depend on its group flag.
     */
    private Boolean _fplManualProcedureRequired;
    private Boolean _fplRejectReplyRequired;
    private Boolean _fpdRequiredIfReject;
    private Boolean _fplSummaryRequiredIfReject;
    private Boolean _fplChgFldRequiredIfReject;
    private Boolean _fplAcknowledgeReplyRequired;
    private Boolean _fplFpdRequiredIfAcknowledge;
    private Boolean _fplSummaryRequiredIfAcknowledge;
    private Boolean _fplChgFldRequiredIfAcknowledge;
    private Boolean _fplManualReplyRequired;
    private Boolean _fldRequiredIfManual;
    private Boolean _fplSummaryRequiredIfManual;
    private Boolean _fplChgFldRequiredIfManual;
    private Boolean _rplRejectReplyRequired;
    private Boolean _rplAcknowledgeReplyRequired;
    private Boolean _rplSummaryRequiredIfReject;
    private Boolean _rplChgFldRequiredIfReject;
    private Boolean _rplFpdRequiredIfAcknowledge;
    private Boolean _rplSummaryRequiredIfAcknowledge;
    private Boolean _rplChgFldRequiredIfAcknowledge;

    public Integer getWhenIfpmRequired() {
        return _whenIfpmRequired;
    }

    /**
     * Accepts null, which clears the value. There is no range check, so zero or negative values
     * are stored as given.
     */
    public void setWhenIfpmRequired(final Integer whenIfpmRequired) {
        _whenIfpmRequired = whenIfpmRequired;
    }

    public FpmRequiredFlag getFpmRequiredFlag() {
        return _fpmRequiredFlag;
    }

    public void setFpmRequiredFlag(final FpmRequiredFlag fpmRequiredFlag) {
        _fpmRequiredFlag = fpmRequiredFlag;
    }

    public FpmFormat getPiFpmFormat() {
        return _piFpmFormat;
    }

    public void setPiFpmFormat(final FpmFormat piFpmFormat) {
        _piFpmFormat = piFpmFormat;
    }

    public FpmFormat getPrFpmFormat() {
        return _prFpmFormat;
    }

    public void setPrFpmFormat(final FpmFormat prFpmFormat) {
        _prFpmFormat = prFpmFormat;
    }

    public RplMedia getRplMedia() {
        return _rplMedia;
    }

    public void setRplMedia(final RplMedia rplMedia) {
        _rplMedia = rplMedia;
    }

    public RplFormat getRplFormat() {
        return _rplFormat;
    }

    public void setRplFormat(final RplFormat rplFormat) {
        _rplFormat = rplFormat;
    }

    public DateTime getIcao2012ReadyDate() {
        return _icao2012ReadyDate;
    }

    public void setIcao2012ReadyDate(final DateTime icao2012ReadyDate) {
        _icao2012ReadyDate = icao2012ReadyDate;
    }

    /**
     * Maps the field's three states to two: null gives false, and any other value is unboxed.
     * Example: on a fresh object this returns false while isCasaMessageRequiredNull returns true.
     */
    public boolean getCasaMessageRequired() {
        return _casaMessageRequired == null ? false : _casaMessageRequired;
    }

    /**
     * Takes a primitive, so autoboxing always stores Boolean.TRUE or Boolean.FALSE. After this
     * call the flag cannot go back to unset through any method of this class.
     */
    public void setCasaMessageRequired(final boolean casaMessageRequired) {
        _casaMessageRequired = casaMessageRequired;
    }

    /**
     * @return true if casaMessageRequired is not set
     */
    public boolean isCasaMessageRequiredNull() {
        // Compares the boxed field itself with null, not the getter's result, because the getter
        // never returns null.
        return _casaMessageRequired == null;
    }

    /**
     * Uses the same null-to-false mapping. After setReroutingMessageRequired(false) this still
     * returns false, but the flag now counts as set, and only the null query below shows the
     * difference.
     */
    public boolean getReroutingMessageRequired() {
        return _reroutingMessageRequired == null ? false : _reroutingMessageRequired;
    }

    public void setReroutingMessageRequired(final boolean reroutingMessageRequired) {
        _reroutingMessageRequired = reroutingMessageRequired;
    }

    /**
     * @return true if reroutingMessageRequired is not set
     */
    public boolean isReroutingMessageRequiredNull() {
        return _reroutingMessageRequired == null;
    }

    /**
     * Returns false in two cases alike: when the flag was never given, and when it was explicitly
     * set to false.
     */
    public boolean getIarrNotificationRequested() {
        return _iarrNotificationRequested == null ? false : _iarrNotificationRequested;
    }

    public void setIarrNotificationRequested(final boolean iarrNotificationRequested) {
        _iarrNotificationRequested = iarrNotificationRequested;
    }

    /**
     * @return true if iarrNotificationRequested is not set
     */
    public boolean isIarrNotificationRequestedNull() {
        return _iarrNotificationRequested == null;
    }

    /**
     * The null test on the left of the conditional guards the unboxing. Reading the field straight
     * into a boolean would throw NullPointerException while it is unset.
     */
    public boolean getCpmProcessing() {
        return _cpmProcessing == null ? false : _cpmProcessing;
    }

    public void setCpmProcessing(final boolean cpmProcessing) {
        _cpmProcessing = cpmProcessing;
    }

    /**
     * @return true if cpmProcessing is not set
     */
    public boolean isCpmProcessingNull() {
        return _cpmProcessing == null;
    }

    /**
     * Stored apart from the candidate flag below. Either may be true, false or unset regardless of
     * the other, since no method here links them.
     */
    public boolean getActivationMonitoring() {
        return _activationMonitoring == null ? false : _activationMonitoring;
    }

    public void setActivationMonitoring(final boolean activationMonitoring) {
        _activationMonitoring = activationMonitoring;
    }

    /**
     * @return true if activationMonitoring is not set
     */
    public boolean isActivationMonitoringNull() {
        return _activationMonitoring == null;
    }

    /**
     * Reads the candidate flag on its own field. Setting activation monitoring leaves this one
     * unset, so it keeps returning false.
     */
    public boolean getActivationMonitoringCandidate() {
        return _activationMonitoringCandidate == null ? false : _activationMonitoringCandidate;
    }

    public void setActivationMonitoringCandidate(final boolean activationMonitoringCandidate) {
        _activationMonitoringCandidate = activationMonitoringCandidate;
    }

    /**
     * @return true if activationMonitoringCandidate is not set
     */
    public boolean isActivationMonitoringCandidateNull() {
        return _activationMonitoringCandidate == null;
    }

    /**
     * Example: setReadyForImprovement(true) makes this return true and makes
     * isReadyForImprovementNull return false. A fresh object gives false and true.
     */
    public boolean getReadyForImprovement() {
        return _readyForImprovement == null ? false : _readyForImprovement;
    }

    public void setReadyForImprovement(final boolean readyForImprovement) {
        _readyForImprovement = readyForImprovement;
    }

    /**
     * @return true if readyForImprovement is not set
     */
    public boolean isReadyForImprovementNull() {
        return _readyForImprovement == null;
    }

    /**
     * Not checked against getRplMedia or getRplFormat. Files may be marked as required while media
     * and format stay null, or the other way round.
     */
    public boolean getRplFilesRequired() {
        return _rplFilesRequired == null ? false : _rplFilesRequired;
    }

    public void setRplFilesRequired(final boolean rplFilesRequired) {
        _rplFilesRequired = rplFilesRequired;
    }

    /**
     * @return true if rplFilesRequired is not set
     */
    public boolean isRplFilesRequiredNull() {
        return _rplFilesRequired == null;
    }

    /**
     * Follows the same pattern: null reads as false, and only isFplManualProcedureRequiredNull
     * reveals that the flag was never set.
     */
    public boolean getFplManualProcedureRequired() {
        return _fplManualProcedureRequired == null ? false : _fplManualProcedureRequired;
    }

    public void setFplManualProcedureRequired(final boolean fplManualProcedureRequired) {
        _fplManualProcedureRequired = fplManualProcedureRequired;
    }

    /**
     * @return true if fplManualProcedureRequired is not set
     */
    public boolean isFplManualProcedureRequiredNull() {
        return _fplManualProcedureRequired == null;
    }

    /**
     * Heads the FPL reject group. The summary and changed-field flags for reject replies are
     * stored and read independently of it, so they may be true while this is false.
     */
    public boolean getFplRejectReplyRequired() {
        return _fplRejectReplyRequired == null ? false : _fplRejectReplyRequired;
    }

    public void setFplRejectReplyRequired(final boolean fplRejectReplyRequired) {
        _fplRejectReplyRequired = fplRejectReplyRequired;
    }

    /**
     * @return true if fplRejectReplyRequired is not set
     */
    public boolean isFplRejectReplyRequiredNull() {
        return _fplRejectReplyRequired == null;
    }

    public void setFpdRequiredIfReject(final boolean fpdRequiredIfReject) {
        _fpdRequiredIfReject = fpdRequiredIfReject;
    }

    /**
     * Worked case: with the field null this returns false and the null query returns true. With
     * the field Boolean.TRUE, they return true and false.
     */
    public boolean getFplSummaryRequiredIfReject() {
        return _fplSummaryRequiredIfReject == null ? false : _fplSummaryRequiredIfReject;
    }

    public void setFplSummaryRequiredIfReject(final boolean fplSummaryRequiredIfReject) {
        _fplSummaryRequiredIfReject = fplSummaryRequiredIfReject;
    }

    /**
     * @return true if fplSummaryRequiredIfReject is not set
     */
    public boolean isFplSummaryRequiredIfRejectNull() {
        return _fplSummaryRequiredIfReject == null;
    }

    /**
     * A separate field from the summary flag above. Both may be true at once for the same reject
     * reply.
     */
    public boolean getFplChgFldRequiredIfReject() {
        return _fplChgFldRequiredIfReject == null ? false : _fplChgFldRequiredIfReject;
    }

    public void setFplChgFldRequiredIfReject(final boolean fplChgFldRequiredIfReject) {
        _fplChgFldRequiredIfReject = fplChgFldRequiredIfReject;
    }

    /**
     * @return true if fplChgFldRequiredIfReject is not set
     */
    public boolean isFplChgFldRequiredIfRejectNull() {
        return _fplChgFldRequiredIfReject == null;
    }

    /**
     * Heads the FPL acknowledge group. As with the reject group, its detail flags below are set
     * and read one by one without reference to this value.
     */
    public boolean getFplAcknowledgeReplyRequired() {
        return _fplAcknowledgeReplyRequired == null ? false : _fplAcknowledgeReplyRequired;
    }

    public void setFplAcknowledgeReplyRequired(final boolean fplAcknowledgeReplyRequired) {
        _fplAcknowledgeReplyRequired = fplAcknowledgeReplyRequired;
    }

    /**
     * @return true if fplAcknowledgeReplyRequired is not set
     */
    public boolean isFplAcknowledgeReplyRequiredNull() {
        return _fplAcknowledgeReplyRequired == null;
    }

    /**
     * Kept in its own field, apart from every reject-group flag. Setting a reject detail never
     * changes this acknowledge detail, and the reverse also holds.
     */
    public boolean getFplFpdRequiredIfAcknowledge() {
        return _fplFpdRequiredIfAcknowledge == null ? false : _fplFpdRequiredIfAcknowledge;
    }

    public void setFplFpdRequiredIfAcknowledge(final boolean fplFpdRequiredIfAcknowledge) {
        _fplFpdRequiredIfAcknowledge = fplFpdRequiredIfAcknowledge;
    }

    /**
     * @return true if fplFpdRequiredIfAcknowledge is not set
     */
    public boolean isFplFpdRequiredIfAcknowledgeNull() {
        return _fplFpdRequiredIfAcknowledge == null;
    }

    /**
     * Unset reads as false. To tell a summary that was never specified from one turned off, call
     * isFplSummaryRequiredIfAcknowledgeNull.
     */
    public boolean getFplSummaryRequiredIfAcknowledge() {
        return _fplSummaryRequiredIfAcknowledge == null ? false : _fplSummaryRequiredIfAcknowledge;
    }

    public void setFplSummaryRequiredIfAcknowledge(final boolean fplSummaryRequiredIfAcknowledge) {
        _fplSummaryRequiredIfAcknowledge = fplSummaryRequiredIfAcknowledge;
    }

    /**
     * @return true if fplSummaryRequiredIfAcknowledge is not set
     */
    public boolean isFplSummaryRequiredIfAcknowledgeNull() {
        return _fplSummaryRequiredIfAcknowledge == null;
    }

    public boolean getFplChgFldRequiredIfAcknowledge() {
        return _fplChgFldRequiredIfAcknowledge == null ? false : _fplChgFldRequiredIfAcknowledge;
    }

    public void setFplChgFldRequiredIfAcknowledge(final boolean fplChgFldRequiredIfAcknowledge) {
        _fplChgFldRequiredIfAcknowledge = fplChgFldRequiredIfAcknowledge;
    }

    /**
     * @return true if fplChgFldRequiredIfAcknowledge is not set
     */
    public boolean isFplChgFldRequiredIfAcknowledgeNull() {
        return _fplChgFldRequiredIfAcknowledge == null;
    }

    /**
     * Heads the FPL manual group. Like the others, it returns false until a value is set, and it
     * is not tied to getFplManualProcedureRequired.
     */
    public boolean getFplManualReplyRequired() {
        return _fplManualReplyRequired == null ? false : _fplManualReplyRequired;
    }

    public void setFplManualReplyRequired(final boolean fplManualReplyRequired) {
        _fplManualReplyRequired = fplManualReplyRequired;
    }

    /**
     * @return true if fplManualReplyRequired is not set
     */
    public boolean isFplManualReplyRequiredNull() {
        return _fplManualReplyRequired == null;
    }

    public void setFldRequiredIfManual(final boolean fldRequiredIfManual) {
        _fldRequiredIfManual = fldRequiredIfManual;
    }

    /**
     * Applies the usual null-to-false mapping to the manual group's summary flag. The matching
     * null query follows the setter.
     */
    public boolean getFplSummaryRequiredIfManual() {
        return _fplSummaryRequiredIfManual == null ? false : _fplSummaryRequiredIfManual;
    }

    public void setFplSummaryRequiredIfManual(final boolean fplSummaryRequiredIfManual) {
        _fplSummaryRequiredIfManual = fplSummaryRequiredIfManual;
    }

    /**
     * @return true if fplSummaryRequiredIfManual is not set
     */
    public boolean isFplSummaryRequiredIfManualNull() {
        return _fplSummaryRequiredIfManual == null;
    }

    /**
     * Reads the manual group's changed-field flag from its own field. It is independent of the
     * reject and acknowledge changed-field flags.
     */
    public boolean getFplChgFldRequiredIfManual() {
        return _fplChgFldRequiredIfManual == null ? false : _fplChgFldRequiredIfManual;
    }

    public void setFplChgFldRequiredIfManual(final boolean fplChgFldRequiredIfManual) {
        _fplChgFldRequiredIfManual = fplChgFldRequiredIfManual;
    }

    /**
     * @return true if fplChgFldRequiredIfManual is not set
     */
    public boolean isFplChgFldRequiredIfManualNull() {
        return _fplChgFldRequiredIfManual == null;
    }

    /**
     * Heads the RPL reject group. Its fields are all distinct from the FPL fields, so FPL and RPL
     * settings never affect each other.
     */
    public boolean getRplRejectReplyRequired() {
        return _rplRejectReplyRequired == null ? false : _rplRejectReplyRequired;
    }

    public void setRplRejectReplyRequired(final boolean rplRejectReplyRequired) {
        _rplRejectReplyRequired = rplRejectReplyRequired;
    }

    /**
     * @return true if rplRejectReplyRequired is not set
     */
    public boolean isRplRejectReplyRequiredNull() {
        return _rplRejectReplyRequired == null;
    }

    /**
     * Heads the RPL acknowledge group. A unit may require both RPL reject and acknowledge replies,
     * since nothing excludes one when the other is true.
     */
    public boolean getRplAcknowledgeReplyRequired() {
        return _rplAcknowledgeReplyRequired == null ? false : _rplAcknowledgeReplyRequired;
    }

    public void setRplAcknowledgeReplyRequired(final boolean rplAcknowledgeReplyRequired) {
        _rplAcknowledgeReplyRequired = rplAcknowledgeReplyRequired;
    }

    /**
     * @return true if rplAcknowledgeReplyRequired is not set
     */
    public boolean isRplAcknowledgeReplyRequiredNull() {
        return _rplAcknowledgeReplyRequired == null;
    }

    /**
     * RPL counterpart of getFplSummaryRequiredIfReject, kept in a separate field. Setting either
     * one leaves the other untouched.
     */
    public boolean getRplSummaryRequiredIfReject() {
        return _rplSummaryRequiredIfReject == null ? false : _rplSummaryRequiredIfReject;
    }

    public void setRplSummaryRequiredIfReject(final boolean rplSummaryRequiredIfReject) {
        _rplSummaryRequiredIfReject = rplSummaryRequiredIfReject;
    }

    /**
     * @return true if rplSummaryRequiredIfReject is not set
     */
    public boolean isRplSummaryRequiredIfRejectNull() {
        return _rplSummaryRequiredIfReject == null;
    }

    public boolean getRplChgFldRequiredIfReject() {
        return _rplChgFldRequiredIfReject == null ? false : _rplChgFldRequiredIfReject;
    }

    public void setRplChgFldRequiredIfReject(final boolean rplChgFldRequiredIfReject) {
        _rplChgFldRequiredIfReject = rplChgFldRequiredIfReject;
    }

    /**
     * @return true if rplChgFldRequiredIfReject is not set
     */
    public boolean isRplChgFldRequiredIfRejectNull() {
        return _rplChgFldRequiredIfReject == null;
    }

    /**
     * Returns false while unset. The FPL acknowledge group has its own field for the same detail,
     * and this getter does not read it.
     */
    public boolean getRplFpdRequiredIfAcknowledge() {
        return _rplFpdRequiredIfAcknowledge == null ? false : _rplFpdRequiredIfAcknowledge;
    }

    public void setRplFpdRequiredIfAcknowledge(final boolean rplFpdRequiredIfAcknowledge) {
        _rplFpdRequiredIfAcknowledge = rplFpdRequiredIfAcknowledge;
    }

    /**
     * @return true if rplFpdRequiredIfAcknowledge is not set
     */
    public boolean isRplFpdRequiredIfAcknowledgeNull() {
        return _rplFpdRequiredIfAcknowledge == null;
    }

    public boolean getRplSummaryRequiredIfAcknowledge() {
        return _rplSummaryRequiredIfAcknowledge == null ? false : _rplSummaryRequiredIfAcknowledge;
    }

    public void setRplSummaryRequiredIfAcknowledge(final boolean rplSummaryRequiredIfAcknowledge) {
        _rplSummaryRequiredIfAcknowledge = rplSummaryRequiredIfAcknowledge;
    }

    /**
     * @return true if rplSummaryRequiredIfAcknowledge is not set
     */
    public boolean isRplSummaryRequiredIfAcknowledgeNull() {
        return _rplSummaryRequiredIfAcknowledge == null;
    }

    /**
     * Last flag of the class. It follows the same rules: null reads as false, the setter cannot
     * clear it, and the null query is the only way to see whether it was set.
     */
    public boolean getRplChgFldRequiredIfAcknowledge() {
        return _rplChgFldRequiredIfAcknowledge == null ? false : _rplChgFldRequiredIfAcknowledge;
    }

    public void setRplChgFldRequiredIfAcknowledge(final boolean rplChgFldRequiredIfAcknowledge) {
        _rplChgFldRequiredIfAcknowledge = rplChgFldRequiredIfAcknowledge;
    }

    /**
     * @return true if rplChgFldRequiredIfAcknowledge is not set
     */
    public boolean isRplChgFldRequiredIfAcknowledgeNull() {
        // After any call to setRplChgFldRequiredIfAcknowledge this returns false for the rest of
        // the object's life, whatever value was passed.
        return _rplChgFldRequiredIfAcknowledge == null;
    }
}
