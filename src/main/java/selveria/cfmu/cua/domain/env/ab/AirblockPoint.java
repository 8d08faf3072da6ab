package selveria.cfmu.cua.domain.env.ab;

import selveria.cfmu.common.em.AbstractModelObject;

/**
 * A boundary point of an airblock: a geographical position or a significant point.
 */
public abstract class AirblockPoint extends AbstractModelObject {

    /**
     * Subclassed by GeoAirblockPoint and SigAirblockPoint for the two kinds of boundary point.
     */
    private static final long serialVersionUID = 1L;
}
