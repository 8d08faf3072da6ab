package selveria.cfmu.cua.domain.env.update.as;

import selveria.cfmu.cua.domain.env.as.SectorConfiguration;
import selveria.cfmu.cua.domain.env.update.ValueUpdate;

/**
 * Update of the sector configurations of an airspace state, in a live update.
 */
public class SectorConfigurationArrayUpdate extends ValueUpdate<SectorConfiguration[]> {

    /**
     * The configuration array is replaced whole, in the order given.
     */
    private static final long serialVersionUID = 1L;
}
