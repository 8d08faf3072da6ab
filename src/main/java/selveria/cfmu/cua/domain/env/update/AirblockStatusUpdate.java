package selveria.cfmu.cua.domain.env.update;

import selveria.cfmu.cua.domain.env.AirblockStatus;

/**
 * Update of the status of an airblock state, in a live update.
 */
public class AirblockStatusUpdate extends ValueUpdate<AirblockStatus> {

    /**
     * Adds nothing to ValueUpdate; the class fixes the value type to AirblockStatus.
     */
    private static final long serialVersionUID = 1L;
}
