package selveria.cfmu.cua.domain.env.update.as;

import selveria.cfmu.cua.domain.env.as.CdrInfo;
import selveria.cfmu.cua.domain.env.update.ValueUpdate;

/**
 * Update of the CDR information of an airspace state, in a live update.
 */
public class CdrInfoArrayUpdate extends ValueUpdate<CdrInfo[]> {

    /**
     * The CDR array replaces the old one whole.
     */
    private static final long serialVersionUID = 1L;
}
