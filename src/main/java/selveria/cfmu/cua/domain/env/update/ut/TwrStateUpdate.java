/*
 * Adds one field to the ReducedUnitStateUpdate fields: an AerodromeSsrCodeTimesUpdate for the
 * unit's SSR code assignment requirements. It is stored and returned by reference through its
 * plain accessor pair.
 */
package selveria.cfmu.cua.domain.env.update.ut;

import selveria.cfmu.cua.domain.env.update.ccams.AerodromeSsrCodeTimesUpdate;

/**
 * Live update of one TWR state. A null field is unchanged.
 */
public class TwrStateUpdate extends ReducedUnitStateUpdate {

    private static final long serialVersionUID = 1L;

    private AerodromeSsrCodeTimesUpdate _ssrCodeAssignmentRequirements;

    public AerodromeSsrCodeTimesUpdate getSsrCodeAssignmentRequirements() {
        return _ssrCodeAssignmentRequirements;
    }

    public void setSsrCodeAssignmentRequirements(final AerodromeSsrCodeTimesUpdate ssrCodeAssignmentRequirements) {
        _ssrCodeAssignmentRequirements = ssrCodeAssignmentRequirements;
    }
}
