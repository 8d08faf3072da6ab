package selveria.cfmu.chmi.controller;

/**
 * <p>
 * Enumeration with all CHMI sub applications. This enumeration is to address
 * the access rights issue = {@link #EnvProcess} is the main context.
 * </p>
 * 
 */
public enum EnvProcessContext {

    /**
     * The ENV Process application.
     */
    EnvProcess,
    /**
     * The ENV Manual DR application.
     */
    MajorDr,
    /**
     * The ENV Manual DR Create application.
     */
    Create,
    /**
     * Constants without Javadoc are still used as access-right contexts; renaming or removing any
     * of them changes the context name that access checks look up.
     */
    DmrLocks,
    DmrQuery,
    MinorDr,
    /**
     * The ENV Manual DR Monitor Progress application.
     */
    MonitorProgress,
    /**
     * The ENV Manual DR Show Details application.
     */
    ShowJob,
    /**
     * for the Export Dr cluster controller;
     */
    ExportDr,
    /**
     * The ENV Manual DR Update application.
     */
    Update,
    /**
     * The ENV Manual DR Unlock application.
     */
    Unlock,
    /**
     * The ENV Display application.
     */
    Display,
    /**
     * The ENV Delete application.
     */
    Delete,
    /**
     * The spelling "Retreive" is the constant's name; correcting it changes the context name used
     * by access checks.
     */
    Retreive,
    Modify,
    LaunchAction,
    Export,
    /**
     * The ENV Pre Validation application.
     */
    PreValidation,
    /**
     * The ENV Validation application to validate entities from NOP to HTD
     * DataRelease.
     */
    Validation,
    /**
     * The Overview tab in main panel.
     * 
     */
    Overview,
    /**
     * Case of Content in Main Panel.
     * 
     */
    Content,
    /**
     * Case of roleback of XML .
     * 
     */
    Rollback,
    /**
     * change dr.
     * 
     */
    ChangeDR,
    /**
     * commit of XML .
     * 
     */
    Commit,
    /**
     * Case of Cleanup of the grid.
     * 
     */
    Cleanup,
    /**
     * Case of dataset.
     * 
     */
    DataSet,
    TestTape,
    /**
     * Allocation of resources from Major DR.
     */
    CreateFromMajor,
    CreateFromPreparation,
    Cancel,
    Initiate,
    Results,
    Report,
    List,
    /**
     * ENV Upgrade application.
     */
    Upgrade,
    /**
     * CHMI context for Subscription for propagation (to resolve the access rights issue).
     * 
     */
    SubscribeForPropagation,
    /**
     * CHMI context for Subscription (to resolve the access rights issue).
     * 
     */
    Subscribe,
    /**
     * CHMI context for Unsubscription (to resolve the access rights issue).
     * 
     */
    Unsubscribe,
    
    /**
     * Self EnvProcessApplicationController Dr change context to resolve the access right issue
     * 
     */
    SelfDrChange,
    
    /**
     * Self EnvProcessApplicationController Dr shutdown context to resolve the access right issue
     * 
     */
    SelfDrShutdown,
    
    /**
     * Self EnvProcessApplicationController Dr rollback at shutdown context to resolve the access right issue
     * 
     */
    RollbackAtShutdown,
    EditAffectedEntity,
    EditCausingEntity,
    /**
     * Generic context for crisisRegionController and crisisRegionListController
     */
    CrisisRegion,
    /**
     * Last constant; new contexts can be appended after it.
     */
    Nes 
}
