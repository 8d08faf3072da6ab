package selveria.cfmu.cua.domain.env.update.ut;

import selveria.cfmu.cua.domain.env.update.ValueUpdate;
import selveria.cfmu.cua.domain.env.ut.IfpsErrorGroup;

/**
 * Update of the IFPS error groups of a unit state, in a live update.
 */
public class IfpsErrorGroupArrayUpdate extends ValueUpdate<IfpsErrorGroup[]> {

    /**
     * The named subclass keeps IfpsErrorGroup[] as its type argument, which erasure would drop.
     */
    private static final long serialVersionUID = 1L;
}
