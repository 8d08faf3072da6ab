/*
 * Extends the common restriction state update with SSR code restriction values: a partial flow
 * condition update, an SSR code definition update and the restriction type. Both composites carry
 * only the changed parts. Per that type's comment, an all-null code definition means the
 * definition was removed.
 */
package selveria.cfmu.cua.domain.env.update.rs;

import selveria.cfmu.cua.domain.env.RestrictionType;
import selveria.cfmu.cua.domain.env.update.ccams.SsrCodeDefinitionUpdate;

/**
 * Live update of an SSR code restriction state.
 */
public class SsrRestrictionStateUpdate extends RestrictionStateUpdate {

    private static final long serialVersionUID = 1L;

    /**
     * The same partial type as the error management state's flow condition, not the whole HSPT
     * condition held by HSPT states.
     */
    private RestrictionHSPTFlowConditionUpdate _condition;
    private SsrCodeDefinitionUpdate _ssrCodeDefinition;
    private RestrictionType _restrictionType;

    public RestrictionHSPTFlowConditionUpdate getCondition() {
        return _condition;
    }

    public void setCondition(final RestrictionHSPTFlowConditionUpdate condition) {
        _condition = condition;
    }

    public SsrCodeDefinitionUpdate getSsrCodeDefinition() {
        return _ssrCodeDefinition;
    }

    public void setSsrCodeDefinition(final SsrCodeDefinitionUpdate ssrCodeDefinition) {
        _ssrCodeDefinition = ssrCodeDefinition;
    }

    public RestrictionType getRestrictionType() {
        return _restrictionType;
    }

    public void setRestrictionType(final RestrictionType restrictionType) {
        _restrictionType = restrictionType;
    }
}
