package selveria.cfmu.cua.domain.env.update.ut;

import selveria.cfmu.cua.domain.env.update.ValueUpdate;
import selveria.cfmu.cua.domain.env.ut.UnitPM;

/**
 * Update of the units a unit passes messages to, in a live update.
 */
public class UnitPMArrayUpdate extends ValueUpdate<UnitPM[]> {

    /**
     * The named subclass keeps UnitPM[] as its type argument, which erasure would drop.
     */
    private static final long serialVersionUID = 1L;
}
