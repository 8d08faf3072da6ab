package selveria.cfmu.cua.domain.env.ut;

import selveria.cfmu.cua.domain.env.ccams.AerodromeSsrCodeTimes;

/**
 * The attributes of a tower unit during one period, with its aerodrome SSR code requirements.
 */
public class TwrState extends ReducedUnitState<Twr> {

    private static final long serialVersionUID = 1L;

    /**
     * Null until set. The getter returns the stored reference as it is, with no default.
     */
    private AerodromeSsrCodeTimes _ssrCodeAssignmentRequirements;

    public AerodromeSsrCodeTimes getSsrCodeAssignmentRequirements() {
        return _ssrCodeAssignmentRequirements;
    }

    public void setSsrCodeAssignmentRequirements(final AerodromeSsrCodeTimes ssrCodeAssignmentRequirements) {
        _ssrCodeAssignmentRequirements = ssrCodeAssignmentRequirements;
    }
}
