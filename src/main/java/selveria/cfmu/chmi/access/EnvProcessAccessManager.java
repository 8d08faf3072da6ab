/*
 * Answers, for the ENV Process application, whether the signed-in user's profile grants one named
 * right, with one method per right. Most methods take a data release and pass it, with a fixed
 * identifier, to the inherited hasReleaseRight, so the answer can depend on that release. The last
 * three ask hasRight for a full identifier and take no release. The object keeps no state of its
 * own; the base built from the profile answers every check.
 */
package selveria.cfmu.chmi.access;

import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.stubs.logon.Profile;

/**
 * The rights of the signed-in user in the ENV Process application, read from the rights of its profile.
 * Each method asks for one right identifier, named after the method: hasAccessTo_X() asks for right X;
 * hasSomeAccessTo_X() for any right starting with X_; hasAccessToY(dr) for right Y in the area of the
 * release (see ReleaseRights).
 */
public class EnvProcessAccessManager extends AbstractAccessManager {

    /**
     * @param profile the profile of the signed-in user
     */
    public EnvProcessAccessManager(Profile profile) {
        // The profile goes to the base class, which answers both hasRight and hasReleaseRight.
        super(profile);
    }

    /**
     * Only the string literal decides which right is checked; renaming a method leaves the checked
     * right unchanged, so a method and its literal must be edited together.
     */
    public boolean hasAccessToActivateDeactivateDST(ChmiDataRelease dr) {
        return hasReleaseRight(dr, "ActivateDeactivateDST");
    }

    public boolean hasAccessToCleanUpMinorDR(ChmiDataRelease dr) {
        return hasReleaseRight(dr, "CleanUpMinorDR");
    }

    public boolean hasAccessToCreateEnvPreValTape(ChmiDataRelease dr) {
        return hasReleaseRight(dr, "CreateEnvPreValTape");
    }

    public boolean hasAccessToCreateMajorDR(ChmiDataRelease dr) {
        return hasReleaseRight(dr, "CreateMajorDR");
    }

    public boolean hasAccessToCreateMinorDR(ChmiDataRelease dr) {
        return hasReleaseRight(dr, "CreateMinorDR");
    }

    public boolean hasAccessToCreateMinorDRFromMajor(ChmiDataRelease dr) {
        return hasReleaseRight(dr, "CreateMinorDRFromMajor");
    }

    public boolean hasAccessToCreateMinorDRFromPreVal(ChmiDataRelease dr) {
        return hasReleaseRight(dr, "CreateMinorDRFromPreVal");
    }

    public boolean hasAccessToCreatePreValRelFromMajor(ChmiDataRelease dr) {
        return hasReleaseRight(dr, "CreatePreValRelFromMajor");
    }

    public boolean hasAccessToCreatePreValRelFromPrep(ChmiDataRelease dr) {
        return hasReleaseRight(dr, "CreatePreValRelFromPrep");
    }

    public boolean hasAccessToCreateTestTape(ChmiDataRelease dr) {
        return hasReleaseRight(dr, "CreateTestTape");
    }

    /**
     * The identifier is "CrisisRegion", not "live_CrisisRegion", so this can answer differently
     * from hasAccessTo_live_CrisisRegion below.
     */
    public boolean hasAccessToCrisisRegion(ChmiDataRelease dr) {
        return hasReleaseRight(dr, "CrisisRegion");
    }

    public boolean hasAccessToDeleteMajorDR(ChmiDataRelease dr) {
        return hasReleaseRight(dr, "DeleteMajorDR");
    }

    public boolean hasAccessToDeletePreVal(ChmiDataRelease dr) {
        return hasReleaseRight(dr, "DeletePreVal");
    }

    /**
     * The four Dmr methods check separate rights, so one of them can be granted without the others
     * and each action needs its own check.
     */
    public boolean hasAccessToDmrCreate(ChmiDataRelease dr) {
        return hasReleaseRight(dr, "DmrCreate");
    }

    public boolean hasAccessToDmrDelete(ChmiDataRelease dr) {
        return hasReleaseRight(dr, "DmrDelete");
    }

    public boolean hasAccessToDmrModify(ChmiDataRelease dr) {
        return hasReleaseRight(dr, "DmrModify");
    }

    public boolean hasAccessToDmrRetrieve(ChmiDataRelease dr) {
        return hasReleaseRight(dr, "DmrRetrieve");
    }

