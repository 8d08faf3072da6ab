/*
 * State of an SSR code restriction, pairing a flow condition with an SSR code definition; both are
 * plain references, null until set.
 */
package selveria.cfmu.cua.domain.env.rs;

import selveria.cfmu.cua.domain.env.ccams.SsrCodeDefinition;

/**
 * A state of an SSR code restriction.
 */
public class SsrRestrictionState extends AbstractRestrictionState {

    private static final long serialVersionUID = 1L;

    /**
     * Typed as RestrictionHSPTFlowCondition, not the RestrictionTpFlowCondition that
     * TpAircraftTypeRestrictionState holds.
     */
    private RestrictionHSPTFlowCondition _condition;
    private SsrCodeDefinition _ssrCodeDefinition;

    public RestrictionHSPTFlowCondition getCondition() {
        return _condition;
    }

    public void setCondition(final RestrictionHSPTFlowCondition condition) {
        _condition = condition;
    }

    public SsrCodeDefinition getSsrCodeDefinition() {
        return _ssrCodeDefinition;
    }

    public void setSsrCodeDefinition(final SsrCodeDefinition ssrCodeDefinition) {
        _ssrCodeDefinition = ssrCodeDefinition;
    }
}
