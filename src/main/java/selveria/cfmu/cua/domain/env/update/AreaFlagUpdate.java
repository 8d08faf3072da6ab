package selveria.cfmu.cua.domain.env.update;

import selveria.cfmu.cua.domain.env.AreaFlag;

/**
 * Update of an area flag field, in a live update.
 */
public class AreaFlagUpdate extends ValueUpdate<AreaFlag> {

    /**
     * Adds nothing to ValueUpdate; the class fixes the value type to AreaFlag.
     */
    private static final long serialVersionUID = 1L;
}
