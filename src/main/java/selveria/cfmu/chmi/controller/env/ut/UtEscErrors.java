/*
 * Holds property-name strings as static fields of a class that cannot be instantiated, so code
 * reads them only through the class itself. The fields are protected, so only this class and code
 * in its package can reach them, and the private constructor also keeps other classes from
 * subclassing it. A field name made of a prefix, an underscore and a suffix, as in the
 * MessageRequirements_, Addresses_ and PassesMsgTo_ groups, holds a key nested under the field
 * named by that prefix. No field is final, so an assignment anywhere in the package changes the
 * value that every later reader sees.
 */
package selveria.cfmu.chmi.controller.env.ut;

import selveria.cfmu.chmi.controller.EscErrors;

public class UtEscErrors implements EscErrors {

    /**
     * Private and empty, so no instance can be built from outside and every value is read as a
     * static member of the class.
     */
    private UtEscErrors() {
    }

    /**
     * These fields are not final, so they are not compile-time constants: each use reads the
     * current value at run time, and none can serve as a switch case label.
     */
    protected static String EscPnUid="uid";
    /**
     * The value is additionalNonTemporalAttributes, spelled differently from the field name, so
     * code matching on strings must use the value.
     */
    protected static String EscPnAdditionalNomTemporalAttributes="additionalNonTemporalAttributes";
    /**
     * Holds the same string as EscPnAddresses_Type, so a value alone cannot tell which of the two
     * fields it came from.
     */
    protected static String EscPnType="type";
    protected static String EscPnId="id";
    protected static String EscPnPeriod="period";
    /**
     * The value is objectStateAttributes, with singular State, unlike the field name.
     */
    protected static String EscPnObjectStatesAttributes="objectStateAttributes";
    protected static String EscPnName="name";
    protected static String EscPnNote="note";
    protected static String EscPnOldIfpzInOut="oldIfpzInOut";

    protected static String EscPnActive="active";
    protected static String EscPnEarly="early";
    protected static String EscPnTarget="target";
    protected static String EscPnAtc="atc";
    /**
     * Parent key of the MessageRequirements_ group below; each child field stores only its own
     * key, without the parent string.
     */
    protected static String EscPnMessageRequirements="messageRequirements";
    protected static String EscPnMessageRequirements_ManualProcRequired="manualProcRequired";
    /**
     * This value starts with a capital letter, unlike every other value in the group, so an exact,
     * case-sensitive match needs that spelling.
     */
    protected static String EscPnMessageRequirements_Icao2012ReadyDate="Icao2012ReadyDate";
    protected static String EscPnMessageRequirements_RejectReplyRequired="rejectReplyRequired";
    protected static String EscPnMessageRequirements_AckReplyRequired="ackReplyRequired";
    protected static String EscPnMessageRequirements_ManualReplyRequired="manualReplyRequired";
    protected static String EscPnMessageRequirements_FpdRequiredIfRej="fpdRequiredIfRej";
    protected static String EscPnMessageRequirements_SummaryRequiredIfRej="summaryRequiredIfRej";
    protected static String EscPnMessageRequirements_ChgfldRequiredIfRej="chgfldRequiredIfRej";
    protected static String EscPnMessageRequirements_FpdRequiredIfAck="fpdRequiredIfAck";
    protected static String EscPnMessageRequirements_SummaryRequiredIfMan="summaryRequiredIfMan";
    protected static String EscPnMessageRequirements_ChgfldRequiredIfMan="chgfldRequiredIfMan";
    protected static String EscPnMessageRequirements_PreferredIndividualFpmFormat="preferredIndividualFpmFormat";
    protected static String EscPnMessageRequirements_PreferredRepetitiveFpmFormat="preferredRepetitiveFpmFormat";
    protected static String EscPnMessageRequirements_WhenIfpmRequired="whenIfpmRequired";
    protected static String EscPnMessageRequirements_FpmRequired="fpmRequired";
    protected static String EscPnMessageRequirements_PreferredRplFileMedia="preferredRplFileMedia";
    protected static String EscPnMessageRequirements_PreferredRplFileFormat="preferredRplFileFormat";
    protected static String EscPnMessageRequirements_IarrNotificationRequested="iarrNotificationRequested";
    protected static String EscPnMessageRequirements_CasaMsgRequired="casaMsgRequired";
    protected static String EscPnMessageRequirements_ReroutingMsgRequired="reroutingMsgRequired";
    protected static String EscPnMessageRequirements_AoaExtractedFromOpr="aoaExtractedFromOpr";
    protected static String EscPnMessageRequirements_CasaMsgToFplOriginator="casaMsgToFplOriginator";
    protected static String EscPnMessageRequirements_CpmProcessing="cpmProcessing";
    protected static String EscPnMessageRequirements_ActivationMonitoring="activationMonitoring";
    protected static String EscPnMessageRequirements_ActivationMonitoringCandidate="activationMonitoringCandidate";
    protected static String EscPnMessageRequirements_SummaryRequiredIfAck="summaryRequiredIfAck";
    protected static String EscPnMessageRequirements_ChgfldRequiredIfAck="chgfldRequiredIfAck";
    protected static String EscPnMessageRequirements_FpdRequiredIfMan="fpdRequiredIfMan";
    protected static String EscPnMessageRequirements_RplFilesRequired="rplFilesRequired";
    protected static String EscPnMessageRequirements_ReadyForImprovement="readyForImprovement";

