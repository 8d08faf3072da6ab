package selveria.cfmu.cua.domain.env.update.ut;

import selveria.cfmu.cua.domain.env.update.ValueUpdate;
import selveria.cfmu.cua.domain.env.ut.UnitAddress;

/**
 * Update of the addresses of a unit state, in a live update.
 */
public class UnitAddressArrayUpdate extends ValueUpdate<UnitAddress[]> {

    /**
     * The named subclass keeps UnitAddress[] as its type argument, which erasure would drop.
     */
    private static final long serialVersionUID = 1L;
}
