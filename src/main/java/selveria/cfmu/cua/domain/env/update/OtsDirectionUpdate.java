package selveria.cfmu.cua.domain.env.update;

import selveria.cfmu.cua.domain.env.OtsDirection;

/**
 * Update of the direction of an OTS route state, in a live update.
 */
public class OtsDirectionUpdate extends ValueUpdate<OtsDirection> {

    /**
     * Adds nothing to ValueUpdate; the class fixes the value type to OtsDirection.
     */
    private static final long serialVersionUID = 1L;
}
