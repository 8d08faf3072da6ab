/*
 * Declares the ENV Process menu actions, with the access-manager, current-DMR and view-state
 * calls. Every launch call takes no arguments except the DMR locks display, the job detail and the
 * validation results, which receive their input. EnvProcessApplicationControllerStub wraps the
 * interface so that its calls run on the Swing thread.
 */
package selveria.cfmu.chmi.controller;

import java.util.List;
import selveria.cfmu.chmi.access.EnvProcessAccessManager;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.cua.domain.env.process.DMRSignature;
import selveria.cfmu.cua.domain.env.process.Job;

/**
 * The ENV Process application: data releases, DMRs, validation and jobs, through its menu.
 */
public interface EnvProcessApplicationController {

    /**
     * Gets the DMR identifiers as plain strings.
     */
    void launchDmrLocksDisplay(List<String> dmrIdentifiers);

    void launchCreateMajorDr();

    void launchDeleteMajorDr();

    void launchExportDr();

    void launchMajorMonitorProgressDr();

    void launchOverviewMonitorProgressDr();

    void launchPrevalMonitorProgressDr();

    void launchValidationMonitorProgressDr();

    void launchShowJobDetail(Job job);

    void launchQueryDmr();

    void launchNesADMRs();

    void launchNesCastar();

    void launchUpdateMajorDr();

    void launchUpgradeMajorDr();

    void launchMinorDrQueue();

    void launchMinorDrContent();

    void launchOpenMinorDrList();

    void launchCreateMinorDr();

    void launchCleanupMinorDr();

    void launchEnvDataSetsOverview();

    void launchDeletePrevalidationDr();

    void launchCreateEnvPrevalTestTape();

    void launchCreateEnvMajorTestTape();

    void launchUpdatePrevalidationDr();

    void launchCreatePrevalFromPreparation();

    void launchCreatePrevalFromMajorDr();

    void launchInitiateValidation();

    void launchReportListQuery();

    void launchValidationListQuery();

    /**
     * Gets the validation results as a list of strings.
     */
    void launchDisplayEnvValidationResults(List<String> validationResult);

    void launchCrisisRegion();

    void launchActivateDst();

    void launchDeactivateDst();

    void launchValidateActivateDst();

    void launchValidateDeactivateDst();

    /**
     * The overload below takes no UsageContext.
     */
    EnvProcessAccessManager getAccessManager(UsageContext context);

    EnvProcessAccessManager getAccessManager();

    /**
     * Read and written per UsageContext, together with setCurrentDmr.
     */
    DMRSignature getCurrentDmr(UsageContext context);

    void setCurrentDmr(UsageContext context, DMRSignature dmr);

    void refreshViewState();
}
