/*
 * One state of an error management restriction: an HSPT flow condition, a mode, an optional
 * priority and an array of text replacements.
 */
package selveria.cfmu.cua.domain.env.rs;

/**
 * A state of an error management restriction.
 */
public class ErrorManagementRestrictionState extends AbstractRestrictionState {

    private static final long serialVersionUID = 1L;

    private RestrictionHSPTFlowCondition _flowCondition;
    private ErrorManagementMode _mode;
    private Integer _priority;
    /**
     * The array is stored and returned by reference, so changes made by a caller show through to
     * this state.
     */
    private EMReplaceAction[] _replaceActions;

    public RestrictionHSPTFlowCondition getFlowCondition() {
        return _flowCondition;
    }

    public void setFlowCondition(final RestrictionHSPTFlowCondition flowCondition) {
        _flowCondition = flowCondition;
    }

    public ErrorManagementMode getMode() {
        return _mode;
    }

    public void setMode(final ErrorManagementMode mode) {
        _mode = mode;
    }

    /**
     * An unset priority reads as 0, so a stored 0 and no value look alike; isPriorityNull tells
     * them apart.
     */
    public int getPriority() {
        return _priority == null ? 0 : _priority;
    }

    public void setPriority(final int priority) {
        _priority = priority;
    }

    public boolean isPriorityNull() {
        return _priority == null;
    }

    public EMReplaceAction[] getReplaceActions() {
        return _replaceActions;
    }

    public void setReplaceActions(final EMReplaceAction[] replaceActions) {
        _replaceActions = replaceActions;
    }
}
