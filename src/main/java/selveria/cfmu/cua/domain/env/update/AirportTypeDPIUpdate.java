package selveria.cfmu.cua.domain.env.update;

import selveria.cfmu.cua.domain.env.AirportTypeDPI;

/**
 * Update of the DPI airport type of a unit state, in a live update.
 */
public class AirportTypeDPIUpdate extends ValueUpdate<AirportTypeDPI> {

    /**
     * Adds nothing to ValueUpdate; the class fixes the value type to AirportTypeDPI.
     */
    private static final long serialVersionUID = 1L;
}
