/*
 * Extends the common restriction state update with the error management fields: a partial flow
 * condition update, the restriction type, the mode, a priority update and the replace actions. The
 * types come in three kinds: a composite update whose own fields change parts of the flow
 * condition, an IntUpdate for the priority, and plain values for the rest. Accessors store and
 * return references as given, with no checks.
 */
package selveria.cfmu.cua.domain.env.update.rs;

import selveria.cfmu.cua.domain.env.RestrictionType;
import selveria.cfmu.cua.domain.env.rs.EMReplaceAction;
import selveria.cfmu.cua.domain.env.rs.ErrorManagementMode;
import selveria.cfmu.cua.domain.env.update.IntUpdate;

/**
 * Live update of an error management restriction state.
 */
public class ErrorManagementRestrictionStateUpdate extends RestrictionStateUpdate {

    private static final long serialVersionUID = 1L;

    /**
     * A composite that carries only the changed parts of the flow condition, unlike the
     * whole-value conditions held by the DCT and HSPT states.
     */
    private RestrictionHSPTFlowConditionUpdate _flowCondition;
    private RestrictionType _restrictionType;
    private ErrorManagementMode _mode;
    private IntUpdate _priority;
    /**
     * The array is stored and returned as given, without a copy.
     */
    private EMReplaceAction[] _replaceActions;

    public RestrictionHSPTFlowConditionUpdate getFlowCondition() {
        return _flowCondition;
    }

    public void setFlowCondition(final RestrictionHSPTFlowConditionUpdate flowCondition) {
        _flowCondition = flowCondition;
    }

    public RestrictionType getRestrictionType() {
        return _restrictionType;
    }

    public void setRestrictionType(final RestrictionType restrictionType) {
        _restrictionType = restrictionType;
    }

    public ErrorManagementMode getMode() {
        return _mode;
    }

    public void setMode(final ErrorManagementMode mode) {
        _mode = mode;
    }

    public IntUpdate getPriority() {
        return _priority;
    }

    public void setPriority(final IntUpdate priority) {
        _priority = priority;
    }

    public EMReplaceAction[] getReplaceActions() {
        return _replaceActions;
    }

    public void setReplaceActions(final EMReplaceAction[] replaceActions) {
        _replaceActions = replaceActions;
    }
}
