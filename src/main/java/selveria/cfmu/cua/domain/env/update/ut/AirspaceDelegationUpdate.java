package selveria.cfmu.cua.domain.env.update.ut;

import selveria.cfmu.cua.domain.env.update.ValueUpdate;
import selveria.cfmu.cua.domain.env.ut.AirspaceDelegation;

/**
 * Update of the airspaces delegated to an AMC unit, in a live update.
 */
public class AirspaceDelegationUpdate extends ValueUpdate<AirspaceDelegation[]> {

    /**
     * The named subclass keeps AirspaceDelegation[] as its type argument, which erasure would
     * drop.
     */
    private static final long serialVersionUID = 1L;
}
