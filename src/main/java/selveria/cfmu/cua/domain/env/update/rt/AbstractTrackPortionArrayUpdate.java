package selveria.cfmu.cua.domain.env.update.rt;

import selveria.cfmu.cua.domain.env.rt.AbstractTrackPortion;
import selveria.cfmu.cua.domain.env.update.ValueUpdate;

/**
 * Update of an array of route track portions in a live update.
 */
public class AbstractTrackPortionArrayUpdate extends ValueUpdate<AbstractTrackPortion[]> {

    /**
     * The elements may be any AbstractTrackPortion subclass, and one type serves both directions.
     */
    private static final long serialVersionUID = 1L;
}
