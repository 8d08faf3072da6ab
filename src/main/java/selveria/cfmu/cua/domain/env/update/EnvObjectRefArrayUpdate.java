package selveria.cfmu.cua.domain.env.update;

import selveria.cfmu.airspace.iem.EnvObjectHeader;

/**
 * Update of a field referencing several ENV objects, in a live update.
 */
public class EnvObjectRefArrayUpdate extends ValueUpdate<EnvObjectHeader[]> {

    /**
     * The whole reference list is replaced at once; no element is added or removed individually.
     */
    private static final long serialVersionUID = 1L;
}