    /**
     * Parent key of the Addresses_ group; its type key shares a value with EscPnType.
     */
    protected static String EscPnAddresses="addresses";
    protected static String EscPnAddresses_Type="type";
    /**
     * Same value as EscPnPassesMsgTo_SeqNr, so a lookup by value alone cannot tell the two apart.
     */
    protected static String EscPnAddresses_SeqNr="seqNr";
    /**
     * Same value as EscPnPassesMsgTo_Applicability, and usage below repeats in the same way.
     */
    protected static String EscPnAddresses_Applicability="applicability";
    protected static String EscPnAddresses_Usage="usage";
    protected static String EscPnAddresses_Info="info";

    protected static String EscPnCountry="country";
    protected static String EscPnParentUnits="parentUnits";
    protected static String EscPnChildUnits="childUnits";
    /**
     * Parent key of the PassesMsgTo_ group; getMsgFrom below has no child fields in this class.
     */
    protected static String EscPnPassesMsgTo="passesMsgTo";
    protected static String EscPnPassesMsgTo_UnitId="unitId";
    protected static String EscPnPassesMsgTo_Applicability="applicability";
    protected static String EscPnPassesMsgTo_SubstitutionType="substitutionType";
    protected static String EscPnPassesMsgTo_Usage="usage";
    protected static String EscPnPassesMsgTo_SeqNr="seqNr";
    protected static String EscPnGetMsgFrom="getMsgFrom";
    protected static String EscPnRelatedAerodromes="relatedAerodromes";
    protected static String EscPnDelegatedAirspaces="delegatedAirspaces";
    /**
     * The value is singular, delayDelegation, while the field name is plural.
     */
    protected static String EscPnDelayDelegations="delayDelegation";
    protected static String EscPnRelatedAirspaces="relatedAirspaces";
    protected static String EscPnRelatedRoutes="relatedRoutes";
    protected static String EscPnIfpsErrorGroup="ifpsErrorGroup";

    protected static String EscPnIcaoCountryCodes="icaoCountryCodes";
    protected static String EscPnIsoCountryCodes="isoCountryCodes";
    protected static String EscPnIsEcacState="isEcacState";
    protected static String EscPnNasCode="nasCode";
    protected static String EscPnResponsibleCountry="responsibleCountry";
    protected static String EscPnPartnerCountries="partnerCountries";
    protected static String EscPnRole="role";

    protected static String EscPnIcao2Id="icao2Id";
    protected static String EscPnIata3Id="iata3Id";
    protected static String EscPnIata2Id="iata2Id";
    /**
     * The stored key is plain locationName, without the Ansp part of the field name.
     */
    protected static String EscPnAnspLocationName="locationName";

    /**
     * The value is dstActivation, without the Country part of the field name.
     */
    protected static String EscPnCountryDstActivation="dstActivation";

}
