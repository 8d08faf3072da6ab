package selveria.cfmu.cua.domain.env.update.ut;

import selveria.cfmu.cua.domain.env.update.ValueUpdate;
import selveria.cfmu.cua.domain.env.ut.UnitMessageRequirement;

/**
 * Update of the message requirements of a unit state, in a live update.
 */
public class UnitMessageRequirementUpdate extends ValueUpdate<UnitMessageRequirement> {

    /**
     * This wraps a single UnitMessageRequirement, not an array like its sibling updates.
     */
    private static final long serialVersionUID = 1L;
}