    public boolean hasAccessToExportERS(ChmiDataRelease dr) {
        return hasReleaseRight(dr, "ExportERS");
    }

    public boolean hasAccessToExportMajorDR(ChmiDataRelease dr) {
        return hasReleaseRight(dr, "ExportMajorDR");
    }

    public boolean hasAccessToExportPreVal(ChmiDataRelease dr) {
        return hasReleaseRight(dr, "ExportPreVal");
    }

    public boolean hasAccessToInitiateEnvValidation(ChmiDataRelease dr) {
        return hasReleaseRight(dr, "InitiateEnvValidation");
    }

    /**
     * The five Monitor rights are separate identifiers; MonitorGeneric is not checked inside the
     * others, so holding it does not grant, for example, MonitorMajorDRMgt.
     */
    public boolean hasAccessToMonitorDRMgt(ChmiDataRelease dr) {
        return hasReleaseRight(dr, "MonitorDRMgt");
    }

    public boolean hasAccessToMonitorEnvValidation(ChmiDataRelease dr) {
        return hasReleaseRight(dr, "MonitorEnvValidation");
    }

    public boolean hasAccessToMonitorGeneric(ChmiDataRelease dr) {
        return hasReleaseRight(dr, "MonitorGeneric");
    }

    public boolean hasAccessToMonitorMajorDRMgt(ChmiDataRelease dr) {
        return hasReleaseRight(dr, "MonitorMajorDRMgt");
    }

    public boolean hasAccessToMonitorPreValDRMgt(ChmiDataRelease dr) {
        return hasReleaseRight(dr, "MonitorPreValDRMgt");
    }

    /**
     * RemoveLocks and ViewLocks are separate rights, so a caller that shows a remove action must
     * check both when listing locks is a separate step.
     */
    public boolean hasAccessToRemoveLocks(ChmiDataRelease dr) {
        return hasReleaseRight(dr, "RemoveLocks");
    }

    public boolean hasAccessToRetrieveMajorDR(ChmiDataRelease dr) {
        return hasReleaseRight(dr, "RetrieveMajorDR");
    }

    public boolean hasAccessToRetrieveOpenMiDRs(ChmiDataRelease dr) {
        return hasReleaseRight(dr, "RetrieveOpenMiDRs");
    }

    public boolean hasAccessToRetrievePreVal(ChmiDataRelease dr) {
        return hasReleaseRight(dr, "RetrievePreVal");
    }

    public boolean hasAccessToUpdateMajorDR(ChmiDataRelease dr) {
        return hasReleaseRight(dr, "UpdateMajorDR");
    }

    public boolean hasAccessToUpdatePreVal(ChmiDataRelease dr) {
        return hasReleaseRight(dr, "UpdatePreVal");
    }

    public boolean hasAccessToUpgradeMajorDR(ChmiDataRelease dr) {
        return hasReleaseRight(dr, "UpgradeMajorDR");
    }

    public boolean hasAccessToViewLocks(ChmiDataRelease dr) {
        return hasReleaseRight(dr, "ViewLocks");
    }

    public boolean hasAccessToViewMinorDRContent(ChmiDataRelease dr) {
        return hasReleaseRight(dr, "ViewMinorDRContent");
    }

    public boolean hasAccessToViewMinorDRQueue(ChmiDataRelease dr) {
        return hasReleaseRight(dr, "ViewMinorDRQueue");
    }

    public boolean hasAccessToViewReportList(ChmiDataRelease dr) {
        return hasReleaseRight(dr, "ViewReportList");
    }

    public boolean hasAccessToViewValidationList(ChmiDataRelease dr) {
        return hasReleaseRight(dr, "ViewValidationList");
    }

    /**
     * Unlike the methods above, this and the two below pass no release, so for a given profile
     * they give the same answer whatever release is selected.
     */
    public boolean hasAccessTo_env_Process() {
        return hasRight("env_Process");
    }

    public boolean hasAccessTo_live_CrisisRegion() {
        return hasRight("live_CrisisRegion");
    }

    /**
     * The identifier is "prep_ActivateDeactivateDST", whereas hasAccessToActivateDeactivateDST(dr)
     * asks for "ActivateDeactivateDST" through hasReleaseRight.
     */
    public boolean hasAccessTo_prep_ActivateDeactivateDST() {
        return hasRight("prep_ActivateDeactivateDST");
    }

}
