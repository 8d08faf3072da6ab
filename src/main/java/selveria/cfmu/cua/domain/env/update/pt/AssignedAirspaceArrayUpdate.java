package selveria.cfmu.cua.domain.env.update.pt;

import selveria.cfmu.cua.domain.env.pt.AssignedAirspace;
import selveria.cfmu.cua.domain.env.update.ValueUpdate;

/**
 * Update of the assigned airspaces of a point state, in a live update.
 */
public class AssignedAirspaceArrayUpdate extends ValueUpdate<AssignedAirspace[]> {

    /**
     * The wrapper makes a null field differ from a wrapper whose array value is null.
     */
    private static final long serialVersionUID = 1L;
}
