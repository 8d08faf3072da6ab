package selveria.cfmu.chmi.controller.env.query;

import selveria.cfmu.chmi.ChmiAccess;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.access.EnvAccessManager;
import selveria.cfmu.chmi.controller.AbstractUIController;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.controller.EnvObjectTypeContext;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.ControllerState;
import selveria.cfmu.chmi.model.UIControllerState;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.preference.EnvPreferences;
import selveria.cfmu.cua.domain.env.DataReleaseType;

import javax.swing.JComponent;

public abstract class EnvQueryByTypeControllerImpl<S extends EnvQueryByTypeControllerStub> extends  
        AbstractUIController<S> implements EnvQueryByTypeController {
    

    private final EnvObjectTypeContext objectTypeContext;

    protected EnvQueryByTypeControllerImpl(EnvObjectTypeContext typeContext) {

        this.objectTypeContext = typeContext;
    }
    
    
    /**
     * forge use case context 
     */
    protected final UsageContext getBaseContext() {
        // A new context is built on each call, so callers that append to it never change a shared
        // one.
        return new UsageContext(EnvContext.Env).append(objectTypeContext);
    }

    /**
     * @return access manager for controlled object type
     */
    protected final EnvAccessManager getAccessMgr() {
        return ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication().getAccessManager(getBaseContext());
    }
    

    /**
     * @return current data release
     */
    protected ChmiDataRelease getDataRelease() {
        return ChmiAccess.getChmiControllerInstance().getCurrentDataRelease();
    }
    
    /**
     * Checks if pre-defined queries are active for given Data release
     * 
     * @param dr
     * @return <code>true</code> if active for this DR
     */
    protected boolean isPredefinedQueryAllowedInDataRelease(ChmiDataRelease dr) {
        // Only operational, pre-operational and archived releases qualify; any other level returns
        // false.
        return dr.getCuaDataRelease().getLevel() == DataReleaseType.OPS
                || dr.getCuaDataRelease().getLevel() == DataReleaseType.PREOPS
                || dr.getCuaDataRelease().getLevel() == DataReleaseType.ARCHIVED;
    }

    
    /**
     * check if using selected data release and managed object type pre-requisites, creation can occur
     *
     * @return <code>true</code> if creation can occur
     */
    protected final boolean isCreationAllowedInDataRelease() {
        // Both user access for the release and the release or type rules must pass.
        boolean drIsRight = getAccessMgr().hasAccessToCreate(getDataRelease()); 
        return drIsRight && isCreationAllowed();
    }

    /**
     * check if using selected data release and managed object type pre-requisites, update can occur
     *
     * @return <code>true</code> if update can occur
     */
    protected final boolean isEditionAllowedInDataRelease() {
        boolean drIsRight = getAccessMgr().hasAccessToUpdate(getDataRelease());
        return drIsRight && isUpdateAllowed();
    }

    /**
     * Creation is allowed in a preparation DR, or live when in a minor DR
     * (no minor DR needed for AD, PT and UT with embedded NES)
     */
    private boolean isCreationAllowed() {
        // Defaults to requiring a minor release; only AD, PT and UT with embedded NES are exempt.
        boolean requiresMinorDataRelease = true;
        if (EnvPreferences.useNesEmbeddeding()) {
            switch (objectTypeContext) {
                case AD:
                case PT:
                case UT:
                    requiresMinorDataRelease = false;
                    break;
            default:
                break;
            }
        }
        // "&&" binds tighter than "||": a preparation release always allows creation, otherwise
        // the minor release rule and isLiveCreatable must both hold.
        return getDataRelease().getCuaDataRelease().getLevel() == DataReleaseType.PREPARATION
                || (!requiresMinorDataRelease || isInMinorDataRelease()) && isLiveCreatable();
    }

    
    /**
     * Update is allowed in a preparation DR, or live when in a minor DR
     * (no minor DR needed for AD, PT and UT with embedded NES)
     */
    private boolean isUpdateAllowed() {
        boolean requiresMinorDataRelease = true;
        if (EnvPreferences.useNesEmbeddeding()) {
            switch (objectTypeContext) {
                case AD:
                case PT:
                case UT:
                    requiresMinorDataRelease = false;
                    break;
            default:
                break;
            }
        }
        // Same precedence as isCreationAllowed, with isLiveUpdatable as the live check.
        return getDataRelease().getCuaDataRelease().getLevel() == DataReleaseType.PREPARATION
                || (!requiresMinorDataRelease || isInMinorDataRelease()) && isLiveUpdatable();
    }
    
    /**
     * @return <code>true</code> if current data release is a minor one
     */
    protected boolean isInMinorDataRelease() {
        // A release counts as minor exactly when it has a minor release id.
        return getDataRelease().getMinorDRId() != null;
    }

    /*
     * SPI
     */
    
    /**
     * Should live creation be allowed in current data release
     */
    protected abstract boolean isLiveCreatable();

    
    /**
     * Should live update be allowed in current data release
     */
    protected abstract boolean isLiveUpdatable();


    /**
     * Refresh UI component after UI data change
     */
    protected abstract void refreshViewState();
    
    @Override
    protected void doPrepareDRChange(ChmiDataRelease currentDr, ChmiDataRelease nextDr) {
        
        // Tabs are arranged only when a next release exists; a null next release skips straight to
        // the parent.
        if (nextDr != null) {
        
            // handle tab presence
            arrangeTabs(nextDr);
        }
        
        super.doPrepareDRChange(currentDr, nextDr);
    }
    
    /**
     * Define the tabs layout based on selected data release
     * 
     * @param cdr
     */
    protected void arrangeTabs(ChmiDataRelease cdr) {
        // nothing by default
    }


    /**
     * @return Component to focus in view
     */
    protected abstract JComponent getFirstComponentToFocus();
    
    protected void stateChanged(UIControllerState previousUIState, UIControllerState newUIState, ControllerState previousState, ControllerState newState) {
        // Does not call the parent implementation; subclasses that override it must handle the
        // parent part themselves.
        refreshViewState();
    }

    public abstract JComponent getView();

}
