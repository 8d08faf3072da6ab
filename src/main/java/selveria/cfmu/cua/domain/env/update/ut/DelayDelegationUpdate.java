package selveria.cfmu.cua.domain.env.update.ut;

import selveria.cfmu.cua.domain.env.update.ValueUpdate;
import selveria.cfmu.cua.domain.env.ut.DelayDelegation;

/**
 * Update of the delay delegations of an AOA unit, in a live update.
 */
public class DelayDelegationUpdate extends ValueUpdate<DelayDelegation[]> {

    /**
     * The named subclass keeps DelayDelegation[] as its type argument, which erasure would drop.
     */
    private static final long serialVersionUID = 1L;
}
